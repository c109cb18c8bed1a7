/*
 * The smallest CSOSN group shown: just csosn and orig, both stored and returned as given, and null
 * until set.
 */
package br.com.bellevia.nfe.entrada.mapper.painel.vo;

public class ICMSSN102VO {

	private String csosn;
	private String orig;

	public String getCsosn() {
		return csosn;
	}

	public void setCsosn(String csosn) {
		this.csosn = csosn;
	}

	public String getOrig() {
		return orig;
	}

	public void setOrig(String orig) {
		this.orig = orig;
	}
}
