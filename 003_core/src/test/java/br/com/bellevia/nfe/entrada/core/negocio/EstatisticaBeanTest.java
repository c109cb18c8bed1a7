/*
 * Unit tests for EstatisticaBean, with its manager replaced by a Mockito mock and a real
 * initialized bundle, all built once for the class. One test stubs the manager to return a known
 * EstatisticaVO and checks that a value comes back and that the counters hold the expected
 * numbers. The other stubs a ManagerException and expects the bean to rethrow it as
 * NFeServiceException.
 */
package br.com.bellevia.nfe.entrada.core.negocio;

import br.com.bellevia.entrada.entity.vo.EstatisticaVO;
import br.com.bellevia.entrada.entity.vo.FiltroEstatistica;
import br.com.bellevia.nfe.entrada.core.NFeCoreBundleBean;
import br.com.bellevia.nfe.entrada.core.exception.NFeServiceException;
import br.com.bellevia.nfe.entrada.domain.exception.ManagerException;
import br.com.bellevia.nfe.entrada.domain.negocio.NFeEntradaManagerLocal;

import java.util.Date;

import junit.framework.Assert;

import org.junit.BeforeClass;
import org.junit.Test;
import org.mockito.Mockito;

public class EstatisticaBeanTest {
	
	private static EstatisticaBeanLocal estatisticaBean;
	/**
	 * Shared by both tests; each test stubs it for its own filter object.
	 */
	private static NFeEntradaManagerLocal nfeEntradaManager;
	
	
	
	@BeforeClass
	public static void init(){
		NFeCoreBundleBean bundle = new NFeCoreBundleBean();
		nfeEntradaManager = Mockito.mock(NFeEntradaManagerLocal.class);
		
		estatisticaBean = new EstatisticaBean();
		bundle.init();
		((EstatisticaBean)estatisticaBean).setBundle(bundle);
		((EstatisticaBean)estatisticaBean).setNfeEntradaManager(nfeEntradaManager);
	}
	
	
	
	@Test
	public void testGerarEstatistica() throws ManagerException, NFeServiceException{
		FiltroEstatistica filtro = this.populaFiltroEstatistica();
		// Overrides the 17 set by populaFiltroEstatistica.
		filtro.setIdFilial(15L);
		EstatisticaVO vo = this.newVO();
		
		// The stub matches because the same filter instance is later passed to gerarEstatistica.
		Mockito.when(nfeEntradaManager.findEstatistica(filtro)).thenReturn(vo);
		
		EstatisticaVO estatistica = estatisticaBean.gerarEstatistica(filtro);
		
		Assert.assertNotNull(estatistica);
		// The expected numbers are the ones newVO sets: 3, 2, 4, 1 and 5.
		Assert.assertEquals(3L, vo.getQuantidadeManifestadaNaoConclusivamente().longValue());
		Assert.assertEquals(2L, vo.getQuantidadeManifestadaConclusivamente().longValue());
		Assert.assertEquals(4L, vo.getQuantidadeStatusSefazFalhaComunicacao().longValue());
		Assert.assertEquals(1L, vo.getQuantidadeStatusSefazAprovada().longValue());
		Assert.assertEquals(5L, vo.getQuantidadeStatusArquivoAprovada().longValue());
	}
	
	@Test(expected = NFeServiceException.class)
	public void testGerarEstatisticaErro() throws ManagerException, NFeServiceException{
		FiltroEstatistica filtro = this.populaFiltroEstatistica();
		// The null start date does not cause the error. The exception comes from the stub, since
		// the bean does no validation of its own.
		filtro.setDataInicial(null);
		Mockito.when(nfeEntradaManager.findEstatistica(filtro)).thenThrow(new ManagerException());
		
		estatisticaBean.gerarEstatistica(filtro);
	}
	
	/**
	 * Builds a filter with the current time as both start and end and with branch id 17.
	 */
	private FiltroEstatistica populaFiltroEstatistica(){
		FiltroEstatistica filtro = new FiltroEstatistica();
		filtro.setDataInicial(new Date());
		filtro.setDataFinal(new Date());
		filtro.setIdFilial(17L);
		return filtro;
	}
	
	private EstatisticaVO newVO(){
		EstatisticaVO vo = new EstatisticaVO();
		vo.setQuantidadeManifestadaNaoConclusivamente(3L);
		vo.setQuantidadeManifestadaConclusivamente(2L);
		vo.setQuantidadeStatusSefazFalhaComunicacao(4L);
		vo.setQuantidadeStatusSefazAprovada(1L);
		vo.setQuantidadeStatusArquivoAprovada(5L);
		
		return vo;
	}
}
