/*
 * Reads a procCancNFe cancellation document into a TCancVO. It takes status, protocol and receipt
 * time from retCancNFe/infCanc, and the version from the root attribute. Each call rebuilds the
 * reader field before any getValueTag lookup. Empty input, encoding errors, XPath errors and date
 * parse errors all become XMLParserException. Unlike the event parser, this one sets dhRecbto
 * rather than dhRegEvento and fills no event type.
 */
package br.com.bellevia.nfe.mapper.proccanc.factory;

import br.com.cscorp.commons.date.DateUtil;
import br.com.cscorp.commons.xml.xpath.XPathReader;
import br.com.bellevia.nfe.mapper.exception.XMLParserException;
import br.com.bellevia.nfe.vo.cancelamento.TCancVO;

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

			// The TCancVO is created before this check but never returned on this path; the caller
			// gets the exception.
			if (xml.isEmpty()) {
				throw new Exception("Xml Vazio!");
			}

			reader = new XPathReader(xml.getBytes("UTF-8"));

			vo.setCodigoStatus(getValueTag(TAG_PAI.concat("cStat")));
			vo.setProtocolo(getValueTag(TAG_PAI.concat("nProt")));
			// The receipt timestamp must parse with DateUtil.dateParserDataComT, otherwise the
			// whole parse fails with XMLParserException.
			vo.setDhRecbto(DateUtil
					.dateParserDataComT(getValueTag(TAG_PAI.concat("dhRecbto"))));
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

			// StringUtils.isBlank also treats whitespace-only paths as empty, which is broader
			// than the null-or-empty check in the event parser.
			if (StringUtils.isBlank(tag)) {
				return "";
			}
			return reader.readString(tag);

		} catch (XPathException e) {
			// The fixed message replaces the XPath error and keeps no cause.
			throw new XPathException(MSG_ERRO_PARSER);
		}

	}

}
