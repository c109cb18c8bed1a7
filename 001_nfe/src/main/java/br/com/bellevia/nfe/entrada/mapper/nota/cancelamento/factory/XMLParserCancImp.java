/*
 * Contract for turning one cancellation XML string into a TCancVO, reporting any failure as
 * XMLParserException.
 */
package br.com.bellevia.nfe.entrada.mapper.nota.cancelamento.factory;

import br.com.bellevia.nfe.entrada.mapper.exception.XMLParserException;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.TCancVO;

public interface XMLParserCancImp
{
    TCancVO getParserCancToCancelamentoVO(String xml) throws XMLParserException;
}
