/*
 * Lists the ten CSOSN codes, each a three-digit string with a description. A static block indexes
 * every constant by its code in a hash map when the class loads. lookup(String) reads that map, so
 * it returns null for unlisted codes, for null and for variants such as "0101" or "101 ".
 */
package br.com.bellevia.nfe.entrada.entity.enums;

import java.util.HashMap;
import java.util.Map;

public enum CodSitOpSimplesNacionalEnum {
	
	CSOSN_101 ("101" , "Tributada pelo Simples Nacional com permissão de crédito."),
	CSOSN_102 ("102" , "Tributada pelo Simples Nacional sem permissão de crédito."),
	CSOSN_103 ("103" , "Isenção do ICMS no Simples Nacional para faixa de receita bruta."),
	CSOSN_201 ("201" , "Tributada pelo Simples Nacional com permissão de crédito e com cobrança do ICMS por Substituição Tributária"),
	CSOSN_202 ("202" , "Tributada pelo Simples Nacional sem permissão de crédito e com cobrança do ICMS por Substituição Tributária"),
	CSOSN_203 ("203" , "Isenção do ICMS nos Simples Nacional para faixa de receita bruta e com cobrança do ICMS por Substituição Tributária"),
	CSOSN_300 ("300" , "Imune"),
	CSOSN_400 ("400" , "Não tributada pelo Simples Nacional"),
	CSOSN_500 ("500" , "ICMS cobrado anteriormente por substituição tributária (substituído) ou por antecipação"),
	CSOSN_900 ("900" , "Outros");
	
	private static Map<String,CodSitOpSimplesNacionalEnum> tableEnum = new HashMap<>();
	
	static { 
		for (CodSitOpSimplesNacionalEnum csosn : CodSitOpSimplesNacionalEnum.values()) { 
			tableEnum.put(csosn.codigo, csosn);
		}
	}
	
	private String codigo;
	private String descricao;
	
	private CodSitOpSimplesNacionalEnum (String codigo, String descricao) {
		this.codigo  = codigo;
		this.descricao = descricao;
	}
	
	/**
	 * Exact string match: "500" gives CSOSN_500, "5" gives null; callers needing a constant must
	 * check for null.
	 */
	public static CodSitOpSimplesNacionalEnum lookup(String codigo) { 
		return tableEnum.get(codigo);
	}
	
	public String getCodigo() {
		return codigo;
	}
	
	/**
	 * Returns the fixed description text, which is never used as a lookup key.
	 */
	public String getDescricao () {
		return descricao;
	}

}
