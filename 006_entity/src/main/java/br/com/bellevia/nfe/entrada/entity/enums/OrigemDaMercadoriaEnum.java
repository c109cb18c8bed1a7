/*
 * Lists the merchandise origins by string code and label, and lookup resolves a code through a map
 * filled at class load.
 */
package br.com.bellevia.nfe.entrada.entity.enums;

import java.util.HashMap;
import java.util.Map;

public enum OrigemDaMercadoriaEnum implements EnumBasic {

	NACIAONAL("0", "Nacional"),
	ESTRANGEIRA_IMPORTACAO_DIRETA("1", "Estrangeira - Importação Direta"),
	ESTRANGEIRA_ADQUIRIDA_NO_MERCADOR_INTERNO("2", "Adquirida no mercado interno");

	private String codigo;
	private String descricao;
	
	private static Map<String, OrigemDaMercadoriaEnum> map = new HashMap<String, OrigemDaMercadoriaEnum>();
	static {
		for (OrigemDaMercadoriaEnum item : OrigemDaMercadoriaEnum.values()){
			map.put(item.getCodigo(), item);
		}
	}
	
	OrigemDaMercadoriaEnum(String codigo,String descricao){
		this.codigo = codigo;
		this.descricao = descricao;
	}
	
	/**
	 * Only "0", "1" and "2" are mapped, so "3" or null returns null; for example, lookup("1")
	 * gives ESTRANGEIRA_IMPORTACAO_DIRETA.
	 */
	public static OrigemDaMercadoriaEnum lookup (String codigo){
		return map.get(codigo);
	}

	public String getCodigo() {
		return codigo;
	}

	public String getDescricao() {
		return descricao;
	}
	
}
