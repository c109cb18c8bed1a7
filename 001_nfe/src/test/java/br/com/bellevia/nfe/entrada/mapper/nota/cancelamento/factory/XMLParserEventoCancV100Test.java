/*
 * Exercises XMLParserEventoCancV100 against sample files read relative to the module root. A
 * matching event document must fill the event fields, while an empty string or a procCancNFe
 * sample must raise XMLParserException.
 */
package br.com.bellevia.nfe.entrada.mapper.nota.cancelamento.factory;

import br.com.bellevia.nfe.entrada.mapper.exception.XMLParserException;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.TCancVO;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;
import org.junit.Assert;
import org.junit.Test;

public class XMLParserEventoCancV100Test {
	
	
	@Test
	public void testParserXMLValido() throws IOException, XMLParserException {
		
		XMLParserEventoCancV100 v100 = new XMLParserEventoCancV100();
		
		String xml = FileUtils.readFileToString(new File("src/test/resources/XML_TESTE_PARSER/Cancelamento/V100Evento/canc.xml"));

		TCancVO vo = v100.getParserCancToCancelamentoVO(xml);
		
		Assert.assertNotNull(vo);
		Assert.assertNotNull(vo.getCodigoStatus());
		Assert.assertNotNull(vo.getProtocolo());
		Assert.assertNotNull(vo.getVersao());
		Assert.assertNotNull(vo.getDhRegEvento());
		
		// dhRecbto is only filled by the other parser, so it must remain null here.
		Assert.assertNull(vo.getDhRecbto());
	}
	
	@Test(expected = XMLParserException.class)
	public void testParserComXmlVazio() throws IOException, XMLParserException {
		
		XMLParserEventoCancV100 v100 = new XMLParserEventoCancV100();
		
		// Trips the isEmpty check before any XML is read.
		v100.getParserCancToCancelamentoVO("");
	}
	
	@Test(expected = XMLParserException.class)
	public void testParserComXmlInvalido() throws XMLParserException, IOException {
		
		XMLParserEventoCancV100 v100 = new XMLParserEventoCancV100();
		
		// This is a document in the other layout, where the procEventoNFe paths do not match; the
		// test requires the mismatch to end in XMLParserException.
		v100.getParserCancToCancelamentoVO(FileUtils.readFileToString(new File("src/test/resources/XML_TESTE_PARSER/Cancelamento/v200/cancelar.xml")));
	}
}
