/**
 * Qualified element form puts every element of these bindings, local ones included, in the
 * portalfiscal namespace the schemas expect. The NF-e namespace is the default one and the
 * signature namespace is written with the ns2 prefix, which the event callers strip.
 */
@XmlSchema(namespace = "http://www.portalfiscal.inf.br/nfe", elementFormDefault = XmlNsForm.QUALIFIED, xmlns = {
		@XmlNs(prefix = "", namespaceURI = "http://www.portalfiscal.inf.br/nfe"),
		@XmlNs(prefix = "ns2", namespaceURI = "http://www.w3.org/2000/09/xmldsig#") })
package br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.manifestacao.binding.v100;

import javax.xml.bind.annotation.XmlNs;
import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
