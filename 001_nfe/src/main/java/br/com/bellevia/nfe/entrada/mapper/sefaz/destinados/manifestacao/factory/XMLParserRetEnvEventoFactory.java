/*
 * Selects the parser for the SEFAZ reply to an event submission. V100 gives a new
 * XMLParserRetEnvEventoV100 on each call, and any other constant throws NotImplementedException
 * naming its value. Only the static method is usable.
 */
package br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.manifestacao.factory;

import br.com.bellevia.nfe.entrada.mapper.enums.VersoesSchemasDisponiveisEnum;

import org.apache.commons.lang.NotImplementedException;

/**
 * 
 * Classe de Parser Factory
 *
 */
public abstract class XMLParserRetEnvEventoFactory {

	private XMLParserRetEnvEventoFactory() {
		
	}
	
	public static XMLParserRetEnvEvento getDTOParser(VersoesSchemasDisponiveisEnum versoesDesejada) {
		switch (versoesDesejada) {
			case V100:
				return new XMLParserRetEnvEventoV100();
			default:
				throw new NotImplementedException(
						new StringBuilder().append("A Versao ").append(versoesDesejada.getValor()).append(" nao foi implementada").toString());
		}
	}
}
