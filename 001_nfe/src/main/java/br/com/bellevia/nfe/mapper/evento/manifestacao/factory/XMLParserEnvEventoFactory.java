package br.com.bellevia.nfe.mapper.evento.manifestacao.factory;

import br.com.bellevia.nfe.mapper.VersoesSchemasDisponiveisEnum;

import org.apache.commons.lang.NotImplementedException;

public abstract class XMLParserEnvEventoFactory {

	/**
	 * The private constructor on an abstract class means it can never be instantiated; use the
	 * static method only.
	 */
	private XMLParserEnvEventoFactory() {
		// utilitaria
	}

	/**
	 * @param versoesDesejada
	 * @return retorna um Parser de acordo com a versão desejada.
	 */
	public static XMLParserEnvEvento getDTOParser(VersoesSchemasDisponiveisEnum versoesDesejada) {
		// Only V100 has a parser; any other version throws NotImplementedException. A null version
		// fails in the switch.
		switch (versoesDesejada) {
			case V100:
				return new XMLParserEnvEventoV100();
			default:
				throw new NotImplementedException(new StringBuilder().append("A Versao ").append(versoesDesejada.getValor()).append(" nao foi implementada").toString()); //$NON-NLS-4$
		}
	}
}
