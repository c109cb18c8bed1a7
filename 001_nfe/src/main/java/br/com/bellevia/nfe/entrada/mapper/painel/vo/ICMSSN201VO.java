/*
 * Holds a CSOSN-coded ICMS group as text. Beside csosn and orig it carries the ST fields modBCST,
 * picmsst, pmvast, vbcst, vicmsst and pRedBCST, plus pCredSN and vCredICMSSN. Unlike ICMSSN202VO,
 * it has those last two credit fields. It has no base class shared with its siblings, so a change
 * to the field set must be repeated by hand in each.
 */
package br.com.bellevia.nfe.entrada.mapper.painel.vo;

public class ICMSSN201VO {

	private String csosn;
	/**
	 * The ST fields are stored independently: setting vbcst does not compute or check vicmsst, and
	 * the values only agree if the mapper writes matching text.
	 */
	private String modBCST;
	private String orig;
	private String picmsst;
	private String pmvast;
	private String vbcst;
	private String vicmsst;
	private String pCredSN;
	private String pRedBCST;
	private String vCredICMSSN;

	public String getCsosn() {
		return csosn;
	}

	public void setCsosn(String csosn) {
		this.csosn = csosn;
	}

	public String getModBCST() {
		return modBCST;
	}

	public void setModBCST(String modBCST) {
		this.modBCST = modBCST;
	}

	public String getOrig() {
		return orig;
	}

	public void setOrig(String orig) {
		this.orig = orig;
	}

	public String getPicmsst() {
		return picmsst;
	}

	public void setPicmsst(String picmsst) {
		this.picmsst = picmsst;
	}

	public String getPmvast() {
		return pmvast;
	}

	public void setPmvast(String pmvast) {
		this.pmvast = pmvast;
	}

	public String getVbcst() {
		return vbcst;
	}

	public void setVbcst(String vbcst) {
		this.vbcst = vbcst;
	}

	public String getVicmsst() {
		return vicmsst;
	}

	public void setVicmsst(String vicmsst) {
		this.vicmsst = vicmsst;
	}

	/**
	 * The lowercase letter after get or set keeps the JavaBeans property names pCredSN, pRedBCST
	 * and vCredICMSSN equal to the field names.
	 */
	public String getpCredSN() {
		return pCredSN;
	}

	public void setpCredSN(String pCredSN) {
		this.pCredSN = pCredSN;
	}

	public String getpRedBCST() {
		return pRedBCST;
	}

	public void setpRedBCST(String pRedBCST) {
		this.pRedBCST = pRedBCST;
	}

	public String getvCredICMSSN() {
		return vCredICMSSN;
	}

	public void setvCredICMSSN(String vCredICMSSN) {
		this.vCredICMSSN = vCredICMSSN;
	}
}
