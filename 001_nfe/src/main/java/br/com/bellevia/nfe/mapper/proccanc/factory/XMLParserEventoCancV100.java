/*
 * Reads an event-style cancellation document (root procEventoNFe) into a TCancVO. It takes status,
 * protocol, event registration time and event type from retEvento/infEvento, and the version from
 * the root attribute. Each call rebuilds the reader field from the given string, and getValueTag
 * then reads from it. Every failure reaches the caller as XMLParserException, including an empty
 * string, an encoding problem or a bad date. dhRecbto is never set.
 */
package br.com.bellevia.nfe.mapper.proccanc.factory;

import br.com.cscorp.commons.date.DateUtil;
import br.com.cscorp.commons.xml.xpath.XPathReader;
import br.com.bellevia.nfe.mapper.exception.XMLParserException;
import br.com.bellevia.nfe.vo.cancelamento.TCancVO;

import java.io.FileNotFoundException;
import java.text.ParseException;

import javax.xml.xpath.XPathException;

public class XMLParserEventoCancV100 implements XMLParserCancImp {

	private static final String TAG_PAI = "/procEventoNFe/retEvento/infEvento/";
	private static final String VERSAO = "/procEventoNFe/@versao";
	/**
	 * Replaced on every call, so getValueTag must run only after the reader is assigned, and it
	 * always reads the most recent document.
	 */
	private XPathReader reader;
	private static final String MSG_ERRO_PARSER = "Erro ao obter dados do parser!";

	@Override
	public TCancVO getParserCancToCancelamentoVO(String xml) throws XMLParserException {

		TCancVO vo = null;
		try {
			vo = new TCancVO();

			// A null xml throws NullPointerException here, and the final catch turns it into
			// XMLParserException as well.
			if (xml.isEmpty()) {
				throw new Exception("Xml Vazio!");
			}

			reader = new XPathReader(xml.getBytes("UTF-8"));

			vo.setCodigoStatus(getValueTag(TAG_PAI.concat("cStat")));
			vo.setProtocolo(getValueTag(TAG_PAI.concat("nProt")));
			// dhRegEvento is the one value converted rather than copied as text; a ParseException
			// from it becomes XMLParserException.
			vo.setDhRegEvento(DateUtil
					.dateParserDataComT(getValueTag(TAG_PAI.concat("dhRegEvento"))));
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

	/**
	 * A null or empty path returns an empty string without using the reader.
	 */
	private String getValueTag(String tag) throws XPathException {
		try {

			if (tag == null || "".equals(tag)) {
				return "";
			}
			return reader.readString(tag);

		} catch (XPathException e) {
			// The original XPath error is replaced by a fixed message, so callers see only
			// MSG_ERRO_PARSER.
			throw new XPathException(MSG_ERRO_PARSER);
		}

	}

}
