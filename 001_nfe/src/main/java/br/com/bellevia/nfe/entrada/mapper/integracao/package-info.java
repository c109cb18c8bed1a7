/**
 * Qualifies the dadosMsg root element with this namespace; elements captured in its any-element
 * content keep their own namespaces.
 */
@XmlSchema(namespace = "http://www.vendor.example/nfe-entrada", elementFormDefault = XmlNsForm.QUALIFIED)
package br.com.bellevia.nfe.entrada.mapper.integracao;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
