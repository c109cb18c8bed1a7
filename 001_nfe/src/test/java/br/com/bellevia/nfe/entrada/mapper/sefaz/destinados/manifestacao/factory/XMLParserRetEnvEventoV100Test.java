/*
 * Runs the event-return parser on a stored authority response and the matching sent-event XML,
 * both read from test resource files. It then checks the batch-level and event-level fields of the
 * entry for the single access key in the response.
 */
package br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.manifestacao.factory;

import br.com.bellevia.nfe.entrada.mapper.exception.XMLParserException;
import br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.manifestacao.dto.RetEnviaManifestacaoDestResponseDTO;
import br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.manifestacao.dto.RetEventoManifestacaoDTO;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;

public class XMLParserRetEnvEventoV100Test  {

    private static XMLParserRetEnvEventoV100 parserEvento;

    @BeforeClass
    public static void init() {
    	// One parser instance is shared across tests. It keeps no state between calls.
    	parserEvento = new XMLParserRetEnvEventoV100();
    	
    }


    @Test
    public void testProcessaRetorno() throws IOException, XMLParserException, CloneNotSupportedException {
        // Lines are appended without newlines, so the XML reaches the parser as one line.
        FileReader fileReader = new FileReader("src/test/resources/xml_teste_parser/ManifestacaoDestinatario/v100/Ciencia da Operacao_201212181337.xml");
        BufferedReader bufferRead = new BufferedReader(fileReader);
        String resposta = null;
        StringBuilder sb = new StringBuilder();
        while ((resposta = bufferRead.readLine()) != null) {
            sb.append(resposta);
        }
        resposta = sb.toString();
        
        fileReader = new FileReader("src/test/resources/xml_teste_parser/ManifestacaoDestinatario/v100/envio_201212181337.xml");
         bufferRead = new BufferedReader(fileReader);

        String envio = null;
         sb = new StringBuilder();
        while ((envio = bufferRead.readLine()) != null) {
            sb.append(envio);
        }
        envio = sb.toString();
        
       Map<String,String> mapa = new HashMap<String,String>();
        // The key is "ID" + "210210" + the 44-digit access key + "01". This is the form the parser
        // builds from the returned event, with the sequence "1" padded to two digits. A mismatch
        // here would leave the event unmatched and its entry absent.
        mapa.put("ID2102104312129673489200012355002000242117157777807401", envio);
        
        Map <String, RetEnviaManifestacaoDestResponseDTO> mapaRetornoManifestacao = parserEvento.getDTOParser(resposta, mapa);
        
        // Entries are looked up by the bare access key, without the "ID" prefix, event type or
        // sequence.
        RetEnviaManifestacaoDestResponseDTO retEnvioManifestacao = mapaRetornoManifestacao.get("43121296734892000123550020002421171577778074");
        
        Assert.assertEquals("43", retEnvioManifestacao.getCodigoUFOrgao());
        // Code 128 is the batch status. The event asserted below has its own status, 135.
        Assert.assertEquals("128", retEnvioManifestacao.getcStat());
        Assert.assertEquals("1", retEnvioManifestacao.getIdLote());
        Assert.assertEquals("2", retEnvioManifestacao.getTpAmb());
        Assert.assertEquals("RS20120906120553", retEnvioManifestacao.getVerAplic());
        Assert.assertEquals("Lote de Evento Processado", retEnvioManifestacao.getxMotivo());
        RetEventoManifestacaoDTO retornoEventoManifestacao = retEnvioManifestacao.getRetornoManifestacao();
        
        Assert.assertEquals("43121296734892000123550020002421171577778074", retornoEventoManifestacao.getChNFe());
        Assert.assertEquals("96734892000123", retornoEventoManifestacao.getCnpjDest());
        Assert.assertEquals("43", retornoEventoManifestacao.getCodigoUFOrgao());
        // Fields absent from the returned event come back as null, not as empty strings.
        Assert.assertEquals(null, retornoEventoManifestacao.getCpfDest());
        Assert.assertEquals("135", retornoEventoManifestacao.getcStat());
        Assert.assertEquals("2012-12-11T19:14:46-02:00", retornoEventoManifestacao.getDhRegEvento());
        Assert.assertEquals(null, retornoEventoManifestacao.getEmailDest());
        Assert.assertEquals("143120003146719",retornoEventoManifestacao.getnProt());
        // The DTO keeps the sequence unpadded, unlike the lookup key.
        Assert.assertEquals("1", retornoEventoManifestacao.getnSeqEvento());
        Assert.assertEquals("2", retornoEventoManifestacao.getTpAmb());
        Assert.assertEquals("210210", retornoEventoManifestacao.getTpEvento());
        Assert.assertEquals("RS20120906120553", retornoEventoManifestacao.getVerAplic());
        // This is the version attribute of the returned event, copied as it is.
        Assert.assertEquals("1.00", retornoEventoManifestacao.getVersaoSchema());
        // The description is resolved from type code 210210 through the enum, not read from the
        // XML.
        Assert.assertEquals("Ciência da Operação", retornoEventoManifestacao.getxEvento());
        Assert.assertEquals("Evento registrado e vinculado a NF-e", retornoEventoManifestacao.getxMotivo());
        
       
    }

		
}
