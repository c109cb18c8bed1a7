/*
 * Integration tests for the system-parameter manager, run against an embedded EJB container. The
 * manager bean is looked up once through JNDI before any test runs. Each test then either loads a
 * stored record by a negative id or builds a new one with populaParametroSistema. It changes one
 * field, then calls insert or update. Where the manager must reject the data, the test declares
 * ManagerException as expected; otherwise it asserts on the returned entity's properties map and
 * its set of web-service integration entries. The only state shared between tests is the static
 * manager reference, and the negative-id rows read here must already exist in the database.
 */
package br.com.bellevia.nfe.entrada.domain.parametrizacao;

import br.com.bellevia.nfe.entrada.domain.AbstractManagerTest;
import br.com.bellevia.nfe.entrada.domain.exception.ManagerException;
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

public class ParametroSistemaManagerTest extends AbstractManagerTest {

	private static ParametroSistemaManagerLocal paramSistemaManagerLocal;

	/**
	 * Injeção do Manager.
	 */
	@BeforeClass
	public static void init() {

		try {
			// Uses the portable global JNDI name: module "embedded", then the bean name, then the
			// local business interface after "!". If the bound object does not implement that
			// interface, the cast throws, and the catch below turns that into a failed setup.
			paramSistemaManagerLocal = (ParametroSistemaManagerLocal) ctx
					.lookup("java:global/embedded/nfeParametroSistemaManager!br.com.bellevia.nfe.entrada.domain.parametrizacao.ParametroSistemaManagerLocal");
		} catch (Exception e) {
			// Any lookup or cast failure fails the whole class with a fixed message; the caught
			// exception is not passed on, so its cause is not shown in the report.
			Assert.fail("Erro ao injetar o Manager ");
		}

	}

	@Test
	public void testFindByIdInexistente() throws ManagerException {
		// An id with no row gives null rather than a ManagerException.
		ParametroSistema result = paramSistemaManagerLocal.findByID(-9999L);
		Assert.assertNull(result);
	}

	@Test
	public void testFindByID() throws ManagerException {
		// Record -1 must have exactly two integration entries and both property keys filled in.
		ParametroSistema retornoParametroSistema = paramSistemaManagerLocal.findByID(-1L);

		Assert.assertEquals(2L, retornoParametroSistema.getListaWebServiceNFe().size());
		ParametroSistemaWSIntegracao retornoWSIntegracao = null;
		// The entries are a Set with no guaranteed order, so the entry with id -1 is found by
		// searching rather than by position. If no entry matches, the variable stays null and the
		// next assertion throws NullPointerException.
		for (ParametroSistemaWSIntegracao itemWSIntegracao : retornoParametroSistema.getListaWebServiceNFe()) {
			if (itemWSIntegracao.getId().equals(Long.valueOf("-1"))) {
				retornoWSIntegracao = itemWSIntegracao;
				break;
			}
		}

		Assert.assertEquals(Long.valueOf("-1"), retornoWSIntegracao.getId());
		Assert.assertEquals("2.00", retornoWSIntegracao.getVersaoXSD());
		Assert.assertEquals("/opt/schemas/pl006g/cabec.xsd", retornoWSIntegracao.getCaminhoXSD());
		// Enum constants are compared through name(), which gives the same result as comparing the
		// constants directly.
		Assert.assertEquals(TipoWSIntegracaoEnum.WS_IMPORTACAO_NFE_ENTRADA.name(),
				retornoWSIntegracao.getTipoServicoIntegracao().name());

		// Property keys are the toString() values of the enum constants, the same key form that
		// populaParametroSistema writes.
		Assert.assertEquals("admin@sistema.example",
				retornoParametroSistema.getProperties().get(PropriedadesParametroSistemaEnum.EMAIL_ADMIN.toString()));

		Assert.assertEquals("Sim", retornoParametroSistema.getProperties()
				.get(PropriedadesParametroSistemaEnum.NOTIFICAR_ADMIN.toString()));
	}

	/**
	 * Insert must reject a parameter whose properties map is null.
	 */
	@Test(expected = ManagerException.class)
	public void testInsertDadosWSIntegracaoComPropriedadesNull() throws ManagerException {
		// Configuração Inicial
		ParametroSistema parametroSistema = populaParametroSistema();
		// The helper puts exactly one entry in the set, so next() returns that entry.
		ParametroSistemaWSIntegracao wsIntegracao = parametroSistema.getListaWebServiceNFe().iterator().next();
		// Each insert test sets its own version, so its type/version pair cannot match a row that
		// another insert test may have stored. That way only the field under test can cause the
		// expected exception.
		wsIntegracao.setVersaoXSD("8.10");
		parametroSistema.setProperties(null);

		paramSistemaManagerLocal.insert(parametroSistema);
	}

	@Test(expected = ManagerException.class)
	public void testInsertDadosWSIntegracaoComPropriedadesVazia() throws ManagerException {
		// Configuração Inicial
		ParametroSistema parametroSistema = populaParametroSistema();
		ParametroSistemaWSIntegracao wsIntegracao = parametroSistema.getListaWebServiceNFe().iterator().next();
		wsIntegracao.setVersaoXSD("8.11");
		// On insert an empty map is rejected the same way as null, whereas update accepts both
		// (records -5 and -6 below).
		parametroSistema.setProperties(new HashMap<String, String>());

		paramSistemaManagerLocal.insert(parametroSistema);
	}

	@Test(expected = ManagerException.class)
	public void testInsertErroPropriedadesSistemaComSizeDoPropertiesMenorQue2() throws ManagerException {

		// Configuração Inicial
		ParametroSistema parametroSistema = populaParametroSistema();
		ParametroSistemaWSIntegracao wsIntegracao = parametroSistema.getListaWebServiceNFe().iterator().next();
		wsIntegracao.setVersaoXSD("8.12");
		// Removing EMAIL_ADMIN leaves only NOTIFICAR_ADMIN, a map of size 1, which insert rejects;
		// the same shape passes on update for record -7.
		parametroSistema.getProperties().remove(PropriedadesParametroSistemaEnum.EMAIL_ADMIN.toString());

		paramSistemaManagerLocal.insert(parametroSistema);

	}

	@Test(expected = ManagerException.class)
	public void testInsertErroPropriedadesSistemaChaveVazia() throws ManagerException {

		// Configuração Inicial
		ParametroSistema parametroSistema = populaParametroSistema();
		ParametroSistemaWSIntegracao wsIntegracao = parametroSistema.getListaWebServiceNFe().iterator().next();
		wsIntegracao.setVersaoXSD("8.13");

		// A blank key is added beside the two valid ones, giving three entries, so the rejection
		// depends on the key itself and not on a missing property.
		parametroSistema.getProperties().put("", "teste");

		paramSistemaManagerLocal.insert(parametroSistema);
	}

	@Test(expected = ManagerException.class)
	public void testInsertErroPropriedadesSistemaChaveNull() throws ManagerException {

		// Configuração Inicial
		ParametroSistema parametroSistema = populaParametroSistema();
		ParametroSistemaWSIntegracao wsIntegracao = parametroSistema.getListaWebServiceNFe().iterator().next();
		wsIntegracao.setVersaoXSD("8.14");

		// HashMap allows one null key, so this map can be built here and must be refused by the
		// manager.
		parametroSistema.getProperties().put(null, "teste");

		paramSistemaManagerLocal.insert(parametroSistema);
	}

	@Test(expected = ManagerException.class)
	public void testInsertErroPropriedadesSistemaValorVazio() throws ManagerException {

		// Configuração Inicial
		ParametroSistema parametroSistema = populaParametroSistema();
		ParametroSistemaWSIntegracao wsIntegracao = parametroSistema.getListaWebServiceNFe().iterator().next();
		wsIntegracao.setVersaoXSD("8.15");
		// Overwrites a required property with an empty string, which insert must reject.
		parametroSistema.getProperties().put(PropriedadesParametroSistemaEnum.EMAIL_ADMIN.toString(), "");

		paramSistemaManagerLocal.insert(parametroSistema);
	}

	/**
	 * No exception is expected here: on insert, a null value for an existing key is accepted,
	 * while the empty-string value above is rejected.
	 */
	@Test
	public void testInsertErroPropriedadesSistemaValorNull() throws ManagerException {
		// Configuração Inicial
		ParametroSistema parametroSistema = populaParametroSistema();
		ParametroSistemaWSIntegracao wsIntegracao = parametroSistema.getListaWebServiceNFe().iterator().next();
		wsIntegracao.setVersaoXSD("8.16");
		parametroSistema.getProperties().put(PropriedadesParametroSistemaEnum.EMAIL_ADMIN.toString(), null);

		paramSistemaManagerLocal.insert(parametroSistema);
	}

	@Test(expected = ManagerException.class)
	public void testInsertErroWSIntegracaoNull() throws ManagerException {
		// Configuração Inicial
		ParametroSistema parametroSistema = populaParametroSistema();
		ParametroSistemaWSIntegracao wsIntegracao = parametroSistema.getListaWebServiceNFe().iterator().next();
		wsIntegracao.setVersaoXSD("8.17");
		// The entry is changed first, then the whole set is dropped, so the rejection comes only
		// from the null collection; update accepts the same case (record -9).
		parametroSistema.setListaWebServiceNFe(null);

		paramSistemaManagerLocal.insert(parametroSistema);
	}

	@Test(expected = ManagerException.class)
	public void testInsertErroWSIntegracaoVazio() throws ManagerException {
		// Configuração Inicial
		ParametroSistema parametroSistema = populaParametroSistema();
		ParametroSistemaWSIntegracao wsIntegracao = parametroSistema.getListaWebServiceNFe().iterator().next();
		wsIntegracao.setVersaoXSD("8.18");

		// An empty entry set is rejected on insert just like null, while update accepts it (record
		// -10).
		parametroSistema.setListaWebServiceNFe(new HashSet<ParametroSistemaWSIntegracao>());

		paramSistemaManagerLocal.insert(parametroSistema);
	}

	@Test(expected = ManagerException.class)
	public void testInsertErroWSIntegracaoTipoServicoNull() throws ManagerException {
		// Configuração Inicial
		ParametroSistema parametroSistema = populaParametroSistema();
		ParametroSistemaWSIntegracao wsIntegracao = parametroSistema.getListaWebServiceNFe().iterator().next();
		wsIntegracao.setVersaoXSD("8.19");

		// The service type is required on each entry.
		wsIntegracao.setTipoServicoIntegracao(null);

		paramSistemaManagerLocal.insert(parametroSistema);
	}

	@Test(expected = ManagerException.class)
	public void testInsertErroWSIntegracaoVersaoSXDNull() throws ManagerException {
		// Configuração Inicial
		ParametroSistema parametroSistema = populaParametroSistema();
		ParametroSistemaWSIntegracao wsIntegracao = parametroSistema.getListaWebServiceNFe().iterator().next();
		// Here the version is the field under test, so it is set to null instead of a unique
		// value.
		wsIntegracao.setVersaoXSD(null);
		paramSistemaManagerLocal.insert(parametroSistema);
	}

	@Test(expected = ManagerException.class)
	public void testInsertErroWSIntegracaoCaminhoSXDNull() throws ManagerException {
		// Configuração Inicial
		ParametroSistema parametroSistema = populaParametroSistema();
		ParametroSistemaWSIntegracao wsIntegracao = parametroSistema.getListaWebServiceNFe().iterator().next();
		wsIntegracao.setVersaoXSD("8.20");

		// The schema path is required on each entry.
		wsIntegracao.setCaminhoXSD(null);
		paramSistemaManagerLocal.insert(parametroSistema);
	}

	@Test(expected = ManagerException.class)
	public void testInsertErroWSIntegracaoParametroSistemaNull() throws ManagerException {
		// Configuração Inicial
		ParametroSistema parametroSistema = populaParametroSistema();
		ParametroSistemaWSIntegracao wsIntegracao = parametroSistema.getListaWebServiceNFe().iterator().next();
		wsIntegracao.setVersaoXSD("8.21");

		// Clears the entry's back-reference to its owning parameter; insert requires that link.
		wsIntegracao.setParametroSistema(null);

		paramSistemaManagerLocal.insert(parametroSistema);
	}

	@Test(expected = ManagerException.class)
	public void testInsertErroUniqueConstraintWSIntegracao() throws ManagerException {

		ParametroSistema parametroSistema = populaParametroSistema();
		ParametroSistemaWSIntegracao wsIntegracao = parametroSistema.getListaWebServiceNFe().iterator().next();
		// Import type with version 2.00 repeats the pair that testFindByID asserts for stored
		// entry -1, so the insert must fail on uniqueness.
		wsIntegracao.setTipoServicoIntegracao(TipoWSIntegracaoEnum.WS_IMPORTACAO_NFE_ENTRADA);
		wsIntegracao.setVersaoXSD("2.00");
		paramSistemaManagerLocal.insert(parametroSistema);
	}

	@Test
	public void testInsert() throws ManagerException {

		ParametroSistema parametroSistema = populaParametroSistema();
		ParametroSistemaWSIntegracao wsIntegracao = parametroSistema.getListaWebServiceNFe().iterator().next();
		wsIntegracao.setVersaoXSD("8.22");
		// The returned entity replaces the local reference, so the assertions read what the
		// manager handed back, not what was built.
		parametroSistema = paramSistemaManagerLocal.insert(parametroSistema);
		ParametroSistema retornoParametroSistema = parametroSistema;

		// Both properties from the helper come back unchanged.
		Assert.assertEquals(2L, retornoParametroSistema.getProperties().size());
		Assert.assertEquals("contato@cliente.example",
				retornoParametroSistema.getProperties().get(PropriedadesParametroSistemaEnum.EMAIL_ADMIN.toString()));

		Assert.assertEquals("Sim", retornoParametroSistema.getProperties()
				.get(PropriedadesParametroSistemaEnum.NOTIFICAR_ADMIN.toString()));

		// The single entry built by the helper comes back, with the path and type from the helper
		// and the version this test set.
		Assert.assertEquals(1L, retornoParametroSistema.getListaWebServiceNFe().size());
		ParametroSistemaWSIntegracao retornoWSIntegracao = retornoParametroSistema.getListaWebServiceNFe().iterator()
				.next();

		Assert.assertEquals("c:/teste.jks", retornoWSIntegracao.getCaminhoXSD());
		Assert.assertEquals("8.22", retornoWSIntegracao.getVersaoXSD());
		Assert.assertEquals(TipoWSIntegracaoEnum.WS_EXPORTACAONFE_SOLICITACAO,
				retornoWSIntegracao.getTipoServicoIntegracao());
	}

	@Test
	public void testUpdateDadosWSIntegracaoComPropriedadesNull() throws ManagerException {

		// Cenário
		ParametroSistema parametroSistema = paramSistemaManagerLocal.findByID(-5L);
		// Update keeps a null properties map as null rather than rejecting it, and leaves the
		// stored entries in place.
		parametroSistema.setProperties(null);

		ParametroSistema retornoParametroSistema = paramSistemaManagerLocal.update(parametroSistema);

		Assert.assertEquals(Long.valueOf("-5"), retornoParametroSistema.getId());
		Assert.assertNull(retornoParametroSistema.getProperties());
		Assert.assertFalse(retornoParametroSistema.getListaWebServiceNFe().isEmpty());
	}

	@Test
	public void testUpdateDadosWSIntegracaoComPropriedadesVazia() throws ManagerException {

		// Cenário
		ParametroSistema parametroSistema = paramSistemaManagerLocal.findByID(-6L);
		// An empty map is saved and returned as empty, with the entries still present.
		parametroSistema.setProperties(new HashMap<String, String>());
		ParametroSistema retornoParametroSistema = paramSistemaManagerLocal.update(parametroSistema);

		Assert.assertEquals(Long.valueOf("-6"), retornoParametroSistema.getId());
		Assert.assertTrue(retornoParametroSistema.getProperties().isEmpty());
		Assert.assertFalse(retornoParametroSistema.getListaWebServiceNFe().isEmpty());
	}

	@Test
	public void testUpdatePropriedadesSistemaComSizeDoPropertiesMenorQue2() throws ManagerException {

		// Cenário
		ParametroSistema parametroSistema = paramSistemaManagerLocal.findByID(-7L);
		// Leaves one property; unlike insert, update accepts a map with fewer than two keys and
		// returns only NOTIFICAR_ADMIN.
		parametroSistema.getProperties().remove(PropriedadesParametroSistemaEnum.EMAIL_ADMIN.toString());

		// Execução
		ParametroSistema retornoParametroSistema = paramSistemaManagerLocal.update(parametroSistema);

		// Validação
		Assert.assertEquals(Long.valueOf("-7"), retornoParametroSistema.getId());
		Assert.assertEquals(1L, retornoParametroSistema.getProperties().size());
		Assert.assertEquals("Sim", retornoParametroSistema.getProperties()
				.get(PropriedadesParametroSistemaEnum.NOTIFICAR_ADMIN.toString()));
		Assert.assertFalse(retornoParametroSistema.getListaWebServiceNFe().isEmpty());

	}

	@Test(expected = ManagerException.class)
	public void testUpdateErroPropriedadesSistemaChaveVazia() throws ManagerException {

		// Cenário
		ParametroSistema parametroSistema = paramSistemaManagerLocal.findByID(-1L);
		// A blank key added to record -1's properties must make update fail.
		parametroSistema.getProperties().put("", "teste");

		// Execução
		paramSistemaManagerLocal.update(parametroSistema);

	}

	@Test(expected = ManagerException.class)
	public void testUpdateErroPropriedadesSistemaChaveNull() throws ManagerException {

		// Cenário
		ParametroSistema parametroSistema = paramSistemaManagerLocal.findByID(-1L);
		// A null key must also make update fail.
		parametroSistema.getProperties().put(null, "teste");
		// Execução
		paramSistemaManagerLocal.update(parametroSistema);
	}

	@Test(expected = ManagerException.class)
	public void testUpdateErroPropriedadesSistemaValorVazio() throws ManagerException {

		// Cenário
		ParametroSistema parametroSistema = paramSistemaManagerLocal.findByID(-1L);
		// An empty-string value must make update fail, as it does on insert.
		parametroSistema.getProperties().put(PropriedadesParametroSistemaEnum.EMAIL_ADMIN.toString(), "");

		// Execução
		paramSistemaManagerLocal.update(parametroSistema);
	}

	@Test()
	public void testUpdateErroPropriedadesSistemaValorNull() throws ManagerException {
		// Cenário
		ParametroSistema parametroSistema = paramSistemaManagerLocal.findByID(-8L);
		// A null value is accepted on update. The key stays in the map, so the size is still 2 and
		// a lookup of that key gives null.
		parametroSistema.getProperties().put(PropriedadesParametroSistemaEnum.EMAIL_ADMIN.toString(), null);
		// Execução
		ParametroSistema retornoParametroSistema = paramSistemaManagerLocal.update(parametroSistema);

		// Validação
		Assert.assertEquals(Long.valueOf("-8"), retornoParametroSistema.getId());
		Assert.assertEquals(2L, retornoParametroSistema.getProperties().size());

		Assert.assertEquals("Sim", retornoParametroSistema.getProperties()
				.get(PropriedadesParametroSistemaEnum.NOTIFICAR_ADMIN.toString()));
		Assert.assertNull(retornoParametroSistema.getProperties().get(PropriedadesParametroSistemaEnum.EMAIL_ADMIN
				.toString()));
		Assert.assertFalse(retornoParametroSistema.getListaWebServiceNFe().isEmpty());
	}

	@Test()
	public void testUpdateDadosWSIntegracaoNull() throws ManagerException {
		// Cenário
		ParametroSistema parametroSistema = paramSistemaManagerLocal.findByID(-9L);
		// Update with a null entry set succeeds. The returned entity has an empty collection, not
		// null, and its properties are untouched.
		parametroSistema.setListaWebServiceNFe(null);
		// Execução

		ParametroSistema retornoParametroSistema = paramSistemaManagerLocal.update(parametroSistema);
		// Validação
		Assert.assertEquals(Long.valueOf("-9"), retornoParametroSistema.getId());
		Assert.assertTrue(retornoParametroSistema.getListaWebServiceNFe().isEmpty());
		Assert.assertFalse(retornoParametroSistema.getProperties().isEmpty());
	}

	@Test()
	public void testUpdateDadosWSIntegracaoVazio() throws ManagerException {
		// Cenário
		ParametroSistema parametroSistema = paramSistemaManagerLocal.findByID(-10L);
		// An empty set behaves the same as null: the returned entity has no entries, and its
		// properties are kept.
		parametroSistema.setListaWebServiceNFe(new HashSet<ParametroSistemaWSIntegracao>());
		// Execução

		ParametroSistema retornoParametroSistema = paramSistemaManagerLocal.update(parametroSistema);
		// Validação
		Assert.assertEquals(Long.valueOf("-10"), retornoParametroSistema.getId());
		Assert.assertTrue(retornoParametroSistema.getListaWebServiceNFe().isEmpty());
		Assert.assertFalse(retornoParametroSistema.getProperties().isEmpty());
	}

	/**
	 * The update tests on record -1 each set one required entry field to null on the first entry
	 * the set returns, and every one expects the manager to reject it.
	 */
	@Test(expected = ManagerException.class)
	public void testUpdateErroWSIntegracaoTipoServicoNull() throws ManagerException {
		// Cenário
		ParametroSistema parametroSistema = paramSistemaManagerLocal.findByID(-1L);
		ParametroSistemaWSIntegracao wsIntegracao = parametroSistema.getListaWebServiceNFe().iterator().next();
		wsIntegracao.setTipoServicoIntegracao(null);
		// Execução
		paramSistemaManagerLocal.update(parametroSistema);
	}

	@Test(expected = ManagerException.class)
	public void testUpdateErroWSIntegracaoVersaoSXDNull() throws ManagerException {
		// Cenário
		ParametroSistema parametroSistema = paramSistemaManagerLocal.findByID(-1L);
		ParametroSistemaWSIntegracao wsIntegracao = parametroSistema.getListaWebServiceNFe().iterator().next();
		wsIntegracao.setVersaoXSD(null);
		// Execução
		paramSistemaManagerLocal.update(parametroSistema);
	}

	@Test(expected = ManagerException.class)
	public void testUpdateErroWSIntegracaoCaminhoSXDNull() throws ManagerException {
		// Cenário
		ParametroSistema parametroSistema = paramSistemaManagerLocal.findByID(-1L);
		ParametroSistemaWSIntegracao wsIntegracao = parametroSistema.getListaWebServiceNFe().iterator().next();
		wsIntegracao.setCaminhoXSD(null);
		// Execução
		paramSistemaManagerLocal.update(parametroSistema);
	}

	@Test(expected = ManagerException.class)
	public void testUpdateErroWSIntegracaoParametroSistemaNull() throws ManagerException {
		// Cenário
		ParametroSistema parametroSistema = paramSistemaManagerLocal.findByID(-1L);
		ParametroSistemaWSIntegracao wsIntegracao = parametroSistema.getListaWebServiceNFe().iterator().next();
		// Breaking the back-reference on an already stored entry is rejected on update, as it is
		// on insert.
		wsIntegracao.setParametroSistema(null);
		// Execução
		paramSistemaManagerLocal.update(parametroSistema);
	}

	/**
	 * Record -3's first entry is set to the export type with version 3.33. That pair must clash
	 * with one already stored, so the update must fail.
	 */
	@Test(expected = ManagerException.class)
	public void testUpdateErroUniqueConstraintWSIntegracaoRegistro4() throws ManagerException {
		// Cenário
		ParametroSistema parametroSistema = paramSistemaManagerLocal.findByID(-3L);
		ParametroSistemaWSIntegracao wsIntegracao = parametroSistema.getListaWebServiceNFe().iterator().next();
		wsIntegracao.setVersaoXSD("3.33");
		wsIntegracao.setTipoServicoIntegracao(TipoWSIntegracaoEnum.WS_EXPORTACAONFE_SOLICITACAO);
		// Execução
		paramSistemaManagerLocal.update(parametroSistema);
	}

	/**
	 * The same export type with version 4.23 must not clash, so the update succeeds.
	 */
	@Test()
	public void testUpdateUniqueConstraintWSIntegracaoVersaoDiferenteRegistro() throws ManagerException {
		// Cenário
		ParametroSistema parametroSistema = paramSistemaManagerLocal.findByID(-3L);
		ParametroSistemaWSIntegracao wsIntegracao = parametroSistema.getListaWebServiceNFe().iterator().next();
		wsIntegracao.setVersaoXSD("4.23");
		wsIntegracao.setTipoServicoIntegracao(TipoWSIntegracaoEnum.WS_EXPORTACAONFE_SOLICITACAO);
		// Execução
		paramSistemaManagerLocal.update(parametroSistema);
	}

	/**
	 * No exception is expected: uniqueness applies to the type/version pair, so version 3.33 under
	 * the import type passes.
	 */
	@Test()
	public void testUpdateErroUniqueConstraintWSIntegracao() throws ManagerException {
		// Cenário
		ParametroSistema parametroSistema = paramSistemaManagerLocal.findByID(-3L);
		ParametroSistemaWSIntegracao wsIntegracao = parametroSistema.getListaWebServiceNFe().iterator().next();
		wsIntegracao.setVersaoXSD("3.33");
		wsIntegracao.setTipoServicoIntegracao(TipoWSIntegracaoEnum.WS_IMPORTACAO_NFE_ENTRADA);
		// Execução
		paramSistemaManagerLocal.update(parametroSistema);
	}

	@Test
	public void testUpdateDadosWSIntegracao() throws ManagerException {

		// Cenário
		ParametroSistema parametroSistema = paramSistemaManagerLocal.findByID(-2L);
		String chave = PropriedadesParametroSistemaEnum.EMAIL_ADMIN.toString();
		// put replaces the value under an existing key, so the number of properties does not
		// change.
		parametroSistema.getProperties().put(chave, "administrador@empresa.example");

		for (ParametroSistemaWSIntegracao wsIntegracao : parametroSistema.getListaWebServiceNFe()) {
			if (Long.valueOf("-3").equals(wsIntegracao.getId())) {
				wsIntegracao.setVersaoXSD("2.05");
				wsIntegracao.setTipoServicoIntegracao(TipoWSIntegracaoEnum.WS_EXPORTACAONFE_SOLICITACAO);
			}
		}
		// Execução
		ParametroSistema retornoParametroSistema = paramSistemaManagerLocal.update(parametroSistema);

		ParametroSistemaWSIntegracao wsIntegracao = null;

		// There is no break, so the last matching entry wins. If no entry matches, the variable
		// stays null and the version assertion below throws NullPointerException.
		for (ParametroSistemaWSIntegracao itemWSIntegracao : retornoParametroSistema.getListaWebServiceNFe()) {
			if (Long.valueOf("-3").equals(itemWSIntegracao.getId())) {
				wsIntegracao = itemWSIntegracao;
			}
		}
		// Validação
		Assert.assertEquals("administrador@empresa.example", retornoParametroSistema.getProperties().get(chave));
		// Both sizes stay at 2 because the update changed a value and edited an entry in place
		// without adding anything.
		Assert.assertEquals(2L, retornoParametroSistema.getListaWebServiceNFe().size());
		Assert.assertEquals(2L, retornoParametroSistema.getProperties().size());
		Assert.assertEquals("2.05", wsIntegracao.getVersaoXSD());
		Assert.assertEquals(TipoWSIntegracaoEnum.WS_EXPORTACAONFE_SOLICITACAO, wsIntegracao.getTipoServicoIntegracao());
	}

	/**
	 * Cria um objeto parâmetro no sistema
	 * 
	 * @return <code>ParametroSistema</code>
	 */
	private ParametroSistema populaParametroSistema() {
		// Builds a new, unsaved parameter with one export-type entry and the two required
		// properties. Every insert test then changes one field of it.
		ParametroSistema parametroSistema = new ParametroSistema();
		ParametroSistemaWSIntegracao wsIntegracao;
		wsIntegracao = new ParametroSistemaWSIntegracao();
		wsIntegracao.setCaminhoXSD("c:/teste.jks");
		// Every caller replaces this version before inserting, either with its own unique value or
		// with the value under test.
		wsIntegracao.setVersaoXSD("2.10");
		wsIntegracao.setTipoServicoIntegracao(TipoWSIntegracaoEnum.WS_EXPORTACAONFE_SOLICITACAO);
		// Links the entry back to its owner; testInsertErroWSIntegracaoParametroSistemaNull is the
		// test that breaks this link.
		wsIntegracao.setParametroSistema(parametroSistema);
		// A new HashSet on each call, so tests that replace or empty the collection do not affect
		// one another.
		Set<ParametroSistemaWSIntegracao> collecaoWebServiceNFe = new HashSet<>();
		collecaoWebServiceNFe.add(wsIntegracao);

		parametroSistema.setListaWebServiceNFe(collecaoWebServiceNFe);
		Map<String, String> propriedades = new HashMap<String, String>();

		// Both keys are filled in, giving the two-entry map that insert requires.
		propriedades.put(PropriedadesParametroSistemaEnum.EMAIL_ADMIN.toString(), "contato@cliente.example");
		propriedades.put(PropriedadesParametroSistemaEnum.NOTIFICAR_ADMIN.toString(), "Sim");
		parametroSistema.setProperties(propriedades);
		return parametroSistema;
	}
}
