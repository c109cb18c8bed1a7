/*
 * Parses a procEventoNFe cancellation event. The string is checked, then loaded into an
 * XPathReader kept in a field, and each value is read through getValueTag under TAG_PAI or at the
 * version attribute. Every failure leaves as XMLParserException with its cause attached.
 */
package br.com.bellevia.nfe.entrada.mapper.nota.cancelamento.factory;

import br.com.cscorp.commons.date.DateUtil;
import br.com.cscorp.commons.xml.xpath.XPathReader;
import br.com.bellevia.nfe.entrada.mapper.exception.XMLParserException;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.TCancVO;

import java.io.FileNotFoundException;
import java.text.ParseException;

import javax.xml.xpath.XPathException;

public class XMLParserEventoCancV100 implements XMLParserCancImp {

    private static final String TAG_PAI = "/procEventoNFe/retEvento/infEvento/";
    private static final String VERSAO = "/procEventoNFe/@versao";
    /**
     * Replaced on each call to getParserCancToCancelamentoVO; getValueTag reads from it, so it
     * must be set before any tag is read.
     */
    private XPathReader reader;

    private static final String MSG_ERRO_PARSER = "Erro ao obter dados do parser!";

    @Override
    public TCancVO getParserCancToCancelamentoVO(String xml) throws XMLParserException {

    	TCancVO vo = null;

        try {
            vo = new TCancVO();
            
            // An empty string fails here; a null one fails at isEmpty with NullPointerException,
            // and the last catch wraps both.
            if (xml.isEmpty()) {
            	throw new Exception("Xml Vazio!");
            }

            reader = new XPathReader(xml.getBytes("UTF-8"));

            vo.setCodigoStatus(getValueTag(TAG_PAI.concat("cStat")));
            vo.setProtocolo(getValueTag(TAG_PAI.concat("nProt")));
            // Only the event registration time is set; dhRecbto is never filled by this class.
            vo.setDhRegEvento(DateUtil.dateParserDataComT(getValueTag(TAG_PAI.concat("dhRegEvento"))));
            vo.setVersao(getValueTag(VERSAO));
            vo.setTpEvento(getValueTag(TAG_PAI.concat("tpEvento")));

            return vo;

        } catch (FileNotFoundException e) {
            throw new XMLParserException(e.getMessage(), e);
        } catch (XPathException e) {
            throw new XMLParserException(e.getMessage(), e);
        } catch (ParseException e) {
            throw new XMLParserException(e.getMessage(), e);
        } catch (Exception e) {
            throw new XMLParserException(e.getMessage(), e);
        }
    }

    private String getValueTag(String tag) throws XPathException {
        try {
            if (tag == null || "".equals(tag)) {
                return "";
            } else {
                return reader.readString(tag);
            }
        } catch (XPathException e) {
            // The XPath error is replaced by one with a fixed message, so callers see
            // MSG_ERRO_PARSER instead of the original detail.
            throw new XPathException(MSG_ERRO_PARSER);
        }

    }
}
