/*
 * Exercises XMLParserEnvEventoV100 end to end: one EventoManifestacaoDTO is filled and passed to
 * criaXMLEvento, and the values of the map it returns go into criaXMLEnvEvento along with an empty
 * EnviaManifestacaoDestRequestDTO. The test passes when neither call throws and the map is not
 * null.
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

public class XMLParserEventoV100Test {
	
	private static XMLParserEnvEventoV100 parserEvento;
	
	@BeforeClass
	public static void init(){
		parserEvento = new XMLParserEnvEventoV100();
	}
	
	@Test
	public void testParserSucesso(){
		try{
			
			EnviaManifestacaoDestRequestDTO dtoRequest = new EnviaManifestacaoDestRequestDTO();
			
			EventoManifestacaoDTO evento = new EventoManifestacaoDTO();
			evento.setChNFe("32111250596790000198550650000009491034030280");
			evento.setCnpj("50596790000198");
			evento.setCodigoUFOrgao("32");
			evento.setCpf("123.456.789-09");
			evento.setDescEvento("Carta de Correcao");
			evento.setDhEvento("2011-12-08T12:53:45-02:00");
			
			evento.setIdEvento("2");
			evento.setnSeqEvento("1");
			evento.setTpAmb("1");
			evento.setTpEvento("110110");
			evento.setVerEvento("100");
			evento.setxJust("Teste teste Fulano");
			
			List<EventoManifestacaoDTO> lista = new ArrayList<EventoManifestacaoDTO>();
			lista.add(evento);
			
			Map<String, String> dtoResponse = parserEvento.criaXMLEvento(lista);
			
			// The return of criaXMLEnvEvento is not checked; the call only has to complete without
			// throwing.
			parserEvento.criaXMLEnvEvento(dtoRequest, new ArrayList<String>(dtoResponse.values()));
			
			Assert.assertNotNull(dtoResponse);
		} catch(XMLParserException e){
			Assert.fail("Erro no teste de Parser de sucesso do Evento");
		} catch(Exception e){
			Assert.fail("Erro no teste de Parser de sucesso do Evento " + e);
		}
	}
	
}
