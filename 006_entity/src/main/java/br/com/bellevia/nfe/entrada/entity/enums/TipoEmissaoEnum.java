/*
 * Lists the emission types with a code and a description. It indexes them by code in a final map
 * that the static block creates and fills.
 */
package br.com.bellevia.nfe.entrada.entity.enums;

import br.com.bellevia.nfe.entrada.entity.annotation.GenericConverterLookup;
import br.com.bellevia.nfe.entrada.entity.annotation.GenericConverterValue;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * The converter stores the code and reads it back through the code lookup.
 */
public enum TipoEmissaoEnum implements EnumBasic {

	NORMAL("1", "Normal"),
	CONTINGENCIA_FS("2", "Contingência FS"),
	CONTINGENCIA_SCAN("3", "Contingência SCAN"),
	CONTINGENCIA_DPEC("4", " Contingência DPEC"),
	CONTINGENCIA_FS_DA("5", "Contingência FS-DA");
	
	private static final Map<String, TipoEmissaoEnum> enumTableCodigo;
	static {
		enumTableCodigo = new HashMap<String, TipoEmissaoEnum>();
		for (TipoEmissaoEnum emiss : EnumSet.allOf(TipoEmissaoEnum.class)) {
			// Each new constant needs a code distinct from the others, because the map keeps only
			// the last constant put under a duplicate key.
			enumTableCodigo.put(emiss.getTpEmiss(), emiss);
		}
	}

	private String tpEmiss;
	private String descTpEmiss;
	
	private TipoEmissaoEnum(String chave, String descricao) {
		this.tpEmiss = chave;
		this.descTpEmiss = descricao;
	}	

	/**
	 * Only codes "1" to "5" are mapped; "6", "7" and null return null, since this enum ends at
	 * FS-DA.
	 */
	@GenericConverterLookup
	public static TipoEmissaoEnum lookup( String cod) {
		return enumTableCodigo.get(cod);
	}	

	@GenericConverterValue
	public String getTpEmiss() {
		return tpEmiss;
	}

	public String getDescTpEmiss() {
		return descTpEmiss;
	}
	
}
