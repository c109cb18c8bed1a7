/*
 * JAXB registry that lets a context built from this package create ImportacaoNFeEntradaRequest
 * instances.
 */
package br.com.bellevia.nfe.entrada.mapper.integracao.importacao.binding.request.v100;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

	public ObjectFactory() {
	}

	public ImportacaoNFeEntradaRequest createImportacaoNFeEntradaRequest() {
		return new ImportacaoNFeEntradaRequest();
	}
}
