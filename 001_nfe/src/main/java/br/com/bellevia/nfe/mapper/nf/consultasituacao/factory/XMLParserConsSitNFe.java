package br.com.bellevia.nfe.mapper.nf.consultasituacao.factory;

import br.com.bellevia.nfe.entrada.entity.param.UF;
import br.com.bellevia.nfe.mapper.exception.XMLParserException;
import br.com.bellevia.nfe.mapper.nf.consultasituacao.dto.ConsultaSitNFeRequestDTO;

/**
 * Interface de definicao dos metodos da factoria de conversao de versao para XML.
 */
public interface XMLParserConsSitNFe {

	/**
	 * Serialises the query request to XML, wrapping failures in XMLParserException.
	 */
	String getDTOParser(ConsultaSitNFeRequestDTO dto) throws XMLParserException;
	
	/**
	 * Builds the SOAP header for the given state; the version shown is fixed by each
	 * implementation.
	 */
	String getCabec(UF uf);

}
