/*
 * Turns incoming NF entities into an export response DTO, and then into XML. mapperNFTODTOResponse
 * builds one ProcDTO per NF. It pulls the authorization and cancellation XML out of the NF's XML
 * repository and turns every other repository entry into an EventoDTO. mapperRetSucessoExportacao
 * copies that DTO into the JAXB binding through mapperResponseTOBiding and marshals it, while
 * mapperErroExportacao builds an error XML straight from the request. The class has no fields, so
 * one instance can serve many calls.
 */
package br.com.bellevia.nfe.entrada.mapper.integracao.exportacao.dto;

import br.com.cscorp.commons.xml.jaxb.JaxbUtils;
import br.com.bellevia.nfe.entrada.entity.enums.TipoXMLEnum;
import br.com.bellevia.nfe.entrada.entity.negocio.NFeEntrada;
import br.com.bellevia.nfe.entrada.entity.negocio.NFeEntradaRepositorioXML;
import br.com.bellevia.nfe.entrada.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.entrada.mapper.integracao.exportacao.binding.response.v100.ExportacaoNFeEntradaResponse;
import br.com.bellevia.nfe.entrada.mapper.integracao.exportacao.binding.response.v100.ExportacaoNFeEntradaResponse.Procs;
import br.com.bellevia.nfe.entrada.mapper.integracao.exportacao.binding.response.v100.ExportacaoNFeEntradaResponse.Procs.Eventos;
import br.com.bellevia.nfe.entrada.mapper.integracao.exportacao.binding.response.v100.TipoEventoEnum;

import java.io.StringWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.xml.bind.JAXBException;

import org.apache.commons.lang.StringEscapeUtils;

public class ExportacaoMapperDTO implements ExportacaoXMLMapperImplementacao{

	@Override
	public ExportacaoNFResponseDTO mapperNFTODTOResponse(ExportacaoNFRequestDTO request, Set<NFeEntrada> nfes) throws MapperExportacaoException {
		try {
			ExportacaoNFResponseDTO dtoResponse = new ExportacaoNFResponseDTO();
			dtoResponse.setProc(mapperProcDTO(request, nfes));
			dtoResponse.setCnpj(request.getCnpj());
			dtoResponse.setIe(request.getIe());
			dtoResponse.setExiste_mais_registro(buscarMaisNF(request, nfes));
			dtoResponse.setVersao(request.getVersao());
			dtoResponse.setStatus("Solicitação realizada com sucesso!");
			return dtoResponse;
		}catch (Exception me) {
			throw new MapperExportacaoException("Erro ao mapear NF para response!",me);
		}
	}

	/**
	 * Says whether more NFs were found than the request allows: with quantidadeMaxima 10, a set of
	 * 11 NFs gives TRUE and a set of 10 gives FALSE. An empty set returns before the maximum is
	 * read, so no maximum is needed then.
	 */
	private Boolean buscarMaisNF(ExportacaoNFRequestDTO request,
			Set<NFeEntrada> nfes) throws MapperExportacaoException {
		if(nfes.isEmpty()){
			return Boolean.FALSE;
		}else if(nfes.size() > Integer.valueOf(request.getQuantidadeMaxima().intValue())){
			return Boolean.TRUE;
		}else{
			return Boolean.FALSE;
		}
	}

	/**
	 * Every NF in the set becomes one ProcDTO, in set iteration order; the list is not cut down to
	 * quantidadeMaxima.
	 */
	private List<ProcDTO> mapperProcDTO(ExportacaoNFRequestDTO request, Set<NFeEntrada> nfes) throws MapperExportacaoException {
		List<ProcDTO> procs = new ArrayList<ProcDTO>();
		ProcDTO procDTO = null;
		for (NFeEntrada nf : nfes) {
			procDTO = new ProcDTO();
			procDTO.setXmlEnvio(validaConteudoXml(obtemXMLPorTipo(nf,TipoXMLEnum.AUTORIZACAO)));
			procDTO.setXmlCancelamento(validaConteudoXml(obtemXMLPorTipo(nf,TipoXMLEnum.CANCELAMENTO)));
			procDTO.setEventos(mapperEventosNFToDTO(nf.getRepositorioDeXML()));
			procs.add(procDTO);
		}
		return procs;
	}
	
	/**
	 * Returns the bytes of the first repository entry whose type matches, in set iteration order,
	 * so with two entries of one type either may win; null when none matches. Each entry needs a
	 * non-null type, since equals is called on it.
	 */
	private byte[] obtemXMLPorTipo(NFeEntrada entrada, TipoXMLEnum tipoXML){
		for (NFeEntradaRepositorioXML rep : entrada.getRepositorioDeXML()) {
			if(rep.getTipoXMLImportado().equals(tipoXML)){
				return rep.getXml();
			}
		}
		return null;
	}

	private List<EventoDTO> mapperEventosNFToDTO(Set<NFeEntradaRepositorioXML> listaRepositorio) {
		List<EventoDTO> listaDTOEvento = new ArrayList<EventoDTO>();
		EventoDTO eventoDTO = null;
		for (NFeEntradaRepositorioXML evento : listaRepositorio) {
			TipoXMLEnum tipo = evento.getTipoXMLImportado();
			// Authorization and cancellation XML already go into their own ProcDTO fields, so only
			// the remaining types count as events.
			if(tipo != TipoXMLEnum.AUTORIZACAO
					&& tipo != TipoXMLEnum.CANCELAMENTO){
				eventoDTO = new EventoDTO();
				// Conversion goes by constant name, so each event-type name in TipoXMLEnum must
				// exist in TipoEventoEnumDTO, or valueOf throws IllegalArgumentException, which
				// mapperNFTODTOResponse wraps.
				eventoDTO.setTipoEvento(TipoEventoEnumDTO.valueOf(evento.getTipoXMLImportado().name()));
				eventoDTO.setXmlEvento(validaConteudoXml(evento.getXml()));
				listaDTOEvento.add(eventoDTO);
			}
		}
		return listaDTOEvento;
	}

	/**
	 * Null stays null so an absent XML is left out instead of becoming "null"; bytes decode as
	 * UTF-8.
	 */
	private String validaConteudoXml(byte[] xml) {
		if(xml == null) {
			return null;
		}
		return new String(xml, Charset.forName("UTF-8"));
	}

	@Override
	public String mapperRetSucessoExportacao(ExportacaoNFResponseDTO response) throws MapperExportacaoException {
		StringWriter xmlRetorno = new StringWriter();
		// Called outside the try because it already throws MapperExportacaoException itself.
		ExportacaoNFeEntradaResponse retornoExportacao = mapperResponseTOBiding(response);
		try {
			JaxbUtils.marshal(ExportacaoNFeEntradaResponse.class, retornoExportacao , xmlRetorno);
		}catch (Exception e) {
			throw new MapperExportacaoException(e.getMessage(),e);
		}
		// Turns XML entities back into characters, so the nested XML strings held as text come out
		// as markup rather than escaped text; the error path does not take this step.
		String retorno = StringEscapeUtils.unescapeXml(xmlRetorno.toString());
		return retorno;
	}

	@Override
	public String mapperErroExportacao(String descricaoErro, ExportacaoNFRequestDTO request){
		StringWriter xmlRetorno = new StringWriter();
		ExportacaoNFeEntradaResponse response = new ExportacaoNFeEntradaResponse();
		if(request != null){
			response.setCnpj(request.getCnpj());
			response.setIe(request.getIe());
		}
		// Error replies always report no more records and version 1.00 whatever the request holds;
		// with a null request, cnpj and ie stay unset.
		response.setExisteMaisRegistro(Boolean.FALSE);
		response.setStatus(descricaoErro);
		response.setVersao("1.00");
		try {
			JaxbUtils.marshal(ExportacaoNFeEntradaResponse.class, response , xmlRetorno);
		} catch (JAXBException e) {
			return "";
		}
		return xmlRetorno.toString();
	}

	@Override
	public ExportacaoNFeEntradaResponse mapperResponseTOBiding(
			ExportacaoNFResponseDTO response) throws MapperExportacaoException {
		try {
			ExportacaoNFeEntradaResponse retorno = new ExportacaoNFeEntradaResponse();
			retorno.setCnpj(response.getCnpj());
			retorno.setIe(response.getIe());
			retorno.setExisteMaisRegistro(response.getExiste_mais_registro());
			retorno.setStatus(response.getStatus());
			// procDTOParseBinding loops over the proc list, so a null list throws there and the
			// failure is wrapped as MapperExportacaoException.
			retorno.setProcs(procDTOParseBinding(response.getProc()));
			retorno.setVersao(response.getVersao());
			return retorno;
		}catch (Exception e) {
			throw new MapperExportacaoException("Erro ao mapear response para binding!",e);
		}
	}

	private List<Procs> procDTOParseBinding(List<ProcDTO> procDTO) {
		List<Procs> exportacao = new ArrayList<Procs>();
		for (ProcDTO proc : procDTO) {
			Procs procExportacao = new Procs();
			procExportacao.setXmlCancelamento(proc.getXmlCancelamento());
			procExportacao.setXmlEnvio(proc.getXmlEnvio());
			procExportacao.setEventos(mapperEventosTOEventosNFe(proc.getEventos()));
			exportacao.add(procExportacao);
		}
		return exportacao;
	}

	private List<Eventos> mapperEventosTOEventosNFe(List<EventoDTO> dto) {
		List<Eventos> eventos = new ArrayList<ExportacaoNFeEntradaResponse.Procs.Eventos>();
		Eventos nfEventos = null;
		for (EventoDTO eventoDTO : dto) {
			nfEventos = new Eventos();
			// Same by-name conversion as on the way in: each TipoEventoEnumDTO name in use must
			// also exist in TipoEventoEnum.
			nfEventos.setTipoEvento(TipoEventoEnum.valueOf(eventoDTO.getTipoEvento().name()));
			nfEventos.setXmlEvento(eventoDTO.getXmlEvento());
			eventos.add(nfEventos);
		}
		return eventos;
	}
}
