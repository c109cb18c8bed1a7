/*
 * Stand-in for the SEFAZ web services, written for runs and tests on this machine only.
 * This file: small DOM helpers (parse, find by local name, text, escape, serialize).
 */
package br.gov.sefaz.standin;

import java.io.ByteArrayInputStream;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/** DOM helpers; elements are looked up by local name, whatever their prefix. */
final class Xml {

	static final String NS_NFE = "http://www.portalfiscal.inf.br/nfe";
	static final String NS_DSIG = "http://www.w3.org/2000/09/xmldsig#";

	private Xml() {
	}

	static Document parse(byte[] bytes) throws Exception {
		DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
		f.setNamespaceAware(true);
		f.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
		f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		DocumentBuilder b = f.newDocumentBuilder();
		b.setErrorHandler(new DefaultHandler() {
			@Override
			public void fatalError(SAXParseException e) throws SAXParseException {
				throw e;
			}
		});
		return b.parse(new ByteArrayInputStream(bytes));
	}

	static Document novo() throws Exception {
		DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
		f.setNamespaceAware(true);
		return f.newDocumentBuilder().newDocument();
	}

	/** Element children of e with the given local name. */
	static List<Element> filhos(Element e, String nome) {
		List<Element> r = new ArrayList<>();
		if (e == null) {
			return r;
		}
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && nome.equals(n.getLocalName())) {
				r.add((Element) n);
			}
		}
		return r;
	}

	static Element filho(Element e, String nome) {
		List<Element> l = filhos(e, nome);
		return l.isEmpty() ? null : l.get(0);
	}

	/** First element child, whatever its name. */
	static Element primeiroFilho(Element e) {
		for (Node n = e == null ? null : e.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				return (Element) n;
			}
		}
		return null;
	}

	/** Follows a path of child local names, e.g. caminho(nfeProc, "protNFe", "infProt"). */
	static Element caminho(Element e, String... nomes) {
		Element atual = e;
		for (String nome : nomes) {
			atual = filho(atual, nome);
			if (atual == null) {
				return null;
			}
		}
		return atual;
	}

	/** Trimmed text of the element at the path, or null when absent. */
	static String texto(Element e, String... nomes) {
		Element alvo = caminho(e, nomes);
		return alvo == null ? null : alvo.getTextContent().trim();
	}

	/** First descendant (or e itself) with the local name, depth first. */
	static Element busca(Element e, String nome) {
		if (e == null) {
			return null;
		}
		if (nome.equals(e.getLocalName())) {
			return e;
		}
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				Element achado = busca((Element) n, nome);
				if (achado != null) {
					return achado;
				}
			}
		}
		return null;
	}

	/**
	 * Copy of the element as the root of a document of its own, declaring the NF-e default
	 * namespace itself when it only inherited it (as a signed evento was before it went in envEvento).
	 */
	static Element isola(Element e) throws Exception {
		Document doc = novo();
		Element copia = (Element) doc.importNode(e, true);
		doc.appendChild(copia);
		if (copia.getPrefix() == null && copia.getNamespaceURI() != null
				&& !copia.hasAttributeNS(XMLConstants.XMLNS_ATTRIBUTE_NS_URI, "xmlns")) {
			copia.setAttributeNS(XMLConstants.XMLNS_ATTRIBUTE_NS_URI, "xmlns", copia.getNamespaceURI());
		}
		return copia;
	}

	/** Serializes one element without XML declaration. */
	static String serializa(Node n) throws Exception {
		Transformer t = TransformerFactory.newInstance().newTransformer();
		t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
		t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
		StringWriter w = new StringWriter();
		t.transform(new DOMSource(n), new StreamResult(w));
		return w.toString();
	}

	static String esc(String s) {
		if (s == null) {
			return "";
		}
		StringBuilder b = new StringBuilder(s.length());
		for (char c : s.toCharArray()) {
			switch (c) {
				case '<': b.append("&lt;"); break;
				case '>': b.append("&gt;"); break;
				case '&': b.append("&amp;"); break;
				case '"': b.append("&quot;"); break;
				default: b.append(c);
			}
		}
		return b.toString();
	}

	/** Appends <nome>valor</nome> when valor is not null. */
	static void tag(StringBuilder b, String nome, String valor) {
		if (valor != null) {
			b.append('<').append(nome).append('>').append(esc(valor)).append("</").append(nome).append('>');
		}
	}
}
