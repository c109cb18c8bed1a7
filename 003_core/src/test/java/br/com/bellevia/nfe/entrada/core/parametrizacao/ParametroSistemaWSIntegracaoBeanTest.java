/*
 * Unit tests for ParametroSistemaWSIntegracaoBean.findByParametroSistema, with its manager
 * replaced by a Mockito mock. A class-level setup wires the mock and a freshly initialised bundle
 * into the bean, then calls the bean's init. Both tests share these static instances. One test
 * checks that a ManagerException from the manager comes out as NFeServiceException; the other
 * checks that the list the manager returns comes back with the same size.
 */
package br.com.bellevia.nfe.entrada.core.parametrizacao;

import br.com.bellevia.nfe.entrada.core.NFeCoreBundleBean;
import br.com.bellevia.nfe.entrada.core.config.AbstractBeanTest;
import br.com.bellevia.nfe.entrada.core.exception.NFeServiceException;
import br.com.bellevia.nfe.entrada.domain.exception.ManagerException;
import br.com.bellevia.nfe.entrada.domain.parametrizacao.ParametroSistemaWSIntegracaoManagerLocal;
import br.com.bellevia.nfe.entrada.entity.sistema.ParametroSistema;
import br.com.bellevia.nfe.entrada.entity.sistema.ParametroSistemaWSIntegracao;

import java.util.ArrayList;
import java.util.List;

import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;
import org.mockito.Mockito;

public class ParametroSistemaWSIntegracaoBeanTest extends AbstractBeanTest {

	private static ParametroSistemaWSIntegracaoManagerLocal parametroSistemaWSIntegracaoManager;
	private static ParametroSistemaWSIntegracaoBean parametroSistemaWSIntegracaoBean;

	/**
	 * Runs once for the class, so both tests share the mock and the bean, and stubbing done in one
	 * test stays on the mock for the other.
	 */
	@BeforeClass
	public static void init() {
		parametroSistemaWSIntegracaoManager = Mockito.mock(ParametroSistemaWSIntegracaoManagerLocal.class);
		parametroSistemaWSIntegracaoBean = new ParametroSistemaWSIntegracaoBean();
		parametroSistemaWSIntegracaoBean.setParametroSistemaWSIntegracaoManagerLocal(parametroSistemaWSIntegracaoManager);
		NFeCoreBundleBean bundle = new NFeCoreBundleBean();
		bundle.init();
		parametroSistemaWSIntegracaoBean.setBundle(bundle);
		parametroSistemaWSIntegracaoBean.init();
	}

	@Test(expected = NFeServiceException.class)
	public void testErroFindByParametroSistema() throws NFeServiceException, ManagerException {
		ParametroSistema parametroSistema = new ParametroSistema();
		parametroSistema.setId(2L);
		// The stub answers only for an argument Mockito finds equal to this parametroSistema, so
		// the bean must pass it through for the exception to be thrown.
		Mockito.when(parametroSistemaWSIntegracaoManager.findByParametroSistema(parametroSistema)).thenThrow(new ManagerException());
		parametroSistemaWSIntegracaoBean.findByParametroSistema(parametroSistema);
	}
	
	@Test
	public void testFindByParametroSistema() throws NFeServiceException, ManagerException {
		ParametroSistema parametroSistema = new ParametroSistema();
		parametroSistema.setId(1L);
		Mockito.when(parametroSistemaWSIntegracaoManager.findByParametroSistema(parametroSistema)).thenReturn(populaListaParametroSistemaWS(3));
		List<ParametroSistemaWSIntegracao> retornoListaParametroSistemaWSIntegracao = parametroSistemaWSIntegracaoBean.findByParametroSistema(parametroSistema);
		// Three items are stubbed in, so three are expected back; the int size is widened to long
		// to match 3L.
		Assert.assertEquals(3L, retornoListaParametroSistemaWSIntegracao.size());
	}
	
	/**
	 * Builds size entities with ids 0 to size-1; size 3 gives ids 0, 1 and 2. Only the count is
	 * asserted.
	 */
	private List<ParametroSistemaWSIntegracao> populaListaParametroSistemaWS(int size) {
		List<ParametroSistemaWSIntegracao> listaParam = new ArrayList<ParametroSistemaWSIntegracao>();
		ParametroSistemaWSIntegracao wsIntegracao = null;
		for (int i = 0; i < size; i++) {
			wsIntegracao = new ParametroSistemaWSIntegracao();
			wsIntegracao.setId(Long.valueOf(i));
			listaParam.add(wsIntegracao);
		}
		return listaParam;
	}
}
