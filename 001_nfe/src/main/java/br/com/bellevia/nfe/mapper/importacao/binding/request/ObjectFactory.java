/*
 * Registry JAXB reads for this package; its one method returns a new empty request.
 */
package br.com.bellevia.nfe.mapper.importacao.binding.request;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

	public ImportacaoNFeEntradaRequest createImportacaoNFeEntradaRequest() {
		return new ImportacaoNFeEntradaRequest();
	}

}
