/*
 * Exercises XMLParserEventoCancV100 against sample files under src/test/resources. The relative
 * paths resolve from the working directory, so the tests must run from the module root. One test
 * checks that a valid event document fills the event fields and leaves dhRecbto null. The others
 * check that empty input and a procCancNFe sample both end in XMLParserException.
 */
package br.com.bellevia.nfe.mapper.proccanc.factory;

import br.com.bellevia.nfe.mapper.exception.XMLParserException;
import br.com.bellevia.nfe.vo.cancelamento.TCancVO;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;
import org.junit.Assert;
import org.junit.Test;

public class XMLParserEventoCancV100Test {

	@Test
	public void testParserXMLValido() throws IOException, XMLParserException {

		XMLParserEventoCancV100 v100 = new XMLParserEventoCancV100();

		File fileXML = new File("src/test/resources/XML_TESTE_PARSER/Cancelamento/V100Evento/canc.xml");

		String xml = FileUtils.readFileToString(fileXML);

		TCancVO vo = v100.getParserCancToCancelamentoVO(xml);

		Assert.assertNotNull(vo);
		Assert.assertNotNull(vo.getCodigoStatus());
		Assert.assertNotNull(vo.getProtocolo());
		Assert.assertNotNull(vo.getVersao());
		Assert.assertNotNull(vo.getDhRegEvento());
		// This confirms the event parser leaves the receipt time untouched.
		Assert.assertNull(vo.getDhRecbto());

	}

	@Test(expected = XMLParserException.class)
	public void testParserComXmlVazio() throws IOException, XMLParserException {

		XMLParserEventoCancV100 v100 = new XMLParserEventoCancV100();
		// The empty string hits the "Xml Vazio!" check, which is wrapped into XMLParserException.
		v100.getParserCancToCancelamentoVO("");
	}

	@Test(expected = XMLParserException.class)
	public void testParserComXmlInvalido() throws XMLParserException, IOException {

		XMLParserEventoCancV100 v100 = new XMLParserEventoCancV100();
		// This feeds the V200 sample to the V100 parser to check that the mismatch surfaces as
		// XMLParserException.
		String xml = FileUtils.readFileToString(new File("src/test/resources/XML_TESTE_PARSER/Cancelamento/v200/cancelar.xml"));
		v100.getParserCancToCancelamentoVO(xml);

	}

}
