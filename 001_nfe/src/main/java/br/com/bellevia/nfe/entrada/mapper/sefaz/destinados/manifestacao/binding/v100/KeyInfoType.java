/*
 * JAXB binding of an XML-DSig KeyInfo with no accessors. JAXB fills and writes its fields directly
 * through field access when an event is read and written again.
 */
package br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.manifestacao.binding.v100;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * XML-DSig KeyInfo carrying the signer's X.509 certificate.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "KeyInfoType", namespace = "http://www.w3.org/2000/09/xmldsig#", propOrder = { "x509Data" })
public class KeyInfoType {

	@XmlElement(name = "X509Data", namespace = "http://www.w3.org/2000/09/xmldsig#", required = true)
	protected X509DataType x509Data;
	@XmlAttribute(name = "Id")
	protected String id;

}
