/*
 * Exercises the V200 parser obtained through the factory, using files under src/test/resources
 * resolved from the working directory. An invalid file must raise XMLParserException, and a valid
 * file must yield a value object with a non-empty protocol number.
 */
package br.com.bellevia.nfe.entrada.mapper.nota.autorizacao.factory;

import br.com.bellevia.nfe.entrada.mapper.enums.VersoesSchemasDisponiveisEnum;
import br.com.bellevia.nfe.entrada.mapper.exception.XMLParserException;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.TNFeVO;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;
import org.junit.Assert;
import org.junit.Test;

public class XMLParserProcNFeV200Test {

	/**
	 * Passes only when the call throws XMLParserException; the assertions after the call run only
	 * if it returns.
	 */
	@Test(expected = XMLParserException.class)
	public void testErroParserV200() throws XMLParserException, IOException {
		
		XMLParserProcNFe proc =XMLParserProcNFeFactory.getXmlParser(VersoesSchemasDisponiveisEnum.V200);
		
		TNFeVO vo= proc.getProcNFeToNFeVOTerceiros(FileUtils.readFileToString(new File("src/test/resources/XML_TESTE_PARSER/V200/invalidos/xmlInvalido.xml")));
		
		Assert.assertNull(vo);
		Assert.assertTrue(vo.getnProt().isEmpty());
		
	}
	
	@Test
	public void testParserV200() throws XMLParserException, IOException {
		
		XMLParserProcNFe proc =XMLParserProcNFeFactory.getXmlParser(VersoesSchemasDisponiveisEnum.V200);
		
		TNFeVO vo= proc.getProcNFeToNFeVOTerceiros(FileUtils.readFileToString(new File("src/test/resources/XML_TESTE_PARSER/V200/35110351663763001044550020000026281001349140.xml")));
		
		Assert.assertNotNull(vo);
		// A non-empty nProt shows that the protocol block of the sample was read and mapped.
		Assert.assertFalse(vo.getnProt().isEmpty());
		
	}
	
}
