/**
 * Shares the manifestacao request namespace, so request and response elements are qualified alike.
 */
@XmlSchema(namespace = "http://www.bellevia.com.br/manifestacaoNFEntrada", elementFormDefault = XmlNsForm.QUALIFIED)
package br.com.bellevia.nfe.entrada.mapper.integracao.manifestacao.binding.response.v100;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
