/*
 * Mutable holder for two string values, nRec and tMed, each read and written through plain
 * accessors.
 */
package br.com.bellevia.nfe.entrada.mapper.painel.vo;

public class InfRecVO {
	private String nRec;
	private String tMed;

	public String getNRec() {
		return nRec;
	}

	public void setNRec(String value) {
		this.nRec = value;
	}

	public String getTMed() {
		return tMed;
	}

	public void setTMed(String value) {
		this.tMed = value;
	}

}
