/*
 * Holds the single CSOSN 900 constant with its description and a code map built at class load.
 * lookup("900") returns CSOSN, and any other string, or null, returns null because the map holds
 * no other key.
 */
package br.com.bellevia.nfe.entrada.entity.enums;

import java.util.HashMap;
import java.util.Map;

public enum ICMSSN900Enum {

	CSOSN("900", "Outros");
	
	private static Map<String, ICMSSN900Enum> tableEnum = new HashMap<String, ICMSSN900Enum>();
	
	static {
		for (ICMSSN900Enum icmssn900 :ICMSSN900Enum.values()){
			tableEnum.put(icmssn900.getCodigo(), icmssn900);
		}
	}
	
	private String codigo;
	private String descricao;
	
	private ICMSSN900Enum(String codigo, String descricao) {
		this.codigo = codigo;
		this.descricao = descricao;
	}
	
	public static ICMSSN900Enum lookup(String codigo){
		return tableEnum.get(codigo);
	}
	
	public String getCodigo() {
		return codigo;
	}
	public String getDescricao() {
		return descricao;
	}
}
