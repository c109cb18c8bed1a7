/*
 * JUnit tests for the version 200 reply parser and for version selection in the factory. Fixtures
 * are read with paths relative to the working directory, so the tests expect to run from the
 * module root.
 */
package br.com.bellevia.nfe.entrada.mapper.sefaz.consultasituacao.factory;

import br.com.bellevia.nfe.entrada.mapper.enums.VersoesSchemasDisponiveisEnum;
import br.com.bellevia.nfe.entrada.mapper.exception.XMLParserException;
import br.com.bellevia.nfe.entrada.mapper.sefaz.consultasituacao.dto.ConsultaSitNFeResponseDTO;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang.NotImplementedException;
import org.junit.Assert;
import org.junit.Test;

public class XMLParserRetConsSitNFeV200Test {
	
	@Test
	public void testParserRetConsSitAutorizadaNFeV200() throws XMLParserException, IOException {
		XMLParserRetConsSitNFe ret = new XMLParserRetConsSitNFeV200();
		// readFileToString without a charset reads the fixture in the platform default encoding.
		ConsultaSitNFeResponseDTO dto = ret.getDTOParser(FileUtils.readFileToString(new File("src/test/resources/XML_TESTE_PARSER/ConsultaSituacao/retConsSitAut.xml")));
		Assert.assertNotNull(dto);
		Assert.assertNotNull(dto.getProtNFe());
		// An authorized reply must give a protocol and no cancellation part.
		Assert.assertNull(dto.getRetCancNFe());
	}

	@Test(expected = XMLParserException.class)
	public void testErroXmlParserRetConsSitAutorizadaNFeV200() throws XMLParserException, IOException {
		XMLParserRetConsSitNFe ret = new XMLParserRetConsSitNFeV200();
		// The parser throws XMLParserException only after a JAXBException, so this fixture must
		// fail unmarshalling.
		ret.getDTOParser(FileUtils.readFileToString(new File("src/test/resources/XML_TESTE_PARSER/ConsultaSituacao/retConsSitAutErro.xml")));
	}
	
	@Test
	public void testParserRetCancNFeV200() throws XMLParserException, IOException {
		XMLParserRetConsSitNFe ret = new XMLParserRetConsSitNFeV200();
		ConsultaSitNFeResponseDTO dto = ret.getDTOParser(FileUtils.readFileToString(new File("src/test/resources/XML_TESTE_PARSER/ConsultaSituacao/retConsSitCanc.xml")));
		Assert.assertNotNull(dto);
		// A cancelled reply carries both the original protocol and the cancellation part.
		Assert.assertNotNull(dto.getProtNFe());
		Assert.assertNotNull(dto.getRetCancNFe());
	}
	
	@Test
	public void testVersaoConsSitNFe() {
		XMLParserRetConsSitNFe ret = XMLParserRetConsSitNFeFactory.getDTOParser(VersoesSchemasDisponiveisEnum.V200);
		Assert.assertNotNull(ret);
	}

	@Test(expected = NotImplementedException.class)
	public void testErroVersaoConsSitNFe() {
		// V101 falls to the factory's default branch, so the call throws and the assertion after
		// it does not run.
		XMLParserRetConsSitNFe ret = XMLParserRetConsSitNFeFactory.getDTOParser(VersoesSchemasDisponiveisEnum.V101);
		Assert.assertNotNull(ret);
	}
}
