/*
 * Checks the event-envelope parser factory: V100 must give the V100 parser, and V200 must make the
 * factory throw NotImplementedException. The asserts come from JUnit 3's junit.framework.Assert,
 * not org.junit.Assert.
 */
package br.com.bellevia.nfe.mapper.evento.manifestacao;

import br.com.bellevia.nfe.mapper.VersoesSchemasDisponiveisEnum;
import br.com.bellevia.nfe.mapper.evento.manifestacao.factory.XMLParserEnvEvento;
import br.com.bellevia.nfe.mapper.evento.manifestacao.factory.XMLParserEnvEventoFactory;
import br.com.bellevia.nfe.mapper.evento.manifestacao.factory.XMLParserEnvEventoV100;

import junit.framework.Assert;

import org.apache.commons.lang.NotImplementedException;
import org.junit.BeforeClass;
import org.junit.Test;

public class ConsultaEventoManifestacaoTest {

	@BeforeClass
	public static void init() {

	}

	@Test
	public void testFactory() {

		XMLParserEnvEvento instancia = XMLParserEnvEventoFactory
				.getDTOParser(VersoesSchemasDisponiveisEnum.V100);
		if (instancia instanceof XMLParserEnvEventoV100) {
			Assert.assertTrue(true);
		} else {
			Assert.fail();
		}
	}

	/**
	 * The instanceof check after the call runs only if nothing is thrown, and in that case either
	 * branch fails the test.
	 */
	@Test(expected = NotImplementedException.class)
	public void testFactoryErro() {

		XMLParserEnvEvento instancia = XMLParserEnvEventoFactory
				.getDTOParser(VersoesSchemasDisponiveisEnum.V200);
		if (instancia instanceof XMLParserEnvEventoV100) {
			Assert.assertTrue(true);
		} else {
			Assert.fail();
		}
	}

}
