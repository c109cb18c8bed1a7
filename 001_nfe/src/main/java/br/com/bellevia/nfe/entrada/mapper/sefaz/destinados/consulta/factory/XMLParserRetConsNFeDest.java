/*
 * Declares the reverse step: parsing a response XML string into a ConsultaNFDestResponseDTO and
 * reporting failures as XMLParserException.
 */
package br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.consulta.factory;

import br.com.bellevia.nfe.entrada.mapper.exception.XMLParserException;
import br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.consulta.dto.ConsultaNFDestResponseDTO;

public interface XMLParserRetConsNFeDest {
	
	public ConsultaNFDestResponseDTO getDTOParser(String xml) throws XMLParserException;
	
}
