package br.com.bellevia.nfe.entrada.core.parametrizacao;

import br.com.bellevia.nfe.entrada.core.NFeCoreBundleBean;
import br.com.bellevia.nfe.entrada.core.config.AbstractBeanTest;
import br.com.bellevia.nfe.entrada.core.exception.NFeServiceException;
import br.com.bellevia.nfe.entrada.domain.exception.ManagerException;
import br.com.bellevia.nfe.entrada.domain.parametrizacao.ParametroSistemaManagerLocal;
import br.com.bellevia.nfe.entrada.entity.enums.PropriedadesParametroSistemaEnum;
import br.com.bellevia.nfe.entrada.entity.enums.TipoWSIntegracaoEnum;
import br.com.bellevia.nfe.entrada.entity.sistema.ParametroSistema;
import br.com.bellevia.nfe.entrada.entity.sistema.ParametroSistemaWSIntegracao;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;
import org.mockito.Mockito;

/**
 * Classe de teste construida a fim de garantir a qualidade da classe
 * {@link ParametroSistemaBean}.
 *
 */
public class ParametroSistemaBeanTest extends AbstractBeanTest {

	private static ParametroSistemaBean parametroSistemaBean;

	private static ParametroSistemaManagerLocal parametroSistemaManagerLocal;

	/**
	 * Preparação dos testes.
	 *
	 */
	@BeforeClass
	public static void init() {

		// init is not called here, so the bean's own startup lookup of id 1 never runs against the
		// mock.
		parametroSistemaBean = new ParametroSistemaBean();
		parametroSistemaManagerLocal = Mockito.mock(ParametroSistemaManagerLocal.class);
		parametroSistemaBean.setParametroSistemaManagerLocal(parametroSistemaManagerLocal);

		final NFeCoreBundleBean bundle = new NFeCoreBundleBean();
		bundle.init();
		parametroSistemaBean.setBundle(bundle);
	}

	/**
	 * Teste do método insert da classe ParametroSistemaBean.
	 *
	 * @throws ManagerException
	 *             Caso ocorra alguma falha
	 * @throws NFeServiceException
	 *             Caso ocorra alguma falha
	 */
	@Test(expected = NFeServiceException.class)
	public void testInsertErro() throws NFeServiceException, ManagerException {

		// A distinct id keeps this stub apart from the ones in the other tests that share the
		// mock.
		final ParametroSistema parametroSistema = populaParametroSistema();
		parametroSistema.setId(3L);

		Mockito.when(parametroSistemaManagerLocal.insert(parametroSistema)).thenThrow(new ManagerException());

		parametroSistemaBean.insert(parametroSistema);
	}

	/**
	 * Teste do método insert da classe ParametroSistemaBean.
	 *
	 * @throws ManagerException
	 *             Caso ocorra alguma falha
	 * @throws NFeServiceException
	 *             Caso ocorra alguma falha
	 */
	@Test(expected = NFeServiceException.class)
	public void testInsertInvalido() throws NFeServiceException, ManagerException {

		// A new entity with no other fields set is expected to fail Bean Validation before the
		// manager is called, so no stub is needed.
		final ParametroSistema parametroSistema = new ParametroSistema();
		parametroSistema.setId(4L);

		parametroSistemaBean.insert(parametroSistema);
	}

	/**
	 * Teste do método insert da classe ParametroSistemaBean.
	 *
	 * @throws ManagerException
	 *             Caso ocorra alguma falha
	 * @throws NFeServiceException
	 *             Caso ocorra alguma falha
	 */
	@Test
	public void testInsert() throws NFeServiceException, ManagerException {

		final ParametroSistema parametroSistema = populaParametroSistema();

		// The mock returns the same object, so the check on the id compares the entity with
		// itself.
		Mockito.when(parametroSistemaManagerLocal.insert(parametroSistema)).thenReturn(parametroSistema);

		final ParametroSistema retornoParametroSistema = parametroSistemaBean.insert(parametroSistema);

		Assert.assertEquals(parametroSistema.getId(), retornoParametroSistema.getId());
	}

	/**
	 * Teste do método update da classe ParametroSistemaBean.
	 *
	 * @throws ManagerException
	 *             Caso ocorra alguma falha
	 * @throws NFeServiceException
	 *             Caso ocorra alguma falha
	 */
	@Test(expected = NFeServiceException.class)
	public void testUpdateErro() throws NFeServiceException, ManagerException {

		final ParametroSistema parametroSistema = populaParametroSistema();
		parametroSistema.setId(5L);

		Mockito.when(parametroSistemaManagerLocal.update(parametroSistema)).thenThrow(new ManagerException());

		parametroSistemaBean.update(parametroSistema);
	}

	/**
	 * Teste do método update da classe ParametroSistemaBean.
	 *
	 * @throws ManagerException
	 *             Caso ocorra alguma falha
	 * @throws NFeServiceException
	 *             Caso ocorra alguma falha
	 */
	@Test(expected = NFeServiceException.class)
	public void testUpdateInvalido() throws NFeServiceException, ManagerException {

		// As with insert, an empty entity must be rejected by validation before update reaches the
		// manager.
		final ParametroSistema parametroSistema = new ParametroSistema();
		parametroSistema.setId(6L);

		parametroSistemaBean.update(parametroSistema);
	}

	/**
	 * Teste do método update da classe ParametroSistemaBean.
	 *
	 * @throws ManagerException
	 *             Caso ocorra alguma falha
	 * @throws NFeServiceException
	 *             Caso ocorra alguma falha
	 */
	@Test
	public void testUpdate() throws NFeServiceException, ManagerException {

		final ParametroSistema parametroSistema = populaParametroSistema();

		Mockito.when(parametroSistemaManagerLocal.update(parametroSistema)).thenReturn(parametroSistema);

		final ParametroSistema retornoParametroSistema = parametroSistemaBean.update(parametroSistema);

		Assert.assertEquals(parametroSistema.getId(), retornoParametroSistema.getId());
	}

	/**
	 * Populando uma entidade.
	 *
	 * @return a entidade populada
	 */
	private ParametroSistema populaParametroSistema() {

		final ParametroSistema parametroSistema = new ParametroSistema();
		parametroSistema.setId(1L);

		final ParametroSistemaWSIntegracao parametroSistemaWS = new ParametroSistemaWSIntegracao();
		// "\t" in this literal is a tab character, not a backslash and a letter; the value only
		// has to be non-empty.
		parametroSistemaWS.setCaminhoXSD("c:\teste");
		parametroSistemaWS.setParametroSistema(parametroSistema);
		parametroSistemaWS.setTipoServicoIntegracao(TipoWSIntegracaoEnum.WS_IMPORTACAO_NFE_ENTRADA);
		parametroSistemaWS.setVersaoXSD("2.00");

		final Set<ParametroSistemaWSIntegracao> listaWebServiceNFe = new HashSet<ParametroSistemaWSIntegracao>();
		listaWebServiceNFe.add(parametroSistemaWS);
		parametroSistema.setListaWebServiceNFe(listaWebServiceNFe);

		// Properties are stored as strings keyed by the enum names.
		final Map<String, String> propriedadesSistema = new HashMap<String, String>();
		propriedadesSistema.put(PropriedadesParametroSistemaEnum.EMAIL_ADMIN.toString(), "teste@empresa.example");
		propriedadesSistema.put(PropriedadesParametroSistemaEnum.NOTIFICAR_ADMIN.toString(), "Nao");
		parametroSistema.setProperties(propriedadesSistema);

		return parametroSistema;
	}
}
