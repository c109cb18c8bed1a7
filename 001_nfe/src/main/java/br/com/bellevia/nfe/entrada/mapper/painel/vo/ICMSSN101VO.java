/*
 * Carries four text fields of a CSOSN-coded ICMS group. Setters keep what they are given, and
 * fields that are never set read as null.
 */
package br.com.bellevia.nfe.entrada.mapper.painel.vo;

public class ICMSSN101VO {

	private String csosn;
	private String orig;
	private String pCredSN;
	private String vCredICMSSN;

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

	/**
	 * getpCredSN and getvCredICMSSN keep the field's lowercase first letter, so the derived
	 * property name matches the field name exactly.
	 */
	public String getpCredSN() {
		return pCredSN;
	}

	public void setpCredSN(String pCredSN) {
		this.pCredSN = pCredSN;
	}

	public String getvCredICMSSN() {
		return vCredICMSSN;
	}

	public void setvCredICMSSN(String vCredICMSSN) {
		this.vCredICMSSN = vCredICMSSN;
	}
}
