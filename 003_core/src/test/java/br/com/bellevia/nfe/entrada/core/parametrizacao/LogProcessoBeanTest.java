/*
 * Unit tests for the process-log bean, using a Mockito mock of its manager and a real message
 * bundle, all built once for the class. Setup mirrors the container's order: inject the manager,
 * set the bundle, then call init, which reads the log label from the bundle. The mock is never
 * reset, so stubs stay active across tests. Tests avoid clashes by using different ids (1 and 2)
 * and lists of different sizes. The cases cover a lookup that fails and one that succeeds, plus
 * three batch inserts: one with an unfilled record, one where the manager fails, and one plain
 * save.
 */
package br.com.bellevia.nfe.entrada.core.parametrizacao;

import br.com.bellevia.nfe.entrada.core.NFeCoreBundleBean;
import br.com.bellevia.nfe.entrada.core.config.AbstractBeanTest;
import br.com.bellevia.nfe.entrada.core.exception.NFeServiceException;
import br.com.bellevia.nfe.entrada.domain.exception.ManagerException;
import br.com.bellevia.nfe.entrada.domain.parametrizacao.LogProcessoManagerLocal;
import br.com.bellevia.nfe.entrada.entity.enums.ProcessoEnum;
import br.com.bellevia.nfe.entrada.entity.negocio.LogProcesso;
import br.com.bellevia.nfe.entrada.entity.negocio.NFeEntrada;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.mockito.Mockito;

public class LogProcessoBeanTest extends AbstractBeanTest{

	private static LogProcessoBean logProcessoBean;
	
	private static LogProcessoManagerLocal logProcessoManagerLocal;
	
	
	/**
	 * @throws Exception
	 */
	@BeforeClass
    public static void setUpBeforeClass() throws Exception {
		logProcessoManagerLocal = Mockito.mock(LogProcessoManagerLocal.class);
		LogProcessoBeanTest.logProcessoBean = new LogProcessoBean();
		logProcessoBean.setLogProcessoManagerLocal( logProcessoManagerLocal );
		
		NFeCoreBundleBean bundle = new NFeCoreBundleBean();
		bundle.init();
		logProcessoBean.setBundle( bundle );
		// Must come after setBundle, because init reads the log label from the bundle.
		logProcessoBean.init();
    }
	
	/**
	 * Testes Unitarios para o metodo recuperaLogPorIdNfeOrderByData(Long)
	 */
	/**
	 * @throws NFeServiceException
	 * @throws ManagerException
	 */
	@Test(expected= NFeServiceException.class)
	public void testRecuperaLogPorIdNfeErro() throws NFeServiceException, ManagerException{
		// Stubbed only for id 1, so the id 2 stub in the success test is unaffected.
		Mockito.when(logProcessoManagerLocal.recuperaLogPorIdNfeOrderByData( 1L )).thenThrow(new ManagerException());
		logProcessoBean.recuperaLogPorIdNfeOrderByData( 1L );
	}
	
	/**
	 * @throws NFeServiceException
	 * @throws ManagerException
	 */
	@Test
	public void testRecuperaLogPorIdNfe() throws NFeServiceException, ManagerException{
		Mockito.when(logProcessoManagerLocal.recuperaLogPorIdNfeOrderByData( 2L )).thenReturn( populaLista() );
		// No assertion is made; the test passes as long as no exception is thrown.
		logProcessoBean.recuperaLogPorIdNfeOrderByData( 2L );
	}
	
	/**
	 * @throws NFeServiceException
	 * @throws ManagerException
	 */
	@Test(expected= NFeServiceException.class)
	public void testBatchInsertObjetoInvalido() throws NFeServiceException, ManagerException{
		List<LogProcesso> lista = new ArrayList<LogProcesso>();
		// A LogProcesso with no fields set is expected to fail validation, so the exception comes
		// from the check before the manager is reached.
		lista.add(new LogProcesso());
		logProcessoBean.batchInsert(lista);
	}
	
	/**
	 * @throws NFeServiceException
	 * @throws ManagerException
	 */
	@Test(expected= NFeServiceException.class)
	public void testBatchInsertErro() throws NFeServiceException, ManagerException{
		List<LogProcesso> lista = populaLista();
		// Three items make this list unequal to the two-item list in testBatchInsert, so this
		// doThrow stub cannot fire there.
		lista.add( populaLog() );
		Mockito.doThrow(ManagerException.class).when(logProcessoManagerLocal).batchInsert( lista );
		logProcessoBean.batchInsert( lista );
	}
	
	@Test
	public void testBatchInsert() throws NFeServiceException, ManagerException{
		List<LogProcesso> lista = populaLista();
		// The unstubbed mock's batchInsert does nothing, so this passes once both items pass
		// validation.
		logProcessoBean.batchInsert( lista );
	}
	
	/**
	 * Each call builds an entry with id 1 and invoice id 1, so repeated calls produce entries with
	 * identical field values.
	 */
	public LogProcesso populaLog(){
		LogProcesso log = new LogProcesso();
		log.setDataOcorrencia( new Date() );
		log.setDescricao("IMPORTACAO");
		log.setId( 1L );
		NFeEntrada entrada = new NFeEntrada();
		entrada.setId( 1L );
		log.setNfeEntrada( entrada );
		log.setTipoProcesso( ProcessoEnum.CONSULTA );
		return log;
	}
	
	public List<LogProcesso> populaLista(){
		List<LogProcesso> lista = new ArrayList<LogProcesso>();
		lista.add(populaLog());
		lista.add(populaLog());
		return lista;
	}
	
}
