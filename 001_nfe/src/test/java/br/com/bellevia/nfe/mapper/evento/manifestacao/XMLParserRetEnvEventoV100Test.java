/*
 * Reads a saved manifestation-event response from a file, passes it to the V100 return parser and
 * checks each mapped field. getDTOParser returns a map of response DTOs, keyed by the same value
 * that the nested return reports as chNFe. Each DTO holds batch-level status fields and a nested
 * per-event return that also keeps the XML. Any change to the resource file means the expected
 * strings below must change too.
 */
package br.com.bellevia.nfe.mapper.evento.manifestacao;

import br.com.bellevia.nfe.mapper.evento.manifestacao.dto.RetEnviaManifestacaoDestResponseDTO;
import br.com.bellevia.nfe.mapper.evento.manifestacao.dto.RetEventoManifestacao;
import br.com.bellevia.nfe.mapper.evento.manifestacao.factory.XMLParserRetEnvEventoV100;
import br.com.bellevia.nfe.mapper.exception.XMLParserException;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Map;

import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;

public class XMLParserRetEnvEventoV100Test {

    private static XMLParserRetEnvEventoV100 parserEvento;

    @BeforeClass
    public static void init() {
        parserEvento = new XMLParserRetEnvEventoV100();
    }
    @Test
    public void testProcessaRetorno() throws IOException, XMLParserException, CloneNotSupportedException {
                // The path is relative, so the test must run with the module directory as its
                // working directory.
                FileReader fileReader = new FileReader(
            "src/test/resources/xml_teste_parser/ManifestacaoDestinatario/v100/Ciencia da Operacao_201212181337.xml");

        BufferedReader bufferRead = new BufferedReader(fileReader);
        String resposta = null;
        StringBuilder sb = new StringBuilder();

        // readLine drops line terminators, so the joined text has no line breaks. The final
        // assertion compares against this joined text, not the raw file.
        while ((resposta = bufferRead.readLine()) != null) {
           sb.append(resposta);
        }
        resposta = sb.toString();
        Map<String, RetEnviaManifestacaoDestResponseDTO> mapaRetornoManifestacao = parserEvento.getDTOParser(resposta);

        // If the key is missing, get returns null and the next assertion throws
        // NullPointerException.
        RetEnviaManifestacaoDestResponseDTO retEnvioManifestacao = mapaRetornoManifestacao.get("43121296734892000123550020002421171577778074");

        // Checks the batch-level values of the response first, then the fields of the nested event
        // return.
        Assert.assertEquals("43", retEnvioManifestacao.getCodigoUFOrgao());
        Assert.assertEquals("128", retEnvioManifestacao.getcStat());
        Assert.assertEquals("1", retEnvioManifestacao.getIdLote());
        Assert.assertEquals("2", retEnvioManifestacao.getTpAmb());
        Assert.assertEquals("RS20120906120553", retEnvioManifestacao.getVerAplic());
        Assert.assertEquals("Lote de Evento Processado", retEnvioManifestacao.getxMotivo());

        RetEventoManifestacao retornoEventoManifestacao = retEnvioManifestacao.getRetornoManifestacao();

        Assert.assertEquals("43121296734892000123550020002421171577778074", retornoEventoManifestacao.getChNFe());
        Assert.assertEquals("96734892000123", retornoEventoManifestacao.getCnpjDest());
        Assert.assertEquals("43", retornoEventoManifestacao.getCodigoUFOrgao());
        // getCpfDest and, further down, getEmailDest must return null, not an empty string.
        Assert.assertEquals(null, retornoEventoManifestacao.getCpfDest());
        Assert.assertEquals("135", retornoEventoManifestacao.getcStat());
        Assert.assertEquals("2012-12-11T19:14:46-02:00", retornoEventoManifestacao.getDhRegEvento());
        Assert.assertEquals(null, retornoEventoManifestacao.getEmailDest());
        Assert.assertEquals("143120003146719", retornoEventoManifestacao.getnProt());
        Assert.assertEquals("1", retornoEventoManifestacao.getnSeqEvento());
        Assert.assertEquals("2", retornoEventoManifestacao.getTpAmb());
        Assert.assertEquals("210210", retornoEventoManifestacao.getTpEvento());
        Assert.assertEquals("RS20120906120553", retornoEventoManifestacao.getVerAplic());
        Assert.assertEquals("1.00", retornoEventoManifestacao.getVersaoSchema());
        // Unicode escapes keep the accented expected text independent of the encoding of the
        // source file.
        Assert.assertEquals("Ci\u00eancia da Opera\u00e7\u00e3o", retornoEventoManifestacao.getxEvento());
        Assert.assertEquals("Evento registrado e vinculado a NF-e", retornoEventoManifestacao.getxMotivo());

        // The stored XML must equal the whole joined response read from the file, not only the
        // event's own fragment.
        Assert.assertEquals(resposta, new String(retornoEventoManifestacao.getXml()));
    }
}
