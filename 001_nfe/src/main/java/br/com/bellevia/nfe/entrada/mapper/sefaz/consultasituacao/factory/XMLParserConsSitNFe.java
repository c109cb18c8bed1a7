package br.com.bellevia.nfe.entrada.mapper.sefaz.consultasituacao.factory;

import br.com.bellevia.nfe.entrada.entity.param.UF;
import br.com.bellevia.nfe.entrada.mapper.exception.XMLParserException;
import br.com.bellevia.nfe.entrada.mapper.sefaz.consultasituacao.dto.ConsultaSitNFeRequestDTO;

/**
 * One implementation per schema version; body and header must be built by the same version to
 * match.
 */
public interface XMLParserConsSitNFe {

	/**
	 * Monta toda a estrutura do XML para envio do ConsultaSitNFe
	 * 
	 * @param request
	 * @return xml
	 * @throws XMLParserException
	 */
	String getDTOParser(ConsultaSitNFeRequestDTO request) throws XMLParserException;


	/**
	 * Monta somente a estrutura do CABECALHO do XML
	 *
	 * @param value
	 * @return cabec
	 */
	String getCabec(UF value);

}
