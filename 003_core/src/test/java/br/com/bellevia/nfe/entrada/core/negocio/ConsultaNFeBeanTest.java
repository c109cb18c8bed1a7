/*
 * Tests ConsultaNFeBean on its own. One bean is wired once with Mockito mocks of its two managers
 * and a real, initialized message bundle, and each test calls exactly one bean method. The save
 * tests build a response DTO of returns (key, CNPJ, and NSU as a string) and occurrences (key, NSU
 * as a long, and optional event fields). They stub the manager's key lookup with what the store
 * already holds, then call salvaConsultaNFe with a recipient CNPJ; nine of the eleven pass as long
 * as no exception escapes. The find tests stub one manager query and check the result's size,
 * emptiness or nullness. Three tests expect NFeServiceException.
 */
package br.com.bellevia.nfe.entrada.core.negocio;

import br.com.bellevia.nfe.entrada.core.NFeCoreBundleBean;
import br.com.bellevia.nfe.entrada.core.config.AbstractBeanTest;
import br.com.bellevia.nfe.entrada.core.exception.NFeServiceException;
import br.com.bellevia.nfe.entrada.domain.exception.ManagerException;
import br.com.bellevia.nfe.entrada.domain.negocio.ConsultaNFeManagerLocal;
import br.com.bellevia.nfe.entrada.domain.negocio.OcorrenciaNFeManagerLocal;
import br.com.bellevia.nfe.entrada.entity.sistema.ConsultaNFe;
import br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.consulta.dto.ConsultaNFDestResponseDTO;
import br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.consulta.dto.ConsultaNFDestResponseOcorrenciasDTO;
import br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.consulta.dto.ConsultaNFDestResponseRetDTO;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import org.junit.BeforeClass;
import org.junit.Test;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

/**
 * All state is static: the fields are set once in init and never reset in this class, so a stub
 * added by one test stays on the mock for every test that runs after it. JUnit 4 does not promise
 * a method order, so each test should stub every call whose answer it depends on.
 */
public class ConsultaNFeBeanTest extends AbstractBeanTest {

    /**
     * Mock of the manager that the tests stub for lookups by key, by column map, by last NSU and
     * by last continuity date; each stub matches only arguments equal to the ones given in the
     * test.
     */
    private static ConsultaNFeManagerLocal consultaNFeManager;

    /**
     * The one object under test, real rather than mocked, and reused by every test method.
     */
    private static ConsultaNFeBean consultaNFeBean;

    /**
     * Mock passed to the bean for occurrences; no test stubs it, so any call the bean makes on it
     * gets Mockito's default answers.
     */
    private static OcorrenciaNFeManagerLocal ocorrenciaNFeManager;

    /**
     * cria os objetos usados durantes os testes.
     */
    @BeforeClass
    public static void init() {
        // Built with new, so nothing is injected by a container and each collaborator has to be
        // set by hand below.
        consultaNFeBean = new ConsultaNFeBean();

        consultaNFeManager = mock(ConsultaNFeManagerLocal.class);
        ocorrenciaNFeManager = mock(OcorrenciaNFeManagerLocal.class);

        consultaNFeBean.setConsultaNFeManager(consultaNFeManager);
        consultaNFeBean.setOcorrenciaNFeManager(ocorrenciaNFeManager);

        // The bundle is real, not a mock, and its own init() runs before setBundle, so the bean is
        // only ever given an initialized bundle.
        NFeCoreBundleBean bundle = new NFeCoreBundleBean();
        bundle.init();

        consultaNFeBean.setBundle(bundle);

        // The bean's init() runs last, once both managers and the bundle are set, so anything it
        // reads from them during setup is already in place.
        consultaNFeBean.init();
    }


    /**
     * Teste para verificar se os retornos que vão com XMLs associados a um resumo de notas recebidos juntamente com ocorrencias eventos de cancelamento e carta de correcao!
     */
    @Test
    public void testSalvaConsultaNFe2RetornoComCCe() throws NFeServiceException, ManagerException {

        // Two returns for the same emitter CNPJ: the first, with NSU "19", also carries both
        // situation codes as "1", and the second, with NSU "456", carries neither.
        ConsultaNFDestResponseDTO response = new ConsultaNFDestResponseDTO();
        ConsultaNFDestResponseRetDTO ret = new ConsultaNFDestResponseRetDTO();
        ret.setChNFe("35111151663763001044550010002750071132080816");
        ret.setCnpj("51663763001045");
        ret.setNsu("19");
        ret.setcSitConf("1");
        ret.setcSitNFe("1");
        List<ConsultaNFDestResponseRetDTO> listaRet = new ArrayList<ConsultaNFDestResponseRetDTO>();
        listaRet.add(ret);

        ret = new ConsultaNFDestResponseRetDTO();
        ret.setChNFe("35111151663763001044550010002750071132080812");
        ret.setCnpj("51663763001045");
        ret.setNsu("456");
        listaRet.add(ret);

        response.setRetornos(listaRet);
        // One occurrence on the first return's key, with NSU 7989; occurrence NSUs are set as
        // longs while return NSUs are set as strings.
        List<ConsultaNFDestResponseOcorrenciasDTO> listaOco = new ArrayList<ConsultaNFDestResponseOcorrenciasDTO>();
        ConsultaNFDestResponseOcorrenciasDTO oco = new ConsultaNFDestResponseOcorrenciasDTO();
        oco.setChNFe("35111151663763001044550010002750071132080816");
        oco.setNsu(7989L);
        oco.setTpEvento("111212");
        oco.setnSeqEvento("2");
        listaOco.add(oco);

        response.setOcorrencias(listaOco);

        // Mockito matches this stub by equals, and ArrayList equality depends on order. The lookup
        // gets listaBanco only when the bean passes these two keys in this order (816, then 812);
        // any other list gets the mock's default answer.
        List<String> listaChave = new ArrayList<String>();
        listaChave.add("35111151663763001044550010002750071132080816");
        listaChave.add("35111151663763001044550010002750071132080812");

        // The store already holds the first key with the same NSU (19) and the recipient CNPJ
        // passed below, so this run mixes a known note with one the store lacks (key ending 812).
        List<ConsultaNFe> listaBanco = new ArrayList<ConsultaNFe>();
        ConsultaNFe consultaBanco = new ConsultaNFe();
        consultaBanco.setChNFe("35111151663763001044550010002750071132080816");
        consultaBanco.setNsu(19L);
        consultaBanco.setCnpjEmitente("51663763001045");
        consultaBanco.setCnpjDestinatario("11111111111191");
        // The stored entity starts with an empty, non-null set of occurrences rather than no set
        // at all.
        consultaBanco.setOcorrencias(new HashSet<>());
        listaBanco.add(consultaBanco);

        when(consultaNFeManager.findByChave(listaChave)).thenReturn(listaBanco);

        // The test passes if this call returns without throwing; nothing is asserted about what
        // gets saved.
        consultaNFeBean.salvaConsultaNFe(response, "11111111111191");
    }


    /**
     * Teste para verificar se os retornos que vem com XMLs associados a um resumo de notas recebidos!
     */
    @Test
    public void testSalvaConsultaNFe2Retorno() throws NFeServiceException, ManagerException {

        // Two returns with NSUs "11" and "12" and no occurrences; the response's occurrence list
        // is never set here.
        ConsultaNFDestResponseDTO response = new ConsultaNFDestResponseDTO();
        ConsultaNFDestResponseRetDTO ret = new ConsultaNFDestResponseRetDTO();
        ret.setChNFe("35111151663763001044550010002750071132080811");
        ret.setCnpj("51663763001045");
        ret.setNsu("11");
        List<ConsultaNFDestResponseRetDTO> listaRet = new ArrayList<ConsultaNFDestResponseRetDTO>();
        listaRet.add(ret);

        ret = new ConsultaNFDestResponseRetDTO();
        ret.setChNFe("35111151663763001044550010002750071132080812");
        ret.setCnpj("51663763001045");
        ret.setNsu("12");
        listaRet.add(ret);

        response.setRetornos(listaRet);
        // The keys are listed in the reverse of the returns' order (812, then 811). Because list
        // equality is ordered, the stub answers only a lookup made in exactly that order.
        List<String> listaChave = new ArrayList<String>();
        listaChave.add("35111151663763001044550010002750071132080812");
        listaChave.add("35111151663763001044550010002750071132080811");

        // Only key 811 is in the store, with NSU 11, which matches its return's "11".
        List<ConsultaNFe> listaBanco = new ArrayList<ConsultaNFe>();
        ConsultaNFe consultaBanco = new ConsultaNFe();
        consultaBanco.setChNFe("35111151663763001044550010002750071132080811");
        consultaBanco.setNsu(11L);
        consultaBanco.setCnpjEmitente("51663763001045");
        consultaBanco.setCnpjDestinatario("11111111111191");
        consultaBanco.setOcorrencias(new HashSet<>());
        listaBanco.add(consultaBanco);

        when(consultaNFeManager.findByChave(listaChave)).thenReturn(listaBanco);

        consultaNFeBean.salvaConsultaNFe(response, "11111111111191");
    }

    /**
     * Teste para verificar se os retornos que vem com XMLs associados a um resumo de notas recebidos, mas a nota já foi salva.
     */
    @Test
    public void testSalvaConsultaNFe1RetornoExistente() throws NFeServiceException, ManagerException {

        // One return whose key and NSU (10) both match the stored entity below. That entity has
        // neither CNPJ field set, and the recipient CNPJ passed to the save is the return's own
        // emitter CNPJ.
        ConsultaNFDestResponseDTO response = new ConsultaNFDestResponseDTO();
        ConsultaNFDestResponseRetDTO ret = new ConsultaNFDestResponseRetDTO();
        ret.setChNFe("35111151663763001044550010002750071132080810");
        ret.setCnpj("51663763001045");
        ret.setNsu("10");
        List<ConsultaNFDestResponseRetDTO> listaRet = new ArrayList<ConsultaNFDestResponseRetDTO>();
        listaRet.add(ret);

        response.setRetornos(listaRet);
        List<String> listaChave = new ArrayList<String>();
        listaChave.add("35111151663763001044550010002750071132080810");

        List<ConsultaNFe> listaBanco = new ArrayList<ConsultaNFe>();
        ConsultaNFe consultaBanco = new ConsultaNFe();
        consultaBanco.setChNFe("35111151663763001044550010002750071132080810");
        consultaBanco.setNsu(10L);
        consultaBanco.setOcorrencias(new HashSet<>());
        listaBanco.add(consultaBanco);

        when(consultaNFeManager.findByChave(listaChave)).thenReturn(listaBanco);

        // Like the other save tests, this checks only that a return already in the store can go
        // through the save without an exception.
        consultaNFeBean.salvaConsultaNFe(response, "51663763001045");

    }

    /**
     * Teste para verificar se os retornos que vem com XMLs associados a um resumo de notas recebidos e 1 ocorrencia.
     */
    @Test
    public void testSalvaConsultaNFe1Retorno1Ocorrencia() throws NFeServiceException, ManagerException {

        // One return and one occurrence on the same key ending 878; the occurrence's NSU (2) is
        // one past the return's ("1").
        ConsultaNFDestResponseDTO response = new ConsultaNFDestResponseDTO();
        ConsultaNFDestResponseRetDTO ret = new ConsultaNFDestResponseRetDTO();
        ret.setChNFe("35111151663763001044550010002750071132080878");
        ret.setCnpj("51663763001045");
        ret.setNsu("1");
        List<ConsultaNFDestResponseRetDTO> listaRet = new ArrayList<ConsultaNFDestResponseRetDTO>();
        listaRet.add(ret);
        response.setRetornos(listaRet);

        ConsultaNFDestResponseOcorrenciasDTO oco = new ConsultaNFDestResponseOcorrenciasDTO();
        oco.setChNFe("35111151663763001044550010002750071132080878");
        oco.setNsu(2L);
        oco.setnSeqEvento("11");
        oco.setTpEvento("110100");
        List<ConsultaNFDestResponseOcorrenciasDTO> listaOco = new ArrayList<ConsultaNFDestResponseOcorrenciasDTO>();
        listaOco.add(oco);

        response.setOcorrencias(listaOco);
        List<String> listaChave = new ArrayList<String>();
        listaChave.add("35111151663763001044550010002750071132080878");

        // The store knows none of the keys, so both the return and its occurrence arrive as new.
        when(consultaNFeManager.findByChave(listaChave)).thenReturn(new ArrayList<ConsultaNFe>());

        consultaNFeBean.salvaConsultaNFe(response, "51663763001045");

    }

    /**
     * Teste para verificar se os retornos que vem com XMLs associados a um resumo de notas recebidos e ocorrencias.
     */
    @Test
    public void testSalvaConsultaNFe3Retornos3OcorrenciaSemVinculos() throws NFeServiceException, ManagerException {

        ConsultaNFDestResponseDTO response = new ConsultaNFDestResponseDTO();
        ConsultaNFDestResponseRetDTO ret = new ConsultaNFDestResponseRetDTO();
        List<ConsultaNFDestResponseRetDTO> listaRet = new ArrayList<ConsultaNFDestResponseRetDTO>();

        ret = new ConsultaNFDestResponseRetDTO();
        ret.setChNFe("35111151663763001044550010002750071132080804");
        ret.setCnpj("51663763001045");
        ret.setNsu("1");
        listaRet.add(ret);

        ret = new ConsultaNFDestResponseRetDTO();
        ret.setChNFe("35111151663763001044550010002750071132080805");
        ret.setCnpj("51663763001045");
        ret.setNsu("2");
        listaRet.add(ret);

        ret = new ConsultaNFDestResponseRetDTO();
        ret.setChNFe("35111151663763001044550010002750071132080806");
        ret.setCnpj("51663763001045");
        ret.setNsu("3");
        listaRet.add(ret);

        response.setRetornos(listaRet);
        // Three occurrences whose keys (ending 807 to 809) match none of the returns, and none of
        // them has an event type or sequence set.
        List<ConsultaNFDestResponseOcorrenciasDTO> listaOco = new ArrayList<ConsultaNFDestResponseOcorrenciasDTO>();

        ConsultaNFDestResponseOcorrenciasDTO oco = new ConsultaNFDestResponseOcorrenciasDTO();
        oco.setChNFe("35111151663763001044550010002750071132080807");
        oco.setNsu(2L);
        listaOco.add(oco);

        oco = new ConsultaNFDestResponseOcorrenciasDTO();
        oco.setChNFe("35111151663763001044550010002750071132080808");
        oco.setNsu(3L);
        listaOco.add(oco);

        oco = new ConsultaNFDestResponseOcorrenciasDTO();
        oco.setChNFe("35111151663763001044550010002750071132080809");
        oco.setNsu(4L);
        listaOco.add(oco);

        response.setOcorrencias(listaOco);
        // Six keys: the three return keys, then the three occurrence keys, each listed once in
        // insertion order; the stub matches only this exact list.
        List<String> listaChave = new ArrayList<String>();
        listaChave.add("35111151663763001044550010002750071132080804");
        listaChave.add("35111151663763001044550010002750071132080805");
        listaChave.add("35111151663763001044550010002750071132080806");
        listaChave.add("35111151663763001044550010002750071132080807");
        listaChave.add("35111151663763001044550010002750071132080808");
        listaChave.add("35111151663763001044550010002750071132080809");

        // An empty store: none of the six keys is known.
        when(consultaNFeManager.findByChave(listaChave)).thenReturn(new ArrayList<ConsultaNFe>());

        consultaNFeBean.salvaConsultaNFe(response, "51663763001045");

    }

    /**
     * Teste para verificar se os retornos que vem com XMLs associados a um resumo de notas recebidos e ocorrencias.
     */
    @Test
    public void testSalvaConsultaNFe3Retornos3Ocorrencia() throws NFeServiceException, ManagerException {

        ConsultaNFDestResponseDTO response = new ConsultaNFDestResponseDTO();
        ConsultaNFDestResponseRetDTO ret = new ConsultaNFDestResponseRetDTO();
        List<ConsultaNFDestResponseRetDTO> listaRet = new ArrayList<ConsultaNFDestResponseRetDTO>();

        ret = new ConsultaNFDestResponseRetDTO();
        ret.setChNFe("35111151663763001044550010002750071132080801");
        ret.setCnpj("51663763001045");
        ret.setNsu("1");
        listaRet.add(ret);

        ret = new ConsultaNFDestResponseRetDTO();
        ret.setChNFe("35111151663763001044550010002750071132080802");
        ret.setCnpj("51663763001045");
        ret.setNsu("2");
        listaRet.add(ret);

        ret = new ConsultaNFDestResponseRetDTO();
        ret.setChNFe("35111151663763001044550010002750071132080803");
        ret.setCnpj("51663763001045");
        ret.setNsu("3");
        listaRet.add(ret);

        response.setRetornos(listaRet);
        List<ConsultaNFDestResponseOcorrenciasDTO> listaOco = new ArrayList<ConsultaNFDestResponseOcorrenciasDTO>();

        // Three occurrences on the second return's key (802), all with the same event fields but
        // with NSUs 2, 3 and 4.
        ConsultaNFDestResponseOcorrenciasDTO oco = new ConsultaNFDestResponseOcorrenciasDTO();
        oco.setChNFe("35111151663763001044550010002750071132080802");
        oco.setNsu(2L);
        oco.setnSeqEvento("11");
        oco.setTpEvento("110100");
        listaOco.add(oco);

        oco = new ConsultaNFDestResponseOcorrenciasDTO();
        oco.setChNFe("35111151663763001044550010002750071132080802");
        oco.setNsu(3L);
        oco.setnSeqEvento("11");
        oco.setTpEvento("110100");
        listaOco.add(oco);

        oco = new ConsultaNFDestResponseOcorrenciasDTO();
        oco.setChNFe("35111151663763001044550010002750071132080802");
        oco.setNsu(4L);
        oco.setnSeqEvento("11");
        oco.setTpEvento("110100");
        listaOco.add(oco);

        response.setOcorrencias(listaOco);
        // Only the three return keys are listed. The shared occurrence key 802 is already among
        // them, so each key appears once.
        List<String> listaChave = new ArrayList<String>();
        listaChave.add("35111151663763001044550010002750071132080801");
        listaChave.add("35111151663763001044550010002750071132080802");
        listaChave.add("35111151663763001044550010002750071132080803");

        when(consultaNFeManager.findByChave(listaChave)).thenReturn(new ArrayList<ConsultaNFe>());

        consultaNFeBean.salvaConsultaNFe(response, "51663763001045");

    }


    /**
     * Teste para verificar se os retornos que vem com XMLs associados a um resumo de notas recebidos e ocorrencias.
     */
    @Test
    public void testSalvaConsultaNFe3Retornos1Ocorrencia() throws NFeServiceException, ManagerException {

        ConsultaNFDestResponseDTO response = new ConsultaNFDestResponseDTO();
        ConsultaNFDestResponseRetDTO ret = new ConsultaNFDestResponseRetDTO();
        List<ConsultaNFDestResponseRetDTO> listaRet = new ArrayList<ConsultaNFDestResponseRetDTO>();

        ret = new ConsultaNFDestResponseRetDTO();
        ret.setChNFe("35111151663763001044550010002750071132080801");
        ret.setCnpj("51663763001045");
        ret.setNsu("1");
        listaRet.add(ret);

        ret = new ConsultaNFDestResponseRetDTO();
        ret.setChNFe("35111151663763001044550010002750071132080802");
        ret.setCnpj("51663763001045");
        ret.setNsu("2");
        listaRet.add(ret);

        ret = new ConsultaNFDestResponseRetDTO();
        ret.setChNFe("35111151663763001044550010002750071132080803");
        ret.setCnpj("51663763001045");
        ret.setNsu("3");
        listaRet.add(ret);

        response.setRetornos(listaRet);

        // A single occurrence on the second return's key, with NSU 2, the same number as that
        // return's "2".
        ConsultaNFDestResponseOcorrenciasDTO oco = new ConsultaNFDestResponseOcorrenciasDTO();
        oco.setChNFe("35111151663763001044550010002750071132080802");
        oco.setNsu(2L);
        oco.setnSeqEvento("11");
        oco.setTpEvento("110100");
        List<ConsultaNFDestResponseOcorrenciasDTO> listaOco = new ArrayList<ConsultaNFDestResponseOcorrenciasDTO>();
        listaOco.add(oco);

        response.setOcorrencias(listaOco);

        List<String> listaChave = new ArrayList<String>();
        listaChave.add("35111151663763001044550010002750071132080801");
        listaChave.add("35111151663763001044550010002750071132080802");
        listaChave.add("35111151663763001044550010002750071132080803");

        // The store is empty, so all three returns and the occurrence are new.
        when(consultaNFeManager.findByChave(listaChave)).thenReturn(new ArrayList<ConsultaNFe>());

        consultaNFeBean.salvaConsultaNFe(response, "51663763001045");

    }


    /**
     * Teste para verificar se os retornos que vem com XMLs associados a um resumo de notas recebidos e ocorrencias.
     */
    @Test
    public void testSalvaConsultaNFe1Retorno1OcorrenciaSemVinculo() throws NFeServiceException, ManagerException {

        ConsultaNFDestResponseDTO response = new ConsultaNFDestResponseDTO();
        ConsultaNFDestResponseRetDTO ret = new ConsultaNFDestResponseRetDTO();
        ret.setChNFe("35111151663763001044550010002750071132080879");
        ret.setCnpj("51663763001045");
        ret.setNsu("1");
        List<ConsultaNFDestResponseRetDTO> listaRet = new ArrayList<ConsultaNFDestResponseRetDTO>();
        listaRet.add(ret);
        response.setRetornos(listaRet);

        // The occurrence's key (ending 880) differs from the return's key (ending 879), so the two
        // are not on the same note; the occurrence also has no event fields.
        ConsultaNFDestResponseOcorrenciasDTO oco = new ConsultaNFDestResponseOcorrenciasDTO();
        oco.setChNFe("35111151663763001044550010002750071132080880");
        oco.setNsu(2L);
        List<ConsultaNFDestResponseOcorrenciasDTO> listaOco = new ArrayList<ConsultaNFDestResponseOcorrenciasDTO>();
        listaOco.add(oco);

        response.setOcorrencias(listaOco);

        List<String> listaChave = new ArrayList<String>();
        listaChave.add("35111151663763001044550010002750071132080878");

        when(consultaNFeManager.findByChave(listaChave)).thenReturn(new ArrayList<ConsultaNFe>());

        consultaNFeBean.salvaConsultaNFe(response, "51663763001045");

    }

    /**
     * Teste para verificar se os retornos que vem com XMLs associados a um resumo de notas recebidos.
     */
    @Test
    public void testSalvaConsultaNFe1Retorno() throws NFeServiceException, ManagerException {

        // The plainest save case: one return, no occurrences and an empty store.
        ConsultaNFDestResponseDTO response = new ConsultaNFDestResponseDTO();
        ConsultaNFDestResponseRetDTO ret = new ConsultaNFDestResponseRetDTO();
        ret.setChNFe("35111151663763001044550010002750071132080877");
        ret.setCnpj("51663763001045");
        ret.setNsu("1");
        List<ConsultaNFDestResponseRetDTO> listaRet = new ArrayList<ConsultaNFDestResponseRetDTO>();
        listaRet.add(ret);
        response.setRetornos(listaRet);

        List<String> listaChave = new ArrayList<String>();
        listaChave.add("35111151663763001044550010002750071132080877");

        when(consultaNFeManager.findByChave(listaChave)).thenReturn(new ArrayList<ConsultaNFe>());

        // As with the other save tests, only the absence of an exception is checked.
        consultaNFeBean.salvaConsultaNFe(response, "51663763001045");
    }

    /**
     * The mocked column query returns four entities built by criaConsulta, each with the same
     * contents.
     */
    @Test
    public void testFind() throws ManagerException, NFeServiceException {
        List<ConsultaNFe> lista = new ArrayList<ConsultaNFe>();
        lista.add(criaConsulta());
        lista.add(criaConsulta());
        lista.add(criaConsulta());
        lista.add(criaConsulta());

        // The stub matches a map equal to this one (a single cnpjDestinatario entry with this
        // value) together with a null second argument. HashMap equality ignores insertion order,
        // but an extra or renamed entry would miss the stub.
        Map<String, Object> query = new HashMap<String, Object>();
        query.put("cnpjDestinatario", "51663763001045");

        when(consultaNFeManager.findByColumnsResultList(query, null)).thenReturn(lista);

        List<ConsultaNFe> resultados = consultaNFeBean.findByCnpjDestinatario("51663763001045");
        // Four entities stubbed, four expected: the bean's result must keep the manager's list
        // size and must not collapse the entities that have the same contents.
        assertEquals(4, resultados.size());
    }

    /**
     * Same query shape with an eight-digit CNPJ value. An empty list from the manager must reach
     * the caller as an empty list, since isEmpty on a null result would throw instead.
     */
    @Test
    public void testFindVazio() throws ManagerException, NFeServiceException {

        Map<String, Object> query = new HashMap<String, Object>();
        query.put("cnpjDestinatario", "51663763");

        when(consultaNFeManager.findByColumnsResultList(query, null)).thenReturn(new ArrayList<ConsultaNFe>());

        List<ConsultaNFe> resultados = consultaNFeBean.findByCnpjDestinatario("51663763");
        assertTrue(resultados.isEmpty());
    }

    /**
     * The manager reports that there is no last NSU by returning null.
     */
    @Test
    public void testFindPorCNPJDestinatarios() throws ManagerException, NFeServiceException {

        when(consultaNFeManager.findByUltimoNSUDestinatario("51663763")).thenReturn(null);

        Long ultimoNSU = consultaNFeBean.findByUltimoNSUDestinatario("51663763");
        // The bean has to pass that null through unchanged rather than turn it into a number such
        // as zero.
        assertNull(ultimoNSU);
    }

    /**
     * A return with NSU and CNPJ but no key: the test passes only if salvaConsultaNFe throws
     * NFeServiceException. No lookup is stubbed, and the method does not declare ManagerException.
     */
    @Test(expected = NFeServiceException.class)
    public void testSalvaConsultaNFe1RetornoSemChave() throws NFeServiceException {
        ConsultaNFDestResponseDTO response = new ConsultaNFDestResponseDTO();
        ConsultaNFDestResponseRetDTO ret = new ConsultaNFDestResponseRetDTO();
        ret.setNsu("1");
        ret.setCnpj("51663763001045");
        List<ConsultaNFDestResponseRetDTO> listaRet = new ArrayList<ConsultaNFDestResponseRetDTO>();
        listaRet.add(ret);
        response.setRetornos(listaRet);

        consultaNFeBean.salvaConsultaNFe(response, "51663763001045");

    }

    /**
     * The mirror case: a key and an NSU are set, but the CNPJ is not; NFeServiceException is again
     * the only passing outcome.
     */
    @Test(expected = NFeServiceException.class)
    public void testSalvaConsultaNFe1RetornoSemCNPJ() throws NFeServiceException {
        ConsultaNFDestResponseDTO response = new ConsultaNFDestResponseDTO();
        ConsultaNFDestResponseRetDTO ret = new ConsultaNFDestResponseRetDTO();
        ret.setChNFe("35111151663763001044550010002750071132080877");
        ret.setNsu("1");
        List<ConsultaNFDestResponseRetDTO> listaRet = new ArrayList<ConsultaNFDestResponseRetDTO>();
        listaRet.add(ret);
        response.setRetornos(listaRet);

        consultaNFeBean.salvaConsultaNFe(response, "51663763001045");

    }

    /**
     * The manager fails with a ManagerException for this CNPJ.
     */
    @Test(expected = NFeServiceException.class)
    public void testFalhaFindByDataUltimaConsultaContinuidade() throws NFeServiceException, ManagerException {
        String cnpjDestinatario = "19100000000000";

        when(consultaNFeManager.findByDataUltimaConsultaContinuidade(cnpjDestinatario)).thenThrow(new ManagerException());

        // The test passes only if the bean reports that failure as an NFeServiceException, neither
        // letting the ManagerException through nor swallowing it.
        consultaNFeBean.findByDataUltimaConsultaContinuidade(cnpjDestinatario);

    }

    @Test
    public void testFindByDataUltimaConsultaContinuidade() throws NFeServiceException, ManagerException {
        String cnpjDestinatario = "00000000000191";

        // The manager answers with the current time; only its presence matters, since the returned
        // value is never compared.
        when(consultaNFeManager.findByDataUltimaConsultaContinuidade(cnpjDestinatario)).thenReturn(new Date());

        // A non-null Date from the manager must come back non-null from the bean.
        Date dataRetorno = consultaNFeBean.findByDataUltimaConsultaContinuidade(cnpjDestinatario);
        assertNotNull(dataRetorno);
    }

    /**
     * Builds an entity with fixed values: NSU 1, the key ending 877, emitter and recipient CNPJs
     * and situation 1. Each call makes a new object with the same contents.
     */
    private ConsultaNFe criaConsulta() {
        ConsultaNFe consultaNFe = new ConsultaNFe();
        consultaNFe.setNsu(1L);
        consultaNFe.setChNFe("35111151663763001044550010002750071132080877");
        consultaNFe.setCnpjEmitente("51663763001045");
        consultaNFe.setCnpjDestinatario("11111111111191");
        // The cast makes the int literal a short, a conversion that method-call conversion does
        // not perform on its own.
        consultaNFe.setcSitNFe((short) 1);
        return consultaNFe;
    }


}
