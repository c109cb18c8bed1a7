/*
 * Turns a situation-query reply XML string into a ConsultaSitNFeResponseDTO for schema version
 * 200. The text is unmarshalled into a TRetConsSitNFe through the version 200 JAXB context, and
 * the top-level status fields are copied. The authorization protocol and the cancellation reply
 * are each mapped into their own sub-DTO only when that element is present. A JAXBException is
 * logged and rethrown as XMLParserException, so callers get either a filled DTO or that exception.
 */
package br.com.bellevia.nfe.entrada.mapper.sefaz.consultasituacao.factory;

import br.com.cscorp.commons.xml.jaxb.JaxbUtils;
import br.com.bellevia.nfe.entrada.mapper.exception.XMLParserException;
import br.com.bellevia.nfe.entrada.mapper.painel.binding.v200.TRetConsSitNFe;
import br.com.bellevia.nfe.entrada.mapper.sefaz.consultasituacao.dto.ConsultaSitNFeResponseDTO;
import br.com.bellevia.nfe.entrada.mapper.sefaz.consultasituacao.dto.ConsultaSitNFeResponseProtDTO;
import br.com.bellevia.nfe.entrada.mapper.sefaz.consultasituacao.dto.ConsultaSitNFeResponseRetCancDTO;
import br.com.bellevia.nfe.entrada.mapper.singleton.JAXBSingletonContextV200;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

import org.apache.log4j.Logger;

public class XMLParserRetConsSitNFeV200 implements XMLParserRetConsSitNFe {

	private static Logger logger = Logger.getLogger(XMLParserRetConsSitNFeV200.class);

	@Override
	public ConsultaSitNFeResponseDTO getDTOParser(String xml) throws XMLParserException {
		// The DTO is created outside the try but is returned only when unmarshalling and mapping
		// succeed; a failure leaves it unused.
		ConsultaSitNFeResponseDTO response = new ConsultaSitNFeResponseDTO();
		try {
			
			// The context must be able to read the v200 TRetConsSitNFe class that is passed to
			// unmarshal below.
			JAXBContext context = JAXBSingletonContextV200.getInstance().getJaxbContext();

			// Logs the full reply text at debug level, so a large reply makes an equally large log
			// entry.
			logger.debug("Efetuando unmarshal do xml: " + xml);

			TRetConsSitNFe binding = JaxbUtils.unmarshal(context,
					br.com.bellevia.nfe.entrada.mapper.painel.binding.v200.TRetConsSitNFe.class, xml);

			response.setChNFe(binding.getChNFe());
			response.setcStat(binding.getCStat());
			response.setCuf(binding.getCUF());
			response.setTpAmb(binding.getTpAmb());
			response.setVerAplic(binding.getVerAplic());
			response.setxMotivo(binding.getXMotivo());
			
			//Protocolo de Autorizacao
			if(binding.getProtNFe() != null) {
				// When the reply has no protNFe element, this block is skipped and the response
				// carries no protocol sub-DTO.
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
				// Filled only for replies that carry retCancNFe; a reply for an authorized note
				// leaves it unset, as the authorized-reply test expects.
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
		} catch (JAXBException e) {
			// Only JAXBException is translated here; runtime exceptions from the mapping above
			// pass through unchanged.
			logger.error("Erro ao converter o xml JAXB para envio", e);
			throw new XMLParserException("Erro ao converter o xml JAXB para envio", e);
		}

		return response;

	}

}
