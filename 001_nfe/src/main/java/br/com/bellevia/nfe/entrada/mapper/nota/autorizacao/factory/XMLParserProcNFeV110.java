/*
 * Turns a version 1.10 processed-NFe XML string into a TNFeVO. The XML is unmarshalled into the
 * v110 TNfeProc binding, MapperProc110ToVO maps the note body, and the status code, receipt time
 * and protocol number are copied from protNFe's infProt. Any exception becomes an
 * XMLParserException.
 */
package br.com.bellevia.nfe.entrada.mapper.nota.autorizacao.factory;

import br.com.cscorp.commons.xml.converters.XmlGregorianCalendarUtil;
import br.com.cscorp.commons.xml.jaxb.JaxbUtils;
import br.com.bellevia.nfe.entrada.mapper.exception.XMLParserException;
import br.com.bellevia.nfe.entrada.mapper.painel.binding.v110.TNfeProc;
import br.com.bellevia.nfe.entrada.mapper.painel.parser.v110.MapperProc110ToVO;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.TNFeVO;

import javax.xml.bind.JAXBContext;

import org.apache.log4j.Logger;

public class XMLParserProcNFeV110 implements XMLParserProcNFe {

	private static Logger logger = Logger
			.getLogger(XMLParserProcNFeV110.class.getName());

	@Override
	public TNFeVO getProcNFeToNFeVOTerceiros(String xml)
			throws XMLParserException {
		try {
			
			logger.info("Iniciando o parser do XML NFe V100");

			// A new JAXBContext is built on every call, while the V200 parser reuses a shared one.
			final TNfeProc notaRetorno = (TNfeProc) JaxbUtils.unmarshal(
					JAXBContext.newInstance(TNfeProc.class), TNfeProc.class,
					xml);

			TNFeVO retorno = new TNFeVO();

			retorno.setInfNFe(MapperProc110ToVO.mapperProcToVO(notaRetorno));
			retorno.setCodigoStatusXML(notaRetorno.getProtNFe().getInfProt()
					.getCStat());
			retorno.setDhRecbto(XmlGregorianCalendarUtil.toDate(notaRetorno
					.getProtNFe().getInfProt().getDhRecbto()));
			retorno.setnProt(notaRetorno.getProtNFe().getInfProt().getNProt());

			
			logger.info("Termino do parser do XML NFe V100");
			
			return retorno;
		} catch (Exception e) {
			// Any exception above, such as a NullPointerException from an absent protNFe, is
			// reported with this one fixed message.
			throw new XMLParserException(
					"Erro ao converter o XML Terceiro enviado para um Objeto NF V1.10");
		}
	}

}
