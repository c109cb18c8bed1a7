/*
 * Parses a version 2.00 NF-e XML string into a TNFeVO. The text is first normalised by removing a
 * leading run of non-word characters, known XML declarations and the NFe namespace. It is then
 * unmarshalled into the v200 TNfeProc binding with a shared JAXB context. MapperProc200ToVO maps
 * the note body, and infProt supplies the status, receipt time and protocol number.
 */
package br.com.bellevia.nfe.mapper.procnfe.factory;

import br.com.cscorp.commons.xml.converters.XmlGregorianCalendarUtil;
import br.com.cscorp.commons.xml.jaxb.JaxbUtils;
import br.com.bellevia.nfe.mapper.exception.XMLParserException;
import br.com.bellevia.nfe.mapper.nf.v200.binding.TNfeProc;
import br.com.bellevia.nfe.mapper.singleton.JAXBSingletonContextV200;
import br.com.bellevia.nfe.vo.entrada.TNFeVO;
import br.com.bellevia.nfe.vo.v200.entrada.mapper.MapperProc200ToVO;

import org.apache.log4j.Logger;

public class XMLParserProcNFeV200 extends XMLParserProcNFeGenerico {

	private static Logger logger = Logger.getLogger( XMLParserProcNFeV200.class.getName());
	
	@Override
	public TNFeVO getProcNFeToNFeVOTerceiros(String xmlTerceiro) throws XMLParserException {
		try {
			logger.info("Iniciando o parser do XML NFe V200");

			// Remove caracteres antes da primeira tag, a declaracao XML e o namespace da tag NFe
			xmlTerceiro = xmlTerceiro.replaceFirst("^([\\W]+)<", "<");
			// Each declaration is matched as an exact literal, so a declaration with other
			// spacing, quotes or attributes stays in the text.
			xmlTerceiro = xmlTerceiro.replace("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"no\" ?>", "");
			xmlTerceiro = xmlTerceiro.replace("<NFe xmlns=\"http://www.portalfiscal.inf.br/nfe\">", "<NFe>");
            xmlTerceiro = xmlTerceiro.replace("<?xml version=\"1.0\" encoding=\"UTF-8\"?>", "");
            xmlTerceiro = xmlTerceiro.replace("[\t\r\n]", "");
            
            // The JAXBContext comes from JAXBSingletonContextV200 rather than being created on
            // each call.
            TNfeProc notaRetorno = (TNfeProc) JaxbUtils.unmarshal(
					JAXBSingletonContextV200.getInstance().getJaxbContext(), TNfeProc.class, xmlTerceiro);
			
            TNFeVO retorno = new TNFeVO();

			retorno.setInfNFe(MapperProc200ToVO.mapperProcToVO(notaRetorno));
			// If protNFe or infProt is missing, a NullPointerException is thrown here and
			// converted by the catch below.
			retorno.setCodigoStatusXML(notaRetorno.getProtNFe().getInfProt().getCStat());
			retorno.setDhRecbto(XmlGregorianCalendarUtil.toDate(notaRetorno.getProtNFe().getInfProt().getDhRecbto()));
			retorno.setnProt(notaRetorno.getProtNFe().getInfProt().getNProt());		
           
			logger.info("Termino do parser do XML NFe V200");
			
			return retorno;
		} catch (Exception e) {
			
			// The log entry and the rethrown exception both append the underlying message, for
			// example the JAXB parse error.
			logger.error(new StringBuilder().append( "Erro ao converter o XML Terceiro enviado para um Objeto NF V2.00 ").append(e.getMessage()).toString());
			throw  new XMLParserException(new StringBuilder().append( "Erro ao converter o XML Terceiro enviado para um Objeto NF V2.00 ").append(e.getMessage()).toString());
		}
	}

}
