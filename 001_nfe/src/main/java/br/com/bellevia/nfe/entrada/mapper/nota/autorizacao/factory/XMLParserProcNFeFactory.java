/*
 * Picks the XMLParserProcNFe implementation for a schema version: V110 and V200 each get a new
 * parser, and any other version throws.
 */
package br.com.bellevia.nfe.entrada.mapper.nota.autorizacao.factory;

import br.com.bellevia.nfe.entrada.mapper.enums.VersoesSchemasDisponiveisEnum;

public abstract class XMLParserProcNFeFactory {
	private XMLParserProcNFeFactory() {

	}

	public static XMLParserProcNFe getXmlParser(
			VersoesSchemasDisponiveisEnum versaoXml) {
		// A null version fails here with NullPointerException before any case is tried.
		switch (versaoXml) {
		case V110:
			return new XMLParserProcNFeV110();
		case V200:
			return new XMLParserProcNFeV200();
		default:
			throw new RuntimeException(new StringBuilder(
					"Versao nao suportada ").append(versaoXml).toString());
		}
	}
}
