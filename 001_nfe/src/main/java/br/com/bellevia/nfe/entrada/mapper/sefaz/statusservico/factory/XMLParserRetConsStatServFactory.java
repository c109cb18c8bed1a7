package br.com.bellevia.nfe.entrada.mapper.sefaz.statusservico.factory;

import br.com.bellevia.nfe.entrada.mapper.enums.VersoesSchemasDisponiveisEnum;

import org.apache.commons.lang.NotImplementedException;

public class XMLParserRetConsStatServFactory {
    /**
     * 
     * Retorna implementacao de acordo com a versao do schema
     * 
     * @param versoesDesejada - versao do schema do XML
     * @return XMLParser instancia da implementacao para a versao do schema
     */
    public static XMLParserRetConsStatServ getDTOParser(VersoesSchemasDisponiveisEnum versoesDesejada) {
        
        // A null version throws NullPointerException at the switch.
        switch (versoesDesejada) {
            
            case V200:
                return new XMLParserRetConsStatServV200();
            
            // Only V200 responses can be read; any other version throws NotImplementedException.
            default:
                throw new NotImplementedException(new StringBuilder("A Versão ")
                        .append(versoesDesejada.getValor()).append(" não foi implementada").toString());
        }
        
    }
}
