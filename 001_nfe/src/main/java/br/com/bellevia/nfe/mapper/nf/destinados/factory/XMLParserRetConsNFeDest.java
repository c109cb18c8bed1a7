package br.com.bellevia.nfe.mapper.nf.destinados.factory;

import br.com.bellevia.nfe.mapper.exception.XMLParserException;
import br.com.bellevia.nfe.mapper.nf.destinados.dto.ConsultaNFDestResponseDTO;

public interface XMLParserRetConsNFeDest {
	
	public ConsultaNFDestResponseDTO getDTOParser(String xml) throws XMLParserException;
	
}
