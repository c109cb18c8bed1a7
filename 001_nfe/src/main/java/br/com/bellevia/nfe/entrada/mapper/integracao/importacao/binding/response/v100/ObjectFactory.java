/*
 * JAXB registry that lets a context built from this package create ImportacaoNFeEntradaResponse
 * instances.
 */
package br.com.bellevia.nfe.entrada.mapper.integracao.importacao.binding.response.v100;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

	public ObjectFactory() {
	}

	public ImportacaoNFeEntradaResponse createImportacaoNFeEntradaResponse() {
		return new ImportacaoNFeEntradaResponse();
	}

}
