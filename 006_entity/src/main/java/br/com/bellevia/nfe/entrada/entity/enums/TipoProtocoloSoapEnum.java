/*
 * Holds the one SOAP protocol constant with its display text. The static block fills a
 * text-to-constant table once, when the enum loads, so the converter's lookup can turn stored text
 * back into the constant.
 */
package br.com.bellevia.nfe.entrada.entity.enums;

import br.com.bellevia.nfe.entrada.entity.annotation.GenericConverterLookup;
import br.com.bellevia.nfe.entrada.entity.annotation.GenericConverterValue;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum TipoProtocoloSoapEnum implements EnumBasic {

	SOAP1_2("Soap 1.2");

	private static final Map<String, TipoProtocoloSoapEnum> ENUM_TABLE = new HashMap<>();

	private String descricao;

	static {
		for (TipoProtocoloSoapEnum tipoProtocoloSoap : EnumSet.allOf(TipoProtocoloSoapEnum.class))
			ENUM_TABLE.put(tipoProtocoloSoap.descricao, tipoProtocoloSoap);
	}

	TipoProtocoloSoapEnum(String descricao) {
		this.descricao = descricao;

	}

	@GenericConverterLookup
	public static TipoProtocoloSoapEnum lookup(String descricao) {
		// Matching is exact: "Soap 1.2" gives SOAP1_2, and any other text gives null.
		return ENUM_TABLE.get(descricao);
	}

	@GenericConverterValue
	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}
}
