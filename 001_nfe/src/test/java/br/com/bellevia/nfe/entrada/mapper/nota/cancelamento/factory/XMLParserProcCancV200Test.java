/*
 * Mirrors the event-parser test for XMLParserProcCancV200. The procCancNFe sample must fill
 * status, protocol, version and receipt time, and an empty string or the event sample must raise
 * XMLParserException.
 */
package br.com.bellevia.nfe.entrada.mapper.nota.cancelamento.factory;

import br.com.bellevia.nfe.entrada.mapper.exception.XMLParserException;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.TCancVO;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;
import org.junit.Assert;
import org.junit.Test;

public class XMLParserProcCancV200Test {
	
	
	@Test
	public void testParserXMLValido() throws IOException, XMLParserException {
		
		XMLParserProcCancV200 v200 = new XMLParserProcCancV200();
		
		// readFileToString without a charset decodes with the platform default, while the parser
		// re-encodes the text as UTF-8.
		String xml = FileUtils.readFileToString(new File("src/test/resources/XML_TESTE_PARSER/Cancelamento/v200/cancelar.xml"));
		
		TCancVO vo = v200.getParserCancToCancelamentoVO(xml);
		
		Assert.assertNotNull(vo);
		Assert.assertNotNull(vo.getCodigoStatus());
		Assert.assertNotNull(vo.getProtocolo());
		Assert.assertNotNull(vo.getVersao());
		Assert.assertNotNull(vo.getDhRecbto());
		
		// This parser never sets dhRegEvento.
		Assert.assertNull(vo.getDhRegEvento());
	}
	
	@Test(expected = XMLParserException.class)
	public void testParserComXmlVazio() throws IOException, XMLParserException {
		
		XMLParserProcCancV200 v200 = new XMLParserProcCancV200();

		v200.getParserCancToCancelamentoVO("");
	}
	
	@Test(expected = XMLParserException.class)
	public void testParserComXmlInvalido() throws XMLParserException, IOException {
		
		XMLParserProcCancV200 v200 = new XMLParserProcCancV200();
		
		// The event sample has no procCancNFe root, and the test requires that mismatch to fail as
		// XMLParserException rather than return a partial object.
		v200.getParserCancToCancelamentoVO(FileUtils.readFileToString(new File("src/test/resources/XML_TESTE_PARSER/Cancelamento/V100Evento/canc.xml")));
	}
}
