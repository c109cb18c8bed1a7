/*
 * Lists the manifestation states by Long code and description, with code and description maps
 * built at class load. A code can be resolved from either a Long or a numeric string.
 */
package br.com.bellevia.nfe.entrada.entity.enums;

import java.util.HashMap;
import java.util.Map;

public enum SituacaoManifestacaoEnum {
	
	SEM_MANIFESTACAO(0L, "Sem Manifestação do Destinatário;"), 
	CONFIRMADA_OPERACAO(1L, "Confirmada Operação"), 
	DESCONHECIDA(2L, "Desconhecida"), 
	OPERACAO_NAO_REALIZADA(3L, "Operação não Realizada"), 
	CIENCIA(4L, "Ciência");

	private static final Map<Long, SituacaoManifestacaoEnum> ENUM_CODIGO = new HashMap<Long, SituacaoManifestacaoEnum>();

	private static final Map<String, SituacaoManifestacaoEnum> ENUM_DESCRICAO = new HashMap<String, SituacaoManifestacaoEnum>();

	static {
		for (SituacaoManifestacaoEnum item : SituacaoManifestacaoEnum.values()) {
			ENUM_CODIGO.put(item.getCodigo(), item);
			ENUM_DESCRICAO.put(item.getDescricao(), item);
		}
	}

	private Long codigo;

	private String descricao;

	private SituacaoManifestacaoEnum(Long codigo, String descricacao) {
		this.codigo = codigo;
		this.descricao = descricacao;
	}

	public static SituacaoManifestacaoEnum lookupPorCodigo(Long codigo) {
		return ENUM_CODIGO.get(codigo);
	}
	
	/**
	 * Long.valueOf parses the string before the lookup, so "01" finds CONFIRMADA_OPERACAO and "7"
	 * returns null. A non-numeric, padded or null string throws NumberFormatException instead of
	 * returning null.
	 */
	public static SituacaoManifestacaoEnum lookupPorCodigo(String codigo) {
		return ENUM_CODIGO.get(Long.valueOf(codigo));
	}

	public Long getCodigo() {
		return codigo;
	}

	/**
	 * The code map is filled once from the values present at class load, so a code changed here is
	 * not seen by lookupPorCodigo.
	 */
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
