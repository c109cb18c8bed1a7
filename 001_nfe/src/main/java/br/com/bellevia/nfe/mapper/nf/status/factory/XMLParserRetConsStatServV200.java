/*
 * Parses a V200 status-service response. The XML string is encoded as UTF-8 bytes, unmarshalled by
 * JAXB into TRetConsStatServ, and each field is copied into a new StatusSefazResponseDTO. JAXB and
 * encoding errors are logged and rethrown as XMLParserException.
 */
package br.com.bellevia.nfe.mapper.nf.status.factory;

import br.com.cscorp.commons.xml.jaxb.JaxbUtils;
import br.com.bellevia.nfe.mapper.exception.XMLParserException;
import br.com.bellevia.nfe.mapper.nf.status.dto.StatusSefazResponseDTO;
import br.com.bellevia.nfe.mapper.nf.v200.binding.TRetConsStatServ;

import java.io.UnsupportedEncodingException;

import javax.xml.bind.JAXBException;

import org.apache.log4j.Logger;

public class XMLParserRetConsStatServV200 implements XMLParserRetConsStatServ {

	private static Logger logger = Logger.getLogger(XMLParserRetConsStatServV200.class);

	@Override
	public StatusSefazResponseDTO getDTOParser(String xml) throws XMLParserException {

		StatusSefazResponseDTO responseDTO = new StatusSefazResponseDTO();

		try {

			// A null xml throws NullPointerException. Neither catch handles it, so it reaches the
			// caller unwrapped.
			TRetConsStatServ tRet = (TRetConsStatServ) JaxbUtils.unmarshal(TRetConsStatServ.class.getPackage().getName(), TRetConsStatServ.class, xml.getBytes("UTF-8"));

			responseDTO.setCuf(tRet.getCUF());
			responseDTO.setcStat(tRet.getCStat());
			// Both timestamps stay null when absent in the XML; otherwise the XML calendar is
			// converted to GregorianCalendar.
			responseDTO.setDhRecbto( (tRet.getDhRecbto() != null ? tRet.getDhRecbto().toGregorianCalendar() :  null));
			responseDTO.setDhRetorno((tRet.getDhRetorno() != null ? tRet.getDhRetorno().toGregorianCalendar() : null) );
			responseDTO.settMed(tRet.getTMed());
			responseDTO.setTpAmb(tRet.getTpAmb());
			responseDTO.setVerAplic(tRet.getVerAplic());
			responseDTO.setVersao(tRet.getVersao());
			responseDTO.setxMotivo(tRet.getXMotivo());
			responseDTO.setxObs(tRet.getXObs());

			return responseDTO;

		} catch (JAXBException e) {
			logger.error("Erro ao converter para StatusSefazResponseDTO ");
			throw new XMLParserException("Erro ao converter para StatusSefazResponseDTO", e);
		} catch (UnsupportedEncodingException e) {
			logger.error("Erro ao converter para StatusSefazResponseDTO: Enconding não suportado");
			throw new XMLParserException("Erro ao converter para StatusSefazResponseDTO: Enconding não suportado", e);
		} 

	}
}
