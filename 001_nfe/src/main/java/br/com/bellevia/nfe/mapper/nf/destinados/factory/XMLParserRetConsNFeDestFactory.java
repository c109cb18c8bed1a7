package br.com.bellevia.nfe.mapper.nf.destinados.factory;

import br.com.bellevia.nfe.mapper.VersoesSchemasDisponiveisEnum;

import org.apache.commons.lang.NotImplementedException;

public class XMLParserRetConsNFeDestFactory {
	private XMLParserRetConsNFeDestFactory(){		
	}
	
	public static XMLParserRetConsNFeDest getDTOParser(VersoesSchemasDisponiveisEnum versao){
		switch (versao) {
			case V101:
				return new XMLParserRetConsNFeDestV101();
			
			default:
				throw new NotImplementedException("A Versao "+versao.getValor()+" nao foi implementada");
		}
	}

	
	
	
}
