/*
 * Holds the taxed IPI group as text: cst, pipi, vbc and vipi, plus qUnid and vUnid. No rule here
 * picks between the rate-based pair and the unit-based pair, so both, either or neither may be
 * set, and each reads back exactly as written.
 */
package br.com.bellevia.nfe.entrada.mapper.painel.vo;

public class IPITribVO {

	private String cst;
	private String pipi;
	private String vbc;
	private String vipi;
	private String qUnid;
	private String vUnid;

	public String getCst() {
		return cst;
	}

	public void setCst(String cst) {
		this.cst = cst;
	}

	public String getPipi() {
		return pipi;
	}

	public void setPipi(String pipi) {
		this.pipi = pipi;
	}

	public String getVbc() {
		return vbc;
	}

	public void setVbc(String vbc) {
		this.vbc = vbc;
	}

	public String getVipi() {
		return vipi;
	}

	public void setVipi(String vipi) {
		this.vipi = vipi;
	}

	/**
	 * getqUnid and getvUnid keep the lowercase letter after get, so the properties are named qUnid
	 * and vUnid.
	 */
	public String getqUnid() {
		return qUnid;
	}

	public void setqUnid(String qUnid) {
		this.qUnid = qUnid;
	}

	public String getvUnid() {
		return vUnid;
	}

	public void setvUnid(String vUnid) {
		this.vUnid = vUnid;
	}
}
