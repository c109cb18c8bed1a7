package br.com.bellevia.nfe.mapper.evento.manifestacao.factory;

import br.com.bellevia.nfe.mapper.VersoesSchemasDisponiveisEnum;

import org.apache.commons.lang.NotImplementedException;

public abstract class XMLParserRetEnvEventoFactory {

	/**
	 * Only a static factory; the private constructor and abstract class keep it from being
	 * instantiated.
	 */
	private XMLParserRetEnvEventoFactory() {
		// utilitaria
	}

	/**
	 * Retorna um Parser de acordo com a versao desejada.
	 *
	 * @param versoesDesejada
	 *            Versao desejada para criacao do parser.
	 * @return {@link XMLParserRetEnvEvento}
	 */
	public static XMLParserRetEnvEvento getDTOParser(VersoesSchemasDisponiveisEnum versoesDesejada) {
		// V100 is the only supported version. Other values throw NotImplementedException, and a
		// null version fails in the switch itself.
		switch (versoesDesejada) {
			case V100:
				return new XMLParserRetEnvEventoV100();
			default:
				throw new NotImplementedException(new StringBuilder().append("A Versao ").append(versoesDesejada.getValor()).append(" nao foi implementada").toString()); //$NON-NLS-4$
		}
	}
}
