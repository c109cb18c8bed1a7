/*
 * Checks, inside the embedded container, that the generic findAll of the column-configuration bean
 * returns the expected rows. The bean is looked up once by JNDI before any test runs.
 */
package br.com.bellevia.nfe.entrada.domain.parametrizacao;

import br.com.bellevia.nfe.entrada.domain.AbstractManagerTest;
import br.com.bellevia.nfe.entrada.domain.exception.ManagerException;
import br.com.bellevia.nfe.entrada.entity.sistema.ColunaPainelNFeEntrada;

import java.util.List;

import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Teste negocial do Manager ColunaPainelNFeEntradaManager
 */
public class ColunaPainelNFeEntradaManagerTest extends AbstractManagerTest {

    private static ColunaPainelNFeEntradaManagerLocal colunaPainelNFeEntradaManager;

    @BeforeClass
    public static void init() {
        try {
            colunaPainelNFeEntradaManager = (ColunaPainelNFeEntradaManagerLocal) ctx
                    .lookup("java:global/embedded/nfeColunaPainelNFeEntradaManager!br.com.bellevia.nfe.entrada.domain.parametrizacao.ColunaPainelNFeEntradaManagerLocal");
        } catch (Exception e) {
            // A failed lookup fails class setup instead of leaving the field null for the test.
            Assert.fail("Erro ao injetar o Manager ");
        }
    }

    /**
     * Este teste está verificando se ele retorna a quantidade correta de colunas
     * 
     * @throws ManagerException
     */
    @Test
    public void testFindAll() throws ManagerException {
        List<ColunaPainelNFeEntrada> findAll = colunaPainelNFeEntradaManager.findAll();
        // Exactly five rows are expected, so adding or removing a column row in the test data
        // breaks this test.
        Assert.assertEquals(5, findAll.size());
    }
}
