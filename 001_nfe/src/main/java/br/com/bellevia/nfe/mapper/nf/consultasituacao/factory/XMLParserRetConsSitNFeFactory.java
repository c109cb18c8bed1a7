package br.com.bellevia.nfe.mapper.nf.consultasituacao.factory;

import br.com.bellevia.nfe.mapper.VersoesSchemasDisponiveisEnum;

import org.apache.commons.lang.NotImplementedException;

/**
 * Factoria responsavel pela conversao de XML para DTO do retorno da consulta de situacao.
 */
public class XMLParserRetConsSitNFeFactory {

	/**
	 * Only V200 and V201 are supported; anything else throws NotImplementedException.
	 */
	public static XMLParserRetConsSitNFe getDTOParser(VersoesSchemasDisponiveisEnum tipo){
		switch (tipo) {
		case V200:
			return new XMLParserRetConsSitNFeV200();
		case V201:
			return new XMLParserRetConsSitNFeV201();
		default:
			throw new NotImplementedException("A Versao " + tipo.getValor() + " nao foi implementada");
		}
	}		
}
