/*
 * Checks the request factory: V200 yields a non-null parser, and V101 must throw
 * NotImplementedException.
 */
package br.com.bellevia.nfe.mapper.nf.status.factory;

import br.com.bellevia.nfe.mapper.VersoesSchemasDisponiveisEnum;

import junit.framework.Assert;

import org.apache.commons.lang.NotImplementedException;
import org.junit.Test;

/**
 * Classe de Teste Factory
 * 
 */
public class XMLParserConsStatServFactoryTest {

	@Test
	public void testConsStatServFactory() {

		XMLParserConsStatServ serv = XMLParserConsStatServFactory.getDTOParser(VersoesSchemasDisponiveisEnum.V200);
		
		Assert.assertNotNull(serv);
		Assert.assertTrue(serv instanceof XMLParserConsStatServ);
	}

	@Test(expected =NotImplementedException.class)
	public void testErroConsStatServFactory() {

		// The exception is expected at this call, so the assertions below never run.
		XMLParserConsStatServ serv = XMLParserConsStatServFactory.getDTOParser(VersoesSchemasDisponiveisEnum.V101);
		
		Assert.assertNull(serv);
		Assert.assertFalse(serv instanceof XMLParserConsStatServ);
	}


}
