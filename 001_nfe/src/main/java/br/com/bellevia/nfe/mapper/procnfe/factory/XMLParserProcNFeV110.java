/*
 * Parses a version 1.10 NF-e XML string into a TNFeVO. JAXB unmarshals the text into the v110
 * TNfeProc binding, and MapperProc110ToVO maps the note body. The protNFe/infProt block then
 * supplies the status code, the receipt time and the protocol number.
 */
package br.com.bellevia.nfe.mapper.procnfe.factory;

import br.com.cscorp.commons.xml.converters.XmlGregorianCalendarUtil;
import br.com.cscorp.commons.xml.jaxb.JaxbUtils;
import br.com.bellevia.nfe.mapper.exception.XMLParserException;
import br.com.bellevia.nfe.mapper.procnfe.v110.binding.TNfeProc;
import br.com.bellevia.nfe.vo.entrada.TNFeVO;
import br.com.bellevia.nfe.vo.v110.entrada.mapper.MapperProc110ToVO;

import javax.xml.bind.JAXBContext;

import org.apache.log4j.Logger;

public class XMLParserProcNFeV110 extends XMLParserProcNFeGenerico {

	private static Logger logger = Logger.getLogger(XMLParserProcNFeV110.class.getName()); 
	
	
	@Override
	public TNFeVO getProcNFeToNFeVOTerceiros(String xmlTerceiro) throws XMLParserException {
				
		try {
			
			logger.info("Iniciando o parser do XML NFe V100");
						
			// A new JAXBContext is built on each call, while the V200 parser reuses a shared
			// context.
			TNfeProc notaRetorno = (TNfeProc)JaxbUtils.unmarshal(JAXBContext.newInstance(TNfeProc.class),
					TNfeProc.class, xmlTerceiro);

			TNFeVO retorno = new TNFeVO();

			retorno.setInfNFe(MapperProc110ToVO.mapperProcToVO(notaRetorno));
			// These three lines require protNFe and infProt to be present; if either is missing,
			// the NullPointerException is caught below.
			retorno.setCodigoStatusXML(notaRetorno.getProtNFe().getInfProt().getCStat());
			retorno.setDhRecbto(XmlGregorianCalendarUtil.toDate(notaRetorno.getProtNFe().getInfProt().getDhRecbto()));
			retorno.setnProt(notaRetorno.getProtNFe().getInfProt().getNProt());		
           
			logger.info("Termino do parser do XML NFe V100");
			
			return retorno;
			
		} catch (Exception e) {
			// Any failure, such as malformed XML or a missing protocol block, surfaces as
			// XMLParserException with this fixed message.
			throw  new XMLParserException("Erro ao converter o XML Terceiro enviado para um Objeto NF V1.10");
		}
				
	}
	
	

}
