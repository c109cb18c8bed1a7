/*
 * Event types bound by JAXB to the tipoEventoEnum schema type; value and fromValue convert using
 * each constant's exact name.
 */
package br.com.bellevia.nfe.entrada.mapper.integracao.exportacao.binding.response.v100;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Classe Java de tipoEventoEnum.
 *
 */
@XmlType(name = "tipoEventoEnum")
@XmlEnum
public enum TipoEventoEnum {

	EVENTO_CANCELAMENTO, ENVIO_MANIFESTACAO_CIENCIA_OPERACAO, ENVIO_MANIFESTACAO_DESCONHECIMENTO_OPERACAO, ENVIO_MANIFESTACAO_CONFIRMACAO_OPERACAO, ENVIO_MANIFESTACAO_OPERACAO_NAO_REALIZADA, CCE;

	public String value() {
		return this.name();
	}

	/**
	 * Uses valueOf, so an unmatched or differently cased string throws IllegalArgumentException,
	 * and null throws NullPointerException.
	 */
	public static TipoEventoEnum fromValue(final String v) {
		return valueOf(v);
	}

}
