/**
 * Places the import request types in their namespace and qualifies their local elements with it.
 */
@XmlSchema(namespace = "http://www.vendor.example/nfe", elementFormDefault = XmlNsForm.QUALIFIED)
package br.com.bellevia.nfe.entrada.mapper.integracao.importacao.binding.request.v100;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
