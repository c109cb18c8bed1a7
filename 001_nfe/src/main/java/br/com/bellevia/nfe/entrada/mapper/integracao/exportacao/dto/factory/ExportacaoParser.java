/*
 * Turns an export response DTO into XML text, and turns a JAXB-bound export request into a request
 * DTO. parse copies the header fields, has parseProceExportacaoEvento and eventos rebuild each
 * proc with its events in input order, then marshals the result. parseToRequest converts the
 * numeric fields and date strings, filling exactly one of the two period objects. Callers reach
 * the class through the lazily created instance from getInstance. The only shared state is that
 * instance, since neither conversion keeps data between calls.
 */
package br.com.bellevia.nfe.entrada.mapper.integracao.exportacao.dto.factory;

import br.com.cscorp.commons.date.DateUtil;
import br.com.cscorp.commons.xml.jaxb.JaxbUtils;
import br.com.bellevia.nfe.entrada.mapper.exception.XMLParserException;
import br.com.bellevia.nfe.entrada.mapper.integracao.exportacao.binding.request.v100.ExportacaoNFeEntradaRequest;
import br.com.bellevia.nfe.entrada.mapper.integracao.exportacao.binding.response.v100.ExportacaoNFeEntradaResponse;
import br.com.bellevia.nfe.entrada.mapper.integracao.exportacao.binding.response.v100.ExportacaoNFeEntradaResponse.Procs;
import br.com.bellevia.nfe.entrada.mapper.integracao.exportacao.binding.response.v100.ExportacaoNFeEntradaResponse.Procs.Eventos;
import br.com.bellevia.nfe.entrada.mapper.integracao.exportacao.binding.response.v100.TipoEventoEnum;
import br.com.bellevia.nfe.entrada.mapper.integracao.exportacao.dto.EventoDTO;
import br.com.bellevia.nfe.entrada.mapper.integracao.exportacao.dto.ExportacaoNFRequestDTO;
import br.com.bellevia.nfe.entrada.mapper.integracao.exportacao.dto.ExportacaoNFRequestDTO.PeriodoAutorizacao;
import br.com.bellevia.nfe.entrada.mapper.integracao.exportacao.dto.ExportacaoNFRequestDTO.PeriodoImportacao;
import br.com.bellevia.nfe.entrada.mapper.integracao.exportacao.dto.ExportacaoNFResponseDTO;
import br.com.bellevia.nfe.entrada.mapper.integracao.exportacao.dto.ProcDTO;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

public class ExportacaoParser {

	/**
	 * Null until the first getInstance call; later calls return the same object.
	 */
	private static ExportacaoParser exportacaoParser;

	/**
	 * Synchronizing makes the null check and the assignment one step, so two threads calling it
	 * first cannot create two instances.
	 */
	public static synchronized ExportacaoParser getInstance() {
		if (exportacaoParser == null) {
			exportacaoParser = new ExportacaoParser();
		}
		return exportacaoParser;
	}

	/**
	 * A null proc list, or a null event list inside a proc, makes the for-each loops below throw
	 * NullPointerException before any marshalling happens.
	 */
	public String parse(final ExportacaoNFResponseDTO exportacao) throws XMLParserException {
		String xmlRetorno = null;
		ExportacaoNFeEntradaResponse retorno = new ExportacaoNFeEntradaResponse();
		retorno.setCnpj(exportacao.getCnpj());
		retorno.setIe(exportacao.getIe());
		retorno.setExisteMaisRegistro(exportacao.getExiste_mais_registro());
		retorno.setProcs(parseProceExportacaoEvento(exportacao.getProc()));
		// The status is always this success text, even when the proc list is empty.
		retorno.setStatus("Solicitação realizada com sucesso!");

		try {
			// A new JAXBContext is built on every call, and any JAXBException is rethrown wrapped
			// in XMLParserException.
			xmlRetorno = JaxbUtils.marshal(JAXBContext.newInstance(ExportacaoNFeEntradaResponse.class), retorno, null, null);
			return xmlRetorno;
		} catch (JAXBException e) {
			throw new XMLParserException(e);
		}
	}

	/**
	 * Builds one Procs per ProcDTO in the same order, so an empty input gives an empty list.
	 */
	private List<Procs> parseProceExportacaoEvento(List<ProcDTO> procDTO) {
		List<Procs> procs = new ArrayList<Procs>();
		Procs procNovo = null;
		for (ProcDTO proc : procDTO) {
			procNovo = new Procs();
			procNovo.setXmlEnvio(proc.getXmlEnvio());
			procNovo.setXmlCancelamento(proc.getXmlCancelamento());
			procNovo.setEventos(eventos(proc.getEventos()));
			procs.add(procNovo);
		}
		return procs;
	}

	private List<Eventos> eventos(List<EventoDTO> eventos) {
		Eventos eventoNF = null;
		List<Eventos> listaEventoNF = new ArrayList<Eventos>();
		for (EventoDTO evento : eventos) {
			eventoNF = new Eventos();
			// The mapping goes by constant name, so each event type's name must also exist in
			// TipoEventoEnum, or valueOf throws IllegalArgumentException.
			eventoNF.setTipoEvento(TipoEventoEnum.valueOf(evento.getTipoEvento().name()));
			eventoNF.setXmlEvento(evento.getXmlEvento());
			listaEventoNF.add(eventoNF);
		}
		return listaEventoNF;
	}

	/**
	 * Copies the identifiers and version unchanged and boxes the two counts with Integer.valueOf.
	 */
	public synchronized ExportacaoNFRequestDTO parseToRequest(final ExportacaoNFeEntradaRequest request) throws XMLParserException {
		ExportacaoNFRequestDTO requestDTO = new ExportacaoNFRequestDTO();
		requestDTO.setCnpj(request.getCnpj());
		requestDTO.setIe(request.getIe());
		requestDTO.setNumeroInicial(Integer.valueOf(request.getNumeroInicial()));
		requestDTO.setQuantidadeMaxima(Integer.valueOf(request.getQuantidadeMaxima()));
		requestDTO.setVersao(request.getVersao());
		// The authorization period wins whenever it is present, and the import period is then
		// ignored.
		if (request.getPeriodoAutorizacao() != null) {
			PeriodoAutorizacao periodoAutorizacao = new PeriodoAutorizacao();
			// With "HH" the hour is 0 to 23, so "13:00:00" is read as 1 PM.
			periodoAutorizacao.setDataInicial(DateUtil.parse("yyyy-MM-dd HH:mm:ss", request.getPeriodoAutorizacao().getDataInicial()));
			periodoAutorizacao.setDataFinal(DateUtil.parse("yyyy-MM-dd HH:mm:ss", request.getPeriodoAutorizacao().getDataFinal()));
			requestDTO.setPeriodoAutorizacao(periodoAutorizacao);
		} else {
			// When neither period is present, getPeriodoImportacao() returns null and the next
			// line throws NullPointerException.
			PeriodoImportacao periodoImportacao = new PeriodoImportacao();
			periodoImportacao.setDataInicial(DateUtil.parse("yyyy-MM-dd HH:mm:ss", request.getPeriodoImportacao().getDataInicial()));
			periodoImportacao.setDataFinal(DateUtil.parse("yyyy-MM-dd HH:mm:ss", request.getPeriodoImportacao().getDataFinal()));
			requestDTO.setPeriodoImportacao(periodoImportacao);
		}
		return requestDTO;

	}

}
