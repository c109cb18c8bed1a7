/*
 * Lists the ICMS tax-base modes with a string code and a label, and fills a code map at class load
 * that lookup reads.
 */
package br.com.bellevia.nfe.entrada.entity.enums;

import java.util.HashMap;
import java.util.Map;

public enum ModalidadeBcIcmsEnum implements EnumBasic{

	MARGEM_VALOR_AGREGADO("0", "Margem Valor Agregado (%)"),
	PAUTA("1", "Pauta (Valor)"),
	PRECO_TABELADO_MAX("2", "Preço Tabelado Máx. (valor)"),
	VALOR_DA_OPERACAO("3", "Valor da Operação");
	
	private String codigo;
	private String descricao;
	
	private static Map<String, ModalidadeBcIcmsEnum> map = new HashMap<String, ModalidadeBcIcmsEnum>();
	static {
		for (ModalidadeBcIcmsEnum item : ModalidadeBcIcmsEnum.values()){
			map.put(item.getCodigo(), item);
		}
	}
	
	private ModalidadeBcIcmsEnum(String codigo, String descricao) {
		this.codigo = codigo;
		this.descricao = descricao;
	}
	
	/**
	 * Covers only codes "0" to "3", so "4" or a padded " 1" returns null rather than throwing; for
	 * example, "1" gives PAUTA.
	 */
	public static ModalidadeBcIcmsEnum lookup (String codigo){
		return map.get(codigo);
	}
	
	public String getCodigo() {
		return codigo;
	}
	
	public String getDescricao() {
		return descricao;
	}
}
