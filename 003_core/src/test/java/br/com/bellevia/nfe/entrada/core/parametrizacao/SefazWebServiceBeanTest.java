/*
 * Unit tests for SefazWebServiceBean that run it against a Mockito mock of
 * SefazWebServiceManagerLocal and a real bundle, all built once per class. For each bean operation
 * there is a failure test that stubs the manager to throw ManagerException and expects
 * NFeServiceException, and a success test that stubs a return value and checks what the bean hands
 * back. The mock is static and never reset between tests by default, so stubs persist. Failure and
 * success tests therefore either use different argument values or reset the mock first. Two
 * helpers build sample entities with fixed field values.
 */
package br.com.bellevia.nfe.entrada.core.parametrizacao;

import static org.mockito.Mockito.doNothing;
import static org.mockito.Mockito.doThrow;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.reset;
import static org.mockito.Mockito.when;

import br.com.bellevia.nfe.entrada.core.NFeCoreBundleBean;
import br.com.bellevia.nfe.entrada.core.config.AbstractBeanTest;
import br.com.bellevia.nfe.entrada.core.exception.NFeServiceException;
import br.com.bellevia.nfe.entrada.domain.exception.ManagerException;
import br.com.bellevia.nfe.entrada.domain.parametrizacao.SefazWebServiceManagerLocal;
import br.com.bellevia.nfe.entrada.entity.enums.AmbienteEnum;
import br.com.bellevia.nfe.entrada.entity.enums.TipoProtocoloSoapEnum;
import br.com.bellevia.nfe.entrada.entity.enums.TipoServicoWebServiceEnum;
import br.com.bellevia.nfe.entrada.entity.param.UF;
import br.com.bellevia.nfe.entrada.entity.sistema.PacoteLiberacao;
import br.com.bellevia.nfe.entrada.entity.sistema.SefazWebService;

import java.util.ArrayList;
import java.util.List;

import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;
import org.mockito.Mockito;
import org.mockito.stubbing.OngoingStubbing;

/**
 * Classe de test do {@link SefazWebServiceBean}.
 * 
 */
public class SefazWebServiceBeanTest extends AbstractBeanTest {

    /**
     * Built once in init and shared by every test in the class.
     */
    private static SefazWebServiceBean sefazWebServiceBean;

    /**
     * Shared mock whose stubs carry over between tests, since there is no per-test reset.
     */
    private static SefazWebServiceManagerLocal sefazWebServiceManagerLocal;

    /**
     * Set by the failure tests that stub findAllWithPacoteLiberacao(null) and findAll(), which
     * take the same arguments as their success tests; a non-null value tells those success tests
     * to reset the mock. It is never set back to null, so once set every later check resets.
     */
    private static OngoingStubbing<List<SefazWebService>> thenThrow;

    @BeforeClass
    public static void init() throws ManagerException {
        // Order matters: the mock and the bundle are injected first, because the bean's init reads
        // from the bundle it was given.
        sefazWebServiceBean = new SefazWebServiceBean();
        sefazWebServiceManagerLocal = mock(SefazWebServiceManagerLocal.class);
        sefazWebServiceBean.setSefazWebServiceManager(sefazWebServiceManagerLocal);
        NFeCoreBundleBean bundle = new NFeCoreBundleBean();
        // The bundle is initialised before it is handed to the bean.
        bundle.init();
        sefazWebServiceBean.setBundle(bundle);
        sefazWebServiceBean.init();
    }

    @Test(expected = NFeServiceException.class)
    public void testFindAllWithPacoteLiberacaoErro() throws ManagerException, NFeServiceException {
        // Stubs the exact call made by the success test below, so that test must reset the mock
        // first.
        thenThrow = Mockito.when(sefazWebServiceManagerLocal.findAllWithPacoteLiberacao(null))
                .thenThrow(new Throwable[] { new ManagerException() });
        sefazWebServiceBean.findAllWithPacoteLiberacao(null);
    }

    @Test
    public void testFindAllWithPacoteLiberacao() throws ManagerException, NFeServiceException {
        // Without the reset, the when(...) call on the next line would invoke the still-throwing
        // stub and fail with ManagerException during stubbing. The guard handles either order in
        // which JUnit runs the two tests.
        if (thenThrow != null) {
            reset(sefazWebServiceManagerLocal);
        }

        List<SefazWebService> listaSefazWS = criaLista();
        when(sefazWebServiceManagerLocal.findAllWithPacoteLiberacao(null)).thenReturn(listaSefazWS);
        List<SefazWebService> retornoListaSefazWS = sefazWebServiceBean.findAllWithPacoteLiberacao(null);
        // containsAll holds when each element returned is in the stubbed list; it does not compare
        // sizes.
        Assert.assertTrue(listaSefazWS.containsAll(retornoListaSefazWS));
    }

    @Test(expected = NFeServiceException.class)
    public void testFindByUFErro() throws NFeServiceException, ManagerException {
        // UF.AC here and UF.SP in the success test keep the two stubs on different arguments, so
        // no reset is needed.
        when(sefazWebServiceManagerLocal.findByUF(UF.AC)).thenThrow(new Throwable[] { new ManagerException() });
        sefazWebServiceBean.findByUF(UF.AC);
    }

    @Test
    public void testFindByUF() throws NFeServiceException, ManagerException {
        List<SefazWebService> listaSefazWS = criaLista();
        when(sefazWebServiceManagerLocal.findByUF(UF.SP)).thenReturn(listaSefazWS);
        List<SefazWebService> retornoListaSefazWS = sefazWebServiceBean.findByUF(UF.SP);
        Assert.assertTrue(listaSefazWS.containsAll(retornoListaSefazWS));
    }

    @Test(expected = NFeServiceException.class)
    public void testFindByServicoErro() throws ManagerException, NFeServiceException {
        // CCE_EVENTO_ENVIO here and MANIFESTACAO_ENVIO in the success test keep the stubs apart.
        when(sefazWebServiceManagerLocal.findByServico(TipoServicoWebServiceEnum.CCE_EVENTO_ENVIO)).thenThrow(new Throwable[] { new ManagerException() });
        sefazWebServiceBean.findByServico(TipoServicoWebServiceEnum.CCE_EVENTO_ENVIO);
    }

    @Test
    public void testFindByServico() throws ManagerException, NFeServiceException {
        List<SefazWebService> listaSefazWS = criaLista();
        when(sefazWebServiceManagerLocal.findByServico(TipoServicoWebServiceEnum.MANIFESTACAO_ENVIO)).thenReturn(listaSefazWS);
        List<SefazWebService> retornoListaSefazWS = sefazWebServiceBean.findByServico(TipoServicoWebServiceEnum.MANIFESTACAO_ENVIO);
        Assert.assertTrue(listaSefazWS.containsAll(retornoListaSefazWS));
    }

    @Test(expected = NFeServiceException.class)
    public void testFindAllErro() throws ManagerException, NFeServiceException {
        thenThrow = Mockito.when(sefazWebServiceManagerLocal.findAll()).thenThrow(new Throwable[] { new ManagerException() });
        sefazWebServiceBean.findAll();
    }

    @Test
    public void testFindAll() throws ManagerException, NFeServiceException {
        // Same reason as in testFindAllWithPacoteLiberacao: findAll() has no arguments, so the
        // failure stub would otherwise answer the stubbing call below.
        if (thenThrow != null) {
            reset(sefazWebServiceManagerLocal);
        }

        when(sefazWebServiceManagerLocal.findAll()).thenReturn(criaLista());
        List<SefazWebService> retorno = sefazWebServiceBean.findAll();
        // The stub returns the four entities from criaLista, so any non-empty result passes.
        Assert.assertTrue(!retorno.isEmpty());
    }

    @Test(expected = NFeServiceException.class)
    public void testRemoveCollectionErro() throws ManagerException, NFeServiceException {
        List<Long> listaIds = new ArrayList<Long>();
        listaIds.add(5L);
        // Mockito matches this stub by list equality, so it fires only for an argument equal to a
        // list holding just 5L, the id of the single entity passed below.
        when(sefazWebServiceManagerLocal.findAllByIdIn(listaIds)).thenThrow(new Throwable[] { new ManagerException() });

        SefazWebService sefazWebService = criaSefazWebService();
        sefazWebService.setId(5L);

        List<SefazWebService> listaSefazWS = new ArrayList<SefazWebService>();
        listaSefazWS.add(sefazWebService);
        sefazWebServiceBean.removeCollection(listaSefazWS);
    }

    @Test(expected = NFeServiceException.class)
    public void testRemoveCollectionErro1() throws ManagerException, NFeServiceException {
        List<Long> listaIds = new ArrayList<Long>();
        listaIds.add(5L);
        listaIds.add(6L);

        SefazWebService sefazWebService = criaSefazWebService();
        sefazWebService.setId(5L);

        SefazWebService sefazWebService1 = criaSefazWebService();
        sefazWebService1.setId(6L);

        List<SefazWebService> listaSefazWS = new ArrayList<SefazWebService>();
        listaSefazWS.add(sefazWebService);
        listaSefazWS.add(sefazWebService1);

        when(sefazWebServiceManagerLocal.findAllByIdIn(listaIds)).thenReturn(listaSefazWS);
        // doThrow(...).when(mock) is used because removeCollection is void and cannot be wrapped
        // in when(...). The lookup for ids 5 and 6 succeeds, so this throw is the failure under
        // test.
        doThrow(ManagerException.class).when(sefazWebServiceManagerLocal).removeCollection(listaSefazWS);
        sefazWebServiceBean.removeCollection(listaSefazWS);
    }

    @Test
    public void testRemoveCollection() throws ManagerException, NFeServiceException {

        // Ids 1 to 4 are the ids criaLista assigns, so this list equals the lookup argument built
        // from those entities.
        List<Long> listaIds = new ArrayList<Long>();
        listaIds.add(1L);
        listaIds.add(2L);
        listaIds.add(3L);
        listaIds.add(4L);

        List<SefazWebService> listaSefazWS = criaLista();

        when(sefazWebServiceManagerLocal.findAllByIdIn(listaIds)).thenReturn(listaSefazWS);
        // Explicitly marks the void removal as succeeding, so the test passes as long as no
        // exception escapes.
        doNothing().when(sefazWebServiceManagerLocal).removeCollection(listaSefazWS);

        sefazWebServiceBean.removeCollection(listaSefazWS);
    }

    @Test(expected = NFeServiceException.class)
    public void testInsertErro() throws ManagerException, NFeServiceException {
        SefazWebService sefazWebService = criaSefazWebService();
        // Id 2 separates this argument from the entity stubbed in testInsert, which keeps id 1 and
        // uses NFE_STATUS.
        sefazWebService.setId(2L);
        when(sefazWebServiceManagerLocal.insert(sefazWebService)).thenThrow(new Throwable[] { new ManagerException() });
        sefazWebServiceBean.insert(sefazWebService);
    }

    @Test(expected = NFeServiceException.class)
    public void testInsertErroObjetoInvalido() throws ManagerException, NFeServiceException {
        // An entity with no fields set gets no stub at all; the test expects the bean itself to
        // reject it with NFeServiceException.
        SefazWebService sefazWebService = new SefazWebService();
        sefazWebServiceBean.insert(sefazWebService);
    }

    @Test
    public void testInsert() throws ManagerException, NFeServiceException {
        SefazWebService sefazWebService = criaSefazWebService();
        sefazWebService.setTipoServicoWebService(TipoServicoWebServiceEnum.NFE_STATUS);
        when(sefazWebServiceManagerLocal.insert(sefazWebService)).thenReturn(sefazWebService);
        SefazWebService retorno = sefazWebServiceBean.insert(sefazWebService);
        Assert.assertEquals(sefazWebService, retorno);
    }

    @Test(expected = NFeServiceException.class)
    public void testUpdateErro() throws ManagerException, NFeServiceException {
        SefazWebService sefazWebService = criaSefazWebService();
        // Id 3 keeps this stub apart from the one in testUpdate, which uses id 1 and
        // CCE_EVENTO_ENVIO.
        sefazWebService.setId(3L);
        when(sefazWebServiceManagerLocal.update(sefazWebService)).thenThrow(new Throwable[] { new ManagerException() });
        sefazWebServiceBean.update(sefazWebService);
    }

    @Test(expected = NFeServiceException.class)
    public void testUpdateErroObjetoInvalido() throws ManagerException, NFeServiceException {
        SefazWebService sefazWebService = new SefazWebService();
        sefazWebServiceBean.update(sefazWebService);
    }

    @Test
    public void testUpdate() throws ManagerException, NFeServiceException {
        SefazWebService sefazWebService = criaSefazWebService();
        sefazWebService.setTipoServicoWebService(TipoServicoWebServiceEnum.CCE_EVENTO_ENVIO);
        when(sefazWebServiceManagerLocal.update(sefazWebService)).thenReturn(sefazWebService);
        SefazWebService retorno = sefazWebServiceBean.update(sefazWebService);
        Assert.assertEquals(sefazWebService, retorno);
    }

    @Test(expected = NFeServiceException.class)
    public void testFindAllOrderByErro() throws ManagerException, NFeServiceException {
        // "ids" here and "id" in the success test keep the stubs apart; the stubs show
        // findAllOrderBy is expected to reach the manager's findAllAscOrderBy.
        when(sefazWebServiceManagerLocal.findAllAscOrderBy("ids")).thenThrow(new Throwable[] { new ManagerException() });
        sefazWebServiceBean.findAllOrderBy("ids");
    }

    @Test
    public void testFindAllOrderBy() throws ManagerException, NFeServiceException {
        List<SefazWebService> listaSefazWS = criaLista();
        when(sefazWebServiceManagerLocal.findAllAscOrderBy("id")).thenReturn(listaSefazWS);
        List<SefazWebService> retornoListaSefazWS = sefazWebServiceBean.findAllOrderBy("id");
        Assert.assertTrue(listaSefazWS.containsAll(retornoListaSefazWS));
    }

    @Test(expected = NFeServiceException.class)
    public void testFindByUFAmbienteWebServicePacoteLiberacaoErro() throws ManagerException, NFeServiceException {
        // All five arguments must match for the stub to fire; the Long argument 1L is the value
        // the success test also gives the package id.
        when(
                sefazWebServiceManagerLocal.findByUFAmbienteWebServicePacoteLiberacao(UF.AC, AmbienteEnum.HOMOLOGACAO, TipoServicoWebServiceEnum.CCE_EVENTO_ENVIO, 1L, TipoProtocoloSoapEnum.SOAP1_2))
                .thenThrow(new Throwable[] { new ManagerException() });
        sefazWebServiceBean.findByUFAmbienteWebServicePacoteLiberacao(UF.AC, AmbienteEnum.HOMOLOGACAO, TipoServicoWebServiceEnum.CCE_EVENTO_ENVIO, 1L, TipoProtocoloSoapEnum.SOAP1_2);
    }

    @Test
    public void testFindByUFAmbienteWebServicePacoteLiberacao() throws ManagerException, NFeServiceException {
        SefazWebService sefazWs = criaSefazWebService();
        // The helper leaves the new PacoteLiberacao without an id, so it is set to 1L to agree
        // with the package argument used in the stub.
        sefazWs.getPacoteLiberacao().setId(1L);

        when(
                sefazWebServiceManagerLocal.findByUFAmbienteWebServicePacoteLiberacao(UF.SP, AmbienteEnum.HOMOLOGACAO, TipoServicoWebServiceEnum.MANIFESTACAO_ENVIO, 1L,
                        TipoProtocoloSoapEnum.SOAP1_2)).thenReturn(sefazWs);
        SefazWebService retornoSefazWs = sefazWebServiceBean.findByUFAmbienteWebServicePacoteLiberacao(UF.SP, AmbienteEnum.HOMOLOGACAO, TipoServicoWebServiceEnum.MANIFESTACAO_ENVIO, 1L,
                TipoProtocoloSoapEnum.SOAP1_2);
        Assert.assertEquals(sefazWs, retornoSefazWs);
    }

    private List<SefazWebService> criaLista() {
        List<SefazWebService> lista = new ArrayList<SefazWebService>();

        // Runs for i = 1, 2, 3, 4, giving four entities whose ids 1 to 4 replace the default id 1
        // set by criaSefazWebService.
        for (int i = 1; i < 5; i++) {
            SefazWebService sefazWebService = criaSefazWebService();
            sefazWebService.setId(new Long(i));
            lista.add(sefazWebService);
        }

        return lista;
    }

    private SefazWebService criaSefazWebService() {

        // Each call returns a new instance with the same values: id 1, HOMOLOGACAO, SOAP1_2,
        // MANIFESTACAO_ENVIO, UF.SP and a new PacoteLiberacao with no id.
        SefazWebService sefazWebService = new SefazWebService();
        sefazWebService.setId(1L);
        sefazWebService.setAmbiente(AmbienteEnum.HOMOLOGACAO);
        sefazWebService.setCaminhoEndpoint("CAMINHO");
        sefazWebService.setModeloEnvelopeSoap("1.02");
        sefazWebService.setPacoteLiberacao(new PacoteLiberacao());
        sefazWebService.setTipoProtocoloSoap(TipoProtocoloSoapEnum.SOAP1_2);
        sefazWebService.setTipoServicoWebService(TipoServicoWebServiceEnum.MANIFESTACAO_ENVIO);
        sefazWebService.setUf(UF.SP);

        return sefazWebService;
    }

}
