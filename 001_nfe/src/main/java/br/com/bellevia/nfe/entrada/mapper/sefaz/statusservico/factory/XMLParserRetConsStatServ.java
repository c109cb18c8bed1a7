package br.com.bellevia.nfe.entrada.mapper.sefaz.statusservico.factory;

import br.com.bellevia.nfe.entrada.mapper.exception.XMLParserException;
import br.com.bellevia.nfe.entrada.mapper.sefaz.statusservico.dto.StatusSefazResponseDTO;

/**
 * Interface para a padronizacao da implementacao do parser de resposta de 
 * consulta de status de servico 
 *
 */
public interface XMLParserRetConsStatServ {

    /**
     * Retorna a resposta recebida da SEFAZ para consulta de status de servico
     * @param xml - Xml recebido na resposta
     * @return StatusSefazResponseDTO - dados de resposta recebidos da SEFAZ
     * @throws XMLParserException
     */
    StatusSefazResponseDTO getDTOParser(String xml) throws XMLParserException;

}
