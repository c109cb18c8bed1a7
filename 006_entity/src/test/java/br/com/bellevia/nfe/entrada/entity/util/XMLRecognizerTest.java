/*
 * Checks that XMLRecognizer.recognazer sorts NF-e XML text into a TipoXMLEnum by its root element,
 * and, for procEventoNFe, by the tpEvento inside evento/infEvento. Unknown roots and unknown event
 * codes give null, and text without markup raises IllegalArgumentException.
 */
package br.com.bellevia.nfe.entrada.entity.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import br.com.bellevia.nfe.entrada.entity.enums.TipoXMLEnum;

import org.junit.Test;

public class XMLRecognizerTest {

	/**
	 * Starts with a space so it can be glued straight after a root tag name.
	 */
	private static final String NS = " xmlns=\"http://www.portalfiscal.inf.br/nfe\"";

	private static String evento(String tpEvento) {
		return "<procEventoNFe" + NS + " versao=\"1.00\"><evento><infEvento><tpEvento>" + tpEvento
				+ "</tpEvento></infEvento></evento></procEventoNFe>";
	}

	@Test
	public void reconheceAutorizacaoECancelamentoPelaTagRaiz() {
		// The XML declaration here and the leading spaces below show that recognition looks past
		// the prolog and whitespace to the root element.
		assertEquals(TipoXMLEnum.AUTORIZACAO, XMLRecognizer.recognazer("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<nfeProc" + NS
				+ " versao=\"2.00\"><NFe/><protNFe/></nfeProc>"));
		assertEquals(TipoXMLEnum.CANCELAMENTO, XMLRecognizer.recognazer("  <procCancNFe" + NS + "><cancNFe/></procCancNFe>"));
	}

	@Test
	public void reconheceEventoPeloTpEvento() {
		assertEquals(TipoXMLEnum.EVENTO_CANCELAMENTO, XMLRecognizer.recognazer(evento("110111")));
		assertEquals(TipoXMLEnum.CCE, XMLRecognizer.recognazer(evento("110110")));
		assertEquals(TipoXMLEnum.ENVIO_MANIFESTACAO_CONFIRMACAO_OPERACAO, XMLRecognizer.recognazer(evento("210200")));
		assertEquals(TipoXMLEnum.ENVIO_MANIFESTACAO_CIENCIA_OPERACAO, XMLRecognizer.recognazer(evento("210210")));
	}

	@Test
	public void devolveNuloParaRaizOuEventoDesconhecido() {
		// A bare NFe root and a procEventoNFe with no tpEvento are both unrecognized, not errors.
		assertNull(XMLRecognizer.recognazer("<NFe" + NS + "/>"));
		assertNull(XMLRecognizer.recognazer(evento("999999")));
		assertNull(XMLRecognizer.recognazer("<procEventoNFe" + NS + "/>"));
	}

	@Test(expected = IllegalArgumentException.class)
	public void rejeitaTextoQueNaoEXml() {
		XMLRecognizer.recognazer("nfeProc");
	}
}
