package br.com.bellevia.nfe.entrada.mapper.integracao.exportacao.binding.response.v100;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the br.com.bellevia.nfe.entrada.mapper.integracao.exportacao.binding.response.v100 package.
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
	 * schema derived classes for package: br.com.bellevia.nfe.entrada.mapper.integracao.exportacao.binding.response.v100
	 *
	 */
	public ObjectFactory() {
	}

	/**
	 * Create an instance of
	 * {@link ExportacaoNFeEntradaResponse.Procs.Eventos }
	 *
	 */
	public ExportacaoNFeEntradaResponse.Procs.Eventos createExportacaoNFeEntradaResponseProcsEventos() {
		// Used by JAXB to create the nested event entries.
		return new ExportacaoNFeEntradaResponse.Procs.Eventos();
	}

	/**
	 * Create an instance of
	 * {@link br.com.bellevia.nfe.entrada.mapper.integracao.exportacao.binding.response.v100.ExportacaoNFeEntradaResponse }
	 *
	 */
	public ExportacaoNFeEntradaResponse createExportacaoNFeEntradaResponse() {
		// Factory for the response root element type.
		return new ExportacaoNFeEntradaResponse();
	}

	/**
	 * Create an instance of
	 * {@link ExportacaoNFeEntradaResponse.Procs }
	 *
	 */
	public ExportacaoNFeEntradaResponse.Procs createExportacaoNFeEntradaResponseProcs() {
		// Factory for the procs entries.
		return new ExportacaoNFeEntradaResponse.Procs();
	}

}
