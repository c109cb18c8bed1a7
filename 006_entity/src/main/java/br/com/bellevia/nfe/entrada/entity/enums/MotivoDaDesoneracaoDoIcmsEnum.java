/*
 * Lists the reasons for ICMS relief, each with a one-character code and a label. Codes map back to
 * constants through a table built once when the class loads.
 */
package br.com.bellevia.nfe.entrada.entity.enums;

import java.util.HashMap;
import java.util.Map;

public enum MotivoDaDesoneracaoDoIcmsEnum implements EnumBasic{

	TAXI("1", "Táxi"),
	DEFICIENTE_FISICO("2", "Deficiente Físico"),
	PRODUTOR_AGROPECUARIO("3", "Produtor Agropecuário"),
	FROTISTA_LOCADORA("4", "frotista/Locadora"),
	DIPLOMATICO_CONSULAR("5", "Diplomático/Consular"),
	UTILITARIOS_MOTOCICLETAS("6", "Utilitários e Motocicletas da Amazônia Ocidental e Áreas de Livre Comércio"),
	SUFRAMA("7", "SUFRAMA"),
	VENDA_A_ORGAOS_PUBLICOS("8", "Venda a Órgãos Públicos"),
	OUTROS("9", "Outros");
	
	private String codigo;
	private String descricao;
	
	private static Map<String, MotivoDaDesoneracaoDoIcmsEnum> map = new HashMap<String, MotivoDaDesoneracaoDoIcmsEnum>();
	static {
		for (MotivoDaDesoneracaoDoIcmsEnum item : MotivoDaDesoneracaoDoIcmsEnum.values()){
			map.put(item.getCodigo(), item);
		}
	}
	
	private MotivoDaDesoneracaoDoIcmsEnum(String codigo, String descricao) {
		this.codigo = codigo;
		this.descricao = descricao;
	}
	
	/**
	 * Codes run from "1" to "9" with no "0", so lookup("0"), lookup("10") and lookup(null) all
	 * return null, while lookup("9") gives OUTROS.
	 */
	public static MotivoDaDesoneracaoDoIcmsEnum lookup (String codigo){
		return map.get(codigo);
	}
	
	public String getCodigo() {
		return codigo;
	}
	
	public String getDescricao() {
		return descricao;
	}
}
