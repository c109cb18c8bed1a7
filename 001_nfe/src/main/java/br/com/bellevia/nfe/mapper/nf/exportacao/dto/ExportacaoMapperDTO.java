/*
 * Turns a set of incoming NFs into the export response and then into XML. mapperNFTODTOResponse
 * builds an ExportacaoNFResponseDTO with one ProcDTO per NF, holding its authorization XML, its
 * cancellation XML and its remaining repository entries as events. mapperRetSucessoExportacao
 * passes that DTO through mapperResponseTOBiding into the JAXB ExportacaoNFeEntradaResponse and
 * marshals it, while mapperErroExportacao builds an error response directly in the binding type.
 * Event types cross each layer by constant name, from TipoXMLEnum to TipoEventoEnumDTO to
 * TipoEventoEnum, and the class keeps no state between calls.
 */
package br.com.bellevia.nfe.mapper.nf.exportacao.dto;

import br.com.cscorp.commons.xml.jaxb.JaxbUtils;
import br.com.bellevia.nfe.entrada.entity.enums.TipoXMLEnum;
import br.com.bellevia.nfe.entrada.entity.negocio.NFeEntrada;
import br.com.bellevia.nfe.entrada.entity.negocio.NFeEntradaRepositorioXML;
import br.com.bellevia.nfe.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.mapper.exportacao.binding.response.v100.ExportacaoNFeEntradaResponse;
import br.com.bellevia.nfe.mapper.exportacao.binding.response.v100.ExportacaoNFeEntradaResponse.Procs;
import br.com.bellevia.nfe.mapper.exportacao.binding.response.v100.ExportacaoNFeEntradaResponse.Procs.Eventos;
import br.com.bellevia.nfe.mapper.exportacao.binding.response.v100.TipoEventoEnum;

import java.io.StringWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.xml.bind.JAXBException;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * Mapeia as NFs de entrada para os DTOs de exportacao e para o XML de
 * resposta.
 */
public class ExportacaoMapperDTO implements ExportacaoXMLMapperImplementacao {

	/**
	 * Any exception raised while mapping, including one from buscarMaisNF or from an unknown event
	 * type, is rethrown as MapperExportacaoException; on success the status is always the fixed
	 * success text.
	 */
	@Override
	public ExportacaoNFResponseDTO mapperNFTODTOResponse(ExportacaoNFRequestDTO exportacaoNFRequestDTO, Set<NFeEntrada> nFeEntrada)
			throws MapperExportacaoException {
		try {
			ExportacaoNFResponseDTO responseDto = new ExportacaoNFResponseDTO();
			responseDto.setProc(mapperProcDTO(exportacaoNFRequestDTO, nFeEntrada));
			responseDto.setCnpj(exportacaoNFRequestDTO.getCnpj());
			responseDto.setIe(exportacaoNFRequestDTO.getIe());
			responseDto.setExiste_mais_registro(buscarMaisNF(exportacaoNFRequestDTO, nFeEntrada));
			responseDto.setStatus("Solicita\u00e7\u00e3o realizada com sucesso!");
			return responseDto;
		} catch (Exception me) {
			throw new MapperExportacaoException("Erro ao mapear NF para response!", me);
		}

	}

	/**
	 * Returns true only when the set holds more NFs than quantidadeMaxima: with a maximum of 10,
	 * 11 NFs give true and 10 NFs give false. An empty set returns false before the maximum is
	 * read.
	 */
	private Boolean buscarMaisNF(ExportacaoNFRequestDTO dto, Set<NFeEntrada> nfs) throws MapperExportacaoException {
		if (nfs.isEmpty()) {
			return false;
		} else {
			if(nfs.size() > Integer.valueOf(dto.getQuantidadeMaxima())) {
				return true;
			}
			return false;
		}
	}
	/**
	 * Maps every NF in the set without trimming it to quantidadeMaxima, so the order of the
	 * returned list follows the set's iteration order.
	 */
	private List<ProcDTO> mapperProcDTO(ExportacaoNFRequestDTO exportacaoNFRequestDTO, Set<NFeEntrada> nFeEntrada) throws MapperExportacaoException {

		List<ProcDTO> procs = new ArrayList<>();
		ProcDTO procDTO = null;

		for (NFeEntrada nf : nFeEntrada) {
			procDTO = new ProcDTO();
			procDTO.setXmlEnvio(validaConteudoXml(obtemXMLPorTipo(nf, TipoXMLEnum.AUTORIZACAO) ));
			procDTO.setXmlCancelamento(validaConteudoXml(obtemXMLPorTipo(nf, TipoXMLEnum.CANCELAMENTO)));
			procDTO.setEventos(mapperEventosNFToDTO(nf.getRepositorioDeXML()));
			procs.add(procDTO);
		}

		return procs;
	}

	/**
	 * Returns the XML of the first repository entry with the given type, or null when there is
	 * none; if several entries share a type, which one wins depends on the set's iteration order.
	 */
	private byte[] obtemXMLPorTipo(NFeEntrada entrada, TipoXMLEnum tipoXML) {
		for(NFeEntradaRepositorioXML rep : entrada.getRepositorioDeXML()){
			if(rep.getTipoXMLImportado().equals(tipoXML)){
				return rep.getXml(); 
			}
		}
		return null;
	}

	private List<EventoDTO> mapperEventosNFToDTO(Set<NFeEntradaRepositorioXML> listaRepositorio) {

		List<EventoDTO> listaDTOEvento = new ArrayList<>();
		EventoDTO eventoDTO = null;
		for (NFeEntradaRepositorioXML evento : listaRepositorio) {
			TipoXMLEnum tipo = evento.getTipoXMLImportado();
			//Os XMLs de autorização e cancelamento não são mapeados como eventos.
			if(tipo != TipoXMLEnum.AUTORIZACAO &&  tipo != TipoXMLEnum.CANCELAMENTO ){
							eventoDTO = new EventoDTO();
							// valueOf matches by name and throws IllegalArgumentException for any
							// TipoXMLEnum constant missing from TipoEventoEnumDTO, which aborts
							// the whole mapping.
							eventoDTO.setTipoEvento(TipoEventoEnumDTO.valueOf(evento.getTipoXMLImportado().name()));
							eventoDTO.setXmlEvento(validaConteudoXml(evento.getXml()));
							listaDTOEvento.add(eventoDTO);
			}
		}

		return listaDTOEvento;
	}

	/**
	 * Passes null through so that a missing XML stays absent; otherwise it decodes the stored
	 * bytes as UTF-8.
	 */
	private String validaConteudoXml(byte[] xml){
		if(xml == null){
			return null;
		}
		return new String(xml, Charset.forName("UTF-8"));
	}
	
	/**
	 * The binding conversion runs outside the try, so its MapperExportacaoException propagates
	 * unchanged, while a marshalling failure is wrapped with its own message.
	 */
	@Override
	public String mapperRetSucessoExportacao(ExportacaoNFResponseDTO exportacaoNFResponse) throws MapperExportacaoException {

		StringWriter xmlRetorno = new StringWriter();
		ExportacaoNFeEntradaResponse retornoExportacao = mapperResponseTOBiding(exportacaoNFResponse);

		try {
			JaxbUtils.marshal(ExportacaoNFeEntradaResponse.class, retornoExportacao, xmlRetorno);
		} catch (Exception e) {
			throw new MapperExportacaoException(e.getMessage(), e);
		}
		// unescapeXml turns entities such as &lt; back into characters, so the NF and event XML
		// strings embedded as text come out as raw XML rather than escaped text.
		return StringEscapeUtils.unescapeXml(xmlRetorno.toString());
	}

	/**
	 * Never throws JAXBException. With a null request, CNPJ and IE stay unset; the flag is always
	 * false and versao is fixed; a marshalling failure returns an empty string. Unlike the success
	 * path, this output is not unescaped.
	 */
	@Override
	public String mapperErroExportacao(String descricaoErro, ExportacaoNFRequestDTO request) {
		
		StringWriter xmlRetorno = new StringWriter();
		ExportacaoNFeEntradaResponse response = new ExportacaoNFeEntradaResponse();
		
		if(request != null ){
			response.setCnpj(request.getCnpj());
			response.setIe(request.getIe());
		} 
		
		response.setExisteMaisRegistro(false);
		response.setStatus(descricaoErro);
		response.setVersao("1.00");
		
		try {
			JaxbUtils.marshal(ExportacaoNFeEntradaResponse.class, response, xmlRetorno);
		} catch (JAXBException e) {
			return "";
		}
		
		return xmlRetorno.toString();

	}

	/**
	 * Copies every DTO field except versao. A null proc list, or a ProcDTO with null eventos,
	 * throws inside the try and surfaces as MapperExportacaoException.
	 */
	@Override
	public ExportacaoNFeEntradaResponse mapperResponseTOBiding(ExportacaoNFResponseDTO exportacaoNFResponseDTO) throws MapperExportacaoException {

		try {
			ExportacaoNFeEntradaResponse retorno = new ExportacaoNFeEntradaResponse();
			retorno.setCnpj(exportacaoNFResponseDTO.getCnpj());
			retorno.setIe(exportacaoNFResponseDTO.getIe());
			retorno.setExisteMaisRegistro(exportacaoNFResponseDTO.getExiste_mais_registro());
			retorno.setStatus(exportacaoNFResponseDTO.getStatus());
			retorno.setProcs(procDTOParseBinding(exportacaoNFResponseDTO.getProc()));

			return retorno;

		} catch (Exception e) {
			throw new MapperExportacaoException("Erro ao mapear response para binding!", e);
		}
	}

	private List<Procs> procDTOParseBinding(List<ProcDTO> procDTO) {
		List<Procs> exportacao = new ArrayList<>();
		for (ProcDTO proc : procDTO) {
			Procs procExportacao = new  Procs();
			procExportacao.setXmlCancelamento(proc.getXmlCancelamento());
			procExportacao.setXmlEnvio(proc.getXmlEnvio());
			procExportacao.setEventos(mapperEventosTOEventosNFe(proc.getEventos()));
			
			exportacao.add(procExportacao);

		}
		return exportacao;
	}

	private List<Eventos> mapperEventosTOEventosNFe(List<EventoDTO> dto) {
		List<Eventos> eventos = new ArrayList<>();
		Eventos nfEventos = null;
		for (EventoDTO eventoDTO : dto) {
			nfEventos = new Eventos();
			// Converts by constant name, so a null tipoEvento or a name absent from TipoEventoEnum
			// throws.
			nfEventos.setTipoEvento(TipoEventoEnum.valueOf(eventoDTO.getTipoEvento().name()));
			nfEventos.setXmlEvento(eventoDTO.getXmlEvento());
			eventos.add(nfEventos);
		}
		return eventos;
	}

}
