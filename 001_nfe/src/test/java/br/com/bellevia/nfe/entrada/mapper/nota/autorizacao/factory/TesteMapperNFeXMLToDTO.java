/*
 * Exercises XMLParserProcNFeFactory and both parsers against sample files. Each valid-version test
 * reads every .xml file in its version folder, parses it with the factory's parser, and checks
 * that infNFe has an Id, a det value and a versao equal to the enum's getValor; the last test
 * checks that an unsupported version is rejected.
 */
package br.com.bellevia.nfe.entrada.mapper.nota.autorizacao.factory;

import br.com.bellevia.nfe.entrada.mapper.enums.VersoesSchemasDisponiveisEnum;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.TNFeVO;

import java.io.File;
import java.util.Iterator;

import org.apache.commons.io.FileUtils;
import org.junit.Assert;
import org.junit.Test;

public class TesteMapperNFeXMLToDTO {

	@Test
	public void testeMapperValidoNFe110() throws Exception {
		// The search is not recursive and only matches the xml extension; an empty folder means
		// the loop never runs and the test passes with no assertions.
		Iterator<File> iterator = FileUtils
				.iterateFiles(
						new File("src/test/resources/XML_TESTE_PARSER/V110/"),
						new String[] { "xml" }, false);

		while (iterator.hasNext()) {
			File file = iterator.next();
			// Without a charset argument the file is read with the platform default encoding.
			String xml = FileUtils
					.readFileToString(file);
			final XMLParserProcNFe parser = XMLParserProcNFeFactory
					.getXmlParser(VersoesSchemasDisponiveisEnum.V110);
			final TNFeVO nfeVO = parser.getProcNFeToNFeVOTerceiros(xml);
			Assert.assertNotNull(nfeVO);
			Assert.assertNotNull(nfeVO.getInfNFe().getId());
			Assert.assertNotNull(nfeVO.getInfNFe().getVersao());
			// A file of a different schema version fails either here or earlier during parsing.
			Assert.assertEquals(
					VersoesSchemasDisponiveisEnum.V110.getValor(), nfeVO
							.getInfNFe().getVersao());
			Assert.assertNotNull(nfeVO.getInfNFe().getDet());
		}
	}

	@Test
	public void testeMapperValidoNFe200() throws Exception {
		Iterator<File> iterator = FileUtils
				.iterateFiles(
						new File("src/test/resources/XML_TESTE_PARSER/V200/"),
						new String[] { "xml" }, false);

		while (iterator.hasNext()) {
			File file = iterator.next();
			String xml = FileUtils
					.readFileToString(file);
			final XMLParserProcNFe parser = XMLParserProcNFeFactory
					.getXmlParser(VersoesSchemasDisponiveisEnum.V200);
			final TNFeVO nfeVO = parser.getProcNFeToNFeVOTerceiros(xml);
			Assert.assertNotNull(nfeVO);
			Assert.assertNotNull(nfeVO.getInfNFe().getId());
			Assert.assertNotNull(nfeVO.getInfNFe().getVersao());
			Assert.assertEquals(
					VersoesSchemasDisponiveisEnum.V200.getValor(), nfeVO
							.getInfNFe().getVersao());
			Assert.assertNotNull(nfeVO.getInfNFe().getDet());
		}
	}

	/**
	 * V100 has no case in the factory's switch, so getXmlParser reaches the default branch and
	 * throws RuntimeException.
	 */
	@Test(expected = java.lang.RuntimeException.class)
	public void testeMapperVersaoNaoDisponivel() throws Exception {
		XMLParserProcNFeFactory
				.getXmlParser(VersoesSchemasDisponiveisEnum.V100);
	}
}
