/*
 * Declares the two export conversions: a response DTO marshalled to an XML string, which may fail
 * with XMLParserException, and an incoming binding request mapped to a request DTO.
 */
package br.com.bellevia.nfe.mapper.nf.exportacao.dto.factory;

import br.com.bellevia.nfe.entrada.mapper.exception.XMLParserException;
import br.com.bellevia.nfe.entrada.mapper.integracao.exportacao.binding.request.v100.ExportacaoNFeEntradaRequest;
import br.com.bellevia.nfe.entrada.mapper.integracao.exportacao.dto.ExportacaoNFRequestDTO;
import br.com.bellevia.nfe.entrada.mapper.integracao.exportacao.dto.ExportacaoNFResponseDTO;

public interface DTOParserImplementacao {
	String parse(ExportacaoNFResponseDTO exportacao) throws XMLParserException;
	
	ExportacaoNFRequestDTO parseToRequest(ExportacaoNFeEntradaRequest request);
}
