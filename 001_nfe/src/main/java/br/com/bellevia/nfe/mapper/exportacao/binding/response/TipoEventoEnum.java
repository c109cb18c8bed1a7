package br.com.bellevia.nfe.mapper.exportacao.binding.response;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Classe Java de tipoEventoEnum.
 * 
 * <p>O seguinte fragmento do schema especifica o conteúdo esperado contido dentro desta classe.
 * <pre>
 * &lt;simpleType name="tipoEventoEnum">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="EVENTO_CANCELAMENTO"/>
 *     &lt;enumeration value="ENVIO_MANIFESTACAO_CIENCIA_OPERACAO"/>
 *     &lt;enumeration value="ENVIO_MANIFESTACAO_DESCONHECIMENTO_OPERACAO"/>
 *     &lt;enumeration value="ENVIO_MANIFESTACAO_CONFIRMACAO_OPERACAO"/>
 *     &lt;enumeration value="ENVIO_MANIFESTACAO_OPERACAO_NAO_REALIZADA"/>
 *     &lt;enumeration value="CCE"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "tipoEventoEnum")
@XmlEnum
public enum TipoEventoEnum {

	/** Evento de Cancelamento */
	EVENTO_CANCELAMENTO,
	/** Envio de Manifesta??o (Ci?ncia da Opera??o) */
	ENVIO_MANIFESTACAO_CIENCIA_OPERACAO,
	/** Envio de Manifesta??o (Desconhecimento da Opera??o) */
	ENVIO_MANIFESTACAO_DESCONHECIMENTO_OPERACAO,
	/** Envio de Manifesta??o (Confirma??o da Opera??o) */
	ENVIO_MANIFESTACAO_CONFIRMACAO_OPERACAO,
	/** Envio de Manifesta??o (Opera??o N?o Realizada) */
	ENVIO_MANIFESTACAO_OPERACAO_NAO_REALIZADA,
	/** Evento de Corre??o */
	CCE;

	/**
	 * The XML value is the constant name itself, so renaming a constant changes the wire format.
	 */
	public String value() {
		return name();
	}

	/**
	 * Throws IllegalArgumentException for an unknown name and NullPointerException for null, both
	 * from valueOf; matching is exact and case sensitive.
	 */
	public static TipoEventoEnum fromValue(String v) {
		return valueOf(v);
	}

}
