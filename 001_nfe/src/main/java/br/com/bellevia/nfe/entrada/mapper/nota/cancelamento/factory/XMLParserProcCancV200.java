/*
 * Parses a procCancNFe cancellation result. After rejecting an empty string, it loads the bytes
 * into an XPathReader field and reads status, protocol, receipt time and version through
 * getValueTag. Every failure is wrapped in XMLParserException.
 */
package br.com.bellevia.nfe.entrada.mapper.nota.cancelamento.factory;

import br.com.cscorp.commons.date.DateUtil;
import br.com.cscorp.commons.xml.xpath.XPathReader;
import br.com.bellevia.nfe.entrada.mapper.exception.XMLParserException;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.TCancVO;

import java.io.FileNotFoundException;
import java.text.ParseException;

import javax.xml.xpath.XPathException;

import org.apache.commons.lang.StringUtils;

public class XMLParserProcCancV200 implements XMLParserCancImp {

    private static final String TAG_PAI = "/procCancNFe/retCancNFe/infCanc/";
    private static final String VERSAO = "/procCancNFe/@versao";
    private XPathReader reader;
    private static final String MSG_ERRO_PARSER = "Erro ao obter dados do parser!";

    @Override
    public TCancVO getParserCancToCancelamentoVO(String xml) throws XMLParserException {

    	TCancVO vo = null;
        
        try {
            vo = new TCancVO();
            
            if (xml.isEmpty()) {
            	throw new Exception("Xml Vazio!");
            }

            // The reader field is replaced on each call, and getValueTag depends on it being set
            // first.
            reader = new XPathReader(xml.getBytes("UTF-8"));

            vo.setCodigoStatus(getValueTag(TAG_PAI.concat("cStat")));
            vo.setProtocolo(getValueTag(TAG_PAI.concat("nProt")));
            // Only the receipt time is filled; dhRegEvento and tpEvento are never set by this
            // class.
            vo.setDhRecbto(DateUtil.dateParserDataComT(getValueTag(TAG_PAI.concat("dhRecbto"))));
            vo.setVersao(getValueTag(VERSAO));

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
            // isBlank also treats whitespace-only paths as empty. Every path passed in this class
            // is a non-blank constant, so the read always happens.
            if (StringUtils.isBlank(tag)) {
                return "";
            } else {
                return reader.readString(tag);
            }
        } catch (XPathException e) {
            throw new XPathException(MSG_ERRO_PARSER);
        }

    }
}
