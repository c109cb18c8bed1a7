/*
 * Holds the three tax-regime codes "1" to "3" with descriptions, indexed by code in a hash map
 * filled at class load. lookup(String) is an exact-match map read: "3" gives CRT_3, while "4" or
 * null gives null.
 */
package br.com.bellevia.nfe.entrada.entity.enums;

import java.util.HashMap;
import java.util.Map;

public enum CodigoRegimeTributarioEnum {

	CRT_1 ("1"   , "Simples Nacional"),
	CRT_2 ("2"   , "Simples Nacional - excesso de sublimite de receita bruta"),
	CRT_3 ("3"   , "Regime Normal");

	private static Map<String,CodigoRegimeTributarioEnum> mapEnum = new HashMap<>();
	static { 
		for (CodigoRegimeTributarioEnum crt : CodigoRegimeTributarioEnum.values()) { 
			mapEnum.put(crt.codigo, crt);
		}
	}

	private String codigo;
	private String descricao;

	private CodigoRegimeTributarioEnum (String codigo,String descricao) {
		this.codigo = codigo;
		this.descricao = descricao;
	}

	public static CodigoRegimeTributarioEnum lookup(String codigo) { 
		return mapEnum.get(codigo);
	}
	
	public String getCodigo() {
		return codigo;
	}
	
	public String getDescricao() {
		return descricao;
	}

}
