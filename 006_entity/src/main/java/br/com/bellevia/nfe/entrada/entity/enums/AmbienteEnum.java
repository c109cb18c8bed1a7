/*
 * Converts between the two environment constants and their name or numeric code. A static block
 * fills three hash maps once at class load: one keyed by name, one by Integer code and one by the
 * code's decimal string. Each lookup is then a single map read that returns null for an unknown
 * key or null input. The annotated name getter and the annotated name lookup form a matching
 * value/lookup pair.
 */
package br.com.bellevia.nfe.entrada.entity.enums;

import br.com.bellevia.nfe.entrada.entity.annotation.GenericConverterLookup;
import br.com.bellevia.nfe.entrada.entity.annotation.GenericConverterValue;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum AmbienteEnum implements EnumBasic {

	PRODUCAO(1,"Produção"),
	HOMOLOGACAO(2,"Homologação");

	private final static Map<String,AmbienteEnum> enumTable = new HashMap<>();
	private final static Map<Integer,AmbienteEnum> enumTableCodigo = new HashMap<>();
	/**
	 * Keyed by codAmbiente.toString(), so "1" finds PRODUCAO but "01" or " 1" finds nothing.
	 */
	private final static Map<String,AmbienteEnum> enumTableCodigoString = new HashMap<>();
	static{
		for(AmbienteEnum ambiente:EnumSet.allOf(AmbienteEnum.class)){
			enumTable.put(ambiente.nomeAmbiente, ambiente);
			enumTableCodigo.put(ambiente.codAmbiente, ambiente);
			enumTableCodigoString.put(ambiente.codAmbiente.toString(),ambiente);
		}
	}

	@GenericConverterLookup
	public static AmbienteEnum lookup(String ambiente){
		return enumTable.get(ambiente);
	}

	/**
	 * Integer key, so lookupPorCodigoAmbiente(2) returns HOMOLOGACAO via autoboxing, and 3 returns
	 * null.
	 */
	public static AmbienteEnum lookupPorCodigoAmbiente (Integer codigoAmbiente) {
		return enumTableCodigo.get(codigoAmbiente);
	}

	public static AmbienteEnum lookupPorCodigoStringAmbiente (String codigoAmbiente) {
		return enumTableCodigoString.get(codigoAmbiente);
	}

	public short getCodAmbienteAsShort(){
		return codAmbiente.shortValue();
	}

	private String nomeAmbiente;
	private Integer codAmbiente;

	AmbienteEnum(int codAmbiente, String nomeAmbiente){
		this.nomeAmbiente = nomeAmbiente;
		this.codAmbiente = codAmbiente;
	}

	/**
	 * Unboxes the stored Integer; it is set from an int in the constructor, so it is never null
	 * here.
	 */
	public int getCodAmbiente() {
		return codAmbiente;
	}
	@GenericConverterValue
	public String getNomeAmbiente(){
		return nomeAmbiente;
	}

}
