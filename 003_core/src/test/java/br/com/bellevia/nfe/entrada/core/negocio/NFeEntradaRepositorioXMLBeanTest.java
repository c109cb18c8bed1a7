/*
 * Unit tests for the repository XML bean, run against a Mockito mock of its manager and a real
 * bundle. For each operation, one test stubs the manager to throw ManagerException and expects
 * NFeServiceException. Another stubs a return value and checks that the bean passes it through.
 * The bean and the mock are static and shared by all tests, so stubs pile up across tests and are
 * told apart only by their arguments.
 */
package br.com.bellevia.nfe.entrada.core.negocio;

import br.com.bellevia.nfe.entrada.core.NFeCoreBundleBean;
import br.com.bellevia.nfe.entrada.core.config.AbstractBeanTest;
import br.com.bellevia.nfe.entrada.core.exception.NFeServiceException;
import br.com.bellevia.nfe.entrada.domain.exception.ManagerException;
import br.com.bellevia.nfe.entrada.domain.negocio.NFeEntradaRepositorioXMLManagerLocal;
import br.com.bellevia.nfe.entrada.entity.enums.TipoXMLEnum;
import br.com.bellevia.nfe.entrada.entity.negocio.NFeEntrada;
import br.com.bellevia.nfe.entrada.entity.negocio.NFeEntradaRepositorioXML;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import junit.framework.Assert;

import org.junit.BeforeClass;
import org.junit.Test;
import org.mockito.Mockito;

/**
 * Testes para o bean NFeEntradaRepositorioXML.
 */
public class NFeEntradaRepositorioXMLBeanTest extends AbstractBeanTest {
	 
		/**
		 * One mock for the whole class. Mockito matches stubbed arguments with equals, so tests
		 * use different ids or entities to keep their stubs apart.
		 */
		private static NFeEntradaRepositorioXMLManagerLocal nfeEntradaRepositorioXMLManagerLocal;
		private static NFeEntradaRepositorioXMLBean nfeEntradaRepositorioXMLBean;
		
		@BeforeClass
	    public static void init() {
			
			// setBundle runs before bundle.init, but the bean holds the same bundle object, so the
			// initialized bundle is in place before any test runs. The bean's own init is never
			// called here, so its entity name in messages stays null.
			final NFeCoreBundleBean bundle = new NFeCoreBundleBean(); 
			nfeEntradaRepositorioXMLManagerLocal = Mockito.mock(NFeEntradaRepositorioXMLManagerLocal.class);
			nfeEntradaRepositorioXMLBean = new NFeEntradaRepositorioXMLBean();
			nfeEntradaRepositorioXMLBean.setBundle(bundle);
			bundle.init();
			nfeEntradaRepositorioXMLBean.setnfeEntradaRepositorioManagerLocal(nfeEntradaRepositorioXMLManagerLocal);
			
			
		}

		
		@Test(expected = NFeServiceException.class)
		public void testInsertErroObjetoInvalido() throws NFeServiceException {
			
			// An entity with no fields set; the expected exception has to come from validation,
			// because this test stubs nothing to throw.
			NFeEntradaRepositorioXML nfeEntradaRepositorioXML = new NFeEntradaRepositorioXML();
			
			nfeEntradaRepositorioXMLBean.insert(nfeEntradaRepositorioXML);
			
		}
		
		@Test(expected = NFeServiceException.class)
		public void testInsertErro() throws NFeServiceException, ManagerException {
			
			NFeEntradaRepositorioXML nfeEntradaRepositorioXML = populaNFeEntradaRepositorioXML();
			nfeEntradaRepositorioXML.setProtocolo("012345678901234");
			// Protocol and id are changed from the populated defaults. Whether this throwing stub
			// stays apart from testInsert's returning stub depends on how
			// NFeEntradaRepositorioXML.equals works.
			nfeEntradaRepositorioXML.setId(2L);
			
			Mockito.when(nfeEntradaRepositorioXMLManagerLocal.insert(nfeEntradaRepositorioXML)).thenThrow(new ManagerException());	
			nfeEntradaRepositorioXMLBean.insert(nfeEntradaRepositorioXML);
			
		}
		
		@Test
		public void testInsert() throws NFeServiceException, ManagerException {
			
			NFeEntradaRepositorioXML nfeEntradaRepositorioXML = populaNFeEntradaRepositorioXML();
			Mockito.when(nfeEntradaRepositorioXMLManagerLocal.insert(nfeEntradaRepositorioXML)).thenReturn(nfeEntradaRepositorioXML);
			NFeEntradaRepositorioXML retornoNFeEntradaRepositorioXML = nfeEntradaRepositorioXMLBean.insert(nfeEntradaRepositorioXML);
			// The stub returns the same instance it receives, so this check shows that insert
			// returns the manager's result unchanged.
			Assert.assertEquals(nfeEntradaRepositorioXML, retornoNFeEntradaRepositorioXML);
			
		}
		
		@Test(expected = NFeServiceException.class)
		public void testUpdateErroObjetoInvalido() throws NFeServiceException {
			
			NFeEntradaRepositorioXML nfeEntradaRepositorioXML = new NFeEntradaRepositorioXML();
			nfeEntradaRepositorioXMLBean.update(nfeEntradaRepositorioXML);
			
		}
		
		@Test(expected = NFeServiceException.class)
		public void testUpdateErro() throws NFeServiceException, ManagerException {
			
			NFeEntradaRepositorioXML nfeEntradaRepositorioXML = populaNFeEntradaRepositorioXML();
			nfeEntradaRepositorioXML.setProtocolo("444444444444444");
			
			Mockito.when(nfeEntradaRepositorioXMLManagerLocal.update(nfeEntradaRepositorioXML)).thenThrow(new ManagerException());	
			nfeEntradaRepositorioXMLBean.update(nfeEntradaRepositorioXML);
			
		}
		
		@Test
		public void testUpdate() throws NFeServiceException, ManagerException {
			
			NFeEntradaRepositorioXML nfeEntradaRepositorioXML = populaNFeEntradaRepositorioXML();
			nfeEntradaRepositorioXML.setProtocolo("555555555555555");
			nfeEntradaRepositorioXML.setId(3L);
			Mockito.when(nfeEntradaRepositorioXMLManagerLocal.update(nfeEntradaRepositorioXML)).thenReturn(nfeEntradaRepositorioXML);
			
			NFeEntradaRepositorioXML retornoNFeEntradaRepositorioXML = nfeEntradaRepositorioXMLBean.update(nfeEntradaRepositorioXML);
			Assert.assertEquals(nfeEntradaRepositorioXML, retornoNFeEntradaRepositorioXML);
			
		}
		
		@Test(expected = NFeServiceException.class)
		public void testErroFindAllByIdEntrada() throws NFeServiceException, ManagerException {
				
			// Id 2 throws while testFindAllByIdEntrada stubs id 1; Long equality is by value, so
			// the two stubs never overlap.
			Mockito.when(nfeEntradaRepositorioXMLManagerLocal.findAllByIdEntrada(Long.valueOf("2"))).thenThrow(new ManagerException());	
			nfeEntradaRepositorioXMLBean.findAllByIdEntrada(Long.valueOf("2"));
				
		}
		
		@Test
		public void testFindAllByIdEntrada() throws NFeServiceException, ManagerException {
				
			List<NFeEntradaRepositorioXML> listaNFeEventos = new ArrayList<NFeEntradaRepositorioXML>();
			listaNFeEventos.add(populaNFeEntradaRepositorioXML());
			
			Mockito.when(nfeEntradaRepositorioXMLManagerLocal.findAllByIdEntrada(Long.valueOf("1"))).thenReturn(listaNFeEventos);	
			List<NFeEntradaRepositorioXML> listaRetornoNFeEventos = nfeEntradaRepositorioXMLBean.findAllByIdEntrada(Long.valueOf("1"));
				
			// The stub returns a list with one populated entity, so a size of 1 shows the bean
			// returned the manager's list.
			Assert.assertEquals(1, listaRetornoNFeEventos.size());
			
		}
		
		@Test(expected = NFeServiceException.class)
		public void testErroFindEventosManifestacao() throws NFeServiceException, ManagerException {
				
			List<TipoXMLEnum> listaTipoXml = populaListaTipoXml();
			
			// Each populaListaTipoXml call builds a new list, and ArrayList equals compares
			// elements, so this stub matches the call below. Id 2 keeps it apart from the success
			// stub for id 1.
			Mockito.when(nfeEntradaRepositorioXMLManagerLocal.findEventosManifestacao(Long.valueOf("2"),listaTipoXml)).thenThrow(new ManagerException());	
			nfeEntradaRepositorioXMLBean.findEventosManifestacao(Long.valueOf("2"),listaTipoXml);
				
		}
		
		@Test
		public void testFindEventosManifestacao() throws NFeServiceException, ManagerException {
				
			List<TipoXMLEnum> listaTipoXml = populaListaTipoXml();
			
			Mockito.when(nfeEntradaRepositorioXMLManagerLocal.findEventosManifestacao(Long.valueOf("1"),listaTipoXml)).thenReturn(listaTipoXml);	
			List<TipoXMLEnum> retornoLista = nfeEntradaRepositorioXMLBean.findEventosManifestacao(Long.valueOf("1"),listaTipoXml);
				
			// The mock returns the same four-type list it was given, so the expected size is 4.
			Assert.assertEquals(4, retornoLista.size());
			
		}
		
		/**
		 * Builds a new list of four manifestation types on each call, so tests never share one
		 * list object.
		 */
		private List<TipoXMLEnum> populaListaTipoXml(){
			List<TipoXMLEnum> listaTipoXml = new ArrayList<TipoXMLEnum>();
			
			listaTipoXml.add(TipoXMLEnum.ENVIO_MANIFESTACAO_CIENCIA_OPERACAO);
			listaTipoXml.add(TipoXMLEnum.ENVIO_MANIFESTACAO_DESCONHECIMENTO_OPERACAO);
			listaTipoXml.add(TipoXMLEnum.ENVIO_MANIFESTACAO_CONFIRMACAO_OPERACAO);
			listaTipoXml.add(TipoXMLEnum.ENVIO_MANIFESTACAO_OPERACAO_NAO_REALIZADA);
			
			return listaTipoXml;
			
		}
		
		/**
		 * Builds a fully populated entity with fresh timestamps and id 1 for the tests that expect
		 * validation to pass. Each call returns a new instance, so tests can change protocol or id
		 * without affecting each other.
		 */
		private NFeEntradaRepositorioXML populaNFeEntradaRepositorioXML() {
			
			NFeEntradaRepositorioXML NFeEntradaRepositorioXML1 = new NFeEntradaRepositorioXML();
			NFeEntradaRepositorioXML1.setDataCriacao(Calendar.getInstance().getTime());
			NFeEntradaRepositorioXML1.setDataImportacao(Calendar.getInstance().getTime());
			NFeEntradaRepositorioXML1.setDataModificacao(Calendar.getInstance().getTime());
			NFeEntradaRepositorioXML1.setDataAutorizacaoSefaz(Calendar.getInstance().getTime());
			NFeEntradaRepositorioXML1.setId(1L);
			NFeEntradaRepositorioXML1.setVersaoSchema("2.00");
			NFeEntrada nfeEntrada = new NFeEntrada();
			nfeEntrada.setChaveAcesso("12345678901234567890123456789012345678901234");
			NFeEntradaRepositorioXML1.setNfeEntrada(nfeEntrada);
			NFeEntradaRepositorioXML1.setProtocolo("123456789012345");
			NFeEntradaRepositorioXML1.setTipoXMLImportado(TipoXMLEnum.ENVIO_MANIFESTACAO_CONFIRMACAO_OPERACAO);
			NFeEntradaRepositorioXML1.setXml("xml de confirmacao".getBytes());
			return NFeEntradaRepositorioXML1;
			
		}

		
}
