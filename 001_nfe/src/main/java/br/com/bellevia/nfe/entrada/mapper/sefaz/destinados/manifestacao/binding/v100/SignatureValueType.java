/*
 * Binds the signature value as element text. XmlValue on a byte[] makes JAXB base64-decode the
 * content into bytes and encode it again on output, with Id as an optional attribute.
 */
package br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.manifestacao.binding.v100;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * XML-DSig SignatureValue (base64 content).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SignatureValueType", namespace = "http://www.w3.org/2000/09/xmldsig#", propOrder = { "value" })
public class SignatureValueType {

	@XmlValue
	protected byte[] value;
	@XmlAttribute(name = "Id")
	protected String id;

}
