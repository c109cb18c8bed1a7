/*
 * Runs the V100 event answer parser on a sample sent event and its answer. It then parses the
 * stored procEventoNFe with a namespace-aware DOM to check the root, the signature namespace and
 * the protocol number.
 */
package br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.manifestacao.factory;

import br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.manifestacao.dto.RetEnviaManifestacaoDestResponseDTO;

import java.io.File;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.commons.io.FileUtils;
import org.junit.Assert;
import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

/**
 * The procEventoNFe stored for a manifestation must be a well-formed NF-e document whose Signature
 * stays in the XML-DSig namespace after the ns2 prefixes are stripped.
 */
public class ProcEventoManifestacaoXmlTest {

	private static final String DIR = "src/test/resources/XML_TESTE_PARSER/ManifestacaoDestinatario/v100/";

	@Test
	public void testXmlProcEventoGuardado() throws Exception {
		String envio = FileUtils.readFileToString(new File(DIR + "envio_201212181337.xml"), "UTF-8");
		String resposta = FileUtils.readFileToString(new File(DIR + "Ciencia da Operacao_201212181337.xml"), "UTF-8");
		Map<String, String> mapa = new HashMap<String, String>();
		// The map key is the event Id: "ID", then 210210, the 44-digit key and sequence 01. The
		// result comes back keyed by the bare 44-digit key.
		mapa.put("ID2102104312129673489200012355002000242117157777807401", envio);

		Map<String, RetEnviaManifestacaoDestResponseDTO> retorno = new XMLParserRetEnvEventoV100().getDTOParser(resposta, mapa);
		String xml = new String(retorno.get("43121296734892000123550020002421171577778074").getRetornoManifestacao().getXml(), "UTF-8");

		Assert.assertFalse(xml.contains("ns2:"));
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// Without namespace awareness, getLocalName and getNamespaceURI return null and the checks
		// on the root would fail.
		factory.setNamespaceAware(true);
		Document doc = factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
		Element raiz = doc.getDocumentElement();
		Assert.assertEquals("procEventoNFe", raiz.getLocalName());
		Assert.assertEquals("http://www.portalfiscal.inf.br/nfe", raiz.getNamespaceURI());
		// Counting by namespace and local name means a signature left with no namespace would give
		// a count of 0.
		Assert.assertEquals(1, doc.getElementsByTagNameNS("http://www.w3.org/2000/09/xmldsig#", "SignatureValue").getLength());
		// The first nProt in the NF-e namespace must match the protocol in the sample answer.
		Assert.assertEquals("143120003146719", doc.getElementsByTagNameNS("http://www.portalfiscal.inf.br/nfe", "nProt").item(0).getTextContent());
	}

}
