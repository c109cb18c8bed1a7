/*
 * Tests the download service for V100 in both directions: building the request XML from a DTO and
 * reading the answer into a DTO. It also covers the error each direction raises, the way the
 * answer factory rejects V200, and the text of the message header.
 */
package br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.download.factory;

import br.com.bellevia.nfe.entrada.entity.enums.AmbienteEnum;
import br.com.bellevia.nfe.entrada.mapper.enums.VersoesSchemasDisponiveisEnum;
import br.com.bellevia.nfe.entrada.mapper.exception.XMLParserException;
import br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.download.dto.DownloadNFeRequestDTO;
import br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.download.dto.DownloadNFeResponseDTO;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang.NotImplementedException;
import org.junit.Assert;
import org.junit.Test;

public class XMLParserDownloadNFeV100Test {

	@Test
	public void testMontaDownloadNFe() throws XMLParserException {
		DownloadNFeRequestDTO request = new DownloadNFeRequestDTO();
		request.setCnpj("96734892000123");
		request.setTpAmb(AmbienteEnum.HOMOLOGACAO);
		request.setChNFe(Arrays.asList("43121296734892000123550020002421171577778074", "43121296734892000123550020002421181577778080"));
		request.setVersao(VersoesSchemasDisponiveisEnum.V100);
		request.setxServ("DOWNLOAD NFE");

		// The checks use contains, so the XML must come out with no whitespace between elements.
		// Pretty printing would break the second assertion.
		String xml = XMLParserDownloadFactory.getDTOParser(VersoesSchemasDisponiveisEnum.V100).getDTOParser(request);

		Assert.assertTrue(xml.contains("<downloadNFe xmlns=\"http://www.portalfiscal.inf.br/nfe\" versao=\"1.00\">"));
		// HOMOLOGACAO is expected as tpAmb 2. Each key gets its own chNFe element, in list order,
		// after CNPJ.
		Assert.assertTrue(xml.contains("<tpAmb>2</tpAmb><xServ>DOWNLOAD NFE</xServ><CNPJ>96734892000123</CNPJ>"
				+ "<chNFe>43121296734892000123550020002421171577778074</chNFe><chNFe>43121296734892000123550020002421181577778080</chNFe>"));
	}

	@Test(expected = XMLParserException.class)
	public void testErroMontaDownloadNFeSemVersao() throws XMLParserException {
		DownloadNFeRequestDTO request = new DownloadNFeRequestDTO();
		request.setTpAmb(AmbienteEnum.HOMOLOGACAO);
		request.setChNFe(Arrays.asList("43121296734892000123550020002421171577778074"));
		// Calls the V100 parser directly with versao, cnpj and xServ unset, and expects
		// XMLParserException.
		new XMLParserDownloadNFeV100().getDTOParser(request);
	}

	@Test
	public void testRetornoDownloadNFe() throws XMLParserException, IOException {
		DownloadNFeResponseDTO response = XMLParserRetDownloadFactory.getDTOParser(VersoesSchemasDisponiveisEnum.V100).getDTOParser(
				FileUtils.readFileToString(new File("src/test/resources/XML_TESTE_PARSER/DownloadNFe/retDownloadNFe.xml"), "UTF-8"));

		Assert.assertEquals("139", response.getcStat());
		// The lot answer has two retNFe entries, kept in file order.
		Assert.assertEquals(2, response.getRetNFe().size());
		Assert.assertEquals("140", response.getRetNFe().get(0).getcStat());
		// The downloaded document is handed over as XML text, in the NF-e namespace.
		Assert.assertTrue(response.getRetNFe().get(0).getProcNFe().startsWith("<nfeProc xmlns=\"http://www.portalfiscal.inf.br/nfe\""));
		Assert.assertTrue(response.getRetNFe().get(0).getProcNFe().contains("<nProt>143120003146000</nProt>"));
		Assert.assertEquals("632", response.getRetNFe().get(1).getcStat());
		// An entry without a document yields null, not an empty string.
		Assert.assertNull(response.getRetNFe().get(1).getProcNFe());
	}

	@Test(expected = XMLParserException.class)
	public void testErroRetornoDownloadNFe() throws XMLParserException {
		// The cStat element is never closed, so the text is not well-formed XML. The parser must
		// report this as XMLParserException.
		new XMLParserRetDownloadNFeV100().getDTOParser("<retDownloadNFe xmlns=\"http://www.portalfiscal.inf.br/nfe\"><cStat>139</retDownloadNFe>");
	}

	@Test(expected = NotImplementedException.class)
	public void testVersaoNaoImplementada() {
		// The answer factory has no V200 parser, so the lookup itself throws.
		XMLParserRetDownloadFactory.getDTOParser(VersoesSchemasDisponiveisEnum.V200);
	}

	@Test
	public void testCabec() {
		String cabec = new XMLParserDownloadNFeV100().getCabec(br.com.bellevia.nfe.entrada.entity.param.UF.RS);
		// Compared with equals, so the header must have no XML declaration and no whitespace, and
		// must carry the wsdl namespace shown. RS is expected to give cUF 43.
		Assert.assertEquals("<nfeCabecMsg xmlns=\"http://www.portalfiscal.inf.br/nfe/wsdl/NfeDownloadNF\"><cUF>43</cUF>"
				+ "<versaoDados>1.00</versaoDados></nfeCabecMsg>", cabec);
	}

}
