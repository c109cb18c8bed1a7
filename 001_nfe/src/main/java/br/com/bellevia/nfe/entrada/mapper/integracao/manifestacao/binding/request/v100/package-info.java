/**
 * Places the manifestacao request types in their namespace and qualifies their local elements with
 * it.
 */
@XmlSchema(namespace = "http://www.bellevia.com.br/manifestacaoNFEntrada", elementFormDefault = XmlNsForm.QUALIFIED)
package br.com.bellevia.nfe.entrada.mapper.integracao.manifestacao.binding.request.v100;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
