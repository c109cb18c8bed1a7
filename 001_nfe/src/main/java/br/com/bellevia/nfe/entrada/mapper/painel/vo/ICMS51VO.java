/*
 * Holds seven ICMS values as strings, the same fields as ICMS20VO, so the two can be copied one to
 * one. Setters store text as given, with no parsing or defaults, and unset fields read back as
 * null.
 */
package br.com.bellevia.nfe.entrada.mapper.painel.vo;

public class ICMS51VO {

	private String cst;
	private String modBC;
	private String orig;
	private String picms;
	private String vbc;
	private String vicms;
	/**
	 * pRedBC is the one field beyond ICMS00VO's set.
	 */
	private String pRedBC;

	public String getCst() {
		return cst;
	}

	public void setCst(String cst) {
		this.cst = cst;
	}

	public String getModBC() {
		return modBC;
	}

	public void setModBC(String modBC) {
		this.modBC = modBC;
	}

	public String getOrig() {
		return orig;
	}

	public void setOrig(String orig) {
		this.orig = orig;
	}

	public String getPicms() {
		return picms;
	}

	public void setPicms(String picms) {
		this.picms = picms;
	}

	public String getVbc() {
		return vbc;
	}

	public void setVbc(String vbc) {
		this.vbc = vbc;
	}

	public String getVicms() {
		return vicms;
	}

	public void setVicms(String vicms) {
		this.vicms = vicms;
	}

	public String getpRedBC() {
		return pRedBC;
	}

	public void setpRedBC(String pRedBC) {
		this.pRedBC = pRedBC;
	}
}
