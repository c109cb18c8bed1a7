/*
 * Constants that each carry a tag string. Most tags equal the constant name, but the last three
 * are mixed case (RETDOWNLOADNFE holds retDownloadNFe), so code matching tags must use getTag, not
 * name().
 */
package br.com.bellevia.nfe.entrada.entity.enums;

public enum TipoSchemaManifestacaoEnum {

	CONFRECEBTO("CONFRECEBTO"),
	CONSNFEDEST("CONSNFEDEST"),
	DOWNLOADNFE("DOWNLOADNFE"),
	E210200("E210200"),
	E210210("E210210"),
	E210220("E210220"),
	E210240("E210240"),
	ENVCONFRECEBTO("ENVCONFRECEBTO"),
	PROCCONFRECEBTONFE("PROCCONFRECEBTONFE"),
	RETCONSNFEDEST("retConsNFeDest"),
	RETDOWNLOADNFE("retDownloadNFe"),
	RETENVEVENTO("retEnvEvento");

    private String tag;

    TipoSchemaManifestacaoEnum(String tag) {
    	this.tag = tag;
    }

    public String getTag() {
		return tag;
	}
}
