/*
 * Integration tests for RespostaNFeManager run inside an embedded container, reaching the bean by
 * its global JNDI name through the context from AbstractManagerTest. Batch insert is checked with
 * an empty list, a list holding null and one fully filled response. The finder is checked with an
 * id that should have no rows and one that should have some. The expected results depend on the
 * test database holding responses for query -1, none for 0, and a query with id -2.
 */
package br.com.bellevia.nfe.entrada.domain.negocio;

import br.com.bellevia.nfe.entrada.domain.AbstractManagerTest;
import br.com.bellevia.nfe.entrada.domain.exception.ManagerException;
import br.com.bellevia.nfe.entrada.domain.filtro.RangeDataEmissaoVO;
import br.com.bellevia.nfe.entrada.entity.enums.SituacaoManifestacaoEnum;
import br.com.bellevia.nfe.entrada.entity.enums.SituacaoNFEnum;
import br.com.bellevia.nfe.entrada.entity.enums.TipoRespostaNFEnum;
import br.com.bellevia.nfe.entrada.entity.sistema.ConsultaNFeDestinados;
import br.com.bellevia.nfe.entrada.entity.sistema.RespostaNFe;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;

public class RespostaNFeManagerTest extends AbstractManagerTest {

    private static RespostaNFeManagerLocal respostaNFeManagerLocal;

    @BeforeClass
    public static void setUpBeforeClass() throws Exception {
        try {
            respostaNFeManagerLocal = (RespostaNFeManagerLocal) ctx
                    .lookup("java:global/embedded/nfeRespostaNFeManager!br.com.bellevia.nfe.entrada.domain.negocio.RespostaNFeManagerLocal");
        } catch (Exception e) {
            // Without the bean no test can run, so a lookup failure stops the class with this
            // message.
            Assert.fail("Erro ao injetar o Manager ");
        }
    }

    @Test
    public void testBatchInsertListaEmBranco() throws ManagerException {
        List<RespostaNFe> lista = new ArrayList<RespostaNFe>();
        respostaNFeManagerLocal.batchInsert(lista);
    }

    @Test(expected = ManagerException.class)
    public void testBatchInsertListaComValorNull() throws ManagerException {
        List<RespostaNFe> lista = new ArrayList<RespostaNFe>();
        lista.add(null);
        respostaNFeManagerLocal.batchInsert(lista);
    }

    @Test
    public void testBatchInsert() throws ManagerException {
        // Every field of the response is set, with the query given only by id -2, so the insert
        // should succeed if that query exists.
        RespostaNFe resposta = new RespostaNFe();
        ConsultaNFeDestinados consulta = new ConsultaNFeDestinados();
        consulta.setId(-2L);
        resposta.setConsultaNFeDestinados(consulta);
        resposta.setDataEmissao(new Date());
        resposta.setDhRecbto(new Date());
        resposta.setInscricaoEstadual("1234567890");
        resposta.setNSU(123456L);
        resposta.setNome("Empresa A");
        resposta.setSituacaoManifestacao(SituacaoManifestacaoEnum.CIENCIA);
        resposta.setSituacaoNF(SituacaoNFEnum.AUTORIZADA);
        resposta.setTipoRespostaNF(TipoRespostaNFEnum.AUTORIZADA);
        resposta.setValorNF(new BigDecimal("10000"));

        List<RespostaNFe> lista = new ArrayList<RespostaNFe>();
        lista.add(resposta);
        respostaNFeManagerLocal.batchInsert(lista);

    }

    @Test
    public void testFindAllByIdConsultaDestinadosRetornoVazio() throws ManagerException {
        // Query id 0 is expected to have no responses; null disables the date filter.
        List<RespostaNFe> lista = respostaNFeManagerLocal.findAllByIdConsultaDestinados(0l, null);
        Assert.assertTrue(lista.isEmpty());
    }

    @Test
    public void testFindAllByIdConsultaDestinados() throws ManagerException {
        // Query id -1 is expected to have at least one response.
        List<RespostaNFe> lista = respostaNFeManagerLocal.findAllByIdConsultaDestinados(-1l, null);
        Assert.assertTrue(!lista.isEmpty());
    }

    @Test
    public void testFindAllByIdConsultaDestinadosComData() throws ManagerException {
        RangeDataEmissaoVO data = new RangeDataEmissaoVO();

        data.setDataFinal(new Date());

        Calendar cal = Calendar.getInstance();

        cal.set(Calendar.YEAR, 2012);
        cal.set(Calendar.MONTH, 8);
        cal.set(Calendar.DAY_OF_MONTH, 3);
        data.setDataFinal(cal.getTime());
        List<RespostaNFe> lista = respostaNFeManagerLocal.findAllByIdConsultaDestinados(-1l, null);
        Assert.assertTrue(!lista.isEmpty());
    }

}
