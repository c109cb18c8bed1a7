package br.com.bellevia.nfe.entrada.domain;

import br.com.bellevia.entrada.entity.vo.ConsultaSefazServicoVO;
import br.com.bellevia.nfe.entrada.domain.exception.ManagerException;
import br.com.bellevia.nfe.entrada.entity.enums.AmbienteEnum;
import br.com.bellevia.nfe.entrada.entity.enums.GrupoSchemaSefazEnum;
import br.com.bellevia.nfe.entrada.entity.enums.TipoSchemaSefazEnum;
import br.com.bellevia.nfe.entrada.entity.enums.TipoServicoWebServiceEnum;
import br.com.bellevia.nfe.entrada.entity.param.UF;
import br.com.bellevia.nfe.entrada.entity.sistema.Manual;
import br.com.bellevia.nfe.entrada.entity.sistema.PacoteLiberacao;
import br.com.bellevia.nfe.entrada.entity.sistema.SefazWebService;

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
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Classe de Testes Unitários da camada de negócio da entidade PacoteLiberacaoManager
 */

// The tests share the fixture and change it (inserts, removal of -11/-12): the lookups (testBusca*)
// must run before the inserts and the removal, as they did in declaration order.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PacoteLiberacaoManagerTest extends AbstractManagerTest {
	
	private static PacoteLiberacaoManagerLocal pacoteLiberacaoManagerLocal;
	
	@BeforeClass
    public static void init() {
		try{
			// The manager is looked up once for the whole class through the embedded container's
			// global JNDI name; ctx comes from AbstractManagerTest and must already be initialised
			// when this BeforeClass runs.
			pacoteLiberacaoManagerLocal = (PacoteLiberacaoManagerLocal) ctx.lookup("java:global/embedded/nfePacoteLiberacaoManager!br.com.bellevia.nfe.entrada.domain.PacoteLiberacaoManagerLocal");
		} catch (Exception e) {
			// Any lookup failure becomes a test failure here, so the remaining tests never run
			// against a null manager.
			Assert.fail("Erro ao injetar o Manager ");
		}
	}	
	
	/**
	 * Consulta os pacotes a partir de um id específico e verifica se está consultando o manual de cada registro corretamente 
	 */
	@Test
	public void testFindByIdComRelacionamentos() throws ManagerException {
		PacoteLiberacao pacoteLiberacao = pacoteLiberacaoManagerLocal.findByIdComRelacionamentos(-1l);
		
		Assert.assertEquals(Long.valueOf("-1"), pacoteLiberacao.getId());
		
		// Verifica o mapa de schemas
		Assert.assertTrue(pacoteLiberacao.getPropertiesSchemas().size() == 1);
		Assert.assertEquals("C:/teste.xsd", pacoteLiberacao.getPropertiesSchemas().get("NFE"));
		
		// Valida se carregou o Manual
		Assert.assertEquals(Long.valueOf("-1"), pacoteLiberacao.getManual().getId());
		
		// Verifica a lista de SefazWebService
		Assert.assertTrue(pacoteLiberacao.getSefazWebService().size() == 2);
	}
	
	/**
	 * Consulta um pacote por um id inexistente e verifica que nenhum registro é retornado
	 */
	@Test
	public void testFindByIDInexistente() throws ManagerException {
		
		// Id 0 does not exist in the fixture, where ids are negative, so findByID returns null
		// rather than throwing.
		PacoteLiberacao pacote = pacoteLiberacaoManagerLocal.findByID((long) 0);
		
		Assert.assertNull(pacote);
	}
	
	/**
	 * Consulta um pacote pelo id e compara
	 */
	@Test
	public void testFindByID() throws ManagerException {
		
		PacoteLiberacao pacote = pacoteLiberacaoManagerLocal.findByID((long) -1);
		
		Assert.assertEquals(Long.valueOf("-1"), pacote.getId());
	}
	
	 /**
	 * Pesquisa um Pacote através do id, juntamente com o Schema e Manual associado.
	 * Verifica os relacionamentos da consulta
	 */
	@Test
	public void testFindPacoteSchemaManual() throws ManagerException {
		
		PacoteLiberacao pacote = pacoteLiberacaoManagerLocal.findPacoteSchemaManual((long) -1);
		Map<String, String> mapSchema = pacote.getPropertiesSchemas();
		
		
		Assert.assertEquals(Long.valueOf("-1"), pacote.getId());
		
		
		Assert.assertEquals(Long.valueOf("-1"), pacote.getManual().getId());
		Assert.assertTrue(mapSchema.size() == 1);
		Assert.assertEquals("C:/teste.xsd", mapSchema.get("NFE"));
	}
	
	/**
	 * Mesmo teste do PacoteSchemaManual, com a diferença que não terá resultados para os filtros
	 */
	@Test
	public void testFindPacoteSchemaManualNulo() throws ManagerException {
		
		// A missing package comes back as null, not as a ManagerException.
		PacoteLiberacao pacote = pacoteLiberacaoManagerLocal.findPacoteSchemaManual(-999l);
				
		Assert.assertNull(pacote);
	}
	
	/**
	 * Retorna todos pacotes de liberação juntamente com o manual
	 */
	@Test
	public void testListaTodosPacotesComManual() throws ManagerException {
		
		List<PacoteLiberacao> pacotes = pacoteLiberacaoManagerLocal.listaTodosPacotesComManual(null);
		
		// The fixture holds more than 13 packages, and with a null limit the first one returned is
		// -1, so the ordering puts id -1 first.
		Assert.assertTrue(pacotes.size() > 13);
		Assert.assertEquals(Long.valueOf("-1"), pacotes.get(0).getId());
		Assert.assertEquals(Long.valueOf("-1"), pacotes.get(0).getManual().getId());
	}
	
	
	/**
	 * Retorna os pacotes de liberação juntamente com o manual, limitando o resultado a um registro
	 */
	@Test
	public void testListaTodosPacotesComManualMaxResult() throws ManagerException {
		
		// A limit of 1 truncates the list, and the first element is still package -1.
		List<PacoteLiberacao> pacotes = pacoteLiberacaoManagerLocal.listaTodosPacotesComManual(1);
		
		Assert.assertTrue(pacotes.size() == 1);
		Assert.assertEquals(Long.valueOf("-1"), pacotes.get(0).getId());
		Assert.assertEquals(Long.valueOf("-1"), pacotes.get(0).getManual().getId()); 
	}
	
	/**
	 * Busca o último pacote manual com idManual -999 e não retorna nenhum registro
	 */
	@Test
	public void testBuscaUltimoPacoteManualNull() throws ManagerException {
		
		// Manual -999 does not exist, so the lookup returns null.
		PacoteLiberacao pacote = pacoteLiberacaoManagerLocal.buscaUltimoPacoteManual(new Long(-999));
		
		Assert.assertNull(pacote);
	
	}
	
	/**
	 * Busca o último pacote manual com idManual -1 e verifica se carregou a lista de SefazWebService
	 */
	@Test
	public void testBuscaUltimoPacoteManual() throws ManagerException {
		
		PacoteLiberacao pacote = pacoteLiberacaoManagerLocal.buscaUltimoPacoteManual(new Long(-1));
		
		Assert.assertEquals(Long.valueOf("-1"), pacote.getId());
		// The package loaded by buscaUltimoPacoteManual must bring its web service collection
		// already populated.
		Assert.assertTrue(pacote.getSefazWebService().size() == 2);
	}
	
	
	/**
	 * Busca o pacote de uma EmpresaFilial para a data atual e um grupo de schema,
	 * verificando a lista de SefazWebService e o mapa de schemas carregados.
	 */
	@Test
	public void testBuscaPacotePorEmpresaComDataAtual() throws ManagerException {
		
		// The current date is used, so this test depends on package -15 staying valid for company
		// -8 from its release date onward.
		PacoteLiberacao pacote = pacoteLiberacaoManagerLocal.buscaPacotePorEmpresa(-8L, new Date(), GrupoSchemaSefazEnum.NFE);
		
		Assert.assertEquals(Long.valueOf("-15"), pacote.getId());
		Assert.assertTrue(pacote.getSefazWebService().size() == 1);
		Assert.assertEquals(Long.valueOf("-15"), ((SefazWebService)pacote.getSefazWebService().iterator().next()).getId());
		
		Assert.assertTrue(pacote.getPropertiesSchemas().size() == 1);
		Assert.assertEquals("C:/teste.xsd", pacote.getPropertiesSchemas().get("NFE"));
	}
		
	/**
	 * Versão do testBuscaPacotePorEmpresaComDataAtual, mas com uma data específica, verificando se ela não possui pacote com data de referência válida
	 */
	@Test
	public void testBuscaPacotePorEmpresaComDataEspecifica() throws ManagerException {
		
		Calendar data = Calendar.getInstance();
		data.set(Calendar.DAY_OF_MONTH, 19);
		// With zero-based months, 06 is July, so the lookup date is 19 July 2012, a date for which
		// the fixture company -8 has no valid NFE package.
		data.set(Calendar.MONTH, 06);
		data.set(Calendar.YEAR, 2012);
		
		PacoteLiberacao pacote = pacoteLiberacaoManagerLocal.buscaPacotePorEmpresa(-8L, data.getTime(), GrupoSchemaSefazEnum.NFE);
		
		Assert.assertNull(pacote);
	}
	
	
	/**
	 * Busca o pacote manual de uma EmpresaFilialPL por data específica sem resultados
	 */
	@Test
	public void testBuscaPacoteManualPorEmpresaComDataEspecificaSemRegistro() throws ManagerException {
		
		Calendar data = Calendar.getInstance();
		data.set(Calendar.DAY_OF_MONTH, 18);
		// 06 is July again; this is 18 July 2012, one day before the previous test's date, and it
		// also has no package.
		data.set(Calendar.MONTH, 06);
		data.set(Calendar.YEAR, 2012);
		
		PacoteLiberacao pacote = pacoteLiberacaoManagerLocal.buscaPacotePorEmpresa(-8L, data.getTime(), GrupoSchemaSefazEnum.NFE);
		
		Assert.assertNull(pacote);
	}
	
	/**
	 * Procura o pacote manual para uma data informada e o grupo de schema NFE
	 */
	@Test
	public void testBuscaPacoteManualComDataAtual() throws ManagerException {
		
		Calendar data = Calendar.getInstance();
		data.set(Calendar.DAY_OF_MONTH, 9);
		// Month 9 is October, so the date is 9 October 2012, which must fall inside the reference
		// window of manual package -1 in the fixture.
		data.set(Calendar.MONTH, 9);
		data.set(Calendar.YEAR, 2012);
		
		
		PacoteLiberacao pacote = pacoteLiberacaoManagerLocal.buscaPacoteManual(data.getTime(), GrupoSchemaSefazEnum.NFE);
		
		Assert.assertEquals(Long.valueOf("-1"), pacote.getId());
		Assert.assertTrue(pacote.getSefazWebService().size() == 2);
		
		Assert.assertTrue(pacote.getPropertiesSchemas().size() == 1);
		Assert.assertEquals("C:/teste.xsd", pacote.getPropertiesSchemas().get("NFE"));
	}
	
	
	/**
	 * Mesmo teste do testBuscaPacoteManualComDataAtual, mas com uma data específica para a qual não há pacote
	 */
	@Test
	public void testBuscaPacoteManualComDataEspecificaSemRegistro() throws ManagerException {
		
		Calendar data = Calendar.getInstance();
		data.set(Calendar.DAY_OF_MONTH, 8);
		// Month 4 is May, so the date is 8 May 2012, which must be earlier than any manual package
		// for NFE.
		data.set(Calendar.MONTH, 4);
		data.set(Calendar.YEAR, 2012);
		
		
		PacoteLiberacao pacote = pacoteLiberacaoManagerLocal.buscaPacoteManual(data.getTime(), GrupoSchemaSefazEnum.NFE);
		
		Assert.assertNull(pacote);
	}
	
	/**
	 * Lista os pacotes de liberação de um GrupoSchemaSefazEnum e verifica seus relacionamentos
	 */
	
	@Test
	public void testListaPacotePorTipoGrupoSchema() throws ManagerException {
		
		// Only package -4 belongs to EVENTO_CCE through this query, even though manual -3 has CCE
		// packages in the column search below; the two queries filter differently.
		List<PacoteLiberacao> listaPacote = pacoteLiberacaoManagerLocal.listaPacotePorTipoGrupoSchema(GrupoSchemaSefazEnum.EVENTO_CCE);
		
		Assert.assertTrue(listaPacote.size() == 1);
		Assert.assertEquals(Long.valueOf("-4"), listaPacote.get(0).getId());
		
		// Verifica o mapa de schemas
		Assert.assertTrue(listaPacote.get(0).getPropertiesSchemas().size() == 1);
		Assert.assertEquals("C:/teste3.xsd", listaPacote.get(0).getPropertiesSchemas().get("CCE"));

		// Verifica a lista de SefazWebService
		Assert.assertTrue(listaPacote.get(0).getSefazWebService().size() == 1);
		Assert.assertEquals(Long.valueOf("-4"), ((SefazWebService)listaPacote.get(0).getSefazWebService().iterator().next()).getId());
	}
	
	/**
	 * Um pacote com dois web services (-1) aparece uma vez só na lista do seu grupo
	 */
	@Test
	public void testListaPacotePorTipoGrupoSchemaUmRegistroPorPacote() throws ManagerException {
		List<Long> ids = new ArrayList<Long>();
		for (PacoteLiberacao pacote : pacoteLiberacaoManagerLocal.listaPacotePorTipoGrupoSchema(GrupoSchemaSefazEnum.NFE)) {
			Assert.assertFalse("pacote repetido: " + pacote.getId(), ids.contains(pacote.getId()));
			ids.add(pacote.getId());
		}
		Assert.assertTrue(ids.contains(Long.valueOf("-1")));
	}

	/**
	 * Testa o método que retorna todos da entidade juntamente com seus relacionamentos
	 */
	@Test
	public void testFindAllComRelacionamentos() throws ManagerException {
		
		List<PacoteLiberacao> lista = pacoteLiberacaoManagerLocal.findAllComRelacionamentos();
		
		Assert.assertTrue(lista.size() > 13);
		
		// The first element must have its manual loaded; reading it outside the transaction would
		// fail if the relationship were lazy and left uninitialised.
		Assert.assertNotNull(lista.get(0).getManual());
	}
	
	/**
	 * Testa o método genérico que retorna todos os objetos da entidade
	 */
	@Test
	public void testFindAll() throws ManagerException {
		
		List<PacoteLiberacao> lista = pacoteLiberacaoManagerLocal.findAll();
		
		Assert.assertTrue(lista.size() > 13);
	}
	

    /**
     * Consulta os pacotes a partir do id de seu manual
	 */
	@Test
	public void testFindAllByIdManual() throws ManagerException {
		// Manual -1 has more than 3 packages in the fixture.
		List<PacoteLiberacao> lista = pacoteLiberacaoManagerLocal.findAllByIdManual((long)-1);
	
		Assert.assertTrue(lista.size() > 3);
	}
	
	/**
	 * Consulta os pacotes a partir do id de seu manual
	 */
	@Test
	public void testFindAllByIdManualSemResultado() throws ManagerException {
		// Id 0 yields an empty list, not null.
		List<PacoteLiberacao> lista = pacoteLiberacaoManagerLocal.findAllByIdManual((long)0);
		
		Assert.assertTrue(lista.isEmpty());
	}
	
	/**
	 * Busca o pacote a partir do id de um parâmetro de empresa e de um grupo de schema, sem resultado para um id inexistente
	 * @throws ManagerException
	 */
	@Test
	public void testFindPacotePorIdParametroEmpresaEGrupoSchemaVazio() throws ManagerException {
		
		// The empty-result case returns null.
		PacoteLiberacao pacote = pacoteLiberacaoManagerLocal.findPacotePorIdParametroEmpresaEGrupoSchema(-999l, GrupoSchemaSefazEnum.NFE);
				
		Assert.assertNull(pacote);
		
	}
	
	/**
	 * Busca o pacote a partir do id de um parâmetro de empresa e de um grupo de schema e verifica os parâmetros associados
	 * @throws ManagerException
	 */
	@Test
	public void testFindPacotePorIdParametroEmpresaEGrupoSchema() throws ManagerException {
		
		PacoteLiberacao pacote = pacoteLiberacaoManagerLocal.findPacotePorIdParametroEmpresaEGrupoSchema(-1l, GrupoSchemaSefazEnum.NFE);
		
		
		Assert.assertEquals(Long.valueOf("-1"), pacote.getId());
		// The company parameters relationship must come back filled for package -1.
		Assert.assertTrue(!pacote.getParametroEmpresaFilialPL().isEmpty());		  
		
	}	

	/**
	 * Pesquisa todos pacotes utilizados de uma lista de ids de manuais
	 */
	@Test(expected = ManagerException.class)	
	public void testFindAllManualUtilizadoByIdInListaNull() throws ManagerException{
		
		// Both null and empty id lists are treated as invalid input and raise ManagerException, so
		// no query with an empty IN clause is issued.
		pacoteLiberacaoManagerLocal.findAllManualUtilizadoByIdIn(null);
		
	}
	
	/**
	 * Pesquisa todos pacotes utilizados de uma lista de ids de manuais
	 */
	@Test(expected = ManagerException.class)	
	public void testFindAllManualUtilizadoByIdInListaVaziz() throws ManagerException{
		
		pacoteLiberacaoManagerLocal.findAllManualUtilizadoByIdIn(new ArrayList<Long>());
		
	}
	
	
	
	/**
	 * Consulta quais ids de uma lista estão sendo utilizados
	 */
	@Test
	public void testFindAllManualUtilizadoByIdIn() throws ManagerException{
		
		// Ids that do not exist (-999) are dropped from the result; only manuals that are actually
		// in use come back.
		List<Long> listaIdPacotesUtilizados = pacoteLiberacaoManagerLocal.findAllManualUtilizadoByIdIn(Arrays.asList(-1l, -999l));
		
		Assert.assertTrue(listaIdPacotesUtilizados.size() == 1);
		Assert.assertEquals(Long.valueOf("-1"), listaIdPacotesUtilizados.get(0));
	}
	
	/**
	 * Busca o último pacote a partir do tipo de serviço, estado e schema, sem resultado
	 * @throws ManagerException 
	 */
	@Test
	public void testBuscaUltimoPacoteNaoExiste() throws ManagerException {
		 
		ConsultaSefazServicoVO consultaVO = new ConsultaSefazServicoVO();
		consultaVO.setSchema(GrupoSchemaSefazEnum.NFE);
		consultaVO.setTipoWS(TipoServicoWebServiceEnum.NFE_STATUS);
		consultaVO.setUf(UF.RJ);
		
		// The VO has no environment set, and no package matches RJ with NFE_STATUS, so null is
		// expected rather than an exception.
		PacoteLiberacao pacoteLiberacao = pacoteLiberacaoManagerLocal.buscaUltimoPacoteLiberacao(consultaVO);
		
		
		Assert.assertNull(pacoteLiberacao);	
	}	
	
	/**
	 * Busca o último pacote a partir do tipo de serviço, estado, schema e ambiente específicos
	 * @throws ManagerException 
	 */
	@Test
	public void testBuscaUltimoPacote() throws ManagerException {
		 
		ConsultaSefazServicoVO consultaVO = new ConsultaSefazServicoVO();
		consultaVO.setSchema(GrupoSchemaSefazEnum.NFE);
		consultaVO.setTipoWS(TipoServicoWebServiceEnum.NFE_CONSULTA);
		consultaVO.setUf(UF.SP);
		// The environment narrows the search; package -12 is the latest matching SP, NFE_CONSULTA
		// and PRODUCAO in the fixture.
		consultaVO.setAmbiente(AmbienteEnum.PRODUCAO);
		
		PacoteLiberacao pacoteLiberacao = pacoteLiberacaoManagerLocal.buscaUltimoPacoteLiberacao(consultaVO);
		
		
		Assert.assertEquals(Long.valueOf("-12"), pacoteLiberacao.getId());
		Assert.assertTrue(pacoteLiberacao.getSefazWebService().size() == 1);
		// The web service returned is -13 while the package is -12, so the package and service ids
		// need not match.
		Assert.assertEquals(Long.valueOf("-13"), ((SefazWebService)pacoteLiberacao.getSefazWebService().iterator().next()).getId());
		
		Assert.assertTrue(pacoteLiberacao.getPropertiesSchemas().size() == 2);
		// Two schema keys point to the same file path; the map allows duplicate values under
		// different keys.
		Assert.assertEquals("/opt/consStatServ_v2.00.xsd", pacoteLiberacao.getPropertiesSchemas().get("CONSSTATSERV"));
		Assert.assertEquals("/opt/consStatServ_v2.00.xsd", pacoteLiberacao.getPropertiesSchemas().get("CONSSITNFE"));
	}	
	

	
	/**
	 * 
	 * Persiste um pacote de liberação contendo todos os atributos obrigatórios e válidos
	 */
	@Test
	public void testInsert() throws ManagerException {
		
		PacoteLiberacao pacote = criaPacote();
				
		// The version, manual and group used here must not collide with testUpdate, which writes
		// PL_444a with the same manual and group.
		pacote.setVersao("PL_753a");
		pacote.getManual().setId(-2l);
		pacote.setGrupoSchema(GrupoSchemaSefazEnum.EVENTO_CANCELAMENTO);
		PacoteLiberacao pacoteLiberacao = pacoteLiberacaoManagerLocal.insert(pacote);
		
		
		// Equality relies on PacoteLiberacao's equals; the returned instance must be equal to the
		// one passed in.
		Assert.assertEquals(pacote, pacoteLiberacao);
	}
	
	
	/**
	 * Constraint que verifica se nas linhas uma nova versão
	 */
	@Test
	public void  testInsertConstraintVersaoDiferenteRegistro1() throws ManagerException {
		
		PacoteLiberacao pacote = criaPacote();
				
		// Only the version differs from the existing PL_003a/-1/NFE row, so a different version
		// alone is enough to satisfy the unique constraint.
		pacote.setVersao("PL_544a");
		PacoteLiberacao pacoteLiberacao = pacoteLiberacaoManagerLocal.insert(pacote);
		
		Assert.assertEquals(pacote, pacoteLiberacao);
	}
	
	/**
	 * Constraint que verifica se nas linhas um novo manual
	 */
	@Test
	public void  testInsertConstraintManualDiferenteRegistro1() throws ManagerException {
		
		PacoteLiberacao pacote = criaPacote();
				
		// Same version as the existing row but a different manual, so the insert is accepted.
		pacote.setVersao("PL_003a");
		pacote.getManual().setId(-2l);
		PacoteLiberacao pacoteLiberacao = pacoteLiberacaoManagerLocal.insert(pacote);
		
		Assert.assertEquals(pacote, pacoteLiberacao);
			
	}	
	
	/**
	 * Constraint que verifica se nas linhas um novo grupo de schema
	 */
	@Test
	public void testInsertConstraintGrupoSchemaDiferenteRegistro1() throws ManagerException {
		
		PacoteLiberacao pacote = criaPacote();
				
		// Same version and manual but a different schema group, so the combination is still
		// unique.
		pacote.setVersao("PL_003a");
		pacote.setGrupoSchema(GrupoSchemaSefazEnum.EVENTO_CANCELAMENTO);
		PacoteLiberacao pacoteLiberacao = pacoteLiberacaoManagerLocal.insert(pacote);
		
		
		Assert.assertEquals(pacote, pacoteLiberacao);
	}	
	
	
	/**
	 * Tenta inserir um pacote na mesma versão, manual e grupo de schemas
	 */
	@Test(expected = ManagerException.class)
	public void testInsertUniqueConstraintErroRegistro1() throws ManagerException {
				
		PacoteLiberacao pacote = criaPacote();
		
		// Version PL_003a together with the criaPacote defaults of manual -1 and group NFE already
		// exists in the fixture, so the unique constraint on version, manual and group must reject
		// this insert.
		pacote.setVersao("PL_003a");
		
		pacoteLiberacaoManagerLocal.insert(pacote);
	}
	
		/**
		 * Tenta inserir um pacote com versão maior que 30 caracteres
		 */
		@Test(expected = ManagerException.class)
		public void testInsertVersaoInvalida() throws ManagerException {
			
			PacoteLiberacao pacote = criaPacote();
			// The comment says 30 characters, yet the string holds 31 (3 for "PL_" plus 28
			// digits); the test only asserts that insert rejects it.
			pacote.setVersao("PL_2040000000000000000000000000"); //30 caracteres.
					
			pacoteLiberacaoManagerLocal.insert(pacote);
		
		}
		
		/**
		 * Tenta inserir um pacote que possui uma versão curta demais
		 */
		@Test(expected = ManagerException.class)
		public void testInsertVersaoInvalida1() throws ManagerException {
			
			PacoteLiberacao pacote = criaPacote();
			// "PL_2" is below the minimum length for the version, so insert is rejected.
			pacote.setVersao("PL_2");
					
			pacoteLiberacaoManagerLocal.insert(pacote);
		
			
		}
		
		/**
		 * Tenta inserir um pacote com a coluna versão nula
		 */
		@Test(expected = ManagerException.class)
		public void testInsertVersaoNull() throws ManagerException {
			
			PacoteLiberacao pacote = criaPacote();
			pacote.setVersao(null);
					
			pacoteLiberacaoManagerLocal.insert(pacote);
		
			
		}	
		
		/**
		 * Tenta inserir um pacote com o grupo de schema nulo
		 */
		@Test(expected = ManagerException.class)
		public void testInsertGrupoSchemaNull() throws ManagerException {
			
			PacoteLiberacao pacote = criaPacote();
			pacote.setGrupoSchema(null);
					
			pacoteLiberacaoManagerLocal.insert(pacote);
		
			
		}	
		
		/**
		 * Tenta inserir um pacote com data da liberação null
		 */
		@Test(expected = ManagerException.class)
		public void testInsertDataLiberacaoNull() throws ManagerException {
			
			PacoteLiberacao pacote = criaPacote();
			pacote.setDataLiberacao(null);
					
			pacoteLiberacaoManagerLocal.insert(pacote);
		
			
		}
		
		/**
		 * Tenta inserir um pacote com data da inclusão no sistema null
		 */
		@Test(expected = ManagerException.class)
		public void testInsertDataInclusaoNoSistemaNull() throws ManagerException {
			
			PacoteLiberacao pacote = criaPacote();
			pacote.setDataInclusaoNoSistema(null);
					
			pacoteLiberacaoManagerLocal.insert(pacote);
		
			
		}
		
		/**
		 * Tenta um pacote com mapa de propriedades de schemas nulo
		 */
		@Test(expected = ManagerException.class)
		public void testInsertPropriedadesNull() throws ManagerException {
			
			PacoteLiberacao pacote = criaPacote();
			pacote.setVersao("PL_177a");
			// On insert, a null schema map is rejected, while testUpdatePropriedadesNull shows
			// update accepting it.
			pacote.setPropertiesSchemas(null);
					
			pacoteLiberacaoManagerLocal.insert(pacote);
		
			
		}

		/**
		 * Tenta um pacote com mapa de propriedades de schemas contendo uma chave nula
		 */
		@Test(expected = ManagerException.class)
		public void testInsertPropriedadesChaveNull() throws ManagerException {
			
			PacoteLiberacao pacote = criaPacote();
			pacote.setVersao("PL_777a");
			Map<String, String> mapa = new HashMap<String,String>();
			// HashMap accepts a null key, so the map itself is built without error and rejection
			// can only come from the manager's validation.
			mapa.put(null, "teste");
			
			pacote.setPropertiesSchemas(mapa);
					
			pacoteLiberacaoManagerLocal.insert(pacote);
		
			
		}
		
	
		/**
		 * Tenta um pacote com mapa de propriedades de schemas contendo uma chave vazia
		 */
		@Test(expected = ManagerException.class)
		public void testInsertPropriedadesChaveVazia() throws ManagerException {
			
			PacoteLiberacao pacote = criaPacote();
			pacote.setVersao("PL_888a");
			Map<String, String> mapa = new HashMap<String,String>();
			mapa.put("", "teste");
			
			pacote.setPropertiesSchemas(mapa);
					
			pacoteLiberacaoManagerLocal.insert(pacote);
		
			
		}
		
		/**
		 * Tenta um pacote com mapa de propriedades de schemas contendo uma valor nulo para uma chave
		 */
		@Test
		public void testInsertPropriedadesValorNull() throws ManagerException {
			
			PacoteLiberacao pacote = criaPacote();
			pacote.setVersao("PL_999a");
			Map<String, String> mapa = new HashMap<String,String>();
			// A null value is accepted on insert, unlike a null or empty key or an empty value;
			// this test expects no exception.
			mapa.put(TipoSchemaSefazEnum.CANCNFE.toString(), null);
			
			pacote.setPropertiesSchemas(mapa);
					
			pacoteLiberacaoManagerLocal.insert(pacote);
		
			
		}
		
		/**
		 * Tenta um pacote com mapa de propriedades de schemas contendo uma valor vazio para uma chave
		 */

		@Test(expected = ManagerException.class)
		public void testInsertPropriedadesValorVazio() throws ManagerException {
			
			PacoteLiberacao pacote = criaPacote();
			pacote.setVersao("PL_666a");
			Map<String, String> mapa = new HashMap<String,String>();
			// An empty path is rejected, although a null one passes; the two cases are validated
			// differently.
			mapa.put(TipoSchemaSefazEnum.CANCNFE.toString(), "");
			
			pacote.setPropertiesSchemas(mapa);
					
			pacoteLiberacaoManagerLocal.insert(pacote);
		
			
		}
		
	
		
		/**
		 * Atualiza o pacote de id -2
		 */
		@Test
		public void testUpdate() throws ManagerException {
			
			// The entity is loaded with its relationships so that setting the manual id and saving
			// does not touch an uninitialised association.
			PacoteLiberacao pacote = pacoteLiberacaoManagerLocal.findByIdComRelacionamentos(-2l);
					
			pacote.setVersao("PL_444a");	
			// This changes the id on the loaded Manual instance instead of assigning a new Manual;
			// the test depends on update re-pointing the association by that id.
			pacote.getManual().setId(-2l);
			pacote.setGrupoSchema(GrupoSchemaSefazEnum.EVENTO_CANCELAMENTO);
			
			PacoteLiberacao pacoteLiberacao = pacoteLiberacaoManagerLocal.update(pacote);
			
			
			Assert.assertEquals(pacote, pacoteLiberacao);		
		}
		
		/**
		 * Atualiza o pacote de id -5 e tenta mudar a versão para uma nova
		 */
		@Test
		public void testUpdateConstraintVersaoDiferenteRegistro3() throws ManagerException {
			
			PacoteLiberacao pacote = pacoteLiberacaoManagerLocal.findByIdComRelacionamentos(-5l);			
			
			pacote.setVersao("PL_555a");	
			pacote.getManual().setId(-1l);
			pacote.setGrupoSchema(GrupoSchemaSefazEnum.EVENTO_CANCELAMENTO);
			
			PacoteLiberacao pacoteLiberacao = pacoteLiberacaoManagerLocal.update(pacote);
			
			
			Assert.assertEquals(pacote, pacoteLiberacao);	
			
		}
		
		/**
		 * Atualiza o pacote de id -5 e tenta mudar o manual para um novo
		 */
		@Test
		public void testUpdateConstraintManualDiferenteRegistro3() throws ManagerException {
			
			PacoteLiberacao pacote = pacoteLiberacaoManagerLocal.findByIdComRelacionamentos(-5l);
					
			pacote.setVersao("PL_009M");	
			pacote.getManual().setId(-2l);
			pacote.setGrupoSchema(GrupoSchemaSefazEnum.EVENTO_CANCELAMENTO);
			
			PacoteLiberacao pacoteLiberacao = pacoteLiberacaoManagerLocal.update(pacote);
			
			
			Assert.assertEquals(pacote, pacoteLiberacao);
				
		}
		
		/**
		 * Atualiza o pacote de id -5 e tenta mudar o grupo de schemas para um novo
		 */
		@Test
		public void testUpdateConstraintGrupoSchemaDiferenteRegistro3() throws ManagerException {
			
			PacoteLiberacao pacote = pacoteLiberacaoManagerLocal.findByIdComRelacionamentos(-5l);
					
			pacote.setVersao("PL_009M");	
			pacote.getManual().setId(-1l);
			pacote.setGrupoSchema(GrupoSchemaSefazEnum.NFE);
			
			PacoteLiberacao pacoteLiberacao = pacoteLiberacaoManagerLocal.update(pacote);
			
			
			Assert.assertEquals(pacote, pacoteLiberacao);			
		}
		
		
		/**
		 * Altera o pacote de id -5 para uma combinação de versão, manual e grupo de schema já existente
		 */
		@Test(expected = ManagerException.class)
		public void testUpdateUniqueConstraintErroRegistro3() throws ManagerException {
			
			PacoteLiberacao pacote = pacoteLiberacaoManagerLocal.findByIdComRelacionamentos(-5l);
					
			// PL_009M with manual -1 and EVENTO_CANCELAMENTO must already belong to another row,
			// while each single-field variant in the tests above is unique.
			pacote.setVersao("PL_009M");	
			pacote.getManual().setId(-1l);
			pacote.setGrupoSchema(GrupoSchemaSefazEnum.EVENTO_CANCELAMENTO);
			
			pacoteLiberacaoManagerLocal.update(pacote);
			
			
		}
		
		/**
		 * Tenta atualizar um pacote com versão maior que 30 caracteres.
		 */
		@Test(expected = ManagerException.class)
		public void testUpdateVersaoInvalida() throws ManagerException {
			
			PacoteLiberacao pacote = pacoteLiberacaoManagerLocal.findByIdComRelacionamentos(-5l);
					
			// Same 31-character version as the insert test, applied to an existing row to check
			// that update enforces the same length rule.
			pacote.setVersao("PL_2040000000000000000000000000"); //30 caracteres.
					
			pacoteLiberacaoManagerLocal.update(pacote);	
			
		}
		
		/**
		 * Tenta atualizar um pacote que possui uma versão curta demais
		 */
		@Test(expected = ManagerException.class)
		public void testUpdateVersaoInvalida1() throws ManagerException {
			
			PacoteLiberacao pacote = pacoteLiberacaoManagerLocal.findByIdComRelacionamentos(-5l);
					
			pacote.setVersao("PL_2");
					
			pacoteLiberacaoManagerLocal.update(pacote);		
			
		}
		
		/**
		 * Tenta atualizar um pacote com a coluna versão nula
		 */
		@Test(expected = ManagerException.class)
		public void testUpdateVersaoNull() throws ManagerException {
			
			PacoteLiberacao pacote = pacoteLiberacaoManagerLocal.findByIdComRelacionamentos(-5l);		
			pacote.setVersao(null);
					
			pacoteLiberacaoManagerLocal.update(pacote);
				
		}	
		
		/**
		 * Tenta atualizar um pacote com o grupo de schema nulo
		 */
		@Test(expected = ManagerException.class)
		public void testUpdateGrupoSchemaNull() throws ManagerException {
			
			PacoteLiberacao pacote = pacoteLiberacaoManagerLocal.findByIdComRelacionamentos(-5l);		
			pacote.setGrupoSchema(null);
					
			pacoteLiberacaoManagerLocal.update(pacote);
				
		}	
		
		/**
		 * Tenta atualizar um pacote com data da liberação null
		 */
		@Test(expected = ManagerException.class)
		public void testUpdateDataLiberacaoNull() throws ManagerException {
			
			PacoteLiberacao pacote = pacoteLiberacaoManagerLocal.findByIdComRelacionamentos(-5l);		
			pacote.setDataLiberacao(null);
					
			pacoteLiberacaoManagerLocal.update(pacote);
				
			
		}
		
		/**
		 * Tenta atualizar um pacote com data da inclusão no sistema null
		 */
		@Test(expected = ManagerException.class)
		public void testUpdateDataInclusaoNoSistemaNull() throws ManagerException {
			
			PacoteLiberacao pacote = pacoteLiberacaoManagerLocal.findByIdComRelacionamentos(-5l);				
			pacote.setDataInclusaoNoSistema(null);				
			pacoteLiberacaoManagerLocal.update(pacote);
		
			
		}
		
		/**
		 * Tenta  atualizar um pacote com mapa de propriedades de schemas nulo
		 */
		@Test
		public void testUpdatePropriedadesNull() throws ManagerException {
			
			PacoteLiberacao pacote = pacoteLiberacaoManagerLocal.findByIdComRelacionamentos(-5l);				
			// Unlike insert, update with a null schema map raises no exception.
			pacote.setPropertiesSchemas(null);				
			pacoteLiberacaoManagerLocal.update(pacote);
			
		}

		/**
		 * Tenta um pacote com mapa de propriedades de schemas contendo uma chave nula ao ser atualizado
		 */
		@Test(expected = ManagerException.class)
		public void testUpdatePropriedadesChaveNull() throws ManagerException {
			
			PacoteLiberacao pacote = pacoteLiberacaoManagerLocal.findByIdComRelacionamentos(-5l);				
			
			Map<String, String> mapa = new HashMap<String,String>();
			mapa.put(null, "teste");
			
			pacote.setPropertiesSchemas(mapa);
					
			pacoteLiberacaoManagerLocal.update(pacote);
		
			
		}

		/**
		 * Tenta atualizar um pacote com mapa de propriedades de schemas contendo uma chave vazia
		 */
		@Test(expected = ManagerException.class)
		public void testUpdatePropriedadesChaveVazia() throws ManagerException {
			
			PacoteLiberacao pacote = pacoteLiberacaoManagerLocal.findByIdComRelacionamentos(-5l);				
						
			Map<String, String> mapa = new HashMap<String,String>();
			mapa.put("", "teste");
			
			pacote.setPropertiesSchemas(mapa);
					
			pacoteLiberacaoManagerLocal.update(pacote);
		
			
		}
		
	
		/**
		 * Tenta atualizar um pacote com mapa de propriedades de schemas contendo uma valor nulo para uma chave
		 */
		@Test
		public void testUpdatePropriedadesValorNull() throws ManagerException {
			
			PacoteLiberacao pacote = pacoteLiberacaoManagerLocal.findByIdComRelacionamentos(-5l);				
					
			Map<String, String> mapa = new HashMap<String,String>();
			mapa.put(TipoSchemaSefazEnum.CANCNFE.toString(), null);
			
			pacote.setPropertiesSchemas(mapa);
					
			pacoteLiberacaoManagerLocal.update(pacote);
			
			
		}
		
		
		/**
		 * Tenta atualizar um pacote com mapa de propriedades de schemas contendo uma valor vazio
		 */
		@Test(expected = ManagerException.class)
		public void testUpdatePropriedadesValorVazio() throws ManagerException {
			
			PacoteLiberacao pacote = pacoteLiberacaoManagerLocal.findByIdComRelacionamentos(-5l);				
					
			Map<String, String> mapa = new HashMap<String,String>();
			mapa.put(TipoSchemaSefazEnum.CANCNFE.toString(), "");
			
			pacote.setPropertiesSchemas(mapa);
					
			pacoteLiberacaoManagerLocal.update(pacote);
		
			
		}
		
		
		/**
		 * Efetua a exclusão de uma coleção de pacotes de liberação
		 * @throws Exception 
		 */
		@Test
		public void testRemoveCollection() throws Exception {
				
			// Search, removal and re-check all run inside one transaction through
			// transactionalCaller, so the second query sees the deletions within the same unit of
			// work.
			List<PacoteLiberacao> listaRetorno = transactionalCaller.call(new Callable<List<PacoteLiberacao>>() {

				@Override
				public List<PacoteLiberacao> call() throws Exception {
					List<PacoteLiberacao> listaRemocao = new ArrayList<PacoteLiberacao>();
										
					// Id -999 does not exist, so only -11 and -12 are loaded; removeCollection
					// therefore receives existing entities only.
					listaRemocao = pacoteLiberacaoManagerLocal.findAllByIdIn(Arrays.asList(-11l, -12l, -999l));
			
					pacoteLiberacaoManagerLocal.removeCollection(listaRemocao);

				
					// Verificando se realmente removeu no banco	
					listaRemocao = pacoteLiberacaoManagerLocal.findAllByIdIn(Arrays.asList(-11l, -12l, -999l));
					// An empty list after the removal confirms that both packages were deleted.
					return listaRemocao;
				}				
			});
			
			Assert.assertTrue(listaRetorno.isEmpty());			
		}
		
		/**
		 * Consulta pacotes referentes a uma lista de ids
		 */
		@Test
		public void testFindAllByIdIn() throws ManagerException {
			// Nonexistent ids are ignored, so 2 of the 3 requested ids are returned.
			List<PacoteLiberacao> listaRetorno = pacoteLiberacaoManagerLocal.findAllByIdIn(Arrays.asList(-1l, -2l, -600l));
			
			Assert.assertTrue(listaRetorno.size() == 2);
		}
		
		
		/**
		 * A null id list is rejected with ManagerException instead of returning an empty result.
		 */
		@Test(expected = ManagerException.class)
		public void testFindAllByIdInErro() throws ManagerException {
			pacoteLiberacaoManagerLocal.findAllByIdIn(null);
			
		}
		
		/**
		 * An empty id list is also treated as an error.
		 */
		@Test(expected = ManagerException.class)
		public void testFindAllByIdInErro1() throws ManagerException {
			pacoteLiberacaoManagerLocal.findAllByIdIn(new ArrayList<Long>());
			
		}
		
		
		/**
		 * Busca pacotes de manuais a partir dos seguintes filtros:
		 * idManual (-3), versao (PL_002E) e grupoSchema ( NFE )
		 */
		@Test
		public void testFindByColumnsResultListRegistroUnico() throws ManagerException {			
			
			
			// The keys are entity attribute names; they must match the field names of
			// PacoteLiberacao exactly, or the filter will not apply.
			Map<String,Object> mapa = new HashMap<String,Object>();
			mapa.put("versao", "PL_002E");
			mapa.put("idManual", -3l);
			mapa.put("grupoSchema", GrupoSchemaSefazEnum.NFE);
			
			// A null maximum means no limit on the number of results.
			List<PacoteLiberacao> listaRetorno = pacoteLiberacaoManagerLocal.findByColumnsResultList(mapa, null);
			
			Assert.assertTrue(listaRetorno.size() == 1);
			Assert.assertEquals("PL_002E", listaRetorno.get(0).getVersao());
			Assert.assertEquals(GrupoSchemaSefazEnum.NFE, listaRetorno.get(0).getGrupoSchema());
			
		}
		
		/**
		 * Busca os pacotes de um manual a partir do id = -3 e grupoSchema = Evento CCE
		 */
		@Test
		public void testeFindByColumnsResultListSemMaxResult() throws ManagerException {			
			
			
			Map<String,Object> mapa = new HashMap<String,Object>();			
			mapa.put("idManual", -3l);
			mapa.put("grupoSchema", GrupoSchemaSefazEnum.EVENTO_CCE);
			
			List<PacoteLiberacao> listaRetorno = pacoteLiberacaoManagerLocal.findByColumnsResultList(mapa, null);
			
			// Manual -3 has two EVENTO_CCE packages in the fixture; the next test relies on this
			// to show that the limit of 1 cuts the list.
			Assert.assertTrue(listaRetorno.size() == 2);
			
		}	
		
		/**
		 * Busca os pacotes de um manual a partir do id = -3 e grupoSchema = Evento CCE e retorna apenas 1 registro
		 */
		@Test
		public void testeFindByColumnsResultListComMaxResult() throws ManagerException {			
			
			
			Map<String,Object> mapa = new HashMap<String,Object>();			
			mapa.put("idManual", -3l);
			mapa.put("grupoSchema", GrupoSchemaSefazEnum.EVENTO_CCE);
			
			List<PacoteLiberacao> listaRetorno = pacoteLiberacaoManagerLocal.findByColumnsResultList(mapa, 1);
			
			Assert.assertTrue(listaRetorno.size() == 1);
			
		}
		
		/**
		 * Verifica se existe ao menos um pacote cadastrado
		 */
		@Test
		public void testCount() throws ManagerException {			
						
			Long count = pacoteLiberacaoManagerLocal.count();
			
			// Count returns a Long; comparing it with 1 unboxes the value, so a null result would
			// throw NullPointerException here.
			Assert.assertTrue(count >= 1);			
			
		}
	
	/**
	 * Builds a package that passes every insert validation: dates filled, group NFE, one schema
	 * entry with a non-empty path, manual -1 and version "PL_018G". Each negative test breaks
	 * exactly one of these fields, so adding a new mandatory field here keeps those tests failing
	 * for the intended reason only.
	 */
	public PacoteLiberacao criaPacote() {
		
		PacoteLiberacao pacote = new PacoteLiberacao();
		
		Calendar data = Calendar.getInstance();
		data.set(Calendar.DAY_OF_MONTH, 1);
		// Calendar months are zero-based, so 1 is February; the date becomes 1 February 2012 with
		// the current time of day, since hour, minute and second are not reset.
		data.set(Calendar.MONTH, 1);
		data.set(Calendar.YEAR, 2012);				
		
		pacote.setDataCriacao(data.getTime());
		pacote.setDataInclusaoNoSistema(data.getTime());
		pacote.setDataLiberacao(data.getTime());
		pacote.setDataModificacao(data.getTime());
		
		
		
		pacote.setGrupoSchema(GrupoSchemaSefazEnum.NFE);
		
		Map<String,String> mapa = new HashMap<String,String>();
		// The key is the enum's toString, which is the form the schema map stores; the tests that
		// read "NFE" or "CCE" rely on the same convention.
		mapa.put(TipoSchemaSefazEnum.CANCNFE.toString(), "C:\\TESTE");		
		
		pacote.setPropertiesSchemas(mapa);
		
		Manual manual = new Manual();
		// Only the id is set on the manual; insert is expected to resolve the association by id,
		// so -1 must exist in the fixture data.
		manual.setId(-1l);
		
		pacote.setManual(manual);		
		pacote.setVersao("PL_018G");
		
		return pacote;
	}
}
