/*
 * Exercises XMLParserProcCancV200 with sample files read from paths relative to the module root.
 * The valid test checks status, protocol, version and receipt time, and that dhRegEvento stays
 * null. The other two expect XMLParserException for an empty string and for the event-style V100
 * sample, mirroring the V100 tests with the samples swapped.
 */
package br.com.bellevia.nfe.mapper.proccanc.factory;

import br.com.bellevia.nfe.mapper.exception.XMLParserException;
import br.com.bellevia.nfe.vo.cancelamento.TCancVO;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;
import org.junit.Assert;
import org.junit.Test;

public class XMLParserProcCancV200Test {

	@Test
	public void testParserXMLValido() throws IOException, XMLParserException {

		XMLParserProcCancV200 v200 = new XMLParserProcCancV200();

		File fileXML = new File("src/test/resources/XML_TESTE_PARSER/Cancelamento/v200/cancelar.xml");

		String xml = FileUtils.readFileToString(fileXML);

		TCancVO vo = v200.getParserCancToCancelamentoVO(xml);

		Assert.assertNotNull(vo);
		Assert.assertNotNull(vo.getCodigoStatus());
		Assert.assertNotNull(vo.getProtocolo());
		Assert.assertNotNull(vo.getVersao());
		Assert.assertNotNull(vo.getDhRecbto());
		// The V200 parser fills only the receipt time, never the event registration time.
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
		// This uses the event sample on purpose, so the parser meets a procEventoNFe document and
		// is expected to fail.
		String xml = FileUtils.readFileToString(new File("src/test/resources/XML_TESTE_PARSER/Cancelamento/V100Evento/canc.xml"));
		v200.getParserCancToCancelamentoVO(xml);

	}

}
