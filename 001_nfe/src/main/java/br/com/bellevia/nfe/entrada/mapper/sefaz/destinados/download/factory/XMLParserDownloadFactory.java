/*
 * Static factory that picks the request builder for a schema version and returns a new V100
 * builder on each call.
 */
package br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.download.factory;

import br.com.bellevia.nfe.entrada.mapper.enums.VersoesSchemasDisponiveisEnum;

import org.apache.commons.lang.NotImplementedException;

public abstract class XMLParserDownloadFactory {

	private XMLParserDownloadFactory() {
	}

	/**
	 * Only V100 has a request parser; any other version throws NotImplementedException.
	 */
	public static XMLParserDownloadNFe getDTOParser(VersoesSchemasDisponiveisEnum versao) {
		// A null version throws NullPointerException at this switch, before the default branch is
		// reached.
		switch (versao) {
			case V100:
				return new XMLParserDownloadNFeV100();
			default:
				throw new NotImplementedException("A Versao " + versao.getValor() + " nao foi implementada");
		}
	}

}
