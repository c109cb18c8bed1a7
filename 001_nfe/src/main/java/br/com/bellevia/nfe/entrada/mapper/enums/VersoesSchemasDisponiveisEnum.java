/*
 * Lists the schema versions, each holding its version text such as "2.00". A static map is built
 * once when the class loads and turns that text back into a constant, so lookupPorVersao returns
 * null for any text not listed, such as "3.10".
 */
package br.com.bellevia.nfe.entrada.mapper.enums;

import java.util.HashMap;
import java.util.Map;

public enum VersoesSchemasDisponiveisEnum {
	V100("1.00"), V101("1.01"), V110("1.10"), V200("2.00"), V201("2.01");

	private String valor;

	private static Map<String, VersoesSchemasDisponiveisEnum> ENUM_VERSAO;

	static {
		ENUM_VERSAO = new HashMap<String, VersoesSchemasDisponiveisEnum>();
		for (VersoesSchemasDisponiveisEnum item : VersoesSchemasDisponiveisEnum.values()) {
			ENUM_VERSAO.put(item.valor, item);
		}
	}

	public static VersoesSchemasDisponiveisEnum lookupPorVersao(final String versao) {
		return ENUM_VERSAO.get(versao);
	}

	private VersoesSchemasDisponiveisEnum(String valor) {
		this.valor = valor;
	}

	public String getValor() {
		return valor;
	}

	
}
