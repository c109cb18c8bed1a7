/*
 * Names the processes, each with a display name, and indexes them by that name at class load. The
 * annotated lookup and getter pair can then turn a name back into its constant.
 */
package br.com.bellevia.nfe.entrada.entity.enums;

import br.com.bellevia.nfe.entrada.entity.annotation.GenericConverterLookup;
import br.com.bellevia.nfe.entrada.entity.annotation.GenericConverterValue;

import java.util.HashMap;
import java.util.Map;

public enum ProcessoEnum implements EnumBasic {

	IMPORTACAO ("Importação"), MANIFESTACAO ("Manifestação"), CONSULTA("Consulta"),
	ENVIO_EMAIL("Envio e-mail");

	private static Map<String, ProcessoEnum> ENUM_NOME = new HashMap<String, ProcessoEnum>();

	static {
		for (ProcessoEnum item : ProcessoEnum.values()) {
			ENUM_NOME.put(item.getNomeProcesso(), item);
		}
	}

	private String nomeProcesso;

	ProcessoEnum(String nomeProcesso) {
		this.nomeProcesso = nomeProcesso;
	}

	/**
	 * Matching is exact, accents included: "Manifestação" gives MANIFESTACAO, but "Manifestacao"
	 * returns null.
	 */
	@GenericConverterLookup
	public static ProcessoEnum lookupPorDescricao(String descricao) {
		return ENUM_NOME.get(descricao);
	}

	@GenericConverterValue
	public String getNomeProcesso() {
		return nomeProcesso;
	}

}
