/*
 * Holds the correction-letter event type with its description and code, indexed by both at class
 * load. lookupPorCodigo resolves "110110" to CCE and any other code to null.
 */
package br.com.bellevia.nfe.entrada.entity.enums;

import java.util.HashMap;
import java.util.Map;

public enum TipoEventoEnum {
	
	CCE("Carta de Correção", "110110"),
	;
	
	private static final Map<String, TipoEventoEnum> ENUM_CODIGO = new HashMap<String, TipoEventoEnum>();
	
	private static final Map<String, TipoEventoEnum> ENUM_DESCRICAO = new HashMap<String, TipoEventoEnum>();

	static {
		for (TipoEventoEnum item : TipoEventoEnum.values()) {
			ENUM_CODIGO.put(item.getCodigo(), item);
			ENUM_DESCRICAO.put(item.getDescricao(), item);
		}
	}
	
	private String descricao;
	
	private String codigo;
	
	/**
	 * Takes the description first and the code second, the reverse of the other enums here, so a
	 * new constant must list its label before its code.
	 */
	TipoEventoEnum(String descricao, String codigo) {
		this.codigo = codigo;
		this.descricao = descricao;
	}
	
	public static TipoEventoEnum lookupPorCodigo(String codigo) {
		return ENUM_CODIGO.get(codigo);
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}
	
}
