/*
 * Picks the request-XML builder for a schema version. Only V200 has one; any other value throws
 * NotImplementedException naming the version's value.
 */
package br.com.bellevia.nfe.mapper.nf.status.factory;

import br.com.bellevia.nfe.mapper.VersoesSchemasDisponiveisEnum;

import org.apache.commons.lang.NotImplementedException;

public class XMLParserConsStatServFactory {
	
	public static XMLParserConsStatServ getDTOParser(VersoesSchemasDisponiveisEnum versoesDesejada) {

		// A null version throws NullPointerException from the switch before any case is reached.
		switch (versoesDesejada) {
		case V200:
			return new XMLParserConsStatServV200();
		default:
			throw new NotImplementedException("A Versao "+ versoesDesejada.getValor() + " nao foi implementada");

		}
	}
	

}
