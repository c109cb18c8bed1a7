/*
 * One event version constant; getVersaoEvento returns the text "1.00".
 */
package br.com.bellevia.nfe.entrada.entity.enums;

public enum VersaoEventoEnum
{

	V100("1.00");

	private String versaoEvento;

    private VersaoEventoEnum(String versaoEvento) {
	this.versaoEvento = versaoEvento;
    }

    public String getVersaoEvento() {
	return versaoEvento;
    }
}
