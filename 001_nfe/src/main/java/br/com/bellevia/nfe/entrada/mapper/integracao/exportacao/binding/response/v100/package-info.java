/**
 * Sets the export response namespace; with no form given, local elements stay unqualified.
 */
@XmlSchema(namespace = "www.nfe-mapper.example/nfe")
package br.com.bellevia.nfe.entrada.mapper.integracao.exportacao.binding.response.v100;

import javax.xml.bind.annotation.XmlSchema;
