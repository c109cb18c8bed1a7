/*
 * Selects the response parser by schema version. V200 gets XMLParserRetConsStatServV200; any other
 * version throws NotImplementedException naming its value.
 */
package br.com.bellevia.nfe.mapper.nf.status.factory;

import br.com.bellevia.nfe.mapper.VersoesSchemasDisponiveisEnum;

import org.apache.commons.lang.NotImplementedException;

public class XMLParserRetConsStatServFactory {
	
	public static XMLParserRetConsStatServ getDTOParser(VersoesSchemasDisponiveisEnum versoesDesejada) {

		// A null version throws NullPointerException from the switch.
		switch (versoesDesejada) {
		case V200:
			return new XMLParserRetConsStatServV200();
		default:
			throw new NotImplementedException("A Versão "+ versoesDesejada.getValor() + " não foi implementada");

		}
	}
	

}
