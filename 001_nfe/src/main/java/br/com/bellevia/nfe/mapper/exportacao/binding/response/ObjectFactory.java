/*
 * Registry that JAXB scans to build the response classes; each create method only returns a new
 * empty instance, one for the root, one for Procs and one for the nested Eventos.
 */
package br.com.bellevia.nfe.mapper.exportacao.binding.response;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {
	
	public ObjectFactory() {
	}

	public ExportacaoNFeEntradaResponse.Procs.Eventos createExportacaoNFeEntradaResponseProcsEventos() {
        return new ExportacaoNFeEntradaResponse.Procs.Eventos();
    }

    public ExportacaoNFeEntradaResponse.Procs createExportacaoNFeEntradaResponseProcs() {
        return new ExportacaoNFeEntradaResponse.Procs();
    }

    public ExportacaoNFeEntradaResponse createExportacaoNFeEntradaResponse() {
        return new ExportacaoNFeEntradaResponse();
    }

}
