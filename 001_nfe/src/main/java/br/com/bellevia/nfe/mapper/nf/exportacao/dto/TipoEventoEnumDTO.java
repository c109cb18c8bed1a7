/*
 * Event types, matched by constant name against TipoXMLEnum and TipoEventoEnum when values are
 * converted between layers.
 */
package br.com.bellevia.nfe.mapper.nf.exportacao.dto;

public enum TipoEventoEnumDTO {
	EVENTO_CANCELAMENTO, ENVIO_MANIFESTACAO_CIENCIA_OPERACAO, ENVIO_MANIFESTACAO_DESCONHECIMENTO_OPERACAO, ENVIO_MANIFESTACAO_CONFIRMACAO_OPERACAO, ENVIO_MANIFESTACAO_OPERACAO_NAO_REALIZADA,
	CCE, AUTORIZACAO, CANCELAMENTO;
}
