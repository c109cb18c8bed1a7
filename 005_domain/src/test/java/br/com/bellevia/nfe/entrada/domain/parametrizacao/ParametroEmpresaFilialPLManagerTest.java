/*
 * Integration tests for the link manager, run in an embedded container against a database expected
 * to hold link rows with negative ids. The manager is looked up once through JNDI before any test
 * runs. The tests check that null or empty id lists are refused, that lookups return only the
 * pairs that exist, that inserts breaking uniqueness or missing a required value fail, and that
 * removed rows can no longer be found.
 */
package br.com.bellevia.nfe.entrada.domain.parametrizacao;

import br.com.bellevia.nfe.entrada.domain.AbstractManagerTest;
import br.com.bellevia.nfe.entrada.domain.exception.ManagerException;
import br.com.bellevia.nfe.entrada.entity.enums.GrupoSchemaSefazEnum;
import br.com.bellevia.nfe.entrada.entity.sistema.GenericRelationshipEntity;
import br.com.bellevia.nfe.entrada.entity.sistema.ParametroEmpresaFilialPL;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import javax.naming.NamingException;

import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;

public class ParametroEmpresaFilialPLManagerTest extends AbstractManagerTest {

	private static ParametroEmpresaFilialPLManagerLocal excecaoPacoteLiberacaoManagerLocal;

	@BeforeClass
	public static void init() {
		try {
			// ctx comes from AbstractManagerTest; the name is the bean's global JNDI name with the
			// local interface after the "!", and a failed lookup fails the whole class instead of
			// leaving the field null.
			excecaoPacoteLiberacaoManagerLocal = (ParametroEmpresaFilialPLManagerLocal) ctx
					.lookup("java:global/embedded/nfeParametroEmpresaFilialPLManager"
							+ "!br.com.bellevia.nfe.entrada.domain.parametrizacao.ParametroEmpresaFilialPLManagerLocal");
		} catch (NamingException e) {
			Assert.fail("Erro ao injetar o Manager de ParametroEmpresaFilialPLManagerLocal");
		}
	}

	@Test(expected = ManagerException.class)
	public void testFindAllByIdInErro() throws ManagerException {
		excecaoPacoteLiberacaoManagerLocal.findAllByIdIn(null);
		// Reached only if no exception is thrown; the expected ManagerException ends the test
		// before this line.
		Assert.fail();
	}

	@Test(expected = ManagerException.class)
	public void testFindAllByIdInErro1() throws ManagerException {
		excecaoPacoteLiberacaoManagerLocal.findAllByIdIn(new ArrayList<GenericRelationshipEntity.Id>());
		Assert.fail();
	}

	@Test
	public void testFindAllByIdIn() throws ManagerException {
		List<ParametroEmpresaFilialPL> listaRetorno = excecaoPacoteLiberacaoManagerLocal.findAllByIdIn(
				Arrays.asList(new GenericRelationshipEntity.Id(-1L, -1L), new GenericRelationshipEntity.Id(-1L, -2L)));
		// Of the two pairs only (-1, -1) exists, so exactly one row comes back.
		Assert.assertTrue(1 == listaRetorno.size());
	}

	@Test(expected = ManagerException.class)
	public void testFindAllPacoteLiberacaoUtilizadoByIdInErro() throws ManagerException {
		excecaoPacoteLiberacaoManagerLocal.findAllPacoteLiberacaoUtilizadoByIdIn(null);
	}

	@Test(expected = ManagerException.class)
	public void testFindAllPacoteLiberacaoUtilizadoByIdInErro1() throws ManagerException {
		excecaoPacoteLiberacaoManagerLocal.findAllPacoteLiberacaoUtilizadoByIdIn(new ArrayList<Long>());
	}

	@Test
	public void testFindAllPacoteLiberacaoUtilizadoByIdIn() throws ManagerException {
		List<Long> listaIDPacotesUtilizados = excecaoPacoteLiberacaoManagerLocal
				.findAllPacoteLiberacaoUtilizadoByIdIn(Arrays.asList(new Long[] { (-1L), (-999L) }));
		// Package -1 is linked and -999 is not, so the distinct id list is exactly [-1].
		Assert.assertTrue(1 == listaIDPacotesUtilizados.size());
		Assert.assertEquals(Long.valueOf("-1"), listaIDPacotesUtilizados.get(0));
	}

	@Test(expected = ManagerException.class)
	public void testInsertErroUniqueConstraint() throws ManagerException {
		// The pair (-1, -1) already exists, so this insert breaks the unique constraint.
		ParametroEmpresaFilialPL excecaoPacoteLiberacao = this.criaExcecaoPacoteLiberacao(-1L, -1L);
		excecaoPacoteLiberacaoManagerLocal.insert(excecaoPacoteLiberacao);
	}

	@Test(expected = ManagerException.class)
	public void testInsertErroIdParametroEmpresaFilialNull() throws ManagerException {
		// A composite key with a null side must be refused on insert.
		ParametroEmpresaFilialPL excecaoPacoteLiberacao = this.criaExcecaoPacoteLiberacao(null, -1L);
		excecaoPacoteLiberacaoManagerLocal.insert(excecaoPacoteLiberacao);
	}

	@Test(expected = ManagerException.class)
	public void testInsertErroIdPacoteLiberacaoNull() throws ManagerException {
		ParametroEmpresaFilialPL excecaoPacoteLiberacao = this.criaExcecaoPacoteLiberacao(-1L, null);
		excecaoPacoteLiberacaoManagerLocal.insert(excecaoPacoteLiberacao);
	}

	@Test(expected = ManagerException.class)
	public void testInsertErroGrupoSchemaNull() throws ManagerException {
		ParametroEmpresaFilialPL excecaoPacoteLiberacao = this.criaExcecaoPacoteLiberacao(-2L, -1L);
		// Clears the schema group the helper set, to check that the field is required.
		excecaoPacoteLiberacao.setGrupoSchema(null);
		excecaoPacoteLiberacaoManagerLocal.insert(excecaoPacoteLiberacao);
	}

	@Test
	public void testInsertDataCriacaoNull() throws ManagerException {
		ParametroEmpresaFilialPL excecaoPacoteLiberacao = this.criaExcecaoPacoteLiberacao(-3L, -1L);
		ParametroEmpresaFilialPL excecaoPacoteLiberacaoRetorno = excecaoPacoteLiberacaoManagerLocal
				.insert(excecaoPacoteLiberacao);

		// insert must return an entity equal to the one passed in; the helper sets no creation or
		// modification date.
		Assert.assertEquals(excecaoPacoteLiberacao, excecaoPacoteLiberacaoRetorno);
	}

	@Test
	public void testInsertDataModificacaoNull() throws ManagerException {
		ParametroEmpresaFilialPL excecaoPacoteLiberacao = this.criaExcecaoPacoteLiberacao(-4L, -1L);
		ParametroEmpresaFilialPL excecaoPacoteLiberacaoRetorno = excecaoPacoteLiberacaoManagerLocal
				.insert(excecaoPacoteLiberacao);

		Assert.assertEquals(excecaoPacoteLiberacao, excecaoPacoteLiberacaoRetorno);
	}

	@Test
	public void testRemoveCollection() throws Exception {
		// The find, remove and second find of the same three pairs all run inside
		// transactionalCaller; the test passes only when the second find returns nothing.
		List<ParametroEmpresaFilialPL> listaRetorno = transactionalCaller
				.call(new Callable<List<ParametroEmpresaFilialPL>>() {

					@Override
					public List<ParametroEmpresaFilialPL> call() throws Exception {
						List<ParametroEmpresaFilialPL> listaRemocao = new ArrayList<ParametroEmpresaFilialPL>();
						listaRemocao = excecaoPacoteLiberacaoManagerLocal
								.findAllByIdIn(Arrays.asList(new GenericRelationshipEntity.Id(-90L, -1L),
										new GenericRelationshipEntity.Id(-5L, -1L), new GenericRelationshipEntity.Id(-5L, -7L)));
						excecaoPacoteLiberacaoManagerLocal.removeCollection(listaRemocao);

						listaRemocao = excecaoPacoteLiberacaoManagerLocal
								.findAllByIdIn(Arrays.asList(new GenericRelationshipEntity.Id(-90L, -1L),
										new GenericRelationshipEntity.Id(-5L, -1L), new GenericRelationshipEntity.Id(-5L, -7L)));
						return listaRemocao;
					}
				});
		Assert.assertTrue(listaRetorno.isEmpty());
	}

	private ParametroEmpresaFilialPL criaExcecaoPacoteLiberacao(Long idParametroEmpresaFilial, Long idPacoteLiberacao) {
		ParametroEmpresaFilialPL excecaoPacoteLiberacao = new ParametroEmpresaFilialPL(idParametroEmpresaFilial,
				idPacoteLiberacao, GrupoSchemaSefazEnum.NFE);
		// Sets the same schema group the constructor already received; tests that need it null
		// clear it afterwards.
		excecaoPacoteLiberacao.setGrupoSchema(GrupoSchemaSefazEnum.NFE);
		return excecaoPacoteLiberacao;

	}

}
