/*
 * Holds thirteen ICMS values as strings, with exactly the fields of ICMS70VO, so values can be
 * copied between the two setter by setter with nothing left over. It also covers every field of
 * ICMS00VO, ICMS10VO, ICMS20VO and ICMS30VO. Nothing is parsed, checked or defaulted, and unset
 * fields read back as null.
 */
package br.com.bellevia.nfe.entrada.mapper.painel.vo;

public class ICMS90VO {

	/**
	 * cst is stored as text like the rest; nothing here ties its value to this class.
	 */
	private String cst;
	private String modBC;
	private String modBCST;
	private String orig;
	private String picms;
	private String picmsst;
	private String pmvast;
	private String vbc;
	private String vbcst;
	private String vicms;
	private String vicmsst;
	private String pRedBC;
	/**
	 * pRedBC and pRedBCST are independent. ICMS10VO and ICMS30VO have only pRedBCST, and ICMS20VO
	 * and ICMS51VO have only pRedBC.
	 */
	private String pRedBCST;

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

	public String getPicms() {
		return picms;
	}

	public void setPicms(String picms) {
		this.picms = picms;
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

	public String getVbc() {
		return vbc;
	}

	public void setVbc(String vbc) {
		this.vbc = vbc;
	}

	public String getVbcst() {
		return vbcst;
	}

	public void setVbcst(String vbcst) {
		this.vbcst = vbcst;
	}

	public String getVicms() {
		return vicms;
	}

	public void setVicms(String vicms) {
		this.vicms = vicms;
	}

	public String getVicmsst() {
		return vicmsst;
	}

	public void setVicmsst(String vicmsst) {
		this.vicmsst = vicmsst;
	}

	public String getpRedBC() {
		return pRedBC;
	}

	public void setpRedBC(String pRedBC) {
		this.pRedBC = pRedBC;
	}

	public String getpRedBCST() {
		return pRedBCST;
	}

	public void setpRedBCST(String pRedBCST) {
		this.pRedBCST = pRedBCST;
	}
}
