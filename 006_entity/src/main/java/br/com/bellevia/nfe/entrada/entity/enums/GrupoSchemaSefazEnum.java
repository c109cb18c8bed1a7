/*
 * Names four schema groups, each with a string code and a description. At class load it indexes
 * them in two maps, so either value resolves back to its constant. Unknown or null keys return
 * null.
 */
package br.com.bellevia.nfe.entrada.entity.enums;

import br.com.bellevia.nfe.entrada.entity.annotation.GenericConverterLookup;
import br.com.bellevia.nfe.entrada.entity.annotation.GenericConverterValue;

import java.util.HashMap;
import java.util.Map;

public enum GrupoSchemaSefazEnum implements EnumBasic {

	NFE("1", "NF-e"),
	EVENTO_MANIFESTACAO("2", "Evento Manifestação"),
	EVENTO_CANCELAMENTO("3", "Evento Cancelamento"),
	EVENTO_CCE("4", "Evento CCE");

	private static final Map<String, GrupoSchemaSefazEnum> ENUM_CODIGO = new HashMap<String, GrupoSchemaSefazEnum>();
	private static final Map<String, GrupoSchemaSefazEnum> ENUM_DESCRICAO = new HashMap<String, GrupoSchemaSefazEnum>();

	private String codigo;

	private String descricao;

	static {
		for (GrupoSchemaSefazEnum item : GrupoSchemaSefazEnum.values()) {
			ENUM_CODIGO.put(item.getCodigo(), item);
			ENUM_DESCRICAO.put(item.getDescricao(), item);
		}
	}

	/**
	 * Codes are the exact strings "1" to "4"; "01" returns null.
	 */
	public static GrupoSchemaSefazEnum lookupPorCodigo(String codigo) {
		return ENUM_CODIGO.get(codigo);
	}

	@GenericConverterLookup
	public static GrupoSchemaSefazEnum lookupPorDescricao(String descricao) {
		return ENUM_DESCRICAO.get(descricao);
	}
	
	GrupoSchemaSefazEnum(String codigo, String descricao) {
		this.codigo = codigo;
		this.descricao = descricao;
	}

	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	@GenericConverterValue
	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}
	
}
