/*
 * Integration tests that look up RespostaEventoManager in an embedded container through the JNDI
 * context inherited from AbstractManagerTest. They run its batch insert and finder against the
 * test database. They expect stored responses for query id -1, none for id 0, and an existing
 * query with id -2 for inserts, so changing the test data can break them.
 */
package br.com.bellevia.nfe.entrada.domain.negocio;

import br.com.bellevia.nfe.entrada.domain.AbstractManagerTest;
import br.com.bellevia.nfe.entrada.domain.exception.ManagerException;
import br.com.bellevia.nfe.entrada.entity.enums.TipoEventoEnum;
import br.com.bellevia.nfe.entrada.entity.sistema.ConsultaNFeDestinados;
import br.com.bellevia.nfe.entrada.entity.sistema.RespostaEvento;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;

public class RespostaEventoManagerTest extends AbstractManagerTest {

    private static RespostaEventoManagerLocal respostaEventoManagerLocal;

    @BeforeClass
    public static void setUpBeforeClass() throws Exception {
        try {
            respostaEventoManagerLocal = (RespostaEventoManagerLocal) ctx
                    .lookup("java:global/embedded/nfeRespostaEventoManager!br.com.bellevia.nfe.entrada.domain.negocio.RespostaEventoManagerLocal");
        } catch (Exception e) {
            // A failed lookup fails the whole class setup, since every test needs the bean.
            Assert.fail("Erro ao injetar o Manager ");
        }
    }

    @Test
    public void testBatchInsertListaEmBranco() throws ManagerException {
        List<RespostaEvento> lista = new ArrayList<RespostaEvento>();
        respostaEventoManagerLocal.batchInsert(lista);
    }

    @Test(expected = ManagerException.class)
    public void testBatchInsertListaComValorNull() throws ManagerException {
        List<RespostaEvento> lista = new ArrayList<RespostaEvento>();
        lista.add(null);
        respostaEventoManagerLocal.batchInsert(lista);
    }

    @Test
    public void testBatchInsert() throws ManagerException {
        // The query is referenced only by its id, so the row is linked to query -2 without loading
        // it; the test passes if batchInsert throws nothing.
        RespostaEvento resposta = new RespostaEvento();
        ConsultaNFeDestinados consulta = new ConsultaNFeDestinados();
        consulta.setId(-2L);
        resposta.setConsultaNFeDestinados(consulta);
        resposta.setDhEvento(new Date());
        resposta.setDhRecbto(new Date());
        resposta.setnSeqEvento("2");
        resposta.setNSU(1234L);
        resposta.setTpEvento(TipoEventoEnum.CCE);
        resposta.setxCorrecao("Correção");

        List<RespostaEvento> lista = new ArrayList<RespostaEvento>();
        lista.add(resposta);
        respostaEventoManagerLocal.batchInsert(lista);

    }

    @Test
    public void testFindAllByIdConsultaDestinadosRetornoVazio() throws ManagerException {
        // Null range, so only the query id filters.
        List<RespostaEvento> lista = respostaEventoManagerLocal.findAllByIdConsultaDestinados(0L, null);
        Assert.assertTrue(lista.isEmpty());
    }

    @Test
    public void testFindAllByIdConsultaDestinados() throws ManagerException {
        List<RespostaEvento> lista = respostaEventoManagerLocal.findAllByIdConsultaDestinados(-1l, null);
        Assert.assertTrue(!lista.isEmpty());
    }

}
