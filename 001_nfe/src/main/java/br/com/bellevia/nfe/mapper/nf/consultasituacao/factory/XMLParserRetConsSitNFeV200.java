/*
 * Turns the XML returned by a situation query into a ConsultaSitNFeResponseDTO for schema V200.
 * The string is unmarshalled into a TRetConsSitNFe binding and the top-level status fields are
 * copied. The optional protocol and cancellation blocks are then each copied into their own nested
 * DTO when present. Only JAXBException is caught and turned into XMLParserException; other runtime
 * exceptions pass to the caller unchanged.
 */
package br.com.bellevia.nfe.mapper.nf.consultasituacao.factory;

import br.com.cscorp.commons.xml.jaxb.JaxbUtils;
import br.com.bellevia.nfe.mapper.exception.XMLParserException;
import br.com.bellevia.nfe.mapper.nf.consultasituacao.dto.ConsultaSitNFeResponseDTO;
import br.com.bellevia.nfe.mapper.nf.consultasituacao.dto.ConsultaSitNFeResponseProtDTO;
import br.com.bellevia.nfe.mapper.nf.consultasituacao.dto.ConsultaSitNFeResponseRetCancDTO;
import br.com.bellevia.nfe.mapper.nf.v200.binding.TRetConsSitNFe;

import javax.xml.bind.JAXBException;

import org.apache.log4j.Logger;

/**
 * Transformador de XML de retorno da consulta para o DTO, schema V200.
 */
public class XMLParserRetConsSitNFeV200 implements XMLParserRetConsSitNFe {
		
	/**
	 * Metodo resposanvel pelo conversao do XML para DTO.
	 */
	@Override
	public ConsultaSitNFeResponseDTO getDTOParser(String xml) throws XMLParserException {
		
		// The DTO is created before the try so it can be returned after it. Because a JAXB failure
		// rethrows, a partly filled DTO never reaches the caller.
		ConsultaSitNFeResponseDTO response = new ConsultaSitNFeResponseDTO();
		
        try {
        	// The context path passed to unmarshal is the binding class's package name, and the
        	// class tells the utility which root type to expect.
        	TRetConsSitNFe biding = (TRetConsSitNFe)JaxbUtils.unmarshal(TRetConsSitNFe.class
                    .getPackage().getName(), TRetConsSitNFe.class, xml);
        	response.setChNFe(biding.getChNFe());
        	response.setcStat(biding.getCStat());
        	response.setCuf(biding.getCUF());
        	response.setTpAmb(biding.getTpAmb());
        	response.setVerAplic(biding.getVerAplic());
        	response.setxMotivo(biding.getXMotivo());
			// The protocol block is optional. When the binding has none, the response's protNFe is
			// left unset.
			if (biding.getProtNFe() != null) {
				ConsultaSitNFeResponseProtDTO protNFe = new ConsultaSitNFeResponseProtDTO();
				// Each field is read from the protocol's inner infProt element and copied one to
				// one into the protocol DTO.
				protNFe.setChNFe(biding.getProtNFe().getInfProt().getChNFe());
				protNFe.setcStat(biding.getProtNFe().getInfProt().getCStat());
				protNFe.setDhRecbto(biding.getProtNFe().getInfProt() != null ? biding.getProtNFe().getInfProt().getDhRecbto() : null);
				protNFe.setnProt(biding.getProtNFe().getInfProt().getNProt());
				protNFe.setTpAmb(biding.getProtNFe().getInfProt().getTpAmb());
				protNFe.setVerAplic(biding.getProtNFe().getInfProt().getVerAplic());
				protNFe.setxMotivo(biding.getProtNFe().getInfProt().getXMotivo());
				protNFe.setDigVal(biding.getProtNFe().getInfProt().getDigVal());
				response.setProtNFe(protNFe);
			}
			
			// The cancellation block is checked on its own, so one response can carry both a
			// protocol and a cancellation DTO.
			if(biding.getRetCancNFe() != null){
				ConsultaSitNFeResponseRetCancDTO retCancNFe = new ConsultaSitNFeResponseRetCancDTO();
				retCancNFe.setChNFe(biding.getRetCancNFe().getInfCanc().getChNFe());
				retCancNFe.setcStat(biding.getRetCancNFe().getInfCanc().getCStat());
				// Unlike the protocol DTO, the cancellation DTO also receives the state code, here
				// taken from infCanc.
				retCancNFe.setCuf(biding.getRetCancNFe().getInfCanc().getCUF());
				retCancNFe.setnProt(biding.getRetCancNFe().getInfCanc().getNProt());
				retCancNFe.setTpAmb(biding.getRetCancNFe().getInfCanc().getTpAmb());
				retCancNFe.setVerAplic(biding.getRetCancNFe().getInfCanc().getVerAplic());
				retCancNFe.setxMotivo(biding.getRetCancNFe().getInfCanc().getXMotivo());
				retCancNFe.setDhRecbto(biding.getRetCancNFe().getInfCanc() != null ? biding.getRetCancNFe().getInfCanc().getDhRecbto() : null);
				response.setRetCancNFe(retCancNFe);
			}
		} catch (JAXBException e) {
			// The error is logged with the same fixed text the exception carries before it is
			// rethrown.
			logger.error("Erro ao converter o xml JAXB para envio");
            throw new XMLParserException("Erro ao converter o xml JAXB para envio");
		}
		// Reached only when unmarshalling succeeded. The nested DTOs are filled only when the XML
		// had those blocks.
		return response;
	}
	
	/**
	 * Logger da classe.
	 */
	private static Logger logger = Logger.getLogger(XMLParserRetConsSitNFeV200.class);
}
