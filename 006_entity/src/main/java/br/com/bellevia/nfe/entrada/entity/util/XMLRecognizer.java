package br.com.bellevia.nfe.entrada.entity.util;

import br.com.bellevia.nfe.entrada.entity.enums.TipoXMLEnum;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Reconhece o tipo de um XML de NF-e pela tag raiz: nfeProc (autorização), procCancNFe
 * (cancelamento) ou procEventoNFe, cujo tipo vem do código do evento (tpEvento).
 */
public final class XMLRecognizer {

	private static final String TAG_EVENTO = "procEventoNFe";
	private static final String TAG_TIPO_EVENTO = "tpEvento";

	private XMLRecognizer() {
	}

	/**
	 * Retorna o tipo do XML, ou null quando a raiz ou o código do evento não são conhecidos. Um
	 * texto que não é XML lança IllegalArgumentException.
	 */
	public static TipoXMLEnum recognazer(String xml) {
		Element raiz;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// Namespace awareness is needed for getLocalName. Without it the local name is null
			// and no root tag would match.
			factory.setNamespaceAware(true);
			// Refusing DOCTYPE stops the parser from reading DTDs or declared entities. A document
			// that has one fails here and surfaces as IllegalArgumentException.
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			factory.setXIncludeAware(false);
			factory.setExpandEntityReferences(false);
			raiz = factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml.trim()))).getDocumentElement();
		} catch (Exception e) {
			throw new IllegalArgumentException("XML inválido", e);
		}

		String tag = raiz.getLocalName();
		if (!TAG_EVENTO.equals(tag)) {
			// procEventoNFe is shared by every event type, so only the other two tags are
			// resolved by the tag alone.
			return TipoXMLEnum.lookupPorTag(tag);
		}
		// This matches tpEvento in any namespace and at any depth below the root. Only the first
		// match is used.
		NodeList tiposEvento = raiz.getElementsByTagNameNS("*", TAG_TIPO_EVENTO);
		if (tiposEvento.getLength() == 0) {
			return null;
		}
		return TipoXMLEnum.lookupPorCodigoEventoString(tiposEvento.item(0).getTextContent().trim());
	}
}
