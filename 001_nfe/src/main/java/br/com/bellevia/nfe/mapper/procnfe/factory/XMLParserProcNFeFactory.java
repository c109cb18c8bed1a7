/*
 * Maps a schema version to a new parser instance on every call, so callers depend only on the
 * XMLParserProcNFe interface and never on a concrete version class.
 */
package br.com.bellevia.nfe.mapper.procnfe.factory;

import br.com.bellevia.nfe.mapper.VersoesSchemasDisponiveisEnum;

public abstract class XMLParserProcNFeFactory {

	private XMLParserProcNFeFactory(){
		
	}
	
	public static XMLParserProcNFe getXmlParser(VersoesSchemasDisponiveisEnum versaoXml){
		XMLParserProcNFe parser;
		
		switch (versaoXml) {
		case V110:
			parser= new XMLParserProcNFeV110();		
			break;
		case V200:
			parser= new XMLParserProcNFeV200();
			break;
		default:
			// Any other enum value fails with an unchecked exception naming the version; a null
			// argument already fails at the switch with NullPointerException.
			throw new RuntimeException(new StringBuilder().append("Versao nao suportada ").append(versaoXml).toString());
		}
		
		return parser;
		
	};
}
