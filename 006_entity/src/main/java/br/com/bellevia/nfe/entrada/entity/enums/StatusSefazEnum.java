/*
 * Maps the status codes "100" and "101" to constants and also resolves them by name. Both maps are
 * filled by the static block from EnumSet.allOf when the class loads.
 */
package br.com.bellevia.nfe.entrada.entity.enums;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum StatusSefazEnum {
	
	APROVADA("100","Aprovada"),
	CANCELADA("101","Cancelada");
	
	private static Map<String, StatusSefazEnum> mapaPorCodigo = new HashMap<String, StatusSefazEnum>();
	private static Map<String, StatusSefazEnum> mapaPorNome = new HashMap<String, StatusSefazEnum>();
	
	static {
		for (final StatusSefazEnum item : EnumSet.allOf(StatusSefazEnum.class)) {
			mapaPorCodigo.put(item.getCodigo(), item);
			mapaPorNome.put(item.getNome(), item);
        }
	}
	
	private String codigo;
	
	private String nome;
	
	private StatusSefazEnum(String codigo, String nome) {
		
		this.codigo = codigo;
		this.nome = nome;
	}
	
	public static StatusSefazEnum lookupPorCodigo(String codigo){
		return mapaPorCodigo.get(codigo);
	}

	/**
	 * Names must match exactly, including case: "Aprovada" gives APROVADA, but "APROVADA" returns
	 * null.
	 */
	public static StatusSefazEnum lookupPorNome(String nome){
		return mapaPorNome.get(nome);
	}
	
	public String getCodigo() {
		return this.codigo;
	}
	
	public String getNome() {
		return this.nome;
	}
}
