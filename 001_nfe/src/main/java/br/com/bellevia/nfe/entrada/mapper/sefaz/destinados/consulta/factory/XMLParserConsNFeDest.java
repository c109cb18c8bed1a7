/*
 * Declares two operations: rendering a destinatário-query request DTO as an XML string, which may
 * fail with XMLParserException, and building a header string for a UF.
 */
package br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.consulta.factory;

import br.com.bellevia.nfe.entrada.entity.param.UF;
import br.com.bellevia.nfe.entrada.mapper.exception.XMLParserException;
import br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.consulta.dto.ConsultaNFDestRequestDTO;

public interface XMLParserConsNFeDest {
	
	public String getDTOParser(ConsultaNFDestRequestDTO requisicao) throws XMLParserException;
	
	public String getCabec(UF uf);
}
