/*
 * Integration tests for the RepositorioManifestacao manager, looked up from the embedded container
 * by its bean name. The insert tests feed a null, an empty, a malformed-key, a keyless and a
 * preset-id entity and expect ManagerException for each. One complete entity with a 44-digit
 * access key is expected to succeed. The find and remove tests depend on rows already in the test
 * database: access key ending 073, and id -1.
 */
package br.com.bellevia.nfe.entrada.domain.negocio;

import br.com.bellevia.nfe.entrada.domain.AbstractManagerTest;
import br.com.bellevia.nfe.entrada.domain.exception.ManagerException;
import br.com.bellevia.nfe.entrada.entity.enums.EventosManifestacaoEnum;
import br.com.bellevia.nfe.entrada.entity.sistema.RepositorioManifestacao;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;

public class RepositorioManifestacaoManagerTest extends AbstractManagerTest {
	private static RepositorioManifestacaoManagerLocal repositorioManifestacaoManager;
	
	@BeforeClass
	public static void setUpBeforeClass() throws Exception {
		try {
			// The bean name nfeRepositorioManifestacaoManager must match the @Stateless name on
			// RepositorioManifestacaoManager, or setup fails.
			repositorioManifestacaoManager = (RepositorioManifestacaoManagerLocal) ctx.lookup("java:global/embedded/nfeRepositorioManifestacaoManager!br.com.bellevia.nfe.entrada.domain.negocio.RepositorioManifestacaoManagerLocal");
		} catch (Exception e) {
			Assert.fail("Erro ao injetar o Manager ");
		}
	}

	@Test(expected = ManagerException.class)
	public void testInsertErroComParametroNull() throws ManagerException {
		repositorioManifestacaoManager.insert(null);
	}
	
	@Test(expected = ManagerException.class)
	public void testInsertErroComParametroNew() throws ManagerException {
		repositorioManifestacaoManager.insert(new RepositorioManifestacao());
	}		
	
	@Test (expected = ManagerException.class)
	public void testInsertChaveInvalida() throws ManagerException {
		RepositorioManifestacao repo = new RepositorioManifestacao();
		// A one-character access key, against the 44 digits of the key accepted in testInsert.
		repo.setChaveAcesso("1");
		repo.setTipoXML(EventosManifestacaoEnum.ENVIO_MANIFESTACAO_CIENCIA_OPERACAO);
		repo.setXml("testes".getBytes());	
		repositorioManifestacaoManager.insert(repo);
	}
	
	@Test (expected = ManagerException.class)
	public void testInsertSemChave() throws ManagerException {
		RepositorioManifestacao repo = new RepositorioManifestacao();
		repo.setChaveAcesso(null);
		repo.setTipoXML(EventosManifestacaoEnum.ENVIO_MANIFESTACAO_CIENCIA_OPERACAO);
		repo.setXml("testes".getBytes());	
		repositorioManifestacaoManager.insert(repo);
	}	
	
	@Test(expected = ManagerException.class)
	public void testInsertErroComIdInformado() throws ManagerException, UnsupportedEncodingException {
		// criaRepositorio already sets id 1 and leaves chaveAcesso unset, so this setId only
		// restates it.
		RepositorioManifestacao repositorio = criaRepositorio();
		repositorio.setId(1l);
		repositorioManifestacaoManager.insert(repositorio);
	}		
	
	@Test
	public void testInsert() throws ManagerException {
		RepositorioManifestacao repo = new RepositorioManifestacao();
		// 44 digits, counted as 10+10+10+10+4.
		repo.setChaveAcesso("43121296734892000123550020002422541577778078");
		repo.setTipoXML(EventosManifestacaoEnum.ENVIO_MANIFESTACAO_CIENCIA_OPERACAO);
		repo.setXml("testes".getBytes());
		repositorioManifestacaoManager.insert(repo);
	}

	@Test
	public void testFind() throws ManagerException {
		Map<String, Object> query = new HashMap<String, Object>();
		// This key ends in 073, not the 078 inserted by testInsert, so the test relies on an
		// existing row and not on test order.
		query.put("chaveAcesso", "43121296734892000123550020002422541577778073");
		List<RepositorioManifestacao> result = repositorioManifestacaoManager.findByColumnsResultList(query, null);
		Assert.assertFalse(result.isEmpty());		
	}
	
	@Test
    public void testRemoveCollection() throws Exception {
        // The find and removeCollection run inside one call through transactionalCaller, so the
        // list just loaded is removed within the same transaction that read it.
        List<RepositorioManifestacao> lista = transactionalCaller.call(
                new Callable<List<RepositorioManifestacao>>() {
			        @Override
			        public List<RepositorioManifestacao> call() throws Exception {
			            List<RepositorioManifestacao> list = new ArrayList<RepositorioManifestacao>();
			            Map<String, Object> query = new HashMap<String, Object>();
						query.put("id", -1l);
						list = repositorioManifestacaoManager.findByColumnsResultList(query, null);
			            
						// Fails early if row -1 is absent, for example when this test has already
						// run against the same database.
						Assert.assertFalse(list.isEmpty());
						
						repositorioManifestacaoManager.removeCollection(list);
				
						return list;
			        }
		        });
		
		Map<String, Object> query = new HashMap<String, Object>();
		// Checks the removed id -1 afterwards.
		query.put("id", -1l);
		// Runs after the transactional call has returned, so it reads the state left once that
		// call ended.
		List<RepositorioManifestacao> result = repositorioManifestacaoManager.findByColumnsResultList(query, null);
		Assert.assertTrue(result.isEmpty());		
    }	
	
	public RepositorioManifestacao criaRepositorio() throws UnsupportedEncodingException {
		RepositorioManifestacao repo = new RepositorioManifestacao();
		// Presets id 1 for testInsertErroComIdInformado; no access key is set.
		repo.setId(1l);
		repo.setTipoXML(EventosManifestacaoEnum.ENVIO_MANIFESTACAO_CIENCIA_OPERACAO);
		repo.setXml("TESTE".getBytes("UTF-8"));	
		return repo;
	}
}
