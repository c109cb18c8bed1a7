/*
 * Stand-in for the company's shared library br.com.cscorp.commons (xml.xpath.XPathReader), which
 * is not available: written from its callers in this repository.
 */
package br.com.cscorp.commons.xml.xpath;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads values out of an XML document with XPath expressions. The expressions carry no prefixes,
 * so by default namespaces are ignored and each step matches the element's local name: for
 * example "/procEventoNFe/retEvento/infEvento/nProt" reads a document in the NF-e namespace.
 */
public class XPathReader {

	private final Document documento;

	private final XPath xpath = XPathFactory.newInstance().newXPath();

	/** Reads the XML text, ignoring namespaces. */
	public XPathReader(String xml) throws FileNotFoundException, XPathException {
		this(xml, true);
	}

	/**
	 * Reads the XML text.
	 *
	 * @param ignorarNamespace true: namespaces are ignored and unprefixed steps match by local
	 *        name; false: the document is read namespace aware, so an unprefixed step matches only
	 *        elements in no namespace
	 * @throws FileNotFoundException declared by every constructor of this reader, as its callers
	 *         expect
	 * @throws XPathException when the text is not well-formed XML
	 */
	public XPathReader(String xml, boolean ignorarNamespace) throws FileNotFoundException, XPathException {
		this.documento = parse(new InputSource(new StringReader(xml)), !ignorarNamespace);
	}

	/** Reads the XML bytes (encoding from the XML declaration, UTF-8 by default), ignoring namespaces. */
	public XPathReader(byte[] xml) throws FileNotFoundException, XPathException {
		InputStream in = new ByteArrayInputStream(xml);
		this.documento = parse(new InputSource(in), false);
	}

	/**
	 * @return the string value of the expression: the text of the first node it selects, or "" when
	 *         it selects nothing
	 * @throws XPathException when the expression is invalid
	 */
	public String readString(String expression) throws XPathException {
		return xpath.evaluate(expression, documento);
	}

	private static Document parse(InputSource source, boolean namespaceAware) throws XPathException {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(namespaceAware);
			DocumentBuilder builder = factory.newDocumentBuilder();
			// Errors reach the caller as the exception, not printed on the console.
			builder.setErrorHandler(new DefaultHandler());
			return builder.parse(source);
		} catch (Exception e) {
			throw new XPathException(e);
		}
	}
}
