package br.com.bellevia.nfe.entrada.entity.param;

import java.util.HashMap;
import java.util.Map;

/**
 * Unidades da federação com o código IBGE (os dois primeiros dígitos da chave de acesso) e o nome
 * do estado.
 */
public enum UF {

	AC(12, "Acre"),
	AL(27, "Alagoas"),
	AM(13, "Amazonas"),
	AP(16, "Amapá"),
	BA(29, "Bahia"),
	CE(23, "Ceará"),
	DF(53, "Distrito Federal"),
	ES(32, "Espírito Santo"),
	GO(52, "Goiás"),
	MA(21, "Maranhão"),
	MG(31, "Minas Gerais"),
	MS(50, "Mato Grosso do Sul"),
	MT(51, "Mato Grosso"),
	PA(15, "Pará"),
	PB(25, "Paraíba"),
	PE(26, "Pernambuco"),
	PI(22, "Piauí"),
	PR(41, "Paraná"),
	RJ(33, "Rio de Janeiro"),
	RN(24, "Rio Grande do Norte"),
	RO(11, "Rondônia"),
	RR(14, "Roraima"),
	RS(43, "Rio Grande do Sul"),
	SC(42, "Santa Catarina"),
	SE(28, "Sergipe"),
	SP(35, "São Paulo"),
	TO(17, "Tocantins");

	/**
	 * Built once in the static block. IBGE codes are unique, so each key maps to exactly one UF.
	 */
	private static final Map<Integer, UF> ENUM_TABLE_CODIGO = new HashMap<Integer, UF>();
	private static final Map<String, UF> ENUM_TABLE_CODIGO_STRING = new HashMap<String, UF>();

	static {
		for (UF uf : UF.values()) {
			ENUM_TABLE_CODIGO.put(uf.codigoIbge, uf);
			// The text key comes from Integer.toString, so "35" finds SP but "035" or " 35" return
			// null.
			ENUM_TABLE_CODIGO_STRING.put(uf.codigoIbge.toString(), uf);
		}
	}

	private Integer codigoIbge;

	private String nomeEstado;

	private UF(Integer codigoIbge, String nomeEstado) {
		this.codigoIbge = codigoIbge;
		this.nomeEstado = nomeEstado;
	}

	/**
	 * Retorna a UF do código IBGE informado, ou null se o código não for de nenhuma UF.
	 */
	public static UF lookupPorCodigoUF(Integer codigoUF) {
		return ENUM_TABLE_CODIGO.get(codigoUF);
	}

	/**
	 * Retorna a UF do código IBGE informado como texto ("35"), ou null se nulo ou desconhecido.
	 */
	public static UF lookupPorCodigoUF(String codigoUF) {
		return ENUM_TABLE_CODIGO_STRING.get(codigoUF);
	}

	public Integer getCodigoIbge() {
		return codigoIbge;
	}

	public String getNomeEstado() {
		return nomeEstado;
	}
}
