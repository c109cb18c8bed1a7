/*
 * Parses two response fixtures through the 2.00 parser from the factory, reading them from disk
 * with commons-io at paths relative to the module's working directory.
 */
package br.com.bellevia.nfe.entrada.mapper.sefaz.statusservico.factory;

import br.com.bellevia.nfe.entrada.mapper.enums.VersoesSchemasDisponiveisEnum;
import br.com.bellevia.nfe.entrada.mapper.exception.XMLParserException;
import br.com.bellevia.nfe.entrada.mapper.sefaz.statusservico.dto.StatusSefazResponseDTO;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;
import org.junit.Assert;
import org.junit.Test;

public class XMLParserRetConsStatServV200Test {

    
    @Test
    public void testErroDTOParser()throws XMLParserException, IOException {
    
        XMLParserRetConsStatServ v200 = XMLParserRetConsStatServFactory.getDTOParser(VersoesSchemasDisponiveisEnum.V200);
        
        // The invalid fixture must still parse without exception; the test then expects its cStat
        // to be the empty string, which also rules out code 107.
        StatusSefazResponseDTO dto = v200.getDTOParser(FileUtils.readFileToString(
                new File("src/test/resources/XML_TESTE_PARSER/ConsultaStatusServ/retConsStatServInvalido.xml")));
        
        Assert.assertTrue(!"107".equals(dto.getcStat()));
        Assert.assertTrue("".equals(dto.getcStat()));
    }
    
    @Test
    public void testDTOParser()throws XMLParserException, IOException {
    
        XMLParserRetConsStatServ v200 = XMLParserRetConsStatServFactory.getDTOParser(VersoesSchemasDisponiveisEnum.V200);
        
        // The valid fixture must parse and yield a cStat that is neither null nor empty.
        StatusSefazResponseDTO dto = v200.getDTOParser(FileUtils.readFileToString(
                new File("src/test/resources/XML_TESTE_PARSER/ConsultaStatusServ/retConsStatServ.xml")));

        Assert.assertNotNull(dto);
        Assert.assertTrue(dto.getcStat()!=null);
        Assert.assertTrue(!"".equals(dto.getcStat()));
    }
}
