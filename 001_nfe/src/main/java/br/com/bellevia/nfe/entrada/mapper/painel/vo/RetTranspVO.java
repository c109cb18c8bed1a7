package br.com.bellevia.nfe.entrada.mapper.painel.vo;

/**
 * Holds six strings: cfop, vbcRet, cMunFG, pIcmsRet, vIcmsRet and vServ. Nothing derives vIcmsRet
 * from vbcRet and pIcmsRet, so mismatched values are kept as written.
 */
public class RetTranspVO {

	private String cfop;
	private String vbcRet;
	private String cMunFG;
	private String pIcmsRet;
	private String vIcmsRet;
	private String vServ;

	public String getCfop() {
		return cfop;
	}

	public void setCfop(String cfop) {
		this.cfop = cfop;
	}

	public String getVbcRet() {
		return vbcRet;
	}

	public void setVbcRet(String vbcRet) {
		this.vbcRet = vbcRet;
	}

	public String getcMunFG() {
		return cMunFG;
	}

	public void setcMunFG(String cMunFG) {
		this.cMunFG = cMunFG;
	}

	/**
	 * getpIcmsRet, getvIcmsRet, getcMunFG and getvServ keep the lowercase letter after get, so
	 * each property name equals its field name.
	 */
	public String getpIcmsRet() {
		return pIcmsRet;
	}

	public void setpIcmsRet(String pIcmsRet) {
		this.pIcmsRet = pIcmsRet;
	}

	public String getvIcmsRet() {
		return vIcmsRet;
	}

	public void setvIcmsRet(String vIcmsRet) {
		this.vIcmsRet = vIcmsRet;
	}

	public String getvServ() {
		return vServ;
	}

	public void setvServ(String vServ) {
		this.vServ = vServ;
	}
}
