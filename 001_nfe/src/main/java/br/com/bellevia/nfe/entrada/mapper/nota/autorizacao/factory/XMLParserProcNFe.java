package br.com.bellevia.nfe.entrada.mapper.nota.autorizacao.factory;

import br.com.bellevia.nfe.entrada.mapper.exception.XMLParserException;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.TNFeVO;

/**
 * Turns a received procNFe XML string into a TNFeVO; one implementation per schema version, chosen
 * by XMLParserProcNFeFactory.
 */
public interface XMLParserProcNFe {

	/**
	 * Devolve o VO referente ao procNFe de terceiros
	 * 
	 * @throws XMLParserException
	 */
	public TNFeVO getProcNFeToNFeVOTerceiros(String xml)
			throws XMLParserException;

}
