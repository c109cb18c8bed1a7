/*
 * Contract for turning a status-service response XML string into a StatusSefazResponseDTO, failing
 * with XMLParserException.
 */
package br.com.bellevia.nfe.mapper.nf.status.factory;

import br.com.bellevia.nfe.mapper.exception.XMLParserException;
import br.com.bellevia.nfe.mapper.nf.status.dto.StatusSefazResponseDTO;

public interface XMLParserRetConsStatServ {

	public StatusSefazResponseDTO getDTOParser(String xmlRetorno) throws XMLParserException;

}
