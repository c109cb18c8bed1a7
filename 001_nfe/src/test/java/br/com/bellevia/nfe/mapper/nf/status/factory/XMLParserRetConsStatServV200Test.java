/*
 * Feeds two response files from the test resources through the V200 parser. For the invalid file,
 * cStat must be an empty string; for the valid one, it must be non-null and non-empty. Neither
 * case expects an exception.
 */
package br.com.bellevia.nfe.mapper.nf.status.factory;

import br.com.bellevia.nfe.mapper.VersoesSchemasDisponiveisEnum;
import br.com.bellevia.nfe.mapper.exception.XMLParserException;
import br.com.bellevia.nfe.mapper.nf.status.dto.StatusSefazResponseDTO;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;
import org.junit.Assert;
import org.junit.Test;

public class XMLParserRetConsStatServV200Test {

	@Test
	public void testErroDTOParser() throws XMLParserException, IOException {
		
		XMLParserRetConsStatServ v200 = XMLParserRetConsStatServFactory.getDTOParser(VersoesSchemasDisponiveisEnum.V200);
		
		File input = new File("src/test/resources/XML_TESTE_PARSER/ConsultaStatusServ/retConsStatServInvalido.xml");
		// readFileToString without a charset uses the platform default, while the parser
		// re-encodes the string as UTF-8.
		String xml = FileUtils.readFileToString(input);
		
		StatusSefazResponseDTO dto = v200.getDTOParser(xml);
		
		// This follows from the next assertion, since an empty cStat can never equal 107.
		Assert.assertTrue(!"107".equals(dto.getcStat()));
		Assert.assertTrue("".equals(dto.getcStat()));
		
		

	}
	
	
	
	@Test
	public void testDTOParser() throws XMLParserException, IOException {
		
		XMLParserRetConsStatServ v200 = XMLParserRetConsStatServFactory.getDTOParser(VersoesSchemasDisponiveisEnum.V200);
		
		File input = new File("src/test/resources/XML_TESTE_PARSER/ConsultaStatusServ/retConsStatServ.xml");
		String xml = FileUtils.readFileToString(input);
		
		StatusSefazResponseDTO dto = v200.getDTOParser(xml);
		
		Assert.assertNotNull(dto);
		Assert.assertTrue(dto.getcStat() != null);
		Assert.assertTrue(!"".equals(dto.getcStat()));

	}

}
