package br.com.bellevia.nfe.entrada.entity.enums;

import java.util.HashMap;
import java.util.Map;

/**
 * Each constant is keyed by a single upper-case letter; lookup is case-sensitive, so "n" gives
 * null.
 */
public enum CodigoSituacaoTributariaIssqnEnum {

	ISSQN_N ("N", "NORMAL"),
	ISSQN_R ("R", "RETIDA"),
	ISSQN_S ("S", "SUBSTITUTA"),
	ISSQN_I ("I", "ISENTA");

	private static Map<String,CodigoSituacaoTributariaIssqnEnum> tableIssqn = new HashMap<>();

	static{
		for (CodigoSituacaoTributariaIssqnEnum issqn : CodigoSituacaoTributariaIssqnEnum.values()) {
			tableIssqn.put(issqn.codigo, issqn);
		}
	}

	public static CodigoSituacaoTributariaIssqnEnum lookup(String codigo) {
		return tableIssqn.get(codigo);
	}

	private String codigo;

	private String descricao;

	CodigoSituacaoTributariaIssqnEnum(String codigo, String descricao) {
		this.codigo = codigo;
		this.descricao = descricao;
	}

	public String getCodigo() {
		return codigo;
	}

	public String getDescricao() {
		return descricao;
	}

}
