/*
 * Unit tests run ConsultaNFeDestinadosRepositorioBean outside a container. The bean is created
 * directly and given a real message bundle and a Mockito mock of its manager through setters. Each
 * test stubs the mock for a given argument and calls the bean. Some tests expect the manager's
 * ManagerException to come back wrapped in NFeServiceException; others expect a normal return. The
 * bean and the mock are static and shared by all tests, so stubs stay on the mock between tests.
 * Each stub matches only its own argument, which is why the lookup tests use different ids, -1L
 * and -2L.
 */
package br.com.bellevia.nfe.entrada.core.parametrizacao;

import br.com.bellevia.nfe.entrada.core.NFeCoreBundleBean;
import br.com.bellevia.nfe.entrada.core.exception.NFeServiceException;
import br.com.bellevia.nfe.entrada.domain.exception.ManagerException;
import br.com.bellevia.nfe.entrada.domain.negocio.ConsultaNFeDestinadosRepositorioManagerLocal;
import br.com.bellevia.nfe.entrada.entity.enums.EventosManifestacaoEnum;
import br.com.bellevia.nfe.entrada.entity.sistema.ConsultaNFeDestinados;
import br.com.bellevia.nfe.entrada.entity.sistema.ConsultaNFeDestinadosRepositorio;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.mockito.Mockito;

/**
 * Classe de testes para repositório de consultas em XMLs do NFE Destinados
 */
public class ConsultaNFeDestinadosRepositorioBeanTest {

	private static ConsultaNFeDestinadosRepositorioBeanLocal consultaNFeDestinadosRepositorioBeanLocal;
	private static ConsultaNFeDestinadosRepositorioManagerLocal consultaNFeDestinadosRepositorioManagerLocal;
	
	@BeforeClass
	public static void init() throws Exception {
		// Creating the bean with new skips EJB injection and @PostConstruct, so the setters below
		// must supply its dependencies.
		consultaNFeDestinadosRepositorioBeanLocal = new ConsultaNFeDestinadosRepositorioBean();
		
		NFeCoreBundleBean bundle = new NFeCoreBundleBean();
		// The bundle is initialised by hand before the bean uses it for log and error messages.
		bundle.init();
		
		// Unstubbed calls on the mock return null, or do nothing for void methods.
		consultaNFeDestinadosRepositorioManagerLocal = (ConsultaNFeDestinadosRepositorioManagerLocal) Mockito.mock(ConsultaNFeDestinadosRepositorioManagerLocal.class);

		((ConsultaNFeDestinadosRepositorioBean) consultaNFeDestinadosRepositorioBeanLocal).setBundle(bundle);
		((ConsultaNFeDestinadosRepositorioBean) consultaNFeDestinadosRepositorioBeanLocal).setConsultaNFeDestinadosManagerLocal(consultaNFeDestinadosRepositorioManagerLocal);
	}
	
	@Test(expected = NFeServiceException.class)
	public void testInsertErro() throws ManagerException, NFeServiceException, UnsupportedEncodingException{ 
		ConsultaNFeDestinadosRepositorio repositorio = criaRepositorio();
		// The checked ManagerException can be stubbed because the manager's insert declares it;
		// the bean catches it, logs it and wraps it.
		Mockito.when(consultaNFeDestinadosRepositorioManagerLocal.insert(repositorio)).thenThrow(new ManagerException());
		consultaNFeDestinadosRepositorioBeanLocal.insert(repositorio);
	}
	
	@Test
	public void testInsert() throws Exception{ 
		ConsultaNFeDestinadosRepositorio repositorio = criaRepositorio();
		Mockito.when(consultaNFeDestinadosRepositorioManagerLocal.insert(repositorio)).thenReturn(repositorio);
		// The test passes as long as no exception escapes the bean.
		consultaNFeDestinadosRepositorioBeanLocal.insert(repositorio);
	}
	
	/**
	 * Teste para buscar por consulta 
	 */
	@Test(expected = NFeServiceException.class)
	public void testFindByIdConsultaNFeDestinadoErro() throws ManagerException, NFeServiceException{ 
		// The stub is keyed on -1L, so it does not affect the success lookup, which uses -2L.
		Mockito.when(consultaNFeDestinadosRepositorioManagerLocal.findByIdConsultaNFeDestinado(-1L)).thenThrow(new ManagerException());
		consultaNFeDestinadosRepositorioBeanLocal.findByIdConsultaNFeDestinado(-1L);
	}
	
	/**
	 * Teste para buscar por consulta 
	 */
	@Test
	public void testFindByIdConsultaNFeDestinado() throws UnsupportedEncodingException, ManagerException, NFeServiceException{ 
		ConsultaNFeDestinadosRepositorio repositorio = criaRepositorio();
		Mockito.when(consultaNFeDestinadosRepositorioManagerLocal.findByIdConsultaNFeDestinado(-2L)).thenReturn(repositorio);
		consultaNFeDestinadosRepositorioBeanLocal.findByIdConsultaNFeDestinado(-2L);
	}
	
	
	/**
	 * Teste para remover todas as consultas de NFE destinadas 
	 */
	@Test
	public void testRemoveList() throws NFeServiceException{ 
		List<ConsultaNFeDestinadosRepositorio> listaRepositorio = new ArrayList<ConsultaNFeDestinadosRepositorio>();
		// An empty list reaches the unstubbed mock, whose removeCollection does nothing, so
		// removeList returns normally.
		consultaNFeDestinadosRepositorioBeanLocal.removeList(listaRepositorio);
	}

	///////////////////////////////////////////
	// Métodos auxiliares
	///////////////////////////////////////////

	public ConsultaNFeDestinadosRepositorio criaRepositorio()
			throws UnsupportedEncodingException {
		// The entity gets an event type, XML bytes and a linked consulta with id -2;
		// getBytes("UTF-8") is why the method declares UnsupportedEncodingException.
		ConsultaNFeDestinadosRepositorio repo = new ConsultaNFeDestinadosRepositorio();
		repo.setTipoXMLImportado(EventosManifestacaoEnum.ENVIO_MANIFESTACAO_CONFIRMACAO_OPERACAO);
		repo.setXml("XML".getBytes("UTF-8"));
		ConsultaNFeDestinados consultaNFeDestinados = new ConsultaNFeDestinados();
		consultaNFeDestinados.setId(-2l);
		repo.setConsultaNFeDestinados(consultaNFeDestinados);
		return repo;
	}
}
