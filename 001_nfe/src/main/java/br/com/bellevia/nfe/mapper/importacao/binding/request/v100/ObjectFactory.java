package br.com.bellevia.nfe.mapper.importacao.binding.request.v100;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * JAXB finds this registry when building a context for the package, so the factory method must
 * stay public.
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: br.com.bellevia.nfe.mapper.importacao.binding.request.v100
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link ImportacaoNFeEntradaRequest }
     * 
     */
    public ImportacaoNFeEntradaRequest createImportacaoNFeEntradaRequest() {
        // Returns an empty request; xml and versao are still null until set.
        return new ImportacaoNFeEntradaRequest();
    }

}
