/*
 * JAXB binding for one XML-DSig Transform inside a signature reference. Algorithm is an attribute
 * with no namespace, and the list keeps any XPath children in document order.
 */
package br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.manifestacao.binding.v100;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * One XML-DSig Transform (algorithm, optional XPath expressions).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TransformType", namespace = "http://www.w3.org/2000/09/xmldsig#", propOrder = { "xPath" })
public class TransformType {

	@XmlElement(name = "XPath", namespace = "http://www.w3.org/2000/09/xmldsig#")
	protected List<String> xPath;
	// Attributes are unqualified by default, so Algorithm is written without a prefix.
	@XmlAttribute(name = "Algorithm", required = true)
	protected String algorithm;

}
