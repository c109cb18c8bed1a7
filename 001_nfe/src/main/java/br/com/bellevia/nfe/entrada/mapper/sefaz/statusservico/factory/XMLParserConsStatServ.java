package br.com.bellevia.nfe.entrada.mapper.sefaz.statusservico.factory;

import br.com.bellevia.nfe.entrada.entity.param.UF;
import br.com.bellevia.nfe.entrada.mapper.exception.XMLParserException;
import br.com.bellevia.nfe.entrada.mapper.sefaz.statusservico.dto.StatusSefazRequestDTO;

/**
 * Interface para a padronizacao da implementacao do parser de request de 
 * consulta de status de servico 
 *
 */
public interface XMLParserConsStatServ {

    /**
     * Retorna o XML contendo informacoes de requisicao de status de servico
     * para envia-las a SEFAZ
     * @param dtoRequest - com dados para solicitacao de status de servico
     * @return XML para envio a SEFAZ para retorno de status de servico
     * @throws XMLParserException
     */
    String getDTOParser(StatusSefazRequestDTO dtoRequest) throws XMLParserException;
    /**
     * Constroi o cabec do Xml .
     * @param uf 
     * @return cabec de envio do Xml
     */
    public String getCabec(UF uf);    
}
