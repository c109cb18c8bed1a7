/*
 * Selects the event-submission parser for a schema version. V100 gives a new
 * XMLParserEnvEventoV100 on each call, and any other constant throws NotImplementedException
 * naming its value. The private constructor leaves only the static method usable.
 */
package br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.manifestacao.factory;

import br.com.bellevia.nfe.entrada.mapper.enums.VersoesSchemasDisponiveisEnum;

import org.apache.commons.lang.NotImplementedException;

/**
 *
 * Classe de Parser Factory
 *
 */
public abstract class XMLParserEnvEventoFactory {

	private XMLParserEnvEventoFactory() {

	}

	public static XMLParserEnvEvento getDTOParser(VersoesSchemasDisponiveisEnum versoesDesejada) {
		switch (versoesDesejada) {
			case V100:
				return new XMLParserEnvEventoV100();
			default:
				throw new NotImplementedException(
						new StringBuilder().append("A Versao ").append(versoesDesejada.getValor()).append(" nao foi implementada").toString());
		}
	}
}
