/*
 * Maps export DTOs to and from the JAXB binding classes used by the export service. parse builds
 * an ExportacaoNFeEntradaResponse from a response DTO, nesting each proc and its events through
 * the two private helpers, and marshals it to an XML string. parseToRequest goes the other way,
 * copying an incoming request into a request DTO and turning its period bounds into dates. The
 * class keeps no state besides the lazily created shared instance, so its calls need no particular
 * order.
 */
package br.com.bellevia.nfe.mapper.nf.exportacao.dto.factory;

import br.com.cscorp.commons.date.DateUtil;
import br.com.cscorp.commons.xml.jaxb.JaxbUtils;
import br.com.bellevia.nfe.mapper.exception.XMLParserException;
import br.com.bellevia.nfe.mapper.exportacao.binding.request.v100.ExportacaoNFeEntradaRequest;
import br.com.bellevia.nfe.mapper.exportacao.binding.response.v100.ExportacaoNFeEntradaResponse;
import br.com.bellevia.nfe.mapper.exportacao.binding.response.v100.TipoEventoEnum;
import br.com.bellevia.nfe.mapper.nf.exportacao.dto.EventoDTO;
import br.com.bellevia.nfe.mapper.nf.exportacao.dto.ExportacaoNFRequestDTO;
import br.com.bellevia.nfe.mapper.nf.exportacao.dto.ExportacaoNFResponseDTO;
import br.com.bellevia.nfe.mapper.nf.exportacao.dto.ProcDTO;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

public class ExportacaoParser {
	
	private static ExportacaoParser exportacaoParser;
	
	/**
	 * Synchronized lazy initialisation: the first call creates the instance, and every later call
	 * returns that same object from the static field.
	 */
	public static synchronized ExportacaoParser getInstance(){
		if(exportacaoParser == null){
			exportacaoParser = new ExportacaoParser();
		}
		return exportacaoParser;
	}
	
	/**
	 * Copies the identification fields and the more-records flag, builds the procs list and sets a
	 * fixed success status before marshalling. Any JAXBException is rethrown wrapped in
	 * XMLParserException, so callers handle one exception type.
	 */
	public String parse(ExportacaoNFResponseDTO exportacao) throws XMLParserException {
		String xmlRetorno = null;
		ExportacaoNFeEntradaResponse retorno = new ExportacaoNFeEntradaResponse();
		
		retorno.setCnpj(exportacao.getCnpj());
		retorno.setIe(exportacao.getIe());
		retorno.setExisteMaisRegistro(exportacao.getExiste_mais_registro());
		retorno.setProcs(parseProceExportacaoEvento(exportacao.getProc()));
		retorno.setStatus("Solicitação realizada com sucesso!");
		
		try {
			xmlRetorno = JaxbUtils.marshal(JAXBContext.newInstance(ExportacaoNFeEntradaResponse.class), retorno, null, null);
		} catch (JAXBException e) {
			throw new XMLParserException(e);
		}
		
		return xmlRetorno;
	}
	
	/**
	 * Builds one Procs per ProcDTO in input order, copying the sending and cancellation XML and
	 * converting the event list. An empty input gives an empty list, and the input must not be
	 * null because the for-each dereferences it.
	 */
	private List<ExportacaoNFeEntradaResponse.Procs> parseProceExportacaoEvento(List<ProcDTO> procDTO) {
		
		List<ExportacaoNFeEntradaResponse.Procs> procs = new ArrayList<ExportacaoNFeEntradaResponse.Procs>();
		ExportacaoNFeEntradaResponse.Procs procNovo = null;
		for (ProcDTO proc : procDTO) {
			procNovo = new ExportacaoNFeEntradaResponse.Procs();
			procNovo.setXmlEnvio(proc.getXmlEnvio());
			procNovo.setXmlCancelamento(proc.getXmlCancelamento());
			procNovo.setEventos(eventos(proc.getEventos()));
			procs.add(procNovo);
		}
		return procs;
	}

	private List<ExportacaoNFeEntradaResponse.Procs.Eventos> eventos(List<EventoDTO> eventos) {
		
		ExportacaoNFeEntradaResponse.Procs.Eventos eventoNF = null;
		List<ExportacaoNFeEntradaResponse.Procs.Eventos> listaEventoNF = new ArrayList<ExportacaoNFeEntradaResponse.Procs.Eventos>();
		for (EventoDTO evento : eventos) {
			eventoNF = new ExportacaoNFeEntradaResponse.Procs.Eventos();
			// The two enums are matched by constant name, so a DTO event type with no same-named
			// TipoEventoEnum constant makes valueOf throw IllegalArgumentException.
			eventoNF.setTipoEvento(TipoEventoEnum.valueOf(evento.getTipoEvento().name()));
			eventoNF.setXmlEvento(evento.getXmlEvento());
			listaEventoNF.add(eventoNF);
		}
		
		return listaEventoNF;
	}

	public synchronized ExportacaoNFRequestDTO parseToRequest(ExportacaoNFeEntradaRequest request)
			throws XMLParserException {
		
		ExportacaoNFRequestDTO requestDTO = new ExportacaoNFRequestDTO();
		
		requestDTO.setCnpj(request.getCnpj());
		requestDTO.setIe(request.getIe());
		requestDTO.setNumeroInicial(Integer.valueOf(request.getNumeroInicial()));
		requestDTO.setQuantidadeMaxima(Integer.valueOf(request.getQuantidadeMaxima()));
		requestDTO.setVersao(request.getVersao());
		
		// An authorisation period takes precedence. Only when it is absent is the import period
		// read, and that period must then be present or the call to getDataInicial fails with
		// NullPointerException.
		if(request.getPeriodoAutorizacao()!=null){
			ExportacaoNFRequestDTO.PeriodoAutorizacao periodoAutorizacao = new ExportacaoNFRequestDTO.PeriodoAutorizacao();
			// The pattern uses HH, the 24-hour field, so an hour such as 13 is read on a
			// 24-hour clock.
			periodoAutorizacao.setDataInicial(DateUtil.parse("yyyy-MM-dd HH:mm:ss", request.getPeriodoAutorizacao().getDataInicial()));
			periodoAutorizacao.setDataFinal(DateUtil.parse("yyyy-MM-dd HH:mm:ss", request.getPeriodoAutorizacao().getDataFinal()));
			requestDTO.setPeriodoAutorizacao(periodoAutorizacao);
		}else{
			ExportacaoNFRequestDTO.PeriodoImportacao periodoImportacao = new ExportacaoNFRequestDTO.PeriodoImportacao();
			periodoImportacao.setDataInicial(DateUtil.parse("yyyy-MM-dd HH:mm:ss", request.getPeriodoImportacao().getDataInicial()));
			periodoImportacao.setDataFinal(DateUtil.parse("yyyy-MM-dd HH:mm:ss", request.getPeriodoImportacao().getDataFinal()));
			requestDTO.setPeriodoImportacao(periodoImportacao);
		}
		return requestDTO;
	}
	


}
