/*
 * Declares one operation that turns a third-party NF-e XML string into a TNFeVO, or fails with
 * XMLParserException.
 */
package br.com.bellevia.nfe.mapper.procnfe.factory;

import br.com.bellevia.nfe.mapper.exception.XMLParserException;
import br.com.bellevia.nfe.vo.entrada.TNFeVO;

public interface XMLParserProcNFe {

	TNFeVO getProcNFeToNFeVOTerceiros(String xmlTerceiro) throws XMLParserException;
}
