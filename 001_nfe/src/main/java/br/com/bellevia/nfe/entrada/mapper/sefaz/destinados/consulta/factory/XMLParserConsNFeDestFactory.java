/*
 * A static factory that picks the request-parser implementation for a schema version. Only V101 is
 * handled; any other version raises NotImplementedException, whose message includes the version's
 * getValor().
 */
package br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.consulta.factory;

import br.com.bellevia.nfe.entrada.mapper.enums.VersoesSchemasDisponiveisEnum;

import org.apache.commons.lang.NotImplementedException;

public class XMLParserConsNFeDestFactory { 
		private XMLParserConsNFeDestFactory(){		
		}
		
		public static XMLParserConsNFeDest getDTOParser(VersoesSchemasDisponiveisEnum versao){
			
			switch (versao) {
				case V101:
					return new XMLParserConsNFeDestV101();
	
				default:
					// A null versao never reaches this line, because switching on a null enum
					// throws NullPointerException first.
					throw new NotImplementedException("A Versao "+versao.getValor()+" nao foi implementada");
			}
		}

	
}
