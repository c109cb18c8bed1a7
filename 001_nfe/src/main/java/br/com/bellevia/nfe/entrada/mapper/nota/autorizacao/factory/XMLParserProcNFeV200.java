/*
 * Turns a version 2.00 processed-NFe XML string into a TNFeVO. The text is first cleaned with
 * string replacements, then unmarshalled into the v200 TNfeProc binding through a shared JAXB
 * context. MapperProc200ToVO maps the note body, and the status code, receipt time and protocol
 * number are taken from protNFe's infProt. Failures are logged and rethrown as XMLParserException.
 */
package br.com.bellevia.nfe.entrada.mapper.nota.autorizacao.factory;

import br.com.cscorp.commons.xml.converters.XmlGregorianCalendarUtil;
import br.com.cscorp.commons.xml.jaxb.JaxbUtils;
import br.com.bellevia.nfe.entrada.mapper.exception.XMLParserException;
import br.com.bellevia.nfe.entrada.mapper.painel.binding.v200.TNfeProc;
import br.com.bellevia.nfe.entrada.mapper.painel.parser.v200.MapperProc200ToVO;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.TNFeVO;
import br.com.bellevia.nfe.entrada.mapper.singleton.JAXBSingletonContextV200;

import org.apache.log4j.Logger;

public class XMLParserProcNFeV200 implements XMLParserProcNFe {

	private static Logger logger = Logger
			.getLogger(XMLParserProcNFeV200.class.getName());

	@Override
	public TNFeVO getProcNFeToNFeVOTerceiros(String xml)
			throws XMLParserException {
		try {

			// The cleanup that follows starts by stripping any run of non-word characters before
			// the first '<', so "  \n<nfeProc" becomes "<nfeProc".
			logger.info("Iniciando o parser do XML NFe V200");

			// Removendo "lixo"
			xml = xml.replaceFirst("^([\\W]+)<", "<");
			xml = xml
					.replace(
							"<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"no\" ?>",
							"");
			// Only this exact start tag is rewritten; an NFe tag with other attributes or spacing
			// keeps its namespace declaration.
			xml = xml
					.replace(
							"<NFe xmlns=\"http://www.portalfiscal.inf.br/nfe\">",
							"<NFe>");

			// Removes the declaration form without standalone; the earlier replace only matches
			// the standalone="no" form.
			xml = xml.replace("<?xml version=\"1.0\" encoding=\"UTF-8\"?>", "");
			xml = xml.replace("[\t\r\n]", "");

			// The JAXBContext comes from the JAXBSingletonContextV200 instance, not built per
			// call.
			final TNfeProc notaRetorno = (TNfeProc) JaxbUtils
					.unmarshal(JAXBSingletonContextV200.getInstance()
							.getJaxbContext(), TNfeProc.class, xml);

			TNFeVO retorno = new TNFeVO();

			retorno.setInfNFe(MapperProc200ToVO.mapperProcToVO(notaRetorno));
			retorno.setCodigoStatusXML(notaRetorno.getProtNFe().getInfProt()
					.getCStat());
			retorno.setDhRecbto(XmlGregorianCalendarUtil.toDate(notaRetorno
					.getProtNFe().getInfProt().getDhRecbto()));
			retorno.setnProt(notaRetorno.getProtNFe().getInfProt().getNProt());

			logger.info("Termino do parser do XML NFe V200");

			return retorno;
		} catch (Exception e) {
			// The cause's message is appended both to the log entry and to the XMLParserException
			// text.
			logger.error(new StringBuilder(
					"Erro ao converter o XML Terceiro enviado para um Objeto NF V2.00 ")
					.append(e.getMessage()).toString());

			throw new XMLParserException(
					new StringBuilder(
							"Erro ao converter o XML Terceiro enviado para um Objeto NF V2.00 ")
							.append(e.getMessage()).toString());
		}
	}

}
