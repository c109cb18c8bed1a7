/*
 * Static factory that picks the answer parser for a schema version and returns a new V100 parser
 * on each call. Callers should request the same version they used to build the request.
 */
package br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.download.factory;

import br.com.bellevia.nfe.entrada.mapper.enums.VersoesSchemasDisponiveisEnum;

import org.apache.commons.lang.NotImplementedException;

public abstract class XMLParserRetDownloadFactory {

	private XMLParserRetDownloadFactory() {
	}

	/**
	 * Only V100 has a return parser; any other version throws NotImplementedException.
	 */
	public static XMLParserRetDownloadNFe getDTOParser(VersoesSchemasDisponiveisEnum versao) {
		// A null version throws NullPointerException at this switch instead of
		// NotImplementedException.
		switch (versao) {
			case V100:
				return new XMLParserRetDownloadNFeV100();
			default:
				throw new NotImplementedException("A Versao " + versao.getValor() + " nao foi implementada");
		}
	}

}
