/*
 * Unit tests for the panel-column bean, run against a Mockito mock of its manager instead of a
 * container. The bean, the mock and a real message bundle are built once for the class. The mock
 * is reset before each test, so stubs cannot leak from one test into another. One test checks that
 * a ManagerException surfaces as NFeServiceException. The other checks that a stubbed non-empty
 * list comes back non-null and non-empty.
 */
package br.com.bellevia.nfe.entrada.core.parametrizacao;

import br.com.bellevia.nfe.entrada.core.NFeCoreBundleBean;
import br.com.bellevia.nfe.entrada.core.exception.NFeServiceException;
import br.com.bellevia.nfe.entrada.domain.exception.ManagerException;
import br.com.bellevia.nfe.entrada.domain.parametrizacao.ColunaPainelNFeEntradaManagerLocal;
import br.com.bellevia.nfe.entrada.entity.sistema.ColunaPainelNFeEntrada;

import java.util.ArrayList;
import java.util.List;

import junit.framework.Assert;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.mockito.Mockito;

public class ColunaPainelNFeEntradaBeanTest {

	private static ColunaPainelNFeEntradaManagerLocal colunaPainelNFeEntradaManager;

	private static ColunaPainelNFeEntradaBeanLocal colunaPainelNFeEntradaBean;

	@BeforeClass
	public static void init() {
		colunaPainelNFeEntradaBean = new ColunaPainelNFeEntradaBean();

		colunaPainelNFeEntradaManager = Mockito.mock(ColunaPainelNFeEntradaManagerLocal.class);
		// The bundle is created and initialised by hand, because no container is present to inject
		// it.
		NFeCoreBundleBean bundle = new NFeCoreBundleBean();
		bundle.init();
		((ColunaPainelNFeEntradaBean) colunaPainelNFeEntradaBean).setBundle(bundle);
		((ColunaPainelNFeEntradaBean) colunaPainelNFeEntradaBean).setColunaPainelNFeEntradaManager(
				colunaPainelNFeEntradaManager);
	}
	
	/**
	 * Needed because the mock is static and shared. Without a reset, a thenThrow stub from one
	 * test would still be active in the next.
	 */
	@Before
	public void resetMock(){
		Mockito.reset(colunaPainelNFeEntradaManager);
	}
	
	/**
	 * @throws ManagerException
	 * @throws NFeServiceException
	 */
	@Test(expected = NFeServiceException.class)
	public void testFindAllComException() throws ManagerException, NFeServiceException {
		// A bare ManagerException is enough here, since the bean only passes its message and cause
		// along.
		Mockito.when(colunaPainelNFeEntradaManager.findAll()).thenThrow( new ManagerException() );
		colunaPainelNFeEntradaBean.findAll();
	}
	
	@Test
	public void testFindAll() throws ManagerException, NFeServiceException {
		
		Mockito.when(colunaPainelNFeEntradaManager.findAll()).thenReturn( populaLista() );
		
		List<ColunaPainelNFeEntrada> list = colunaPainelNFeEntradaBean.findAll();
		Assert.assertNotNull(list);
		Assert.assertFalse(list.isEmpty());
	}
	
	private List<ColunaPainelNFeEntrada> populaLista(){
		List<ColunaPainelNFeEntrada> lista = new ArrayList<ColunaPainelNFeEntrada>();

		ColunaPainelNFeEntrada coluna = null;
		// The loop runs for i = 1 to 4, giving four columns named "Coluna 1" to "Coluna 4".
		for(long i = 1L; i < 5L; i++){
			coluna = new ColunaPainelNFeEntrada();
			coluna.setId(i);
			coluna.setColuna(new StringBuilder("Coluna ").append(i).toString());
			lista.add(coluna);
		}
		return lista;
	}

}
