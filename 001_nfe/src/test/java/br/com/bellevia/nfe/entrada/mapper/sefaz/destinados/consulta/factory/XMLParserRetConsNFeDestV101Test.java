/*
 * Runs the V101 response parser over two XML fixtures read relative to the working directory. The
 * well-formed reply must give a non-null DTO, and the error fixture must make getDTOParser throw
 * XMLParserException.
 */
package br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.consulta.factory;

import br.com.bellevia.nfe.entrada.mapper.exception.XMLParserException;
import br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.consulta.dto.ConsultaNFDestResponseDTO;

import java.io.File;
import java.io.IOException;

import junit.framework.Assert;

import org.apache.commons.io.FileUtils;
import org.junit.Test;

public class XMLParserRetConsNFeDestV101Test {

	@Test
	public void testParseDTO() throws XMLParserException, IOException{
		XMLParserRetConsNFeDest dest = new XMLParserRetConsNFeDestV101();
		ConsultaNFDestResponseDTO parser = dest.getDTOParser(FileUtils.readFileToString(new File("src/test/resources/XML_TESTE_PARSER/ConsultaDestinatario/retConsDest.xml")));				
		Assert.assertNotNull(parser);
		Assert.assertTrue(parser!=null);
	}
	
	@Test(expected=XMLParserException.class)
	public void testErroParserDTO() throws XMLParserException, IOException{
		XMLParserRetConsNFeDest dest = new XMLParserRetConsNFeDestV101();
		// The expected exception is thrown on this call, so none of the assertions below are
		// reached.
		ConsultaNFDestResponseDTO parser = dest.getDTOParser(FileUtils.readFileToString(new File("src/test/resources/XML_TESTE_PARSER/ConsultaDestinatario/retConsDestErro.xml")));				
		Assert.assertNull(parser);
		Assert.assertTrue(parser ==null);
		Assert.assertTrue(parser.getRetornos()!=null || parser.getRetornos().size()>0);
	}

}
