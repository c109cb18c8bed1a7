package br.com.bellevia.nfe.entrada.mapper.sefaz.statusservico.factory;

import br.com.bellevia.nfe.entrada.mapper.enums.VersoesSchemasDisponiveisEnum;

import org.apache.commons.lang.NotImplementedException;

/**
 * Desenvolvimento do Parser interface
 * Representa o Factory de criação para consulta de status de servico
 *
 */
public class XMLParserConsStatServFactory {
    
    
    /**
     * Retorna implementacao de acordo com a versao do schema
     * 
     * @param versoesDesejada  versao do schema sefaz 
     * @return XMLParserConsStatServ instancia da implementacao para a versao do schema
     */
    public static XMLParserConsStatServ getDTOParser(VersoesSchemasDisponiveisEnum versoesDesejada) {
        
        // A null version throws NullPointerException at the switch, not NotImplementedException.
        switch (versoesDesejada) {
            
            case V200:
                return new XMLParserConsStatServV200();
            
            // Every version without its own case, including V100 and V101, ends here; adding a
            // version means adding a case above.
            default:
                throw new NotImplementedException(new StringBuilder("A Versao ")
                        .append(versoesDesejada.getValor()).append(" nao foi implementada").toString());
        }
    }
    
}
