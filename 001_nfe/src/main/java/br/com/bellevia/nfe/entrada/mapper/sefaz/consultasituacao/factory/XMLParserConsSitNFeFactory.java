package br.com.bellevia.nfe.entrada.mapper.sefaz.consultasituacao.factory;

import br.com.bellevia.nfe.entrada.mapper.enums.VersoesSchemasDisponiveisEnum;

import org.apache.commons.lang.NotImplementedException;

public abstract class XMLParserConsSitNFeFactory {
    /**
     * Esse contrutor apenas, inibe a instanciação da classe utilitária {@link XMLParserConsSitNFeFactory}
     */
    private XMLParserConsSitNFeFactory() {

    }

    /**
     * Retorna a implementacao de {@link XMLParserConsSitNFe} dependendo da versao passada;
     *
     * @param versao
     *            a versao do schema
     * @return a implementacao correspondente a versao
     */
    public static XMLParserConsSitNFe getDTOParser(final VersoesSchemasDisponiveisEnum versao) {

        // A null version throws NullPointerException from the switch before the default branch is
        // reached.
        switch (versao) {
            case V200:
                return new XMLParserConsSitNFeV200();
            case V201:
                return new XMLParserConsSitNFeV201();
            // Any version without its own case, such as V100, fails here instead of falling back
            // to another parser.
            default:
                throw new NotImplementedException("A Versao " + versao.getValor() + " nao foi implementada");
        }
    }

}
