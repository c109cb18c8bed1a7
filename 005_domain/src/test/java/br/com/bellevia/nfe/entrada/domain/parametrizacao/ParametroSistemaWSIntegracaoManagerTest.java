/*
 * Checks findByParametroSistema against the bean deployed in an embedded EJB container, reached
 * through the inherited JNDI context ctx. init() runs once before the tests and fails if the
 * lookup throws. The test relies on data in which ParametroSistema -1 owns exactly two integration
 * rows.
 */
package br.com.bellevia.nfe.entrada.domain.parametrizacao;

import br.com.bellevia.nfe.entrada.domain.AbstractManagerTest;
import br.com.bellevia.nfe.entrada.domain.exception.ManagerException;
import br.com.bellevia.nfe.entrada.entity.sistema.ParametroSistema;
import br.com.bellevia.nfe.entrada.entity.sistema.ParametroSistemaWSIntegracao;

import java.util.List;

import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;

public class ParametroSistemaWSIntegracaoManagerTest extends AbstractManagerTest {

	private static ParametroSistemaWSIntegracaoManagerLocal paramSistemaWSIntegracaoManagerLocal;

	@BeforeClass
	public static void init() {
		try {
			paramSistemaWSIntegracaoManagerLocal = (ParametroSistemaWSIntegracaoManagerLocal) ctx
					.lookup("java:global/embedded/nfeParametroSistemaWSIntegracaoManager!br.com.bellevia.nfe.entrada.domain.parametrizacao.ParametroSistemaWSIntegracaoManagerLocal");

		} catch (Exception e) {
			Assert.fail("Erro ao injetar o Manager ");
		}
	}

	@Test
	public void testFindByParametroSistema() throws ManagerException {
		// Only the id is set, because the manager filters by getId() alone.
		ParametroSistema paramWSIntegracao = new ParametroSistema();
		paramWSIntegracao.setId(-1L);
		List<ParametroSistemaWSIntegracao> listaParametroSistemaWS = paramSistemaWSIntegracaoManagerLocal.findByParametroSistema(paramWSIntegracao);
		Assert.assertEquals(2L, listaParametroSistemaWS.size());
	}

}
