package br.com.bellevia.nfe.entrada.entity.enums;

import java.util.HashMap;
import java.util.Map;

/**
 * Tipo de operação da NF-e (tag tpNF): "0" entrada, "1" saída.
 */
public enum TipoOperacaoEnum {

	ENTRADA("0"),
	SAIDA("1");

	/**
	 * Enum constants are created before this static block runs, so values() is already complete
	 * when the map is filled.
	 */
	private static Map<String, TipoOperacaoEnum> map = new HashMap<String, TipoOperacaoEnum>();
	static {
		for (TipoOperacaoEnum item : TipoOperacaoEnum.values()) {
			map.put(item.getCodigo(), item);
		}
	}

	private String codigo;

	private TipoOperacaoEnum(String codigo) {
		this.codigo = codigo;
	}

	/**
	 * Returns null for any code other than "0" and "1", including null input.
	 */
	public static TipoOperacaoEnum lookup(String codigo) {
		return map.get(codigo);
	}

	public String getCodigo() {
		return codigo;
	}
}
