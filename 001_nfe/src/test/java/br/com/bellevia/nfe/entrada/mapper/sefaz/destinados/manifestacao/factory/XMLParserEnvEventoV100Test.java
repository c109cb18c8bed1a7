/*
 * Runs one manifestation DTO through criaXMLEvento and feeds the resulting event strings,
 * unsigned, into criaXMLEnvEvento. The marshalled event must therefore unmarshal again under the
 * shared context. The test passes when neither call throws and the map is not null.
 */
package br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.manifestacao.factory;

import br.com.bellevia.nfe.entrada.mapper.exception.XMLParserException;
import br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.manifestacao.dto.EventoManifestacaoDTO;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import junit.framework.Assert;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * 
 * Classe de Teste unitario
 *
 */

public class XMLParserEnvEventoV100Test {

	/**
	 * Shared by all tests; the parser holds no instance state.
	 */
	private static XMLParserEnvEventoV100 parserEvento;
	
	@BeforeClass
	public static void init() {
		
		parserEvento = new XMLParserEnvEventoV100();
		
	}

  @Test
  public void testParserSucesso() {

    try {

    	EventoManifestacaoDTO evento = new EventoManifestacaoDTO();
    	evento.setChNFe("32111250596790000198550650000009491034030280");
    	evento.setCnpj("50596790000198");
    	evento.setCodigoUFOrgao("32");
    	evento.setCpf("111.222.333-44");
    	evento.setDescEvento("Carta de Correcao");
    	evento.setDhEvento("2011-12-08T12:53:45-02:00");
    	// This id becomes both the InfEvento Id and the only key in the returned map.
    	evento.setIdEvento("2");
    	evento.setnSeqEvento("1");
    	evento.setTpAmb("1");
    	evento.setTpEvento("110110");
    	evento.setVerEvento("100");
    	evento.setxJust("Teste teste Fulano");
    	
    	List<EventoManifestacaoDTO> lista = new ArrayList<>();
    	lista.add(evento);

      Map<String, String> dtoResponse = parserEvento.criaXMLEvento(lista);
      // The batch XML returned here is never inspected; only the absence of an exception counts.
      parserEvento.criaXMLEnvEvento(new ArrayList<String>(dtoResponse.values()));
      Assert.assertNotNull(dtoResponse);
      
      
    } catch (XMLParserException e) {
      Assert.fail("Erro no teste de Parser de sucesso do Evento");
    } catch (Exception e) {
      Assert.fail(new StringBuilder("Erro no teste de Parser de sucesso do Evento ").append(e).toString());
    }
  }

}
