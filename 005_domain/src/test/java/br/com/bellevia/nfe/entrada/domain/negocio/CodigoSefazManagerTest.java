/*
 * JUnit tests that look up the CodigoSefaz manager in the embedded container and check
 * findByColumnsSingleResult against preloaded rows: a known codigo returns its expected negative
 * id, and an unknown attribute name is expected to raise ManagerException.
 */
package br.com.bellevia.nfe.entrada.domain.negocio;

import br.com.bellevia.nfe.entrada.domain.AbstractManagerTest;
import br.com.bellevia.nfe.entrada.domain.exception.ManagerException;
import br.com.bellevia.nfe.entrada.entity.negocio.CodigoSefaz;

import java.util.HashMap;
import java.util.Map;

import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;

public class CodigoSefazManagerTest extends AbstractManagerTest {

	private static CodigoSefazManagerLocal codigoSefazManagerLocal;

	@BeforeClass
	public static void init() {
		try {
			// The JNDI name joins the @Stateless name nfeCodigoSefazManager with the local
			// interface; renaming either breaks this lookup and every test here.
			codigoSefazManagerLocal = (CodigoSefazManagerLocal) ctx.lookup("java:global/embedded/nfeCodigoSefazManager!br.com.bellevia.nfe.entrada.domain.negocio.CodigoSefazManagerLocal");
		} catch (Exception e) {
			Assert.fail("Erro ao injetar o Manager ");
		}
	}

	@Test
	public void testFindByColumnsSingle() throws ManagerException {
		Map<String, Object> mapa = new HashMap<String, Object>();
		mapa.put("codigo", "100");
		CodigoSefaz codigoSefaz = codigoSefazManagerLocal.findByColumnsSingleResult(mapa);
		junit.framework.Assert.assertNotNull(codigoSefaz);
		junit.framework.Assert.assertEquals("100", codigoSefaz.getCodigo());
		// The dataset is expected to hold codigo "100" under id -1.
		junit.framework.Assert.assertEquals(Long.valueOf(-1l), codigoSefaz.getId());
	}

	@Test(expected = ManagerException.class)
	public void testErroFindByColumnsSingle() throws ManagerException {
		Map<String, Object> mapa = new HashMap<String, Object>();
		// "code" is not an attribute of CodigoSefaz, so the lookup is expected to end in
		// ManagerException rather than return null.
		mapa.put("code", "100");
		codigoSefazManagerLocal.findByColumnsSingleResult(mapa);
	}

	@Test
	public void testFindByColumnsSingle2() throws ManagerException {
		Map<String, Object> mapa = new HashMap<String, Object>();
		mapa.put("codigo", "101");
		CodigoSefaz codRetorno = codigoSefazManagerLocal.findByColumnsSingleResult(mapa);
		junit.framework.Assert.assertNotNull(codRetorno);
		junit.framework.Assert.assertEquals("101", codRetorno.getCodigo());
		// Codigo "101" is expected under id -2.
		junit.framework.Assert.assertEquals(Long.valueOf(-2l), codRetorno.getId());
	}

	@Test(expected = ManagerException.class)
	public void testErroFindByColumnsSingle2() throws ManagerException {
		Map<String, Object> mapa = new HashMap<String, Object>();
		mapa.put("code", "101");
		codigoSefazManagerLocal.findByColumnsSingleResult(mapa);
	}
}
