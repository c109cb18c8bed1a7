package br.com.bellevia.nfe.mapper.nf.consultasituacao.factory;

import br.com.bellevia.nfe.mapper.exception.XMLParserException;
import br.com.bellevia.nfe.mapper.nf.consultasituacao.dto.ConsultaSitNFeResponseDTO;

/**
 * Interface de definicao da transformacao de XML para DTO.
 */
public interface XMLParserRetConsSitNFe {

	/**
	 * Turns the returned XML into a DTO, throwing XMLParserException when it cannot be read.
	 */
	ConsultaSitNFeResponseDTO getDTOParser(String xml) throws XMLParserException;
}
