/*
 * Checks which parser XMLParserConsStatServFactory hands out: version 2.00 must give an
 * XMLParserConsStatServV200, and version 1.00 must end in NotImplementedException from the
 * factory's default branch.
 */
package br.com.bellevia.nfe.entrada.mapper.sefaz.statusservico.factory;

import br.com.bellevia.nfe.entrada.mapper.enums.VersoesSchemasDisponiveisEnum;

import org.apache.commons.lang.NotImplementedException;
import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;

public class ConsultaStatusServicoTest {
    
    @BeforeClass    
    public static void init() {
        
    }

    /**
     * Teste para a factory de XMLParserConsStatServ . - para versao 2.00
     */
    @Test
    public void testFactory() {
        XMLParserConsStatServ instancia = XMLParserConsStatServFactory.getDTOParser(VersoesSchemasDisponiveisEnum.V200);
        // Any type other than the 2.00 class makes the test fail.
        if (instancia instanceof XMLParserConsStatServV200) {
            Assert.assertTrue(true);
        } else {
            Assert.fail();
        }
    }

    /**
     * Teste de erro para a factory de XMLParserConsStatServ . - para versao 1.00
     */
    @Test(expected = NotImplementedException.class)
    public void testFactoryErro() {
        // The call throws before the instanceof check, so this test passes only through the
        // expected exception.
        XMLParserConsStatServ instancia = XMLParserConsStatServFactory.getDTOParser(VersoesSchemasDisponiveisEnum.V100);
        if (instancia instanceof XMLParserConsStatServV200) {
            Assert.assertTrue(true);
        } else {
            Assert.fail();
        }
    }
}
