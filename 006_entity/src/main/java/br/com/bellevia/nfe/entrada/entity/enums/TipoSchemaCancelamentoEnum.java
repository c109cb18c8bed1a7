/*
 * Four plain constants with no fields or lookup, told apart by identity or name().
 */
package br.com.bellevia.nfe.entrada.entity.enums;

public enum TipoSchemaCancelamentoEnum {

	ENVEVENTOCANCNFE,
	EVENTOCANCNFE,
	PROCEVENTOCANCNFE,
	RETENVEVENTOCANCNFE;
}
