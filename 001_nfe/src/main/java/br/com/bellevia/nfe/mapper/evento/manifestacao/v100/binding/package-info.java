/**
 * Qualified element form puts every element of these bindings, local ones included, in the
 * portalfiscal namespace the schemas expect.
 */
@XmlSchema(namespace = "http://www.portalfiscal.inf.br/nfe", elementFormDefault = XmlNsForm.QUALIFIED)
package br.com.bellevia.nfe.mapper.evento.manifestacao.v100.binding;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
