/*
 * Holds four strings, cst, orig, motDesICMS and vicms, and has no modBC or vbc fields. Values are
 * stored unchecked, and unset fields read back as null.
 */
package br.com.bellevia.nfe.entrada.mapper.painel.vo;

public class ICMS40VO {

	private String cst;
	private String motDesICMS;
	private String orig;
	private String vicms;

	public String getCst() {
		return cst;
	}

	public void setCst(String cst) {
		this.cst = cst;
	}

	public String getMotDesICMS() {
		return motDesICMS;
	}

	public void setMotDesICMS(String motDesICMS) {
		this.motDesICMS = motDesICMS;
	}

	public String getOrig() {
		return orig;
	}

	public void setOrig(String orig) {
		this.orig = orig;
	}

	public String getVicms() {
		return vicms;
	}

	public void setVicms(String vicms) {
		this.vicms = vicms;
	}
}
