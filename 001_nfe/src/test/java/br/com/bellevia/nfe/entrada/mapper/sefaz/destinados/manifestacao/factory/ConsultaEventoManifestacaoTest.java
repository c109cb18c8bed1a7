/*
 * Checks XMLParserEnvEventoFactory: V100 must give an XMLParserEnvEventoV100, and V200 must throw
 * NotImplementedException.
 */
package br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.manifestacao.factory;

import br.com.bellevia.nfe.entrada.mapper.enums.VersoesSchemasDisponiveisEnum;

import junit.framework.Assert;

import org.apache.commons.lang.NotImplementedException;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 *
 * Classe de Teste unitario
 *
 */

public class ConsultaEventoManifestacaoTest {

	@BeforeClass
	public static void init() {
	}

	@Test
	public void testFactory() {
		XMLParserEnvEvento instancia = XMLParserEnvEventoFactory.getDTOParser(VersoesSchemasDisponiveisEnum.V100);
		if (instancia instanceof XMLParserEnvEventoV100) {
			Assert.assertTrue(true);
		} else {
			Assert.fail();
		}
	}

	@Test(expected = NotImplementedException.class)
	public void testFactoryErro() {
		// The factory throws before the instanceof check, and the expected attribute turns that
		// into a pass. If V200 ever returned a parser, the missing exception would fail the test.
		XMLParserEnvEvento instancia = XMLParserEnvEventoFactory.getDTOParser(VersoesSchemasDisponiveisEnum.V200);
		if (instancia instanceof XMLParserEnvEventoV100) {
			Assert.assertTrue(true);
		} else {
			Assert.fail();
		}
	}

}
