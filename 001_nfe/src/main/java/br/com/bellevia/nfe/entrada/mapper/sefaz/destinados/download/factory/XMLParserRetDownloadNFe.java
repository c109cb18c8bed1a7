package br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.download.factory;

import br.com.bellevia.nfe.entrada.mapper.exception.XMLParserException;
import br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.download.dto.DownloadNFeResponseDTO;

/**
 * Turns the retDownloadNFe answer into the response DTO.
 */
public interface XMLParserRetDownloadNFe {

	DownloadNFeResponseDTO getDTOParser(String xml) throws XMLParserException;

}
