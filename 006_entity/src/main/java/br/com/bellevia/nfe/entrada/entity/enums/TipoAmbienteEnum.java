/*
 * Lists the two environments with their string codes and resolves a code through a map filled at
 * class load.
 */
package br.com.bellevia.nfe.entrada.entity.enums;

import java.util.HashMap;
import java.util.Map;

public enum TipoAmbienteEnum {

	/**
	 * Declaration order does not follow the codes: HOMOLOGACAO has ordinal 0 but code "2", so
	 * ordinal and code are not interchangeable.
	 */
	HOMOLOGACAO("2", "Homologação"),
	PRODUCAO("1", "Produção");
	
	private static Map<String, TipoAmbienteEnum> map = new HashMap<String, TipoAmbienteEnum>();
	static {
		for (TipoAmbienteEnum item : TipoAmbienteEnum.values()){
			map.put(item.getCodigo(), item);
		}
	}
	
	private String codigo;
	private String descricao;
	
	private TipoAmbienteEnum(String codigo, String descricao) {
		this.codigo = codigo;
		this.descricao = descricao;
	}
	
	public static TipoAmbienteEnum lookup (String codigo){
		return map.get(codigo);
	}
	
	public String getCodigo() {
		return codigo;
	}
	
	public String getDescricao() {
		return descricao;
	}
	
}
