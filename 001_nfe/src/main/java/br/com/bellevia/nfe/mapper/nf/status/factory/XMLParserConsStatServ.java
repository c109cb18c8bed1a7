/*
 * Contract for building status-service request XML: getDTOParser turns the request DTO into a
 * message body, and getCabec builds the header for a UF.
 */
package br.com.bellevia.nfe.mapper.nf.status.factory;

import br.com.bellevia.nfe.entrada.entity.param.UF;
import br.com.bellevia.nfe.mapper.exception.XMLParserException;
import br.com.bellevia.nfe.mapper.nf.status.dto.StatusSefazRequestDTO;

public interface XMLParserConsStatServ {
	
	String getDTOParser(StatusSefazRequestDTO dto) throws XMLParserException;
	
	String getCabec(UF uf);

}
