package br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.manifestacao.binding.v100;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * XML-DSig Signature of an event; kept whole so a signed event survives being read and written
 * again inside envEvento and procEventoNFe.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SignatureType", namespace = "http://www.w3.org/2000/09/xmldsig#", propOrder = { "signedInfo",
		"signatureValue", "keyInfo" })
public class SignatureType {

	@XmlElement(name = "SignedInfo", namespace = "http://www.w3.org/2000/09/xmldsig#", required = true)
	protected SignedInfoType signedInfo;
	@XmlElement(name = "SignatureValue", namespace = "http://www.w3.org/2000/09/xmldsig#", required = true)
	protected SignatureValueType signatureValue;
	@XmlElement(name = "KeyInfo", namespace = "http://www.w3.org/2000/09/xmldsig#", required = true)
	protected KeyInfoType keyInfo;
	@XmlAttribute(name = "Id")
	protected String id;

}
