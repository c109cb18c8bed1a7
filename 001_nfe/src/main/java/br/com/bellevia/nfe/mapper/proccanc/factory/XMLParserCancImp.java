/*
 * Declares the single operation each cancellation parser provides: turn an XML string into a
 * TCancVO and report any failure as XMLParserException.
 */
package br.com.bellevia.nfe.mapper.proccanc.factory;

import br.com.bellevia.nfe.mapper.exception.XMLParserException;
import br.com.bellevia.nfe.vo.cancelamento.TCancVO;

public interface XMLParserCancImp {

	public TCancVO getParserCancToCancelamentoVO(String xml)
			throws XMLParserException;

}
