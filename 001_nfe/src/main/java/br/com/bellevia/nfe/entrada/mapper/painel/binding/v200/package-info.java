/**
 * NF-e layout 2.00 bindings: every element, local ones included, is qualified with the NF-e
 * namespace.
 */
@XmlSchema(namespace = "http://www.portalfiscal.inf.br/nfe", elementFormDefault = XmlNsForm.QUALIFIED)
package br.com.bellevia.nfe.entrada.mapper.painel.binding.v200;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
