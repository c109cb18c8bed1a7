package br.com.bellevia.nfe.entrada.mapper.integracao;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * Registry for DadosMsg in the integracao package.
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: br.com.bellevia.nfe.entrada.mapper.integracao
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link DadosMsg }
     * 
     */
    public DadosMsg createDadosMsg() {
        return new DadosMsg();
    }

}
