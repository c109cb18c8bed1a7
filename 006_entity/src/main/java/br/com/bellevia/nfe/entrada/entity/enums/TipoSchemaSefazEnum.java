/*
 * Pairs each constant with a short string and keeps a static map from that string back to the
 * constant. The static block builds the map once, and lookup reads it.
 */
package br.com.bellevia.nfe.entrada.entity.enums;

import java.util.HashMap;
import java.util.Map;

public enum TipoSchemaSefazEnum {

	CANCNFE("canNfe"),
	CONSCAD("consCad"),
	CONSRECINFE("consRecInfe"),
	CONSSITNFE("consSitNfe"),
	CONSSTATSERV("consStatServ"),
	ENVINFE("envInfe"),
	INUTNFE("initNfe"),
	NFE("nfe"),
	PROCCANCNFE("procCancNFe"),
	PROCINUTNFE("procInutNFe"),
	PROCNFE("nfeProc"),
	RETCANCNFE("retCancNfe"),
	RETCONSCAD("retConsCad"),
	RETCONSRECINFE("retConsRecInfe"),
	RETCONSSITNFE("retConsSitNFe"),
	RETCONSSTATSERV("retConsStatServ"),
	RETENVINFE("retEnviNFe"),
	RETINUTNFE("retUnitNFe");

	/**
	 * The map must stay declared above the static block: static initializers run in textual order,
	 * so it exists before it is filled.
	 */
	private static Map<String, TipoSchemaSefazEnum> enumsSefaz = new HashMap<String, TipoSchemaSefazEnum>();

    static {
	for (TipoSchemaSefazEnum sefaz : TipoSchemaSefazEnum.values()) {
	    enumsSefaz.put(sefaz.valor, sefaz);
	}
    }

    public static TipoSchemaSefazEnum lookup(String valor) {
	// Case-sensitive exact match: lookup("nfeProc") gives PROCNFE, while "procNFe" or an unlisted
	// string gives null.
	return enumsSefaz.get(valor);
    }

    private String valor;

    private TipoSchemaSefazEnum(String valor) {
	this.valor = valor;
    }

    public String getValor() {
	return valor;
    }
}
