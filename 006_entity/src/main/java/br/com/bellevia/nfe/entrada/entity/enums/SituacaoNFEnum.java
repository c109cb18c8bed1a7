/*
 * Lists the NF-e situations by Long code and description, with maps built at class load and a
 * lookup that takes the code as a string.
 */
package br.com.bellevia.nfe.entrada.entity.enums;

import java.util.HashMap;
import java.util.Map;

public enum SituacaoNFEnum {

	AUTORIZADA(1L, "Uso autorizado no momento da consulta;"), 
	DENEGADA(2L, "Uso denegado;"), 
	CANCELADA(3L, "NF-e cancelada;");

	private static final Map<Long, SituacaoNFEnum> ENUM_CODIGO = new HashMap<Long, SituacaoNFEnum>();

	private static final Map<String, SituacaoNFEnum> ENUM_DESCRICAO = new HashMap<String, SituacaoNFEnum>();

	static {
		for (SituacaoNFEnum item : SituacaoNFEnum.values()) {
			ENUM_CODIGO.put(item.getCodigo(), item);
			ENUM_DESCRICAO.put(item.getDescricao(), item);
		}
	}

	private Long codigo;

	private String descricao;

	private SituacaoNFEnum(Long codigo, String descricao) {
		this.codigo = codigo;
		this.descricao = descricao;
	}

	/**
	 * The string is parsed with Long.valueOf first: "3" gives CANCELADA, "0" returns null, and
	 * "abc" or null throws NumberFormatException.
	 */
	public static SituacaoNFEnum lookupPorCodigo(String codigo) {
		return ENUM_CODIGO.get(Long.valueOf(codigo));
	}

	public Long getCodigo() {
		return codigo;
	}

	public void setCodigo(Long codigo) {
		this.codigo = codigo;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

}
