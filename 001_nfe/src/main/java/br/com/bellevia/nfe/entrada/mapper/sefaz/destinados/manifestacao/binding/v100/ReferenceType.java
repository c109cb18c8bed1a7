/*
 * JAXB binding of an XML-DSig Reference with no accessors. JAXB reads and writes the fields
 * directly, in the order Transforms, DigestMethod, DigestValue.
 */
package br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.manifestacao.binding.v100;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * XML-DSig Reference: the signed element (URI), its transforms and digest.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ReferenceType", namespace = "http://www.w3.org/2000/09/xmldsig#", propOrder = { "transforms",
		"digestMethod", "digestValue" })
public class ReferenceType {

	@XmlElement(name = "Transforms", namespace = "http://www.w3.org/2000/09/xmldsig#", required = true)
	protected TransformsType transforms;
	@XmlElement(name = "DigestMethod", namespace = "http://www.w3.org/2000/09/xmldsig#", required = true)
	protected ReferenceType.DigestMethod digestMethod;
	// byte[] maps to base64 binary, so JAXB decodes the text on reading and re-encodes it on
	// writing, and the digest bytes round-trip unchanged.
	@XmlElement(name = "DigestValue", namespace = "http://www.w3.org/2000/09/xmldsig#", required = true)
	protected byte[] digestValue;
	@XmlAttribute(name = "Id")
	protected String id;
	@XmlAttribute(name = "URI", required = true)
	protected String uri;
	@XmlAttribute(name = "Type")
	protected String type;

	// Anonymous nested type that holds only the required Algorithm attribute of DigestMethod.
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "")
	public static class DigestMethod {

		@XmlAttribute(name = "Algorithm", required = true)
		protected String algorithm;

	}

}
