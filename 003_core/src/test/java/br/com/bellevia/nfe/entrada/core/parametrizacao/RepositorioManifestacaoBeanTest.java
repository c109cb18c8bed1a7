/*
 * Unit tests for RepositorioManifestacaoBean, driven through its local interface with the manager
 * replaced by a Mockito mock. Setup creates the bean directly, so the bundle, the mock manager and
 * the init call are supplied by hand in that order. It casts to the class because those setters
 * are not on the interface. The tests cover insert succeeding, insert failing with a
 * ManagerException turned into NFeServiceException, lookup by access key returning an empty result
 * or failing, and removal of an empty list. The mock and the bean are static, so stubs set in one
 * test remain for later tests.
 */
package br.com.bellevia.nfe.entrada.core.parametrizacao;

import br.com.bellevia.nfe.entrada.core.NFeCoreBundleBean;
import br.com.bellevia.nfe.entrada.core.config.AbstractBeanTest;
import br.com.bellevia.nfe.entrada.core.exception.NFeServiceException;
import br.com.bellevia.nfe.entrada.domain.exception.ManagerException;
import br.com.bellevia.nfe.entrada.domain.negocio.RepositorioManifestacaoManagerLocal;
import br.com.bellevia.nfe.entrada.entity.enums.EventosManifestacaoEnum;
import br.com.bellevia.nfe.entrada.entity.sistema.ConsultaNFeDestinados;
import br.com.bellevia.nfe.entrada.entity.sistema.RepositorioManifestacao;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import junit.framework.Assert;

import org.junit.BeforeClass;
import org.junit.Test;
import org.mockito.Mockito;

/**
 * 
 * @class RepositorioManifestacaoBeanTest
 * @brief Classe de teste para RepositorioManifestacaoBeanLocal
 *
 */
public class RepositorioManifestacaoBeanTest extends AbstractBeanTest {

	private static RepositorioManifestacaoBeanLocal repositorioManifestacaoBeanLocal;
	private static RepositorioManifestacaoManagerLocal repositorioManifestacaoManagerLocal;

	/**
	 * The bean's init is called after setBundle because it reads the entity name from the bundle.
	 */
	@BeforeClass
	public static void init() throws Exception {
		repositorioManifestacaoBeanLocal = new RepositorioManifestacaoBean();
		NFeCoreBundleBean bundle = new NFeCoreBundleBean();
		bundle.init();
		repositorioManifestacaoManagerLocal = Mockito.mock(RepositorioManifestacaoManagerLocal.class);
		((RepositorioManifestacaoBean) repositorioManifestacaoBeanLocal).setBundle(bundle);
		((RepositorioManifestacaoBean) repositorioManifestacaoBeanLocal).setConsultaNFeDestinadosManagerLocal(repositorioManifestacaoManagerLocal);
		((RepositorioManifestacaoBean) repositorioManifestacaoBeanLocal).init();
	}

	/**
	 * Teste Insert Erro.
	 * 
	 * @throws NFeServiceException
	 * @throws ManagerException
	 * @throws UnsupportedEncodingException 
	 */
	@Test(expected = NFeServiceException.class)
	public void testInsertErro() throws ManagerException, NFeServiceException, UnsupportedEncodingException {
		RepositorioManifestacao repositorio = criaRepositorio();
		repositorio.setChaveAcesso("53121296734892000123550020002422541577778075");
		// The failure is stubbed on the manager's insert, so the bean's validation must let this
		// entity through before the exception path is reached.
		Mockito.when(repositorioManifestacaoManagerLocal.insert(repositorio)).thenThrow(new ManagerException());
		repositorioManifestacaoBeanLocal.insert(repositorio);
	}

	/**
	 * Teste Insert.
	 * 
	 * @throws Exception
	 */
	@Test
	public void testInsert() throws Exception {
		RepositorioManifestacao repositorio = criaRepositorio();
		repositorio.setChaveAcesso("43121296734892000123550020002422541577778075");
		Mockito.when(repositorioManifestacaoManagerLocal.insert(repositorio)).thenReturn(repositorio);
		// No assertion: the test passes as long as insert returns without throwing.
		repositorioManifestacaoBeanLocal.insert(repositorio);
	}
	
	@Test(expected = NFeServiceException.class)
	public void testFindPorChaveError() throws NFeServiceException, ManagerException {
		Map<String, Object> query = new HashMap<String, Object>();
		// Mirrors the map the bean builds for a null key; Mockito matches it by HashMap equality,
		// so the stubbed exception is thrown.
		query.put("chaveAcesso", null);
		Mockito.when(repositorioManifestacaoManagerLocal.findByColumnsResultList(query,null)).thenThrow(new ManagerException());
		repositorioManifestacaoBeanLocal.findByChaveAcesso(null); 
	}
	
	@Test
	public void testRemoveList() throws NFeServiceException {
		List<RepositorioManifestacao> listaRepositorio = new ArrayList<RepositorioManifestacao>();
		// The mock's void removeCollection does nothing by default, so an empty list has to pass
		// through without error.
		repositorioManifestacaoBeanLocal.removeList(listaRepositorio);
	}
	
	@Test
	public void testFindPorChave() throws NFeServiceException, ManagerException {
		Map<String, Object> query = new HashMap<String, Object>();
		// This stub is used only if the map equals the one the bean builds from the key passed
		// below.
		query.put("chaveAcesso", "43121296734892000123550020002422541577778075");
		Mockito.when(repositorioManifestacaoManagerLocal.findByColumnsResultList(query,null)).thenReturn(new ArrayList<RepositorioManifestacao>());
		List<RepositorioManifestacao> result = repositorioManifestacaoBeanLocal.findByChaveAcesso("43121296734892000123550020002422541577778075");
		Assert.assertTrue(result.isEmpty());
	}

	/**
	 * Builds an entity with a key, a manifestation type and the UTF-8 bytes of "XML"; callers
	 * overwrite the key. UnsupportedEncodingException is declared because getBytes(String) makes
	 * callers handle it, even for UTF-8.
	 */
	public RepositorioManifestacao criaRepositorio() throws UnsupportedEncodingException {
		RepositorioManifestacao repo = new RepositorioManifestacao();
		repo.setChaveAcesso("43121296734892000123550020002422541577778073");
		repo.setTipoXML(EventosManifestacaoEnum.ENVIO_MANIFESTACAO_CONFIRMACAO_OPERACAO);
		repo.setXml("XML".getBytes("UTF-8"));
		ConsultaNFeDestinados consultaNFeDestinados = new ConsultaNFeDestinados();
		consultaNFeDestinados.setId(-2L);
		return repo;
	}

}
