package br.com.bellevia.nfe.mapper.exportacao.binding.request;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * Create new instances of schema derived classes for package: br.com.bellevia.nfe.mapper.exportacao.binding.request
 */
@XmlRegistry
public class ObjectFactory {

	/**
	 * Used by JAXB to build the root request element.
	 */
	public ExportacaoNFeEntradaRequest createExportacaoNFeEntradaRequest() {
		return new ExportacaoNFeEntradaRequest();
	}

}
