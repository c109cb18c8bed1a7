/**
 * Places the export request types in their namespace and qualifies every local element with it.
 */
@XmlSchema(namespace = "http://www.nfe-mapper.example/nfe", elementFormDefault = XmlNsForm.QUALIFIED)
package br.com.bellevia.nfe.entrada.mapper.integracao.exportacao.binding.request.v100;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
