/*
 * Unit tests for RespostaBean that construct it directly, give it a real message bundle and
 * Mockito mocks of its two managers, and check that it delegates batch inserts and lookups.
 * Failure tests stub a manager to throw ManagerException and expect the bean to surface
 * NFeServiceException. Success tests make no assertions and pass when no exception is thrown. The
 * mocks are static and built once, so stubbings made in one test stay active for later tests.
 */
package br.com.bellevia.nfe.entrada.core.parametrizacao;

import static org.mockito.Mockito.doThrow;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import br.com.bellevia.nfe.entrada.core.NFeCoreBundleBean;
import br.com.bellevia.nfe.entrada.core.exception.NFeServiceException;
import br.com.bellevia.nfe.entrada.domain.exception.ManagerException;
import br.com.bellevia.nfe.entrada.domain.negocio.RespostaEventoManagerLocal;
import br.com.bellevia.nfe.entrada.domain.negocio.RespostaNFeManagerLocal;
import br.com.bellevia.nfe.entrada.entity.enums.SituacaoManifestacaoEnum;
import br.com.bellevia.nfe.entrada.entity.enums.SituacaoNFEnum;
import br.com.bellevia.nfe.entrada.entity.enums.TipoEventoEnum;
import br.com.bellevia.nfe.entrada.entity.enums.TipoRespostaNFEnum;
import br.com.bellevia.nfe.entrada.entity.sistema.ConsultaNFeDestinados;
import br.com.bellevia.nfe.entrada.entity.sistema.RespostaEvento;
import br.com.bellevia.nfe.entrada.entity.sistema.RespostaNFe;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Builds the bean by hand instead of through a container, wiring each dependency through its
 * setters.
 */
public class RespostaBeanTest {

    /**
     * Typed as the local interface, so tests call the same methods a client would and cast only to
     * reach the setters.
     */
    private static RespostaBeanLocal respostaBeanLocal;

    private static RespostaNFeManagerLocal respostaNFeManagerLocal;

    private static RespostaEventoManagerLocal respostaEventoManagerLocal;

    /**
     * Runs once before all tests; the bean and mocks it creates are shared by every test in the
     * class.
     */
    @BeforeClass
    public static void init() throws Exception {
        respostaBeanLocal = new RespostaBean();
        NFeCoreBundleBean bundle = new NFeCoreBundleBean();
        // Loads the bundle before it is given to the bean, because the bean builds every log and
        // error message through it.
        bundle.init();
        // Unstubbed methods on these mocks do nothing or return Mockito defaults, such as an empty
        // list, which is what lets the success tests complete.
        respostaEventoManagerLocal = mock(RespostaEventoManagerLocal.class);
        respostaNFeManagerLocal = mock(RespostaNFeManagerLocal.class);
        ((RespostaBean) respostaBeanLocal).setBundle(bundle);
        ((RespostaBean) respostaBeanLocal).setRespostaEventoManager(respostaEventoManagerLocal);
        ((RespostaBean) respostaBeanLocal).setRespostaNFeManager(respostaNFeManagerLocal);
    }

    /**
     * Stubs batchInsert for this exact list to throw ManagerException; the test passes only if the
     * bean converts it to NFeServiceException.
     */
    @Test(expected = NFeServiceException.class)
    public void testBatchInsertRespostaEventoErro() throws NFeServiceException, ManagerException {
        List<RespostaEvento> lista = new ArrayList<>();
        lista.add(criaRespostaEvento());
        // doThrow is used because batchInsert is stubbed in the doThrow().when(mock) form, which
        // also fits void methods.
        doThrow(new ManagerException()).when(respostaEventoManagerLocal).batchInsert(lista);
        respostaBeanLocal.batchInsertRespostaEvento(lista);
    }

    /**
     * The list here is a different object from the one stubbed to throw, so the mock does nothing
     * and the insert completes.
     */
    @Test
    public void testBatchInsertRespostaEvento() throws NFeServiceException, ManagerException {
        List<RespostaEvento> lista = new ArrayList<>();
        lista.add(criaRespostaEvento());
        respostaBeanLocal.batchInsertRespostaEvento(lista);
    }

    @Test(expected = NFeServiceException.class)
    public void testBatchInsertRespostaNFeErro() throws NFeServiceException, ManagerException {
        List<RespostaNFe> lista = new ArrayList<>();
        lista.add(criaRespostaNFe());
        doThrow(new ManagerException()).when(respostaNFeManagerLocal).batchInsert(lista);
        respostaBeanLocal.batchInsertRespostaNFe(lista);
    }

    @Test
    public void testBatchInsertRespostaNFe() throws NFeServiceException, ManagerException {
        List<RespostaNFe> lista = new ArrayList<>();
        lista.add(criaRespostaNFe());
        respostaBeanLocal.batchInsertRespostaNFe(lista);
    }

    @Test(expected = NFeServiceException.class)
    public void testFindAllRespostaEventoByIdConsultaDestinadosErro() throws NFeServiceException {
        when(respostaBeanLocal.findAllRespostaEventoByIdConsultaDestinados(-1L, null)).thenThrow(new ManagerException());
        respostaBeanLocal.findAllRespostaEventoByIdConsultaDestinados(-1L, null);
    }

    /**
     * Stubs the manager to return a one-element list for id -2 and a null second argument; the
     * test checks only that the call completes.
     */
    @Test
    public void testFindAllRespostaEventoByIdConsultaDestinados() throws NFeServiceException, ManagerException {
        List<RespostaEvento> lista = new ArrayList<>();
        lista.add(criaRespostaEvento());
        // The id -2 matches the id set on the ConsultaNFeDestinados inside the sample built by
        // criaRespostaEvento.
        when(respostaEventoManagerLocal.findAllByIdConsultaDestinados(-2L, null)).thenReturn(lista);
        respostaBeanLocal.findAllRespostaEventoByIdConsultaDestinados(-2L, null);
    }

    @Test
    public void testFindAllRespostaNFeByIdConsultaDestinados() throws ManagerException, NFeServiceException {
        List<RespostaNFe> lista = new ArrayList<>();
        lista.add(criaRespostaNFe());
        when(respostaNFeManagerLocal.findAllByIdConsultaDestinados(-2L, null)).thenReturn(lista);
        respostaBeanLocal.findAllRespostaNFeByIdConsultaDestinados(-2L, null);
    }

    /**
     * Builds a sample RespostaNFe linked to a consultation with id -2 and filled with fixed
     * example values.
     */
    public RespostaNFe criaRespostaNFe() {
        RespostaNFe resposta = new RespostaNFe();
        ConsultaNFeDestinados consulta = new ConsultaNFeDestinados();
        consulta.setId(-2L);
        resposta.setConsultaNFeDestinados(consulta);
        resposta.setDataEmissao(new Date());
        resposta.setInscricaoEstadual("1234567890");
        resposta.setNSU(123456L);
        resposta.setNome("Empresa A");
        resposta.setSituacaoManifestacao(SituacaoManifestacaoEnum.CIENCIA);
        resposta.setSituacaoNF(SituacaoNFEnum.AUTORIZADA);
        resposta.setTipoRespostaNF(TipoRespostaNFEnum.AUTORIZADA);
        resposta.setValorNF(new BigDecimal("10000"));
        return resposta;
    }

    /**
     * Builds a sample RespostaEvento for the same consultation id -2, with fixed sequence, NSU,
     * event type and correction text.
     */
    public RespostaEvento criaRespostaEvento() {
        RespostaEvento resposta = new RespostaEvento();
        ConsultaNFeDestinados consultaNFe = new ConsultaNFeDestinados();
        consultaNFe.setId(-2L);
        resposta.setConsultaNFeDestinados(consultaNFe);
        resposta.setDhEvento(new Date());
        resposta.setnSeqEvento("2");
        resposta.setNSU(1234L);
        resposta.setTpEvento(TipoEventoEnum.CCE);
        resposta.setxCorrecao("Correção");
        return resposta;
    }
}
