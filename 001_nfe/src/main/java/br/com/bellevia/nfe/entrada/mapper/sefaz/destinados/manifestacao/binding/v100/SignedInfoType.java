/*
 * JAXB binding of an XML-DSig SignedInfo with no accessors. JAXB reads and writes it through its
 * fields in the order CanonicalizationMethod, SignatureMethod, Reference.
 */
package br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.manifestacao.binding.v100;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * XML-DSig SignedInfo: canonicalization and signature algorithms and the signed reference.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SignedInfoType", namespace = "http://www.w3.org/2000/09/xmldsig#", propOrder = {
		"canonicalizationMethod", "signatureMethod", "reference" })
public class SignedInfoType {

	@XmlElement(name = "CanonicalizationMethod", namespace = "http://www.w3.org/2000/09/xmldsig#", required = true)
	protected SignedInfoType.CanonicalizationMethod canonicalizationMethod;
	@XmlElement(name = "SignatureMethod", namespace = "http://www.w3.org/2000/09/xmldsig#", required = true)
	protected SignedInfoType.SignatureMethod signatureMethod;
	// A single Reference rather than a list, so this binding holds exactly one Reference per
	// SignedInfo.
	@XmlElement(name = "Reference", namespace = "http://www.w3.org/2000/09/xmldsig#", required = true)
	protected ReferenceType reference;
	@XmlAttribute(name = "Id")
	protected String id;

	// This and SignatureMethod below are anonymous nested types, each carrying only a required
	// Algorithm attribute read from the signature.
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "")
	public static class CanonicalizationMethod {

		@XmlAttribute(name = "Algorithm", required = true)
		protected String algorithm;

	}

	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "")
	public static class SignatureMethod {

		@XmlAttribute(name = "Algorithm", required = true)
		protected String algorithm;

	}

}
