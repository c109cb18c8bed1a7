/*
 * Picks the cancellation parser from the version attribute in the raw XML bytes. getVersao chooses
 * the root path by XML type and passes the attribute text to
 * VersoesSchemasDisponiveisEnum.lookupPorVersao. It rethrows reader errors as RuntimeException.
 * getXMLCancParser then maps V200 to XMLParserProcCancV200 and V100 to XMLParserEventoCancV100.
 * The bytes are read here only to find the version; the returned parser takes the document again
 * as a String.
 */
package br.com.bellevia.nfe.mapper.proccanc.factory;

import br.com.cscorp.commons.xml.xpath.XPathReader;
import br.com.bellevia.nfe.entrada.entity.enums.TipoXMLEnum;
import br.com.bellevia.nfe.mapper.VersoesSchemasDisponiveisEnum;

import java.io.FileNotFoundException;

import javax.xml.xpath.XPathException;

public abstract class XMLParserCancNFeFactory {

	private static final String VERSAO_200 = "/procCancNFe/@versao";
	private static final String VERSAO_100 = "/procEventoNFe/@versao";

	/**
	 * The private constructor keeps the class from being instantiated, so it is used only through
	 * its static methods.
	 */
	private XMLParserCancNFeFactory() {
	}

	private static VersoesSchemasDisponiveisEnum getVersao(byte[] xml,
			TipoXMLEnum tpCanc) {
		VersoesSchemasDisponiveisEnum versao;
		try {
			XPathReader reader = new XPathReader(xml);
			// Only CANCELAMENTO reads the procCancNFe root; every other type reads the
			// procEventoNFe root.
			if (tpCanc == TipoXMLEnum.CANCELAMENTO) {
				versao = VersoesSchemasDisponiveisEnum.lookupPorVersao(reader
						.readString(VERSAO_200));
			} else {
				versao = VersoesSchemasDisponiveisEnum
						.lookupPorVersao(reader.readString(VERSAO_100));
			}
			return versao;
		} catch (FileNotFoundException f) {
			// The type code is appended directly after the exclamation mark, with no separator.
			throw new RuntimeException(
					"Versao do xml de cancelamento nao encontrada !"
							+ tpCanc.getCodigo());
		} catch (XPathException e) {
			throw new RuntimeException(
					"Erro ao obter Versao do xml de cancelamento !"
							+ tpCanc.getCodigo());
		}

	}

	public static XMLParserCancImp getXMLCancParser(byte[] xml,
			TipoXMLEnum tpXmlCanc) {

		VersoesSchemasDisponiveisEnum versao = getVersao(xml, tpXmlCanc);

		switch (versao) {
		case V200:
			return new XMLParserProcCancV200();
		case V100:
			return new XMLParserEventoCancV100();
		// Any enum constant other than V200 and V100 ends here with an exception, so callers never
		// receive a null parser.
		default:
			throw new RuntimeException("Versao nao suportada " + versao);
		}
	}

}
