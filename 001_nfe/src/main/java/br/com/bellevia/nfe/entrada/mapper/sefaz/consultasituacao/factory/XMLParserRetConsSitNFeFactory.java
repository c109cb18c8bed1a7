/*
 * Picks the parser for a situation-query reply by schema version. V200 and V201 each get a new
 * parser on every call, and every other version ends in NotImplementedException.
 */
package br.com.bellevia.nfe.entrada.mapper.sefaz.consultasituacao.factory;

import br.com.bellevia.nfe.entrada.mapper.enums.VersoesSchemasDisponiveisEnum;

import org.apache.commons.lang.NotImplementedException;

public class XMLParserRetConsSitNFeFactory {
	public static XMLParserRetConsSitNFe getDTOParser(VersoesSchemasDisponiveisEnum versao) {
        switch (versao) {
            case V200:
                XMLParserRetConsSitNFe xmlParserRetConsSitNFeV200 = new XMLParserRetConsSitNFeV200();
                return xmlParserRetConsSitNFeV200;
            case V201:
                XMLParserRetConsSitNFe xmlParserRetConsSitNFeV201 = new XMLParserRetConsSitNFeV201();
                return xmlParserRetConsSitNFeV201;
			// A null version never reaches this branch, because switching on a null enum throws
			// NullPointerException.
			default:
				throw new NotImplementedException("A Versao " + versao.getValor() + " nao foi implementada");
		}
	}
}
