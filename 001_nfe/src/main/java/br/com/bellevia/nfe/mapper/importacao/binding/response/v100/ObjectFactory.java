package br.com.bellevia.nfe.mapper.importacao.binding.response.v100;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * Registry for the response package, found by JAXB through the package.
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: br.com.bellevia.nfe.mapper.importacao.binding.response.v100
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link ImportacaoNFeEntradaResponse }
     * 
     */
    public ImportacaoNFeEntradaResponse createImportacaoNFeEntradaResponse() {
        // Returns an empty response with every field null.
        return new ImportacaoNFeEntradaResponse();
    }

}
