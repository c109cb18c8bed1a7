package br.com.bellevia.nfe.mapper.nf.consultasituacao.factory;

import br.com.bellevia.nfe.mapper.VersoesSchemasDisponiveisEnum;

import org.apache.commons.lang.NotImplementedException;

/**
 * Fabrica responsavel por obter o conversor adequado baseado na versao do layout.
 */
public abstract class XMLParserConsSitNFeFactory {

	/**
	 * Construtor default.
	 */
	private XMLParserConsSitNFeFactory(){}
	
	/**
	 * Only V200 and V201 are supported; any other version throws NotImplementedException, and a
	 * null argument throws NullPointerException from the switch.
	 */
	public static XMLParserConsSitNFe getDTOParser(VersoesSchemasDisponiveisEnum tipo){
		switch (tipo) {
		case V200:
			return new XMLParserConsSitNFeV200();
		case V201:
			return new XMLParserConsSitNFeV201();
		default:
			throw new NotImplementedException("A Versao " + tipo.getValor() + " nao foi implementada");
		}
	}
}
