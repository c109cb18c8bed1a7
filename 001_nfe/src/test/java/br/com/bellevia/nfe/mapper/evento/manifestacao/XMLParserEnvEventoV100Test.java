/*
 * Runs the V100 event builder end to end with one sample event. criaXMLEvento turns the event list
 * into a map of XML strings, and criaXMLEnvEvento then wraps those strings in an envelope built
 * from an empty request DTO.
 */
package br.com.bellevia.nfe.mapper.evento.manifestacao;

import br.com.bellevia.nfe.mapper.evento.manifestacao.dto.EnviaManifestacaoDestRequestDTO;
import br.com.bellevia.nfe.mapper.evento.manifestacao.dto.EventoManifestacaoDTO;
import br.com.bellevia.nfe.mapper.evento.manifestacao.factory.XMLParserEnvEventoV100;
import br.com.bellevia.nfe.mapper.exception.XMLParserException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import junit.framework.Assert;

import org.junit.BeforeClass;
import org.junit.Test;

public class XMLParserEnvEventoV100Test {

    private static XMLParserEnvEventoV100 parserEvento;

    @BeforeClass
    public static void init() {
        parserEvento = new XMLParserEnvEventoV100();
    }
    @Test
    public void testParserSucesso() {
        try {
            EnviaManifestacaoDestRequestDTO dtoRequest = new EnviaManifestacaoDestRequestDTO();

            // Fills the event with fixed sample values. No output is compared against them.
            EventoManifestacaoDTO evento = new EventoManifestacaoDTO();
            evento.setChNFe("32111250596790000198550650000009491034030280");
            evento.setCnpj("50596790000198");
            evento.setCodigoUFOrgao("32");
            evento.setCpf("000.000.000-00");
            evento.setDescEvento("Carta de Correcao");
            evento.setDhEvento("2011-12-08T12:53:45-02:00");
            evento.setIdEvento("2");
            evento.setnSeqEvento("1");
            evento.setTpAmb("1");
            evento.setTpEvento("110110");
            evento.setVerEvento("100");
            evento.setxJust("Teste teste Exemplo");

            List<EventoManifestacaoDTO> lista = new ArrayList<EventoManifestacaoDTO>();
            lista.add(evento);
            Map<String,String> dtoResponse = parserEvento.criaXMLEvento(lista);

            // Copies the map's values into a new ArrayList so they can be passed as a list. The
            // envelope result is thrown away, so this call only has to finish without throwing.
            parserEvento.criaXMLEnvEvento(dtoRequest, new ArrayList<String>(dtoResponse.values()));

            // Only checks that the map is not null, not its size or content. In effect the test
            // proves that neither builder call throws.
            Assert.assertNotNull(dtoResponse);

        } catch (XMLParserException e) {
            Assert.fail("Erro no teste de Parser de sucesso do Evento");
        } catch (Exception e) {
            Assert.fail("Erro no teste de Parser de sucesso do Evento " + e);
        }
    }

}
