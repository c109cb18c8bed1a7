/*
 * Tests XMLParserConsStatServV200, always obtained through the factory: request building from full
 * and empty DTOs, and header building with a real and a null UF. The success cases check only that
 * the output is non-null and non-empty, not its content.
 */
package br.com.bellevia.nfe.entrada.mapper.sefaz.statusservico.factory;

import br.com.bellevia.nfe.entrada.entity.param.UF;
import br.com.bellevia.nfe.entrada.mapper.enums.VersoesSchemasDisponiveisEnum;
import br.com.bellevia.nfe.entrada.mapper.exception.XMLParserException;
import br.com.bellevia.nfe.entrada.mapper.sefaz.statusservico.dto.StatusSefazRequestDTO;

import java.io.IOException;

import org.junit.Assert;
import org.junit.Test;

public class XMLParserConsStatServV200Test {


    @Test(expected = XMLParserException.class)
    public void testErroDTOParser() throws XMLParserException, IOException {
        
        XMLParserConsStatServ v200 = XMLParserConsStatServFactory.getDTOParser(VersoesSchemasDisponiveisEnum.V200);
        
        // A DTO with no fields set is expected to make getDTOParser throw; the parser's catch-all
        // wraps the failure in XMLParserException, which is what the annotation waits for.
        String ret = v200.getDTOParser(new StatusSefazRequestDTO());
        Assert.assertNotNull(ret);
        Assert.assertFalse("".equals(ret));
    }
    
    @Test
    public void testCabecUF(){
        XMLParserConsStatServ v200 = XMLParserConsStatServFactory.getDTOParser(VersoesSchemasDisponiveisEnum.V200);
        
        String cabec = v200.getCabec(UF.SP);
        
        Assert.assertNotNull(cabec);
        Assert.assertFalse("".equals(cabec));
    
    }
    
    @Test(expected = Exception.class)
    public void testErroCabecUF(){
        XMLParserConsStatServ v200 = XMLParserConsStatServFactory.getDTOParser(VersoesSchemasDisponiveisEnum.V200);
        
        // The null UF is dereferenced while the header is built, so any exception satisfies the
        // test.
        v200.getCabec(null);
    
    }
    
    @Test
    public void testDTOParser()throws XMLParserException, IOException {
        XMLParserConsStatServ v200 = XMLParserConsStatServFactory.getDTOParser(VersoesSchemasDisponiveisEnum.V200);
        
        StatusSefazRequestDTO dto = new StatusSefazRequestDTO();
        
        // The environment type is copied to the binding as given text: here a word, in the next
        // test the code 1.
        dto.setTipoAmbiente("PRODUCAO");
        dto.setUf(UF.SP);
        dto.setVersao(VersoesSchemasDisponiveisEnum.V200);
        dto.setxServ("Status");
        
        String ret = v200.getDTOParser(dto);
        Assert.assertNotNull(ret);
        Assert.assertFalse("".equals(ret));
    
    }
    
    @Test
    public void testParserSucesso() {
        try {
            final XMLParserConsStatServ parserConsStatServ = XMLParserConsStatServFactory
                    .getDTOParser(VersoesSchemasDisponiveisEnum.V200);

            final StatusSefazRequestDTO dtoRequest = new StatusSefazRequestDTO();
            dtoRequest.setUf(UF.SP);
            dtoRequest.setTipoAmbiente("1");
            dtoRequest.setVersao(VersoesSchemasDisponiveisEnum.V200);
            dtoRequest.setxServ("Descricao servico");

            // Any exception, wrapped or not, turns into a test failure whose message carries the
            // exception text.
            final String dtoResponse = parserConsStatServ.getDTOParser(dtoRequest);

            Assert.assertNotNull(dtoResponse);
        } catch (XMLParserException e) {
            Assert.fail("Erro no teste de Parser de sucesso do Consulta Status de Servico ");
        } catch (Exception e) {
            Assert.fail(new StringBuilder("Erro no teste de Parser de sucesso do Consulta Status de Servico ").append(e)
                    .toString());
        }
    }
}
