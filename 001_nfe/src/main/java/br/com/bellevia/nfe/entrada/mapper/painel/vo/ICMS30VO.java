/*
 * Holds eight values as strings: cst, orig and the modBCST, picmsst, pmvast, vbcst, vicmsst and
 * pRedBCST group. It equals ICMS10VO without modBC, picms, vbc and vicms. Setters store values as
 * given, and unset fields stay null.
 */
package br.com.bellevia.nfe.entrada.mapper.painel.vo;

public class ICMS30VO {

	/**
	 * Any cst text is accepted; nothing here ties the value to this class.
	 */
	private String cst;
	private String modBCST;
	private String orig;
	private String picmsst;
	private String pmvast;
	private String vbcst;
	private String vicmsst;
	private String pRedBCST;

	public String getCst() {
		return cst;
	}

	public void setCst(String cst) {
		this.cst = cst;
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

	public String getpRedBCST() {
		return pRedBCST;
	}

	public void setpRedBCST(String pRedBCST) {
		this.pRedBCST = pRedBCST;
	}
}
