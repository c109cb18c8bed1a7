/*
 * Builds a status-service request for version V200 and checks that the V200 parser turns it into a
 * non-null String. The @BeforeClass method creates the parser once, and this test reuses it.
 */
package br.com.bellevia.nfe.mapper;

import br.com.bellevia.nfe.entrada.entity.param.UF;
import br.com.bellevia.nfe.mapper.exception.XMLParserException;
import br.com.bellevia.nfe.mapper.nf.status.dto.StatusSefazRequestDTO;
import br.com.bellevia.nfe.mapper.nf.status.factory.XMLParserConsStatServV200;

import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;

public class XMLParserConsStatServV200Test {

    private static XMLParserConsStatServV200 parserConsStatServ;

    @BeforeClass
    public static void init() {
        parserConsStatServ = new XMLParserConsStatServV200();
    }
    @Test
    public void testParserSucesso() {
        try {
            StatusSefazRequestDTO dtoRequest = new StatusSefazRequestDTO();

            // These four fields are the only input to the request. The test checks only that some
            // output comes back, not its content.
            dtoRequest.setUf(UF.SP);
            dtoRequest.setTipoAmbiente("1");
            dtoRequest.setVersao(VersoesSchemasDisponiveisEnum.V200);
            dtoRequest.setxServ("Descricao servico");

			String dtoResponse = parserConsStatServ.getDTOParser(dtoRequest);

            Assert.assertNotNull(dtoResponse);

        } catch (XMLParserException e) {
            // An XMLParserException fails the test with a fixed message that leaves out the
            // exception. The next catch handles any other exception and appends it to its message.
            Assert.fail("Erro no teste de Parser de sucesso do Consulta Status de Servico ");
        } catch (Exception e) {
            Assert.fail("Erro no teste de Parser de sucesso do Consulta Status de Servico " + e);
        }
    }

}
