/*
 * Exercises XMLParserConsStatServFactory with one supported and one unsupported schema version,
 * using the older JUnit 3 Assert class.
 */
package br.com.bellevia.nfe.entrada.mapper.sefaz.statusservico.factory;

import br.com.bellevia.nfe.entrada.mapper.enums.VersoesSchemasDisponiveisEnum;

import junit.framework.Assert;

import org.apache.commons.lang.NotImplementedException;
import org.junit.Test;

public class XMLParserConsStatServFactoryTest {
    
    @Test
    public void testConsStatServFactory() {
        
        XMLParserConsStatServ serv = XMLParserConsStatServFactory.getDTOParser(VersoesSchemasDisponiveisEnum.V200);
        Assert.assertNotNull(serv);
        Assert.assertTrue(serv instanceof XMLParserConsStatServ);
    }
    
    @Test(expected = NotImplementedException.class)
    public void testErroConsStatServFactory() {
                    
        // V101 has no case in the factory's switch, so the default branch throws
        // NotImplementedException and the asserts after the call are never reached.
        XMLParserConsStatServ serv = XMLParserConsStatServFactory.getDTOParser(VersoesSchemasDisponiveisEnum.V101);
        Assert.assertNull(serv);
        Assert.assertFalse(serv instanceof XMLParserConsStatServ);
    }
}
