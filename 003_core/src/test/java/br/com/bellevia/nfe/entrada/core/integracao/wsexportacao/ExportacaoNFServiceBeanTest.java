/*
 * Unit tests for the export bean with the manager and company-parameter beans replaced by Mockito
 * mocks. The bean, mocks and a real message bundle are built once and shared by every test, so
 * stubs set in one test remain on the mocks for later ones. One test expects a non-null response
 * for an empty result. The other expects a manager failure to surface as NFeServiceException.
 */
package br.com.bellevia.nfe.entrada.core.integracao.wsexportacao;

import br.com.bellevia.nfe.entrada.core.NFeCoreBundleBean;
import br.com.bellevia.nfe.entrada.core.exception.NFeServiceException;
import br.com.bellevia.nfe.entrada.core.parametrizacao.ParametroEmpresaFilialBeanLocal;
import br.com.bellevia.nfe.entrada.domain.exception.ManagerException;
import br.com.bellevia.nfe.entrada.domain.negocio.NFeEntradaManagerLocal;
import br.com.bellevia.nfe.entrada.entity.negocio.NFeEntrada;
import br.com.bellevia.nfe.entrada.entity.sistema.ParametroEmpresaFilial;
import br.com.bellevia.nfe.entrada.mapper.integracao.exportacao.dto.ExportacaoNFRequestDTO;
import br.com.bellevia.nfe.entrada.mapper.integracao.exportacao.dto.ExportacaoNFResponseDTO;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;
import org.mockito.Mockito;

public class ExportacaoNFServiceBeanTest {

    private static ExportacaoNFeEntradaBean exportacaoNFServiceBean;
    private static NFeEntradaManagerLocal nfeEntradaManager;
    private static ParametroEmpresaFilialBeanLocal parametroEmpresaBean;

    @BeforeClass
    public static void init() {
        exportacaoNFServiceBean = new ExportacaoNFeEntradaBean();

        nfeEntradaManager = Mockito.mock(NFeEntradaManagerLocal.class);
        parametroEmpresaBean = Mockito.mock(ParametroEmpresaFilialBeanLocal.class);

        exportacaoNFServiceBean.setNfeEntradaManager(nfeEntradaManager);
        exportacaoNFServiceBean.setParametroEmpresaBean(parametroEmpresaBean);

        // The bean logs and builds error messages through its bundle, so it needs an initialized
        // one before exportacao is called.
        NFeCoreBundleBean bundle = new NFeCoreBundleBean();
        bundle.init();
        exportacaoNFServiceBean.setBundle(bundle);
    }

    @Test
    public void testExportacao() throws NFeServiceException, ManagerException {

        List<NFeEntrada> nfs = new ArrayList<NFeEntrada>();

        ExportacaoNFRequestDTO request = criaRequest();

        //espera buscar cadastros de exportacao... através do CNPJ e IE
        ParametroEmpresaFilial parametros = new ParametroEmpresaFilial();
        parametros.setId(1L);
        ArrayList<ParametroEmpresaFilial> listaParametroEmpresa = new ArrayList<ParametroEmpresaFilial>();
        listaParametroEmpresa.add(parametros);

        // Mockito matches these arguments by equals, so the stub applies only to this request's
        // CNPJ and IE; it returns the record with id 1, the id the search stub expects.
        Mockito.when(parametroEmpresaBean.findByCnpjIE(request.getCnpj(), request.getIe())).thenReturn(listaParametroEmpresa);

        //espera buscar da base interna as notas fiscais a serem exportadas
        Mockito.when(nfeEntradaManager.findParaExportacaoPeriodoAutorizacao(request.getPeriodoAutorizacao().getDataInicial(), request.getPeriodoAutorizacao().getDataFinal(), request.getNumeroInicial(), request.getQuantidadeMaxima(), 1L)).thenReturn(nfs);

        // The request carries only an authorization period, so the authorization search runs and
        // returns the empty list; the mapper then receives an empty set.
        ExportacaoNFResponseDTO response = exportacaoNFServiceBean.exportacao(request);
        criaResponse();
        Assert.assertNotNull(response);
    }

    /**
     * Passes when NFeServiceException is thrown by either the company lookup or the wrapped
     * ManagerException.
     */
    @Test(expected = NFeServiceException.class)
    public void testErroExportacao() throws NFeServiceException, ManagerException {
        ExportacaoNFRequestDTO request = criaRequest();

        //espera buscar cadastros de exportacao... através do CNPJ e IE
        ParametroEmpresaFilial parametros = new ParametroEmpresaFilial();
        parametros.setId(1L);
        ArrayList<ParametroEmpresaFilial> listaParametroEmpresa = new ArrayList<ParametroEmpresaFilial>();
        listaParametroEmpresa.add(parametros);

        //espera buscar da base interna as notas fiscais a serem exportadas
        Mockito.when(nfeEntradaManager.findParaExportacaoPeriodoAutorizacao(request.getPeriodoAutorizacao().getDataInicial(), request.getPeriodoAutorizacao().getDataFinal(), request.getNumeroInicial(), request.getQuantidadeMaxima(), 1L)).thenThrow(new ManagerException());

        // exportacao resolves the company through findByCnpjIE, not this method, so this stub does
        // not steer the call. If findByCnpjIE was stubbed by the other test, the search stub
        // throws ManagerException, which becomes NFeServiceException. Otherwise the mock returns
        // an empty list and the lookup itself throws NFeServiceException.
        Mockito.when(parametroEmpresaBean.recuperaEmpresaPorCnpjIE(request.getCnpj(), request.getIe())).thenReturn(parametros);

        exportacaoNFServiceBean.exportacao(request);
    }

    private void criaResponse() {
        ExportacaoNFResponseDTO response = new ExportacaoNFResponseDTO();
        response.setCnpj("12345655666434");
        response.setIe("2354784747774");
        response.setExiste_mais_registro(true);
        response.setProc(new ArrayList<>());
        response.setStatus("Exportação realizada com sucesso!");
    }

    /**
     * The request dates are two new Date() calls, which may differ by a few milliseconds; the
     * stubs read them back through the same request's getters, so they still match.
     */
    private ExportacaoNFRequestDTO criaRequest() {
        ExportacaoNFRequestDTO.PeriodoAutorizacao periodoEmissao = new ExportacaoNFRequestDTO.PeriodoAutorizacao();

        periodoEmissao.setDataInicial(new Date());
        periodoEmissao.setDataFinal(new Date());

        ExportacaoNFRequestDTO request = new ExportacaoNFRequestDTO();
        request.setCnpj("12347739982398");
        request.setIe("2354784747774");
        request.setPeriodoAutorizacao(periodoEmissao);
        // Starting number 20 and maximum count 50 are passed unchanged to the manager's search.
        request.setNumeroInicial(Integer.parseInt("20"));
        request.setQuantidadeMaxima(Integer.parseInt("50"));
        return request;
    }
}
