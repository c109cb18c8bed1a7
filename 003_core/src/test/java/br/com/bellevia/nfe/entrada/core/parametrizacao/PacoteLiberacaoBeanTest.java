package br.com.bellevia.nfe.entrada.core.parametrizacao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.doNothing;
import static org.mockito.Mockito.doThrow;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.reset;
import static org.mockito.Mockito.when;

import br.com.bellevia.entrada.entity.vo.ConsultaSefazServicoVO;
import br.com.bellevia.nfe.entrada.core.NFeCoreBundleBean;
import br.com.bellevia.nfe.entrada.core.config.AbstractBeanTest;
import br.com.bellevia.nfe.entrada.core.exception.NFeServiceException;
import br.com.bellevia.nfe.entrada.domain.PacoteLiberacaoManagerLocal;
import br.com.bellevia.nfe.entrada.domain.exception.ManagerException;
import br.com.bellevia.nfe.entrada.domain.parametrizacao.ParametroEmpresaFilialPLManagerLocal;
import br.com.bellevia.nfe.entrada.entity.enums.AmbienteEnum;
import br.com.bellevia.nfe.entrada.entity.enums.GrupoSchemaSefazEnum;
import br.com.bellevia.nfe.entrada.entity.enums.TipoServicoWebServiceEnum;
import br.com.bellevia.nfe.entrada.entity.param.UF;
import br.com.bellevia.nfe.entrada.entity.sistema.Manual;
import br.com.bellevia.nfe.entrada.entity.sistema.PacoteLiberacao;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import junit.framework.TestCase;

import org.junit.BeforeClass;
import org.junit.Test;
import org.mockito.stubbing.OngoingStubbing;

/**
 * Teste da classe PacoteLiberacaoBean.
 *
 */
@SuppressWarnings("unchecked")
public class PacoteLiberacaoBeanTest extends AbstractBeanTest {

	private static PacoteLiberacaoBean pacoteLiberacaoBean;
	
	private static PacoteLiberacaoManagerLocal pacoteLiberacaoManagerLocal;
	
	private static ParametroEmpresaFilialPLManagerLocal excecaoPacoteLiberacaoManagerLocal;
		
	private static OngoingStubbing <List<PacoteLiberacao>> thenThrowList;
	
	private static OngoingStubbing <PacoteLiberacao> thenThrow;
	
	private static OngoingStubbing<Long> thenThrowLong;
	
	/**
	 * Instancia PacoteLiberacaoBean e seus filhos.
	 *
	 * @throws ManagerException the manager exception
	 */
	@BeforeClass
	public static void init() throws ManagerException {
		// One bean and one pair of mocks are shared by every test in the class, so stubbing from
		// one test stays active in the next unless reset is called.
		pacoteLiberacaoBean =  new PacoteLiberacaoBean();
		pacoteLiberacaoManagerLocal = mock(PacoteLiberacaoManagerLocal.class);
		excecaoPacoteLiberacaoManagerLocal = mock(ParametroEmpresaFilialPLManagerLocal.class);
		pacoteLiberacaoBean.setPacoteLiberacaoManagerLocal(pacoteLiberacaoManagerLocal);
		pacoteLiberacaoBean.setExcecaoPacoteLiberacaoManagerLocal(excecaoPacoteLiberacaoManagerLocal);
		NFeCoreBundleBean bundle = new NFeCoreBundleBean();
		bundle.init();
		pacoteLiberacaoBean.setBundle(bundle);
		// The bean is initialised only after the managers and the bundle are injected, so init
		// sees its dependencies in place.
		pacoteLiberacaoBean.init();
	}
	
	/**
	 * Test find all.
	 *
	 * @throws ManagerException the manager exception
	 * @throws NFeServiceException the NFe service exception
	 */
	@Test(expected = NFeServiceException.class)
	public void testFindAllErro() throws ManagerException, NFeServiceException {
		// The stubbing is kept in a static field so that a later success test can tell that
		// findAll was set to throw and must reset the mock first.
		thenThrowList = when(pacoteLiberacaoManagerLocal.findAll()).
		    	thenThrow(new ManagerException());		
		pacoteLiberacaoBean.findAll();		
	}
	
		
	/**
	 * Test find all.
	 *
	 * @throws ManagerException the manager exception
	 * @throws NFeServiceException the NFe service exception
	 */
	@Test
	public void testFindAll() throws ManagerException, NFeServiceException {
		// JUnit gives no fixed test order, so if the error test ran earlier its throwing stub for
		// findAll would still be active. Resetting here clears it before stubbing a normal return.
		if (thenThrowList != null) {
			reset(pacoteLiberacaoManagerLocal);
		}
		List<PacoteLiberacao> listaPacote = criaLista();		
		when(pacoteLiberacaoManagerLocal.findAll()).thenReturn(listaPacote);			
		List<PacoteLiberacao> retornoListaPacote = pacoteLiberacaoBean.findAll();
		assertTrue(listaPacote.containsAll(retornoListaPacote));		
	}
	
	
	/**
	 * Test find.
	 *
	 * @throws ManagerException the manager exception
	 * @throws NFeServiceException the NFe service exception
	 */
	@Test(expected = NFeServiceException.class)
	public void testFindErro() throws ManagerException, NFeServiceException {	
		when(pacoteLiberacaoManagerLocal.findByID(2L)).
	    	thenThrow(new ManagerException());				
		pacoteLiberacaoBean.find(2L);		
	}
	
		
	/**
	 * Test find.
	 *
	 * @throws ManagerException the manager exception
	 * @throws NFeServiceException the NFe service exception
	 */
	@Test
	public void testFind() throws ManagerException, NFeServiceException {
		PacoteLiberacao pacote = criaPacote();
		when(pacoteLiberacaoManagerLocal.findByID(1L)).thenReturn(pacote);
		PacoteLiberacao retornoPacote = pacoteLiberacaoBean.find(1L);
		assertEquals(pacote, retornoPacote);
	}

	/**
	 * Test remove a collection.
	 *
	 * @throws ManagerException the manager exception
	 * @throws NFeServiceException the NFe service exception
	 */
	@Test(expected = NFeServiceException.class)
	public void testRemoveCollectionErro() throws ManagerException, NFeServiceException {
		List<Long> listaIds = new ArrayList<Long>();
		listaIds.add(1L);
		// Only id 1 is kept in the list (indexes 3, 2 and 1 are removed from the highest down so
		// the remaining indexes stay valid). The lookup of packages in use therefore receives [1],
		// which matches this stub and throws.
		when(excecaoPacoteLiberacaoManagerLocal.findAllPacoteLiberacaoUtilizadoByIdIn(listaIds)).
		    	thenThrow(new ManagerException());	
		List<PacoteLiberacao> listaPacote = criaLista();
		listaPacote.remove(3);
		listaPacote.remove(2);
		listaPacote.remove(1);
		pacoteLiberacaoBean.removeCollection(listaPacote);		
	}
	
	/**
	 * Test remove a collection.
	 *
	 * @throws ManagerException the manager exception
	 * @throws NFeServiceException the NFe service exception
	 */
	@Test(expected = NFeServiceException.class)
	public void testRemoveCollectionErro1() throws ManagerException, NFeServiceException {
		List<Long> listaIds = new ArrayList<Long>();
		listaIds.add(1L);
		listaIds.add(2L);
		listaIds.add(3L);
		// Nothing is reported as in use, so the bean goes on to load packages 1 to 3 by id. That
		// lookup is the one stubbed to throw.
		when(excecaoPacoteLiberacaoManagerLocal.findAllPacoteLiberacaoUtilizadoByIdIn(listaIds)).
				thenReturn(new ArrayList<Long>());		
		when(pacoteLiberacaoManagerLocal.findAllByIdIn(listaIds)).
		    	thenThrow(new ManagerException());	
		List<PacoteLiberacao> listaPacote = criaLista();
		// Removing index 3 drops the package with id 4, so the ids sent are [1, 2, 3], matching
		// both stubs above.
		listaPacote.remove(3);
		pacoteLiberacaoBean.removeCollection(listaPacote);	
	}
	
	/**
	 * Test remove a collection.
	 *
	 * @throws ManagerException the manager exception
	 * @throws NFeServiceException the NFe service exception
	 */
	@Test(expected = NFeServiceException.class)
	public void testRemoveCollectionErro2() throws ManagerException, NFeServiceException {
		List<Long> listaIds = new ArrayList<Long>();
		listaIds.add(1L);
		listaIds.add(2L);
		listaIds.add(3L);
		listaIds.add(4L);
		when(excecaoPacoteLiberacaoManagerLocal.findAllPacoteLiberacaoUtilizadoByIdIn(listaIds)).
				thenReturn(new ArrayList<Long>());
		List<PacoteLiberacao> listaPacote = criaLista();		
		when(pacoteLiberacaoManagerLocal.findAllByIdIn(listaIds)).
		    	thenReturn(listaPacote);		
		// The lookups succeed and no package is in use, so the failure comes only from the
		// manager's removeCollection, which the bean must wrap as NFeServiceException.
		doThrow(ManagerException.class).when(pacoteLiberacaoManagerLocal).removeCollection(listaPacote);   			
		pacoteLiberacaoBean.removeCollection(listaPacote);	
	}
	/**
	 * Test remove list.
	 *
	 * @throws ManagerException the manager exception
	 * @throws NFeServiceException the NFe service exception
	 */
	@Test
	public void testRemoveCollection() throws ManagerException, NFeServiceException {
		List<Long> listaIds = new ArrayList<Long>();
		listaIds.add(1L);
		listaIds.add(2L);
		listaIds.add(3L);
		listaIds.add(4L);
		List<PacoteLiberacao> listaPacotesVinculados = new ArrayList<PacoteLiberacao>();
		List<PacoteLiberacao> listaPacote = criaLista();
		// Each package gets a different version, so the returned entries can be told apart by more
		// than the id.
		listaPacote.get(0).setVersao("PL_788");
		listaPacote.get(1).setVersao("PL_455a");
		listaPacote.get(2).setVersao("PL_122a");
		listaPacote.get(3).setVersao("PL_998a");
		// The copy keeps all four packages with ids 1 to 4 for the call, while listaPacote is
		// reduced below to the packages that are not in use.
		List<PacoteLiberacao> listaPacoteCopia = new ArrayList<>(listaPacote);
		listaPacotesVinculados.add(listaPacote.get(2));
		listaPacotesVinculados.add(listaPacote.get(0));
		// Index 2 is removed before index 0 so that removing the first element does not shift the
		// second target. This leaves ids 2 and 4.
		listaPacote.remove(2);
		listaPacote.remove(0);
		// Ids 1 and 3 are reported as in use, so only 2 and 4 should be loaded and removed. The
		// result is expected to contain only the in-use packages, 3 and 1.
		when(excecaoPacoteLiberacaoManagerLocal.findAllPacoteLiberacaoUtilizadoByIdIn(listaIds)).
				thenReturn(Arrays.asList(1L, 3L));
		when(pacoteLiberacaoManagerLocal.findAllByIdIn(Arrays.asList(2L, 4L))).
		    	thenReturn(listaPacote);		
		// This stub is set on the in-use list and not on the list that is removed, so the removal
		// call made with packages 2 and 4 also does nothing, because a mocked void method does
		// nothing by default.
		doNothing().when(pacoteLiberacaoManagerLocal).removeCollection(listaPacotesVinculados);   			
		List<PacoteLiberacao> retornoListaPacote = pacoteLiberacaoBean.removeCollection(listaPacoteCopia);
		assertTrue(listaPacotesVinculados.containsAll(retornoListaPacote));		
	}
	
	/**
	 * Test remove list.
	 *
	 * @throws ManagerException the manager exception
	 * @throws NFeServiceException the NFe service exception
	 */
	@Test
	public void testRemoveCollection1() throws ManagerException, NFeServiceException {
		List<Long> listaIds = new ArrayList<Long>();
		listaIds.add(1L);
		listaIds.add(2L);
		listaIds.add(3L);
		listaIds.add(4L);
		List<PacoteLiberacao> listaPacotesVinculados = criaLista();
		// Every id is reported as in use. findAllByIdIn and removeCollection are not stubbed for
		// this case, and the result may only contain the packages passed in.
		when(excecaoPacoteLiberacaoManagerLocal.findAllPacoteLiberacaoUtilizadoByIdIn(listaIds)).
				thenReturn(listaIds);		
		// A copy is passed so that any change the bean makes to its argument cannot affect the
		// list used in the assertion.
		List<PacoteLiberacao> retornoListaPacote = pacoteLiberacaoBean.removeCollection(new ArrayList<>(listaPacotesVinculados));
		assertTrue(listaPacotesVinculados.containsAll(retornoListaPacote));		
	}
	
	
	/**
	 * Test update.
	 *
	 * @throws ManagerException the manager exception
	 * @throws NFeServiceException the NFe service exception
	 */
	@Test(expected = NFeServiceException.class)
	public void testUpdateErro() throws ManagerException, NFeServiceException {	
		PacoteLiberacao pacote = criaPacote();
		// The stubbing is stored in a static field so that testUpdate and testInsert can tell that
		// the shared mock may still hold a throwing stub.
		thenThrow = when(pacoteLiberacaoManagerLocal.update(pacote)).
		    	thenThrow(new ManagerException());
		pacoteLiberacaoBean.update(pacote);		
	}
	
		
	/**
	 * Test update.
	 *
	 * @throws ManagerException the manager exception
	 * @throws NFeServiceException the NFe service exception
	 */
	@Test(expected = NFeServiceException.class)
	public void testUpdateErroPacoteInvalido() throws ManagerException, NFeServiceException {		
		// A package with no fields set has to be rejected by the bean as NFeServiceException. No
		// manager stub is set for this call.
		PacoteLiberacao pacote = new PacoteLiberacao();
		pacoteLiberacaoBean.update(pacote);		
	}
	
		
	/**
	 * Test update.
	 *
	 * @throws ManagerException the manager exception
	 * @throws NFeServiceException the NFe service exception
	 */
	@Test
	public void testUpdate() throws ManagerException, NFeServiceException {
		// A throwing update stub left by testUpdateErro would match this call as well, because
		// criaPacote builds a new instance with the same values. Resetting clears it before
		// stubbing.
		if (thenThrow != null) {
			reset(pacoteLiberacaoManagerLocal);
		}		
		PacoteLiberacao pacote = criaPacote();
		when(pacoteLiberacaoManagerLocal.update(pacote)).thenReturn(pacote);
		PacoteLiberacao retornoPacote = pacoteLiberacaoBean.update(pacote);
		assertEquals(pacote, retornoPacote);
	}
	
	/**
	 * Test insert.
	 *
	 * @throws ManagerException the manager exception
	 * @throws NFeServiceException the NFe service exception
	 */
	@Test(expected = NFeServiceException.class)
	public void testInsertErro() throws ManagerException, NFeServiceException {	
		PacoteLiberacao pacote = criaPacote();
		thenThrow = when(pacoteLiberacaoManagerLocal.insert(pacote)).
		    	thenThrow(new ManagerException());
		pacoteLiberacaoBean.insert(pacote);		
	}
	
		
	/**
	 * Test insert.
	 *
	 * @throws ManagerException the manager exception
	 * @throws NFeServiceException the NFe service exception
	 */
	@Test(expected = NFeServiceException.class)
	public void testInsertErroPacoteInvalido() throws ManagerException, NFeServiceException {
		// A package with no fields set has to be rejected by the bean as NFeServiceException.
		PacoteLiberacao pacote = new PacoteLiberacao();
		pacoteLiberacaoBean.insert(pacote);		
	}

	
	/**
	 * Test insert.
	 *
	 * @throws ManagerException the manager exception
	 * @throws NFeServiceException the NFe service exception
	 */
	@Test
	public void testInsert() throws ManagerException, NFeServiceException {
		// The same guard as in testUpdate: a throwing insert stub may remain on the shared mock
		// from testInsertErro.
		if (thenThrow != null) {
			reset(pacoteLiberacaoManagerLocal);
		}
		PacoteLiberacao pacote = criaPacote();		
		when(pacoteLiberacaoManagerLocal.insert(pacote)).thenReturn(pacote);
		PacoteLiberacao retornoPacote = pacoteLiberacaoBean.insert(pacote);
		assertEquals(pacote, retornoPacote);
	}
	
	/**
	 * Test find by columns erro.
	 * @throws ManagerException the manager exception
	 * @throws NFeServiceException the NFe service exception
	 */		
	@Test(expected = NFeServiceException.class)
	public void testFindByColumnsResultListErro() throws ManagerException, NFeServiceException {	
		Map<String, Object> map = new HashMap<>();
		// The map and the null maxResult must be the values passed to the bean, so the stub
		// matches and throws.
		map.put("colunaNaoExiste", 1L);
		when(pacoteLiberacaoManagerLocal.findByColumnsResultList(map, null)).
	    	thenThrow(new ManagerException());			
		pacoteLiberacaoBean.findByColumnsResultList(map, null);
	}
	
	
	/**
	 * Test find by columns with MaxResult.
	 * @throws ManagerException the manager exception
	 * @throws NFeServiceException the NFe service exception
	 */	
	@Test
	public void testFindByColumnsResultListComMaxResult() throws ManagerException, NFeServiceException {
		Map<String, Object> map = new HashMap<>();
		// The second put replaces the first, so the map holds only id 2. The stub and the call use
		// the same map, so they still match.
		map.put("id", 1L);
		map.put("id", 2L);
		PacoteLiberacao pacote = criaPacote();
		List<PacoteLiberacao> listaPacote = new ArrayList<>();
		listaPacote.add(pacote);
		when(pacoteLiberacaoManagerLocal.findByColumnsResultList(map, 1)).thenReturn(listaPacote);
		List<PacoteLiberacao> retornoListaPacote = pacoteLiberacaoBean.findByColumnsResultList(map, 1);
		// The size of 1 comes straight from the stubbed list, so this test checks only that the
		// bean forwards the result unchanged.
		assertTrue(retornoListaPacote.size() == 1);
	}
	
	/**
	 * Test find by columns without MaxResult.
	 *
	 * @throws ManagerException the manager exception
	 * @throws NFeServiceException the NFe service exception
	 */	
	@Test
	public void testFindByColumnsResultListSemMaxResult() throws ManagerException, NFeServiceException {
		Map<String, Object> map = new HashMap<>();
		map.put("id", 1L);
		map.put("id", 2L);
		PacoteLiberacao pacote = criaPacote();
		PacoteLiberacao pacote1 = criaPacote();
		pacote1.setId(2L);
		// The second package differs from the first in id and group, so the two entries are not
		// equal.
		pacote1.setGrupoSchema(GrupoSchemaSefazEnum.NFE);
		List<PacoteLiberacao> listaPacote = new ArrayList<>();
		listaPacote.add(pacote);
		listaPacote.add(pacote1);

		when(pacoteLiberacaoManagerLocal.findByColumnsResultList(map, null)).thenReturn(listaPacote);
		List<PacoteLiberacao> retornoListaPacote = pacoteLiberacaoBean.findByColumnsResultList(map, null);
		assertTrue(listaPacote.containsAll(retornoListaPacote));
	}
	
	/**
	 * Test find pacote schema manual.
	 *
	 * @throws ManagerException the manager exception
	 * @throws NFeServiceException the NFe service exception
	 */
	@Test(expected = NFeServiceException.class)
	public void testFindPacoteSchemaManualErro() throws ManagerException, NFeServiceException {	
		when(pacoteLiberacaoManagerLocal.findPacoteSchemaManual(2L)).
		    	thenThrow(new ManagerException());
		pacoteLiberacaoBean.findPacoteSchemaManual(2L);		
	}
	
	
	/**
	 * Test find pacote schema manual.
	 *
	 * @throws ManagerException the manager exception
	 * @throws NFeServiceException the NFe service exception
	 */
	@Test
	public void testFindPacoteSchemaManual() throws ManagerException, NFeServiceException {
		PacoteLiberacao pacote = criaPacote();
		when(pacoteLiberacaoManagerLocal.findPacoteSchemaManual(1L)).thenReturn(pacote);
		PacoteLiberacao retornoPacote = pacoteLiberacaoBean.findPacoteSchemaManual(1L);
		assertEquals(pacote, retornoPacote);
	}
	
	/**
	 * Test lista todos os pacotes com manual. 
	 *
	 * @throws ManagerException the manager exception
	 * @throws NFeServiceException the NFe service exception
	 */
	@Test(expected = NFeServiceException.class)
	public void testListaTodosPacotesComManualErro() throws ManagerException, NFeServiceException {	
		when(pacoteLiberacaoManagerLocal.listaTodosPacotesComManual(1)).
		    	thenThrow(new ManagerException());
		pacoteLiberacaoBean.listaTodosPacotesComManual(1);		
	}
	
	
	/**
	 * Test lista todos os pacotes com manual.
	 *
	 * @throws ManagerException the manager exception
	 * @throws NFeServiceException the NFe service exception
	 */
	@Test
	public void testListaTodosPacotesComManual() throws ManagerException, NFeServiceException {
		List<PacoteLiberacao> listaPacote = criaLista();
		// The null argument is forwarded as given. The stub matches only a null argument.
		when(pacoteLiberacaoManagerLocal.listaTodosPacotesComManual(null)).thenReturn(listaPacote);
		List<PacoteLiberacao> retornoListaPacote = pacoteLiberacaoBean.listaTodosPacotesComManual(null);
		assertTrue(listaPacote.containsAll(retornoListaPacote));
	}
	
	/**
	 * Test busca pacote manual.
	 *
	 * @throws ManagerException the manager exception
	 * @throws NFeServiceException the NFe service exception
	 */
	@Test(expected = NFeServiceException.class)
	public void testBuscaPacoteManualErro() throws ManagerException, NFeServiceException {	
		Date date = new Date();
		// The same Date instance is used for the stub and the call, so the arguments match by
		// equality.
		when(pacoteLiberacaoManagerLocal.buscaPacoteManual(date, GrupoSchemaSefazEnum.NFE)).
		    	thenThrow(new ManagerException());
		pacoteLiberacaoBean.buscaPacoteManual(date, GrupoSchemaSefazEnum.NFE);		
	}
	
	
	/**
	 * Test busca pacote manual.
	 *
	 * @throws ManagerException the manager exception
	 * @throws NFeServiceException the NFe service exception
	 */
	@Test
	public void testBuscaPacoteManual() throws ManagerException, NFeServiceException {
		Date date = new Date();
		PacoteLiberacao pacote = criaPacote();
		pacote.setGrupoSchema(GrupoSchemaSefazEnum.NFE);
		// The stub uses EVENTO_CCE, while the returned package is set to NFE. The test only checks
		// that the bean returns what the manager gives and does not filter by group.
		when(pacoteLiberacaoManagerLocal.buscaPacoteManual(date, GrupoSchemaSefazEnum.EVENTO_CCE)).thenReturn(pacote);
		PacoteLiberacao retornoPacote = pacoteLiberacaoBean.buscaPacoteManual(date, GrupoSchemaSefazEnum.EVENTO_CCE);
		assertEquals(pacote, retornoPacote);
	}
	
	/**
	 * Test find by id carregando relacionamentos.
	 *
	 * @throws NFeServiceException the NFe service exception
	 * @throws ManagerException the manager exception
	 */
	@Test(expected = NFeServiceException.class)
	public void testFindByIdComRelacionamentosErro() throws NFeServiceException, ManagerException {	
		when(pacoteLiberacaoManagerLocal.findByIdComRelacionamentos(-1000L)).
		    	thenThrow(new ManagerException());
		pacoteLiberacaoBean.findByIdComRelacionamentos(-1000L);		
	}
	
	/**
	 * Test find by id carregando relacionamentos.
	 *
	 * @throws NFeServiceException the NFe service exception
	 * @throws ManagerException the manager exception
	 */
	@Test
	public void testFindByIdComRelacionamentos() throws NFeServiceException, ManagerException {
		PacoteLiberacao pacote = criaPacote();
		pacote.setId(10L);
		when(pacoteLiberacaoManagerLocal.findByIdComRelacionamentos(10L)).thenReturn(pacote);
		PacoteLiberacao retornoPacote = pacoteLiberacaoBean.findByIdComRelacionamentos(10L);
		assertEquals(pacote, retornoPacote);
	}
	
	/**
	 * Test busca ultimo pacote.
	 *
	 * @throws NFeServiceException the NFe service exception
	 * @throws ManagerException the manager exception
	 */
	@Test(expected = NFeServiceException.class)
	public void testBuscaUltimoPacoteErro() throws NFeServiceException, ManagerException {	
		ConsultaSefazServicoVO consultaVO = new ConsultaSefazServicoVO();
		consultaVO.setSchema(GrupoSchemaSefazEnum.EVENTO_CANCELAMENTO);
		consultaVO.setTipoWS(TipoServicoWebServiceEnum.EVENTO_CANCELAMENTO_ENVIO);
		consultaVO.setUf(UF.SP);
		// This VO has no ambiente set, unlike the VO in the success test. The stub still matches
		// because the call uses the same instance.
		when(pacoteLiberacaoManagerLocal.buscaUltimoPacoteLiberacao(consultaVO)).
		    	thenThrow(new ManagerException());
		pacoteLiberacaoBean.buscaUltimoPacoteLiberacao(consultaVO);
	}
	
	/**
	 * Test busca ultimo pacote.
	 *
	 * @throws NFeServiceException the NFe service exception
	 * @throws ManagerException the manager exception
	 */
	@Test
	public void testBuscaUltimoPacote() throws NFeServiceException, ManagerException {
		ConsultaSefazServicoVO consultaVO = new ConsultaSefazServicoVO();
		consultaVO.setSchema(GrupoSchemaSefazEnum.EVENTO_CANCELAMENTO);
		consultaVO.setTipoWS(TipoServicoWebServiceEnum.EVENTO_CANCELAMENTO_ENVIO);
		consultaVO.setUf(UF.SP);
		consultaVO.setAmbiente(AmbienteEnum.PRODUCAO);
		// criaPacote always sets the group to EVENTO_CANCELAMENTO, which is the value the
		// assertion expects.
		when(pacoteLiberacaoManagerLocal.buscaUltimoPacoteLiberacao(consultaVO)).thenReturn(criaPacote());
		PacoteLiberacao retornoPacote = pacoteLiberacaoBean.buscaUltimoPacoteLiberacao(consultaVO);
		assertEquals(GrupoSchemaSefazEnum.EVENTO_CANCELAMENTO, retornoPacote.getGrupoSchema());
	}
	
	
	/**
	 * Test lista pacote por tipo grupo schema.
	 *
	 * @throws ManagerException the manager exception
	 * @throws NFeServiceException the NFe service exception
	 */
	@Test(expected = NFeServiceException.class)
	public void testListaPacotePorTipoGrupoSchemaErro() throws ManagerException, NFeServiceException {	
		when(pacoteLiberacaoManagerLocal.listaPacotePorTipoGrupoSchema(GrupoSchemaSefazEnum.NFE)).
		    	thenThrow(new ManagerException());
		pacoteLiberacaoBean.listaPacotePorTipoGrupoSchema(GrupoSchemaSefazEnum.NFE);		
	}
	
	
	/**
	 * Test lista pacote por tipo grupo schema.
	 *
	 * @throws ManagerException the manager exception
	 * @throws NFeServiceException the NFe service exception
	 */
	@Test
	public void testListaPacotePorTipoGrupoSchema() throws ManagerException, NFeServiceException {
		List<PacoteLiberacao> listaPacote = criaLista();
		when(pacoteLiberacaoManagerLocal.listaPacotePorTipoGrupoSchema(GrupoSchemaSefazEnum.EVENTO_CANCELAMENTO)).thenReturn(listaPacote);
		List<PacoteLiberacao> retornoListaPacote = pacoteLiberacaoBean.listaPacotePorTipoGrupoSchema(GrupoSchemaSefazEnum.EVENTO_CANCELAMENTO);
		assertTrue(listaPacote.containsAll(retornoListaPacote));
	}
	
	/**
	 * Test find all com relacionamento.
	 *
	 * @throws ManagerException the manager exception
	 * @throws NFeServiceException the NFe service exception
	 */
	@Test(expected = NFeServiceException.class)
	public void testFindAllComRelacionamentoErro() throws ManagerException, NFeServiceException {
		// The stub shares the static field used by testFindAllErro, so
		// testFindAllComRelacionamento also resets the mock when either error test has run.
		thenThrowList = when(pacoteLiberacaoManagerLocal.findAllComRelacionamentos()).
		    	thenThrow(new ManagerException());		
		pacoteLiberacaoBean.findAllComRelacionamentos();		
	}

	/**
	 * Test find all com relacionamento.
	 *
	 * @throws ManagerException the manager exception
	 * @throws NFeServiceException the NFe service exception
	 */
	@Test
	public void testFindAllComRelacionamento() throws ManagerException, NFeServiceException {
		if (thenThrowList != null) {
			reset(pacoteLiberacaoManagerLocal);
		}
		List<PacoteLiberacao> listaPacote = criaLista();		
		when(pacoteLiberacaoManagerLocal.findAllComRelacionamentos()).thenReturn(listaPacote);			
		List<PacoteLiberacao> retornoListaPacote = pacoteLiberacaoBean.findAllComRelacionamentos();
		assertTrue(listaPacote.containsAll(retornoListaPacote));	
	}

	/**
	 * Test find all by id manual erro.
	 * @throws ManagerException the manager exception 
	 * @throws NFeServiceException the NFe service exception 
	 */
	@Test(expected = NFeServiceException.class)
	public void testFindAllByIdManualErro() throws ManagerException, NFeServiceException {	
		when(pacoteLiberacaoManagerLocal.findAllByIdManual(2L)).
		    	thenThrow(new ManagerException());
		pacoteLiberacaoBean.findAllByIdManual(2L);		
	}

	/**
	 * Test find all by id manual.
	 * @throws ManagerException the manager exception 
	 * @throws NFeServiceException the NFe service exception 
	 */
	@Test
	public void testFindAllByIdManual() throws ManagerException, NFeServiceException {
		List<PacoteLiberacao> listaPacote = criaLista();
		when(pacoteLiberacaoManagerLocal.findAllByIdManual(1L)).thenReturn(listaPacote);
		List<PacoteLiberacao> retornoListaPacote = pacoteLiberacaoBean.findAllByIdManual(1L);
		assertTrue(listaPacote.containsAll(retornoListaPacote));
	}
	
	/**
	 * Test find pacote por parametro empresa e grupo schema
	 * 
	 * @throws ManagerException
	 * @throws NFeServiceException
	 */	
	@Test(expected = NFeServiceException.class)
	public void testFindPacotePorIdParametroEmpresaEGrupoSchemaErro() throws ManagerException, NFeServiceException {	
		when(pacoteLiberacaoManagerLocal.findPacotePorIdParametroEmpresaEGrupoSchema(2L, GrupoSchemaSefazEnum.NFE))
				.thenThrow(new ManagerException());		
		pacoteLiberacaoBean.findPacotePorIdParametroEmpresaEGrupoSchema(2L, GrupoSchemaSefazEnum.NFE);
	}

	/**
	 * Test find pacote por parametro e grupo schema.
	 * 
	 * @throws ManagerException
	 * @throws NFeServiceException
	 */
	@Test
	public void testFindPacotePorIdParametroEmpresaEGrupoSchema() throws ManagerException, NFeServiceException {
		PacoteLiberacao pacote = criaPacote();
		pacote.setGrupoSchema(GrupoSchemaSefazEnum.NFE);
		when(pacoteLiberacaoManagerLocal.findPacotePorIdParametroEmpresaEGrupoSchema(1L, GrupoSchemaSefazEnum.NFE)).thenReturn(pacote);
		PacoteLiberacao retornoPacote = pacoteLiberacaoBean.findPacotePorIdParametroEmpresaEGrupoSchema(1L, GrupoSchemaSefazEnum.NFE);
		assertEquals(pacote, retornoPacote);
	}
	
	/**
	 * Test counter.
	 * 
	 * @throws NFeServiceException the NFe service exception
	 * @throws ManagerException the manager exception
	 */
	@Test(expected = NFeServiceException.class)
	public void testCountErro() throws NFeServiceException, ManagerException {
		// The stubbing is stored so that testCount knows to reset the mock before stubbing count
		// to return normally.
		thenThrowLong = when(pacoteLiberacaoManagerLocal.count()).
		    	thenThrow(new ManagerException());		
		pacoteLiberacaoBean.count();		
	}

	/**
	 * Test counter.
	 * 
	 * @throws ManagerException the manager exception
	 * @throws NFeServiceException the NFe service exception
	 */
	@Test
	public void testCount() throws NFeServiceException, ManagerException {
		if (thenThrowLong != null) {
			reset(pacoteLiberacaoManagerLocal);
		}
		// The manager result of 5 is stubbed and must come back unchanged from the bean.
		when(pacoteLiberacaoManagerLocal.count()).thenReturn(new Long("5"));			
		Long count = pacoteLiberacaoBean.count();
		TestCase.assertEquals(new Long(5L), count);	
	}
	
	/**
	 * Cria uma lista de pacotes.
	 *
	 * @return the list
	 */
	private List<PacoteLiberacao> criaLista() {
		// Builds four packages with ids 1 to 4 (the loop runs while i < 5). The remove-collection
		// tests depend on these exact ids and positions.
		List<PacoteLiberacao> lista = new ArrayList<PacoteLiberacao>();
		PacoteLiberacao pacote;
		for (int i = 1 ; i < 5 ; i ++) {
			pacote = criaPacote();
			pacote.setId(new Long(i));
			lista.add(pacote);
		}
		return lista;
	}
	
	/**
	 * Cria um pacote.
	 *
	 * @return the pacote
	 */
	private PacoteLiberacao criaPacote() {
		// Builds a package with id 1, the EVENTO_CANCELAMENTO group, version PL_006Y and empty
		// collections. Tests that need other values change them after this call.
		PacoteLiberacao pacoteLiberacao = new PacoteLiberacao();
		pacoteLiberacao.setDataLiberacao(new Date());
		pacoteLiberacao.setGrupoSchema(GrupoSchemaSefazEnum.EVENTO_CANCELAMENTO);
		pacoteLiberacao.setId(1L);
		pacoteLiberacao.setParametroEmpresaFilialPL(new HashSet<>());
		pacoteLiberacao.setManual(new Manual());
		pacoteLiberacao.setPropertiesSchemas(new HashMap<>());
		pacoteLiberacao.setSefazWebService(new HashSet<>());
		pacoteLiberacao.setVersao("PL_006Y");
		pacoteLiberacao.setDataInclusaoNoSistema(new Date());
		return pacoteLiberacao;
	}
	
}
