/*
 * Integration tests for LogProcessoManager in the embedded container. They cover batch insert of a
 * bare log and of a filled one, and the per-NF-e finder on an NF-e expected to have logs and one
 * expected to have none. The two helper methods build the filled log, linked to NF-e -1 by id
 * only.
 */
package br.com.bellevia.nfe.entrada.domain.parametrizacao;

import br.com.bellevia.nfe.entrada.domain.AbstractManagerTest;
import br.com.bellevia.nfe.entrada.domain.exception.ManagerException;
import br.com.bellevia.nfe.entrada.entity.enums.ProcessoEnum;
import br.com.bellevia.nfe.entrada.entity.negocio.LogProcesso;
import br.com.bellevia.nfe.entrada.entity.negocio.NFeEntrada;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;

public class LogProcessoManagerTest extends AbstractManagerTest {

    private static LogProcessoManagerLocal logProcessoManagerLocal;

    @BeforeClass
    public static void init() {
        try {
            logProcessoManagerLocal = (LogProcessoManagerLocal) ctx
                    .lookup("java:global/embedded/nfeLogProcessoManager!br.com.bellevia.nfe.entrada.domain.parametrizacao.LogProcessoManagerLocal");
        } catch (Exception e) {
            Assert.fail("Erro ao injetar o Manager ");
        }
    }

    @Test(expected = ManagerException.class)
    public void testInsertErro() throws ManagerException {
        List<LogProcesso> lista = new ArrayList<LogProcesso>();
        LogProcesso log = new LogProcesso();
        lista.add(log);
        logProcessoManagerLocal.batchInsert(lista);
    }

    @Test
    public void testInsert() throws ManagerException {
        LogProcesso log = populaLogProcesso();
        List<LogProcesso> lista = new ArrayList<>();
        lista.add(log);
        logProcessoManagerLocal.batchInsert(lista);
    }

    @Test
    public void testFind() throws ManagerException {
        List<LogProcesso> logs = logProcessoManagerLocal.recuperaLogPorIdNfeOrderByData(-1L);
        // NF-e -1 must have at least three logs in the test data.
        Assert.assertTrue(logs.size() >= 3);
        LogProcesso primeiro = logs.get(0);
        LogProcesso ultimo = logs.get(logs.size() - 1);
        // Checks the descending order: the first entry must be strictly later than the last, so
        // equal dates in the data would fail.
        Assert.assertTrue(primeiro.getDataOcorrencia().after(ultimo.getDataOcorrencia()));
    }

    @Test
    public void testFindVazio() throws ManagerException {
        List<LogProcesso> logs = logProcessoManagerLocal.recuperaLogPorIdNfeOrderByData(0L);
        // NF-e 0 must have no logs.
        Assert.assertEquals(logs.size(), 0);
    }

    public LogProcesso populaLogProcesso() {
        LogProcesso log = new LogProcesso();
        log.setDataOcorrencia(new Date());
        log.setDescricao("Inicio do Processo");
        log.setNfeEntrada(criaNF());
        log.setTipoProcesso(ProcessoEnum.IMPORTACAO);
        return log;
    }

    public NFeEntrada criaNF() {
        // Only the id is set; the insert relies on NF-e -1 already existing.
        NFeEntrada nf = new NFeEntrada();
        nf.setId(-1L);
        return nf;
    }
}
