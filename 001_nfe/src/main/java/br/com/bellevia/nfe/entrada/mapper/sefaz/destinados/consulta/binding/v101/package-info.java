/**
 * Puts every element of this package, nested ones included, in the nfe namespace.
 */
@XmlSchema(namespace = "http://www.portalfiscal.inf.br/nfe", elementFormDefault = XmlNsForm.QUALIFIED)
package br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.consulta.binding.v101;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
