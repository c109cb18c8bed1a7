/*
 * Four plain constants with no fields or lookup, told apart by identity or name().
 */
package br.com.bellevia.nfe.entrada.entity.enums;

public enum TipoSchemaCCeEnum {

	CCE,
	ENVCCE,
	PROCCCENFE,
	RETENVCCE
}
