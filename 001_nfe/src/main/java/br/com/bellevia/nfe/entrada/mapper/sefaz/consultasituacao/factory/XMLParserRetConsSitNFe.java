package br.com.bellevia.nfe.entrada.mapper.sefaz.consultasituacao.factory;

import br.com.bellevia.nfe.entrada.mapper.exception.XMLParserException;
import br.com.bellevia.nfe.entrada.mapper.sefaz.consultasituacao.dto.ConsultaSitNFeResponseDTO;

/**
 * Reverse direction of the request parser: turns the returned XML into the response object,
 * failing with XMLParserException.
 */
public interface XMLParserRetConsSitNFe {

	/**
	 * Envelopa o XML de retorno da consulta de situacao no {@link ConsultaSitNFeResponseDTO}
	 * @param retorno
	 *
	 * @return ConsultaSitNFeResponseDTO
	 */
	ConsultaSitNFeResponseDTO getDTOParser(String retorno) throws XMLParserException;
}
