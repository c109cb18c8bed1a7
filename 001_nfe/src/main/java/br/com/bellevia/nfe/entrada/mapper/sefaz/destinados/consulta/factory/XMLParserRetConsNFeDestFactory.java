/*
 * A static factory that maps a schema version to its response parser. Only V101 returns an
 * instance; every other version throws NotImplementedException naming the version's value.
 */
package br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.consulta.factory;

import br.com.bellevia.nfe.entrada.mapper.enums.VersoesSchemasDisponiveisEnum;

import org.apache.commons.lang.NotImplementedException;

public class XMLParserRetConsNFeDestFactory {
	private XMLParserRetConsNFeDestFactory(){		
	}
	
	public static XMLParserRetConsNFeDest getDTOParser(VersoesSchemasDisponiveisEnum versao){
		switch (versao) {
			case V101:
				return new XMLParserRetConsNFeDestV101();
			
			default:
				// A null versao fails earlier, with NullPointerException from the enum switch.
				throw new NotImplementedException("A Versao "+versao.getValor()+" nao foi implementada");
		}
	}

	
	
	
}
