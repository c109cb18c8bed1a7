/**
 * Uses the same namespace and qualified element form as the import request binding.
 */
@XmlSchema(namespace = "http://www.vendor.example/nfe", elementFormDefault = XmlNsForm.QUALIFIED)
package br.com.bellevia.nfe.entrada.mapper.integracao.importacao.binding.response.v100;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
