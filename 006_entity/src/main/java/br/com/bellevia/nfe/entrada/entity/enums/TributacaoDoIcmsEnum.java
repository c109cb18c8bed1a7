/*
 * Lists ICMS CST codes as two-digit strings with their descriptions, plus a code-to-constant map
 * that the static block builds once at load.
 */
package br.com.bellevia.nfe.entrada.entity.enums;

import java.util.HashMap;
import java.util.Map;

public enum TributacaoDoIcmsEnum implements EnumBasic {

	CST_00("00", "Tributada integralmente"),
	CST_10("10", "Tributada e com cobrança do ICMS por substituição tributária"),
	CST_20("20", "Com redução de base de cálculo"),
	CST_30("30", "Isenta ou não tributada e com cobrança do ICMS por substituição tributária"),
	CST_40("40", "Isenta"),
	CST_41("41", "Não tributado"),
	CST_50("50", "Suspensão"),
	CST_51("51", "Diferimento"),
	CST_60("60", "ICMS cobrado anteriormente por substituição tributária"),
	CST_70("70", "Com redução de base de cálculo e cobrança do ICMS por substituição tributária"),
	CST_90("90", "Outros");

	/**
	 * Declared above the static block, so it is initialized before the loop fills it.
	 */
	private static Map<String, TributacaoDoIcmsEnum> map = new HashMap<String, TributacaoDoIcmsEnum>();

    static {
	for (TributacaoDoIcmsEnum item : TributacaoDoIcmsEnum.values()) {
	    map.put(item.codigo, item);
	}
    }

    /**
     * The key is two-digit text: lookup("00") gives CST_00, but "0" gives null, and so does an
     * unlisted code such as "02".
     */
    public static TributacaoDoIcmsEnum lookup(String codigo) {
	return map.get(codigo);
    }

    private String codigo;

    private String descricao;

    private TributacaoDoIcmsEnum(String codigo, String descricao) {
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
