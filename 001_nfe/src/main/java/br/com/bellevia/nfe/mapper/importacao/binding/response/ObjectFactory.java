/*
 * Registry for the import response package; it returns a new empty ImportacaoNFeEntradaResponse on
 * each call.
 */
package br.com.bellevia.nfe.mapper.importacao.binding.response;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {
	
	public ObjectFactory() {
	}

	public ImportacaoNFeEntradaResponse createImportacaoNFeEntradaResponse() {
		return new ImportacaoNFeEntradaResponse();
	}

}
