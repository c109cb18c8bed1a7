/*
 * JUnit tests for the request side. The factory must return an instance for V101, and getDTOParser
 * must return XML for a fully filled request but throw XMLParserException when the version is left
 * unset. getCabec must return non-empty text for a UF and throw when given null.
 */
package br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.consulta.factory;

import br.com.bellevia.nfe.entrada.entity.param.UF;
import br.com.bellevia.nfe.entrada.mapper.enums.VersoesSchemasDisponiveisEnum;
import br.com.bellevia.nfe.entrada.mapper.exception.XMLParserException;
import br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.consulta.dto.ConsultaNFDestRequestDTO;

import junit.framework.Assert;

import org.junit.Test;

public class XMLParserConsNFeDestFactoryTest {

	@Test
	public void testObterInstanciaXMLParserPelaVersao(){
		 XMLParserConsNFeDest dest = XMLParserConsNFeDestFactory.getDTOParser(VersoesSchemasDisponiveisEnum.V101);
		 Assert.assertNotNull(dest);
		 Assert.assertEquals(dest, dest);
	}
	
	@Test
	public void testParserConsNFeDest() throws XMLParserException{
		XMLParserConsNFeDest dest = XMLParserConsNFeDestFactory.getDTOParser(VersoesSchemasDisponiveisEnum.V101);
		
		ConsultaNFDestRequestDTO cons = new ConsultaNFDestRequestDTO();
				cons.setCnpj("96734892000123");
				cons.setIndEmi("0");
				cons.setIndNFe("0");
				cons.setTpAmb("2");
				cons.setUf(UF.RS);
				cons.setUltNSU("0");
				// V100 differs from the parser's V101 and still succeeds, because only its
				// getValor() text is copied into the versao attribute.
				cons.setVersao(VersoesSchemasDisponiveisEnum.V100);
		
		String ret = dest.getDTOParser(cons);
		Assert.assertNotNull(ret);
	}
	
	@Test(expected=XMLParserException.class)
	public void testErroDeParserConsNFeDest() throws XMLParserException{
		XMLParserConsNFeDest dest = XMLParserConsNFeDestFactory.getDTOParser(VersoesSchemasDisponiveisEnum.V101);
		
		ConsultaNFDestRequestDTO cons = new ConsultaNFDestRequestDTO();
				cons.setCnpj("96734892000123");
				cons.setIndEmi("0");
				cons.setIndNFe("0");
				cons.setTpAmb("2");
				cons.setUf(UF.RS);
				// Unlike the test above, setVersao is not called, and this is the case expected to
				// raise XMLParserException.
				cons.setUltNSU("0");

		dest.getDTOParser(cons);
	}
	
	@Test
	public void testCabec(){
		XMLParserConsNFeDest cabec = XMLParserConsNFeDestFactory.getDTOParser(VersoesSchemasDisponiveisEnum.V101);
		String xml =cabec.getCabec(UF.SP);
		Assert.assertNotNull(xml);
		Assert.assertTrue(!"".equals(xml));
	}
	
	@Test(expected=Exception.class)
	public void testErroCabec(){
		XMLParserConsNFeDest parser = XMLParserConsNFeDestFactory.getDTOParser(VersoesSchemasDisponiveisEnum.V101);
		// getCabec(null) throws from uf.getCodigoIbge(), so the assertions after it never run.
		String xml =parser.getCabec(null);
		Assert.assertNull(xml);
		Assert.assertTrue("".equals(xml));
	}
	
}
