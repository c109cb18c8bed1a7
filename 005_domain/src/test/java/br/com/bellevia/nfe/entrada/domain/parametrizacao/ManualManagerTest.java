/*
 * Integration tests for the manual manager bean, which is looked up once from the embedded
 * container and then driven through its query, insert, update, removal and count operations
 * against seeded rows with negative ids. Read tests assert sizes or ids that hold only with that
 * seed data. Write tests build or reload an entity, break one field, and expect the call to throw.
 * Some tests change shared rows (an insert, an update of -1, a removal of -4 and -5), so size
 * checks use lower bounds rather than exact totals.
 */
package br.com.bellevia.nfe.entrada.domain.parametrizacao;

import br.com.bellevia.nfe.entrada.domain.AbstractManagerTest;
import br.com.bellevia.nfe.entrada.domain.exception.ManagerException;
import br.com.bellevia.nfe.entrada.entity.sistema.Manual;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;

public class ManualManagerTest extends AbstractManagerTest {

	private static ManualManagerLocal manualManagerLocal;

	@BeforeClass
	public static void init() {
		try {
			// Portable global JNDI name: the part after "!" selects the local interface view, and
			// the cast fails if the bound object does not implement it.
			manualManagerLocal = (ManualManagerLocal) ctx
					.lookup("java:global/embedded/nfeManualManager!br.com.bellevia.nfe.entrada.domain.parametrizacao.ManualManagerLocal");
		} catch (Exception e) {
			// Any lookup or cast failure becomes an assertion failure in class setup, so no test
			// runs against a null manager.
			Assert.fail("Erro ao injetar o Manager ");
		}
	}

	@Test
	public void testRecuperaManualPorIdComPacotesLiberacao()
			throws ManagerException {
		// An id with no seeded row is expected to yield null rather than an exception.
		Manual manual = manualManagerLocal
				.recuperaManualPorIdComPacotesLiberacao(-999l);
		Assert.assertNull(manual);
	}

	@Test
	public void testRecuperaManualPorIdComPacotesLiberacao1()
			throws ManagerException {
		Manual manual = manualManagerLocal
				.recuperaManualPorIdComPacotesLiberacao(-1l);
		// Row -1 must exist and come back with at least one release package already populated.
		Assert.assertEquals(Long.valueOf("-1"), manual.getId());
		Assert.assertFalse(manual.getPacoteLiberacao().isEmpty());

	}

	@Test
	public void testBuscaUltimoManual() throws ManagerException {
		Manual manual = manualManagerLocal.buscaUltimoManual();
		// The seed data must make -7 the row this query picks as the latest.
		Assert.assertEquals(Long.valueOf("-7"), manual.getId());

	}

	@Test
	public void testFindAll() throws ManagerException {
		List<Manual> listaManual = manualManagerLocal.findAll();

		// A lower bound rather than an exact count, because other tests in the class insert and
		// remove rows.
		Assert.assertTrue(listaManual.size() > 4);

	}

	@Test
	public void testFindAllComMaxResult() throws ManagerException {

		// A limit of 0 still returns more than four rows, so zero is treated as no limit.
		List<Manual> listaManual = manualManagerLocal.findAll(Integer
				.valueOf(0));
		Assert.assertTrue(listaManual.size() > 4);

	}

	@Test
	public void testFindAllComMaxResult1() throws ManagerException {
		List<Manual> listaManual = manualManagerLocal.findAll(Integer
				.valueOf(1));
		// A limit of 1 caps the list at exactly one row.
		Assert.assertTrue(listaManual.size() == 1);

	}

	@Test
	public void testFindByColumnsSemMaxResult() throws ManagerException {
		Map<String, Object> mapa = new HashMap<String, Object>();
		// Map keys are entity property names; exactly one seeded row is expected to have version
		// "2.00".
		mapa.put("versao", "2.00");

		// A null limit returns every match.
		List<Manual> listaManual = manualManagerLocal.findByColumnsResultList(
				mapa, null);
		Assert.assertTrue(listaManual.size() == 1);

	}

	@Test
	public void testFindByColumnsComMaxResult() throws ManagerException {

		Map<String, Object> mapa = new HashMap<String, Object>();
		mapa.put("versao", "2.00");
		// A limit of 0 behaves like null here.
		List<Manual> listaManual = manualManagerLocal.findByColumnsResultList(
				mapa, 0);
		Assert.assertTrue(listaManual.size() == 1);

	}

	@Test
	public void testFindByColumnsComMaxResult1() throws ManagerException {

		Map<String, Object> mapa = new HashMap<String, Object>();
		mapa.put("versao", "2.00");
		// A limit above the number of matches still returns only the single match.
		List<Manual> listaManual = manualManagerLocal.findByColumnsResultList(
				mapa, 2);
		Assert.assertTrue(listaManual.size() == 1);
	}

	@Test
	public void testFindByColumnsRegistroInexistente() throws ManagerException {

		Map<String, Object> mapa = new HashMap<String, Object>();
		mapa.put("versao", "100.00");
		// An unmatched value gives an empty list, not null or an exception.
		List<Manual> listaManual = manualManagerLocal.findByColumnsResultList(
				mapa, 2);
		Assert.assertTrue(listaManual.isEmpty());

	}

	@Test
	public void testFindAllComRelacionamento() throws ManagerException {

		List<Manual> listaManual = manualManagerLocal
				.findAllComRelacionamento();
		Assert.assertTrue(listaManual.size() > 4);

	}

	@Test
	public void testFindAllComRelacionamentoComMaxResult()
			throws ManagerException {
		List<Manual> listaManual = manualManagerLocal
				.findAllComRelacionamento(Integer.valueOf(0));
		// As with findAll, 0 means no limit.
		Assert.assertTrue(listaManual.size() > 4);

	}

	@Test
	public void testFindAllComRelacionamentoComMaxResult1()
			throws ManagerException {
		// With a limit of 2 and more than four rows available, exactly two come back.
		List<Manual> listaManual = manualManagerLocal
				.findAllComRelacionamento(Integer.valueOf(2));
		Assert.assertTrue(listaManual.size() == 2);
	}

	/**
	 * Reuses a version that already exists in the seed, so the insert must break uniqueness; any
	 * Exception type is accepted.
	 */
	@Test(expected = Exception.class)
	public void testInsertUniqueConstraint() throws ManagerException {
		Manual manual = populaManualSemVersao();
		manual.setVersao("2.00");
		manualManagerLocal.insert(manual);
	}

	@Test(expected = Exception.class)
	public void testInsertVersaoLengthInvalido() throws ManagerException {
		Manual manual = populaManualSemVersao();
		// A version string too long for the field must be rejected.
		manual.setVersao("WWWWWWWWWWW");
		manualManagerLocal.insert(manual);
	}

	@Test(expected = Exception.class)
	public void testInsertVersaoLengthInvalido1() throws ManagerException {
		Manual manual = populaManualSemVersao();
		// An empty version is rejected just like a null or overlong one.
		manual.setVersao("");
		manualManagerLocal.insert(manual);
	}

	@Test(expected = Exception.class)
	public void testInsertVersaoNull() throws ManagerException {
		Manual manual = populaManualSemVersao();
		manual.setVersao(null);
		manualManagerLocal.insert(manual);
	}

	/**
	 * Description tests expect ManagerException specifically, while version and date tests accept
	 * any Exception. Each uses its own otherwise unused version, so only the description can cause
	 * the failure.
	 */
	@Test(expected = ManagerException.class)
	public void testInsertDescricaoLengthInvalido() throws ManagerException {
		Manual manual = populaManualSemVersao();
		manual.setVersao("111111");
		manual.setDescricao("aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa");
		manualManagerLocal.insert(manual);
	}

	@Test(expected = ManagerException.class)
	public void testInsertDescricaoLengthInvalido1() throws ManagerException {
		Manual manual = populaManualSemVersao();
		manual.setVersao("222222");
		manual.setDescricao("");
		manualManagerLocal.insert(manual);
	}

	@Test(expected = Exception.class)
	public void testInsertDescricaoNull() throws ManagerException {
		Manual manual = populaManualSemVersao();
		manual.setVersao("333333");
		manual.setDescricao(null);
		manualManagerLocal.insert(manual);
	}

	@Test(expected = Exception.class)
	public void testInsertDataInclusaoNull() throws ManagerException {
		Manual manual = populaManualSemVersao();
		// A fresh version again keeps uniqueness from being the cause; only the null inclusion
		// date is invalid.
		manual.setVersao("444444");
		manual.setDataInclusao(null);
		manualManagerLocal.insert(manual);
	}

	@Test(expected = Exception.class)
	public void testInsertDataLiberacaoNull() throws ManagerException {
		Manual manual = populaManualSemVersao();
		manual.setVersao("555555");
		manual.setDataLiberacao(null);
		manualManagerLocal.insert(manual);
	}

	@Test
	public void testInsert() throws ManagerException {
		Manual manual = populaManualSemVersao();
		// "8.00" must be absent from the seed; rerunning against the same database without a reset
		// would hit the unique version rule.
		manual.setVersao("8.00");
		Manual insert = manualManagerLocal.insert(manual);
		Assert.assertNotNull(insert);

	}

	@Test(expected = Exception.class)
	public void testUpdateUniqueConstraint() throws ManagerException {
		// Each update test reloads row -1 and changes one field; "3.00" is expected to belong to
		// another seeded row.
		Manual manual = manualManagerLocal.findAllByIdIn(Arrays.asList(-1l))
				.get(0);
		manual.setVersao("3.00");
		manualManagerLocal.update(manual);
	}

	@Test(expected = Exception.class)
	public void testUpdateVersaoLengthInvalido() throws ManagerException {
		Manual manual = manualManagerLocal.findAllByIdIn(Arrays.asList(-1l))
				.get(0);
		manual.setVersao("WWWWWWWWWWW");
		manualManagerLocal.update(manual);
	}

	@Test(expected = Exception.class)
	public void testUpdateVersaoLengthInvalido1() throws ManagerException {
		Manual manual = manualManagerLocal.findAllByIdIn(Arrays.asList(-1l))
				.get(0);
		manual.setVersao("");
		manualManagerLocal.update(manual);
	}

	@Test(expected = Exception.class)
	public void testUpdateVersaoNull() throws ManagerException {
		Manual manual = manualManagerLocal.findAllByIdIn(Arrays.asList(-1l))
				.get(0);
		manual.setVersao(null);
		manualManagerLocal.update(manual);
	}

	@Test(expected = ManagerException.class)
	public void testUpdateDescricaoLengthInvalido() throws ManagerException {
		Manual manual = manualManagerLocal.findAllByIdIn(Arrays.asList(-1l))
				.get(0);
		manual.setDescricao("aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa");
		manualManagerLocal.update(manual);
	}

	@Test(expected = ManagerException.class)
	public void testUpdateDescricaoLengthInvalido1() throws ManagerException {
		Manual manual = manualManagerLocal.findAllByIdIn(Arrays.asList(-1l))
				.get(0);
		manual.setDescricao("");
		manualManagerLocal.update(manual);
	}

	@Test(expected = ManagerException.class)
	public void testUpdateDescricaoNull() throws ManagerException {
		Manual manual = manualManagerLocal.findAllByIdIn(Arrays.asList(-1l))
				.get(0);
		manual.setDescricao(null);
		manualManagerLocal.update(manual);
	}

	@Test(expected = Exception.class)
	public void testUpdateDataInclusaoNull() throws ManagerException {
		Manual manual = manualManagerLocal.findAllByIdIn(Arrays.asList(-1l))
				.get(0);
		manual.setDataInclusao(null);
		manualManagerLocal.update(manual);
	}

	@Test(expected = Exception.class)
	public void testUpdateDataLiberacaoNull() throws ManagerException {
		Manual manual = manualManagerLocal.findAllByIdIn(Arrays.asList(-1l))
				.get(0);
		manual.setDataLiberacao(null);
		manualManagerLocal.update(manual);
	}

	@Test
	public void testUpdate() throws ManagerException {
		Manual manual = manualManagerLocal.findAllByIdIn(Arrays.asList(-1l))
				.get(0);
		manual.setDescricao("Descrição Alterada");
		Manual update = manualManagerLocal.update(manual);
		// Compares against the value set on the loaded entity, so the returned copy must carry the
		// new description.
		Assert.assertEquals(manual.getDescricao(), update.getDescricao());
	}

	@Test
	public void testRemoveCollection() throws Exception {
		// Final so the anonymous Callable can capture it.
		final List<Long> idRemocao = new ArrayList<Long>();
		idRemocao.add(-4l);
		idRemocao.add(-5l);

		// Loading and removal happen inside one transactionalCaller.call, so removeCollection
		// receives the entities loaded in that same call; the check below runs after it returns.
		transactionalCaller.call(new Callable<List<Manual>>() {
			@Override
			public List<Manual> call() throws Exception {
				List<Manual> lista = manualManagerLocal
						.findAllByIdIn(idRemocao);
				manualManagerLocal.removeCollection(lista);
				return lista;
			}
		});

		// Querying the removed ids again must now return nothing.
		List<Manual> listaRestante = manualManagerLocal
				.findAllByIdIn(idRemocao);
		Assert.assertTrue(listaRestante.isEmpty());
	}

	@Test(expected = ManagerException.class)
	public void testFindAllByInErro() throws ManagerException {
		// A null id list is rejected with ManagerException instead of returning an empty result.
		manualManagerLocal.findAllByIdIn(null);
	}

	@Test(expected = ManagerException.class)
	public void testFindAllByInErro1() throws ManagerException {
		// An empty id list is rejected the same way as null.
		manualManagerLocal.findAllByIdIn(new ArrayList<Long>());
	}

	@Test
	public void testFindAllByIn() throws ManagerException {
		List<Long> ids = Arrays.asList(-1l, -2l);
		List<Manual> listaManual = manualManagerLocal.findAllByIdIn(ids);
		// Both ids -1 and -2 must exist; the removal test touches only -4 and -5, so this holds in
		// any test order.
		Assert.assertEquals(2l, listaManual.size());

	}

	@Test
	public void testFindAllByCollumnsIn2() throws ManagerException {
		// Ids with no rows give an empty list, not an exception.
		List<Long> ids = Arrays.asList(0l, 999999999999999l);
		List<Manual> listaManual = manualManagerLocal.findAllByIdIn(ids);
		Assert.assertTrue(listaManual.isEmpty());
	}

	@Test
	public void testCount() throws ManagerException {
		Long count = manualManagerLocal.count();
		// The same lower bound as findAll, tolerant of inserts and removals by other tests.
		Assert.assertTrue(count > 4l);
	}

	/**
	 * Builds a manual that is valid except for its missing version; callers set a version and may
	 * then null or break one other field.
	 */
	private Manual populaManualSemVersao() {
		Manual manual = new Manual();
		manual.setDataInclusao(new Date());
		// Calendar.getInstance starts at the current time, and only day, month and year are
		// overwritten, so the time of day carries over. Months are zero-based, hence the named
		// constant.
		Calendar dataLiberacao = Calendar.getInstance();
		dataLiberacao.set(Calendar.DAY_OF_MONTH, 10);
		dataLiberacao.set(Calendar.MONTH, Calendar.AUGUST);
		dataLiberacao.set(Calendar.YEAR, 2012);
		manual.setDataLiberacao(dataLiberacao.getTime());
		manual.setDescricao("TESTE");
		return manual;
	}

}
