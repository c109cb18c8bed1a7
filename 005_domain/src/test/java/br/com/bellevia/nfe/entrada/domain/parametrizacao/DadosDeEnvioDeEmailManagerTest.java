/*
 * Checks that the e-mail settings lookup by company id returns the stored row for a company that
 * has one and null for a company that has none.
 */
package br.com.bellevia.nfe.entrada.domain.parametrizacao;

import br.com.bellevia.nfe.entrada.domain.AbstractManagerTest;
import br.com.bellevia.nfe.entrada.domain.exception.ManagerException;

import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Relies on the seeded company -11, whose e-mail settings are row -1, and company -1, which has none.
 */
public class DadosDeEnvioDeEmailManagerTest extends AbstractManagerTest {

	/**
	 * Looked up once from the shared ctx before any test. A failed lookup fails the class at once.
	 */
	private static DadosEnvioDeEmailManagerLocal dadosEnvioDeEmailManagerLocal;

	@BeforeClass
	public static void init() {
		try {
			dadosEnvioDeEmailManagerLocal = (DadosEnvioDeEmailManagerLocal) ctx
					.lookup("java:global/embedded/nfeDadosDeEnvioDeEmailManager!br.com.bellevia.nfe.entrada.domain.parametrizacao.DadosEnvioDeEmailManagerLocal");
		} catch (Exception e) {
			Assert.fail("Erro ao injetar o Manager ");
		}
	}

	@Test
	public void testFindByIdParametroEmpresaFilial() throws ManagerException {
		Assert.assertEquals(Long.valueOf(-1L), dadosEnvioDeEmailManagerLocal.findByIdParametroEmpresaFilial(-11L).getId());
		// A missing row comes back as null rather than as a ManagerException.
		Assert.assertNull(dadosEnvioDeEmailManagerLocal.findByIdParametroEmpresaFilial(-1L));
	}
}
