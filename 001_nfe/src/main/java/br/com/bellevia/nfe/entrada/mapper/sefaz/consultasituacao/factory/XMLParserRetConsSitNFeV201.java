/*
 * Turns a situation-query reply XML string into a ConsultaSitNFeResponseDTO for schema version
 * 201. After unmarshalling through the version 201 JAXB context, it copies the top-level status
 * fields and maps the authorization protocol and cancellation reply when present. It then converts
 * each processed event into a pair of request and reply DTOs and collects them in a list. Event
 * type codes are resolved through TipoXMLEnum to fill the description fields. A JAXBException is
 * logged and rethrown as XMLParserException.
 */
package br.com.bellevia.nfe.entrada.mapper.sefaz.consultasituacao.factory;

import br.com.cscorp.commons.xml.jaxb.JaxbUtils;
import br.com.bellevia.nfe.entrada.entity.enums.TipoXMLEnum;
import br.com.bellevia.nfe.entrada.mapper.exception.XMLParserException;
import br.com.bellevia.nfe.entrada.mapper.painel.binding.v201.TProcEvento;
import br.com.bellevia.nfe.entrada.mapper.painel.binding.v201.TRetConsSitNFe;
import br.com.bellevia.nfe.entrada.mapper.sefaz.consultasituacao.dto.ConsultaSitNFeResponseDTO;
import br.com.bellevia.nfe.entrada.mapper.sefaz.consultasituacao.dto.ConsultaSitNFeResponseProcEventoDTO;
import br.com.bellevia.nfe.entrada.mapper.sefaz.consultasituacao.dto.ConsultaSitNFeResponseProtDTO;
import br.com.bellevia.nfe.entrada.mapper.sefaz.consultasituacao.dto.ConsultaSitNFeResponseRetCancDTO;
import br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.manifestacao.dto.EventoManifestacaoDTO;
import br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.manifestacao.dto.RetEventoManifestacaoDTO;
import br.com.bellevia.nfe.entrada.mapper.singleton.JAXBSingletonContextV201;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

import org.apache.log4j.Logger;

public class XMLParserRetConsSitNFeV201 implements XMLParserRetConsSitNFe {

	private static Logger logger = Logger.getLogger(XMLParserRetConsSitNFeV201.class);
	
	@Override
	public ConsultaSitNFeResponseDTO getDTOParser(String xml) throws XMLParserException {
		
		// Returned only if the whole mapping finishes; any exception leaves this DTO unused.
		ConsultaSitNFeResponseDTO response = new ConsultaSitNFeResponseDTO();
		
		try {

			// Fetched on each call from the version 201 singleton holder.
			JAXBContext context = JAXBSingletonContextV201.getInstance().getJaxbContext();

			logger.debug("Efetuando unmarshal do xml: " + xml);
			
			// TRetConsSitNFe here is the v201 binding class, so the context above must be the one
			// able to read it.
			TRetConsSitNFe binding = JaxbUtils.unmarshal(context,TRetConsSitNFe.class, xml);
			
			response.setChNFe(binding.getChNFe());
			response.setcStat(binding.getCStat());
			response.setCuf(binding.getCUF());
			response.setTpAmb(binding.getTpAmb());
			response.setVerAplic(binding.getVerAplic());
			response.setxMotivo(binding.getXMotivo());
			//Protocolo de Autorizacao
			if(binding.getProtNFe() != null) {
				// This is the same mapping as the version 200 parser; the protocol is set only
				// when protNFe is present.
				ConsultaSitNFeResponseProtDTO protNFe = new ConsultaSitNFeResponseProtDTO();
				protNFe.setChNFe(binding.getProtNFe().getInfProt().getChNFe());
				protNFe.setcStat(binding.getProtNFe().getInfProt().getCStat());
				protNFe.setDhRecbto(binding.getProtNFe().getInfProt() != null ? binding.getProtNFe().getInfProt().getDhRecbto() : null);
				protNFe.setnProt(binding.getProtNFe().getInfProt().getNProt());
				protNFe.setTpAmb(binding.getProtNFe().getInfProt().getTpAmb());
				protNFe.setVerAplic(binding.getProtNFe().getInfProt().getVerAplic());
				protNFe.setxMotivo(binding.getProtNFe().getInfProt().getXMotivo());
				protNFe.setDigVal(binding.getProtNFe().getInfProt().getDigVal());
				response.setProtNFe(protNFe);
			}
			//Retorno de Cancelamento
			if (binding.getRetCancNFe() != null) {
				// Filled only for replies that carry retCancNFe; otherwise the response has no
				// cancellation part.
				ConsultaSitNFeResponseRetCancDTO retCancNFe = new ConsultaSitNFeResponseRetCancDTO();
				retCancNFe.setChNFe(binding.getRetCancNFe().getInfCanc().getChNFe());
				retCancNFe.setcStat(binding.getRetCancNFe().getInfCanc().getCStat());
				retCancNFe.setCuf(binding.getRetCancNFe().getInfCanc().getCUF());
				retCancNFe.setnProt(binding.getRetCancNFe().getInfCanc().getNProt());
				retCancNFe.setTpAmb(binding.getRetCancNFe().getInfCanc().getTpAmb());
				retCancNFe.setVerAplic(binding.getRetCancNFe().getInfCanc().getVerAplic());
				retCancNFe.setxMotivo(binding.getRetCancNFe().getInfCanc().getXMotivo());
				retCancNFe.setDhRecbto(binding.getRetCancNFe().getInfCanc() != null ? binding.getRetCancNFe().getInfCanc().getDhRecbto() : null);
				response.setRetCancNFe(retCancNFe);
			}
			//EVENTO NFE
			if(binding.getProcEventoNFe() != null && !binding.getProcEventoNFe().isEmpty()) {
				
				// Reached only when at least one event exists, so a reply with a null or empty
				// event list leaves listaProcEvento unset rather than holding an empty list.
				List<ConsultaSitNFeResponseProcEventoDTO> listaProcEvento = new ArrayList<>();
				
				// Each TProcEvento yields exactly one entry, kept in the order the binding returns
				// them; two events in the reply give a list of two.
				for(TProcEvento itemProcEvento : binding.getProcEventoNFe()) {
					
					ConsultaSitNFeResponseProcEventoDTO consultaSitNFeResponseProcEventoDTO = new ConsultaSitNFeResponseProcEventoDTO();
										
					// The request side of the event is read from evento.infEvento.
					EventoManifestacaoDTO eventoManifestacaoDTO = new EventoManifestacaoDTO();
					eventoManifestacaoDTO.setChNFe(itemProcEvento.getEvento().getInfEvento().getChNFe());
					eventoManifestacaoDTO.setCnpj(itemProcEvento.getEvento().getInfEvento().getCNPJ());
					eventoManifestacaoDTO.setCodigoUFOrgao(itemProcEvento.getEvento().getInfEvento().getCOrgao());
					eventoManifestacaoDTO.setCpf(itemProcEvento.getEvento().getInfEvento().getCPF());
					// The raw tpEvento code is looked up in TipoXMLEnum and only its description
					// is stored here; the code itself is kept separately by setTpEvento below.
					TipoXMLEnum tipoEnvioEvento = TipoXMLEnum.lookupPorCodigoEventoString(itemProcEvento.getEvento().getInfEvento().getTpEvento());
					eventoManifestacaoDTO.setDescEvento(tipoEnvioEvento.getDescricao());
					eventoManifestacaoDTO.setDhEvento(itemProcEvento.getEvento().getInfEvento().getDhEvento());
					eventoManifestacaoDTO.setIdEvento(itemProcEvento.getEvento().getInfEvento().getId());
					eventoManifestacaoDTO.setnSeqEvento(itemProcEvento.getEvento().getInfEvento().getNSeqEvento());
					eventoManifestacaoDTO.setTpAmb(itemProcEvento.getEvento().getInfEvento().getTpAmb());
					eventoManifestacaoDTO.setTpEvento(itemProcEvento.getEvento().getInfEvento().getTpEvento());
					eventoManifestacaoDTO.setVerEvento(itemProcEvento.getEvento().getInfEvento().getVerEvento());
							
					// The reply side of the event is read from retEvento.infEvento, and its fields
					// are filled independently of the request side above.
					RetEventoManifestacaoDTO retEventoManifestacaoDTO = new RetEventoManifestacaoDTO();
					retEventoManifestacaoDTO.setChNFe(itemProcEvento.getRetEvento().getInfEvento().getChNFe());
					retEventoManifestacaoDTO.setCnpjDest(itemProcEvento.getRetEvento().getInfEvento().getCNPJDest());
					retEventoManifestacaoDTO.setCodigoUFOrgao(itemProcEvento.getRetEvento().getInfEvento().getCOrgao());
					retEventoManifestacaoDTO.setCpfDest(itemProcEvento.getRetEvento().getInfEvento().getCPFDest());
					retEventoManifestacaoDTO.setcStat(itemProcEvento.getRetEvento().getInfEvento().getCStat());
					retEventoManifestacaoDTO.setDhRegEvento(itemProcEvento.getRetEvento().getInfEvento().getDhRegEvento());
					retEventoManifestacaoDTO.setEmailDest(itemProcEvento.getRetEvento().getInfEvento().getEmailDest());
					retEventoManifestacaoDTO.setnProt(itemProcEvento.getRetEvento().getInfEvento().getNProt());
					retEventoManifestacaoDTO.setnSeqEvento(itemProcEvento.getRetEvento().getInfEvento().getNSeqEvento());
					retEventoManifestacaoDTO.setTpAmb(itemProcEvento.getRetEvento().getInfEvento().getTpAmb());
					retEventoManifestacaoDTO.setTpEvento(itemProcEvento.getRetEvento().getInfEvento().getTpEvento());
					retEventoManifestacaoDTO.setVerAplic(itemProcEvento.getRetEvento().getInfEvento().getVerAplic());
					// Looked up again from the reply's own tpEvento, so xEvento follows the reply
					// code even when it differs from the request code.
					TipoXMLEnum tipoRetornoEvento = TipoXMLEnum.lookupPorCodigoEventoString(itemProcEvento.getRetEvento().getInfEvento().getTpEvento());
					retEventoManifestacaoDTO.setxEvento(tipoRetornoEvento.getDescricao());
					retEventoManifestacaoDTO.setxMotivo(itemProcEvento.getRetEvento().getInfEvento().getXMotivo());
					
					// Binds the request and reply of the same TProcEvento into one entry.
					consultaSitNFeResponseProcEventoDTO.setEventoManifestacaoDTO(eventoManifestacaoDTO);
					consultaSitNFeResponseProcEventoDTO.setRetEventoManifestacaoDTO(retEventoManifestacaoDTO);
							
					listaProcEvento.add(consultaSitNFeResponseProcEventoDTO);
				
				}
				
				// The list is attached only after the loop, so the response gets it only when
				// every event mapped without an exception.
				response.setListaProcEvento(listaProcEvento);
			}

		} catch (JAXBException e) {
			// Only JAXBException is translated here; runtime exceptions from the mapping above,
			// including those from the event lookups, pass through unchanged.
			logger.error("Erro ao converter o xml JAXB para envio", e);
			throw new XMLParserException("Erro ao converter o xml JAXB para envio", e);
		}

		return response;
		
	}

}
