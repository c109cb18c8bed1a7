/*
 * Lists the freight-responsibility modes with a string code and a label, and resolves a code to
 * its constant through a map filled once at class load.
 */
package br.com.bellevia.nfe.entrada.entity.enums;

import java.util.HashMap;
import java.util.Map;

public enum ModFreteEnum {

	EMITENTE("0", "Por conta do emitente"),
	DESTINATARIO_EMITENTE("1", "Por conta do destinatário/remetente"),
	TERCEIROS("2", "Por conta de terceiros"),
	SEM_FRETE("9", "Sem frete");
	
	private static Map<String, ModFreteEnum> tableFrete = new HashMap<String, ModFreteEnum>();
	
	static {
		for (ModFreteEnum mod : ModFreteEnum.values()){
			tableFrete.put(mod.getCodigo(), mod);
		}
	}
	
	private String codigo;
	private String descricao;
	
	private ModFreteEnum(String codigo, String descricao) {
		this.codigo = codigo;
		this.descricao = descricao;
	}
	
	/**
	 * Valid codes are "0", "1", "2" and "9"; codes "3" to "8", and null, return null.
	 */
	public static ModFreteEnum lookup(String codigo){
		return tableFrete.get(codigo);
	}
	
	public String getCodigo() {
		return codigo;
	}
	public String getDescricao() {
		return descricao;
	}
	
}
