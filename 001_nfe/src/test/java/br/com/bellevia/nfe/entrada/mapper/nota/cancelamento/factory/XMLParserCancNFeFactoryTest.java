/*
 * Checks that the cancellation parser factory, given raw bytes and a document type, returns the
 * right parser class. It also checks that this parser then reads the expected field from the same
 * file.
 */
package br.com.bellevia.nfe.entrada.mapper.nota.cancelamento.factory;

import br.com.bellevia.nfe.entrada.entity.enums.TipoXMLEnum;

import java.io.File;

import org.apache.commons.io.FileUtils;
import org.junit.Assert;
import org.junit.Test;

/**
 * The parser is chosen by the versao attribute of the stored cancellation document.
 */
public class XMLParserCancNFeFactoryTest {

	@Test
	public void testProcCancNFeV200() throws Exception {
		byte[] xml = FileUtils.readFileToByteArray(new File("src/test/resources/XML_TESTE_PARSER/Cancelamento/v200/cancelar.xml"));

		// The factory takes the raw bytes, while the parser method takes text, so the file is
		// decoded as UTF-8 for that call.
		XMLParserCancImp parser = XMLParserCancNFeFactory.getXMLCancParser(xml, TipoXMLEnum.CANCELAMENTO);

		Assert.assertTrue(parser instanceof XMLParserProcCancV200);
		Assert.assertEquals("101", parser.getParserCancToCancelamentoVO(new String(xml, "UTF-8")).getCodigoStatus());
	}

	@Test
	public void testEventoCancelamentoV100() throws Exception {
		byte[] xml = FileUtils.readFileToByteArray(new File("src/test/resources/XML_TESTE_PARSER/Cancelamento/V100Evento/canc.xml"));

		// Same flow for the event form, where the value checked is the event type instead of a
		// status.
		XMLParserCancImp parser = XMLParserCancNFeFactory.getXMLCancParser(xml, TipoXMLEnum.EVENTO_CANCELAMENTO);

		Assert.assertTrue(parser instanceof XMLParserEventoCancV100);
		Assert.assertEquals("110111", parser.getParserCancToCancelamentoVO(new String(xml, "UTF-8")).getTpEvento());
	}
}
