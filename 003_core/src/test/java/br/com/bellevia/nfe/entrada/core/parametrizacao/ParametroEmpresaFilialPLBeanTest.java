/*
 * Unit tests for inserirLista and removeCollection of ParametroEmpresaFilialPLBean, run against a
 * Mockito mock of its manager. One bean and one mock are shared by every test. Each test builds
 * entities with its own first id (1, 2, 3 or 4), so stubs keyed on argument equality from
 * different tests never match each other's calls. Tests that expect a failure make one manager
 * call throw ManagerException and expect NFeServiceException. Tests that expect success have no
 * assertion and pass when no exception escapes.
 */
package br.com.bellevia.nfe.entrada.core.parametrizacao;

import br.com.bellevia.nfe.entrada.core.NFeCoreBundleBean;
import br.com.bellevia.nfe.entrada.core.config.AbstractBeanTest;
import br.com.bellevia.nfe.entrada.core.exception.NFeServiceException;
import br.com.bellevia.nfe.entrada.domain.exception.ManagerException;
import br.com.bellevia.nfe.entrada.domain.parametrizacao.ParametroEmpresaFilialPLManagerLocal;
import br.com.bellevia.nfe.entrada.entity.enums.GrupoSchemaSefazEnum;
import br.com.bellevia.nfe.entrada.entity.sistema.GenericRelationshipEntity;
import br.com.bellevia.nfe.entrada.entity.sistema.ParametroEmpresaFilialPL;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.mockito.Mockito;

/**
 * Classe de test da classe ParametroEmpresaFilialPLBean.
 * 
 */
public class ParametroEmpresaFilialPLBeanTest extends AbstractBeanTest {

	private static ParametroEmpresaFilialPLBean excecaoPacoteLiberacaoBean;

	/**
	 * Mock shared across tests, so its stubs add up over the run. Distinct ids keep them apart.
	 */
	private static ParametroEmpresaFilialPLManagerLocal excecaoPacoteLiberacaoManagerLocal;

	@BeforeClass
	public static void init() {

		excecaoPacoteLiberacaoBean = new ParametroEmpresaFilialPLBean();
		excecaoPacoteLiberacaoManagerLocal = Mockito.mock(ParametroEmpresaFilialPLManagerLocal.class);
		excecaoPacoteLiberacaoBean.setExcecaoPacoteLiberacaoManagerLocal(excecaoPacoteLiberacaoManagerLocal);

		// The bundle is initialized and handed to the bean before the bean's own init runs, so the
		// bean already has it at that point.
		final NFeCoreBundleBean coreBundle = new NFeCoreBundleBean();
		coreBundle.init();

		excecaoPacoteLiberacaoBean.setBundle(coreBundle);
		excecaoPacoteLiberacaoBean.init();

	}

	@Test(expected = NFeServiceException.class)
	public void testInserirExececoesErro1() throws NFeServiceException, ManagerException {

		final ParametroEmpresaFilialPL excecaoPacoteLiberacao = new ParametroEmpresaFilialPL(1L, 2L,
				GrupoSchemaSefazEnum.NFE);
		final ParametroEmpresaFilialPL excecaoPacoteLiberacao1 = new ParametroEmpresaFilialPL(1L, 3L,
				GrupoSchemaSefazEnum.NFE);
		final ParametroEmpresaFilialPL excecaoPacoteLiberacao2 = new ParametroEmpresaFilialPL(1L, 4L,
				GrupoSchemaSefazEnum.NFE);

		// Holds only the entities that the stubbed lookup will report as already present.
		final List<ParametroEmpresaFilialPL> listaExcecaoPacote = new ArrayList<ParametroEmpresaFilialPL>();

		listaExcecaoPacote.add(excecaoPacoteLiberacao);
		listaExcecaoPacote.add(excecaoPacoteLiberacao1);

		// A separate copy, so adding the third entity to it does not change the list that the stub
		// returns.
		final List<ParametroEmpresaFilialPL> listaExcecaoPacoteCopia = new ArrayList<ParametroEmpresaFilialPL>(
				listaExcecaoPacote);

		listaExcecaoPacoteCopia.add(excecaoPacoteLiberacao2);

		// The stub answers only an argument equal to this exact list of ids, in this order. Any
		// other list gets Mockito's default empty list, and the scenario would no longer hold.
		Mockito.when(
				excecaoPacoteLiberacaoManagerLocal.findAllByIdIn(Arrays.asList(new GenericRelationshipEntity.Id(1L, 2L),
						new GenericRelationshipEntity.Id(1L, 3L), new GenericRelationshipEntity.Id(1L, 4L))))
				.thenReturn(listaExcecaoPacote);

		// Of the three entities, only the third is missing from the lookup result, and its insert
		// is made to fail.
		Mockito.when(excecaoPacoteLiberacaoManagerLocal.insert(excecaoPacoteLiberacao2)).thenThrow(
				new ManagerException());

		// Passes only if the ManagerException comes out of inserirLista as NFeServiceException.
		excecaoPacoteLiberacaoBean.inserirLista(listaExcecaoPacoteCopia);

	}

	/**
	 * One entity is reported as present and the other two are stubbed to insert successfully. The
	 * test passes when inserirLista throws nothing.
	 */
	@Test
	public void testInserirExececoes() throws NFeServiceException, ManagerException {

		final ParametroEmpresaFilialPL excecaoPacoteLiberacao = new ParametroEmpresaFilialPL(2L, 2L,
				GrupoSchemaSefazEnum.NFE);
		final ParametroEmpresaFilialPL excecaoPacoteLiberacao1 = new ParametroEmpresaFilialPL(2L, 3L,
				GrupoSchemaSefazEnum.NFE);
		final ParametroEmpresaFilialPL excecaoPacoteLiberacao2 = new ParametroEmpresaFilialPL(2L, 4L,
				GrupoSchemaSefazEnum.NFE);

		// The lookup result contains only the first entity. The copy made below adds the other
		// two, which are the ones stubbed for insert.
		final List<ParametroEmpresaFilialPL> listaExcecaoPacote = new ArrayList<ParametroEmpresaFilialPL>();

		listaExcecaoPacote.add(excecaoPacoteLiberacao);

		final List<ParametroEmpresaFilialPL> listaExcecaoPacoteCopia = new ArrayList<ParametroEmpresaFilialPL>(
				listaExcecaoPacote);

		listaExcecaoPacoteCopia.add(excecaoPacoteLiberacao1);
		listaExcecaoPacoteCopia.add(excecaoPacoteLiberacao2);

		Mockito.when(
				excecaoPacoteLiberacaoManagerLocal.findAllByIdIn(Arrays.asList(new GenericRelationshipEntity.Id(2L, 2L),
						new GenericRelationshipEntity.Id(2L, 3L), new GenericRelationshipEntity.Id(2L, 4L))))
				.thenReturn(listaExcecaoPacote);

		// Each insert stub matches on equality with that specific entity.
		Mockito.when(excecaoPacoteLiberacaoManagerLocal.insert(excecaoPacoteLiberacao1)).thenReturn(
				excecaoPacoteLiberacao1);

		Mockito.when(excecaoPacoteLiberacaoManagerLocal.insert(excecaoPacoteLiberacao2)).thenReturn(
				excecaoPacoteLiberacao2);

		excecaoPacoteLiberacaoBean.inserirLista(listaExcecaoPacoteCopia);

	}

	/**
	 * The failure is injected at the lookup step, before any removal is reached.
	 */
	@Test(expected = NFeServiceException.class)
	public void testRemoveCollectionErro() throws NFeServiceException, ManagerException {

		final ParametroEmpresaFilialPL excecaoPacoteLiberacao = new ParametroEmpresaFilialPL(3L, 3L,
				GrupoSchemaSefazEnum.NFE);

		final List<ParametroEmpresaFilialPL> listaExcecaoPacote = new ArrayList<ParametroEmpresaFilialPL>();

		listaExcecaoPacote.add(excecaoPacoteLiberacao);

		// The id list must equal the ids of the entities passed below, here (3, 3), for the stub
		// to apply.
		Mockito.when(
				excecaoPacoteLiberacaoManagerLocal.findAllByIdIn(Arrays.asList(new GenericRelationshipEntity.Id(3L, 3L))))
				.thenThrow(new ManagerException());

		excecaoPacoteLiberacaoBean.removeCollection(listaExcecaoPacote);
	}

	/**
	 * The lookup succeeds and the removal itself fails.
	 */
	@Test(expected = NFeServiceException.class)
	public void testRemoveCollectionErro1() throws NFeServiceException, ManagerException {

		final ParametroEmpresaFilialPL excecaoPacoteLiberacao = new ParametroEmpresaFilialPL(3L, 3L,
				GrupoSchemaSefazEnum.NFE);

		final ParametroEmpresaFilialPL excecaoPacoteLiberacao1 = new ParametroEmpresaFilialPL(3L, 4L,
				GrupoSchemaSefazEnum.NFE);

		final List<ParametroEmpresaFilialPL> listaExcecaoPacote = new ArrayList<ParametroEmpresaFilialPL>();

		listaExcecaoPacote.add(excecaoPacoteLiberacao);
		listaExcecaoPacote.add(excecaoPacoteLiberacao1);

		Mockito.when(
				excecaoPacoteLiberacaoManagerLocal.findAllByIdIn(Arrays.asList(new GenericRelationshipEntity.Id(3L, 3L),
						new GenericRelationshipEntity.Id(3L, 4L))))
				.thenReturn(listaExcecaoPacote);

		// doThrow is needed because removeCollection returns void, so Mockito.when cannot wrap it.
		// The stub matches any argument equal to this list.
		Mockito.doThrow(ManagerException.class).when(excecaoPacoteLiberacaoManagerLocal)
				.removeCollection(listaExcecaoPacote);

		excecaoPacoteLiberacaoBean.removeCollection(listaExcecaoPacote);
	}

	/**
	 * Both the lookup and the removal succeed. The test passes when no exception is thrown.
	 */
	@Test
	public void testRemoveCollection() throws NFeServiceException, ManagerException {

		final ParametroEmpresaFilialPL excecaoPacoteLiberacao = new ParametroEmpresaFilialPL(4L, 4L,
				GrupoSchemaSefazEnum.NFE);

		final ParametroEmpresaFilialPL excecaoPacoteLiberacao1 = new ParametroEmpresaFilialPL(4L, 5L,
				GrupoSchemaSefazEnum.NFE);

		final List<ParametroEmpresaFilialPL> listaExcecaoPacote = new ArrayList<ParametroEmpresaFilialPL>();

		listaExcecaoPacote.add(excecaoPacoteLiberacao);
		listaExcecaoPacote.add(excecaoPacoteLiberacao1);

		Mockito.when(
				excecaoPacoteLiberacaoManagerLocal.findAllByIdIn(Arrays.asList(new GenericRelationshipEntity.Id(4L, 4L),
						new GenericRelationshipEntity.Id(4L, 5L))))
				.thenReturn(listaExcecaoPacote);

		// Explicitly stubs the void removal to do nothing, which is also what Mockito does by
		// default.
		Mockito.doNothing().when(excecaoPacoteLiberacaoManagerLocal).removeCollection(listaExcecaoPacote);

		excecaoPacoteLiberacaoBean.removeCollection(listaExcecaoPacote);
	}

}
