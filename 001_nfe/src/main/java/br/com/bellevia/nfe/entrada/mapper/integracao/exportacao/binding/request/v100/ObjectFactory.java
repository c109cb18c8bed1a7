package br.com.bellevia.nfe.entrada.mapper.integracao.exportacao.binding.request.v100;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the br.com.bellevia.nfe.entrada.mapper.integracao.exportacao.binding.request.v100 package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation of XML content. The Java representation of XML content can
 * consist of schema derived interfaces and classes representing the binding of
 * schema type definitions, element declarations and model groups. Factory
 * methods for each of these are provided in this class.
 *
 */
@XmlRegistry
public class ObjectFactory {

	/**
	 * Create a new ObjectFactory that can be used to create new instances of
	 * schema derived classes for package: br.com.bellevia.nfe.entrada.mapper.integracao.exportacao.binding.request.v100
	 *
	 */
	public ObjectFactory() {
	}

	/**
	 * Create an instance of
	 * {@link ExportacaoNFeEntradaRequest.PeriodoImportacao }
	 *
	 */
	public ExportacaoNFeEntradaRequest.PeriodoImportacao createExportacaoNFeEntradaRequestPeriodoImportacao() {
		// Used by JAXB through the XmlRegistry to build nested period instances during
		// unmarshalling.
		return new ExportacaoNFeEntradaRequest.PeriodoImportacao();
	}

	/**
	 * Create an instance of
	 * {@link br.com.bellevia.nfe.entrada.mapper.integracao.exportacao.binding.request.v100.ExportacaoNFeEntradaRequest }
	 *
	 */
	public ExportacaoNFeEntradaRequest createExportacaoNFeEntradaRequest() {
		// Factory for the root element type registered in this package.
		return new ExportacaoNFeEntradaRequest();
	}

	/**
	 * Create an instance of
	 * {@link ExportacaoNFeEntradaRequest.PeriodoAutorizacao }
	 *
	 */
	public ExportacaoNFeEntradaRequest.PeriodoAutorizacao createExportacaoNFeEntradaRequestPeriodoAutorizacao() {
		// Factory for the authorization period nested type.
		return new ExportacaoNFeEntradaRequest.PeriodoAutorizacao();
	}

}
