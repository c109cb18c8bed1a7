package br.com.bellevia.nfe.entrada.entity.enums;

import br.com.bellevia.nfe.entrada.entity.annotation.GenericConverterLookup;
import br.com.bellevia.nfe.entrada.entity.annotation.GenericConverterValue;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * The annotated lookup takes the code but the annotated value is the description, so the two
 * directions do not round-trip through the same string.
 */
public enum TipoEmissaoEnum implements EnumBasic {

	NORMAL("1", "Normal"),
	CONTINGENCIA_FS("2", "Contingência FS"),
	CONTINGENCIA_SCAN("3", "Contingência SCAN"),
	/**
	 * The description starts with a space; any match on it must include that space.
	 */
	CONTINGENCIA_DPEC("4", " Contingência DPEC"),
	CONTINGENCIA_FS_DA("5", "Contingência FS-DA");
	
	private static final Map<String, TipoEmissaoEnum> enumTableCodigo;
	static {
		enumTableCodigo = new HashMap<String, TipoEmissaoEnum>();
		for (TipoEmissaoEnum emiss : EnumSet.allOf(TipoEmissaoEnum.class)) {
			enumTableCodigo.put(emiss.getTpEmiss(), emiss);
		}
	}

	private String tpEmiss;
	private String descTpEmiss;
	
	private TipoEmissaoEnum(String chave, String descricao) {
		this.tpEmiss = chave;
		this.descTpEmiss = descricao;
	}	

	@GenericConverterLookup
	public static TipoEmissaoEnum lookup( String cod) {
		return enumTableCodigo.get(cod);
	}	

	public String getTpEmiss() {
		return tpEmiss;
	}

	@GenericConverterValue
	public String getDescTpEmiss() {
		return descTpEmiss;
	}
	
}
