/*
 * Checks which status-service request parser the factory returns for each schema version. V200
 * must give the V200 parser, and V100 must make the factory throw NotImplementedException.
 */
package br.com.bellevia.nfe.mapper;

import br.com.bellevia.nfe.mapper.nf.status.factory.XMLParserConsStatServ;
import br.com.bellevia.nfe.mapper.nf.status.factory.XMLParserConsStatServFactory;
import br.com.bellevia.nfe.mapper.nf.status.factory.XMLParserConsStatServV200;

import org.apache.commons.lang.NotImplementedException;
import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;

public class ConsultaStatusServicoTest {

	@BeforeClass
	public static void init() {

	}

	@Test
	public void testFactory() {

		XMLParserConsStatServ instancia = XMLParserConsStatServFactory
				.getDTOParser(VersoesSchemasDisponiveisEnum.V200);
		if (instancia instanceof XMLParserConsStatServV200) {
			Assert.assertTrue(true);
		} else {
			Assert.fail();
		}
	}

	/**
	 * Passes only if NotImplementedException escapes the test. If any parser is returned, the code
	 * ends in Assert.fail, and its AssertionError does not match the expected exception.
	 */
	@Test(expected = NotImplementedException.class)
	public void testFactoryErro() {

		XMLParserConsStatServ instancia = XMLParserConsStatServFactory
				.getDTOParser(VersoesSchemasDisponiveisEnum.V100);
		if (instancia instanceof XMLParserConsStatServV200) {
			Assert.assertTrue(true);
		} else {
			Assert.fail();
		}
	}

}
