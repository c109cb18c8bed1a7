/*
 * Holds a rate-based PIS group as four strings: cst, vbc, pPis and vPis. Nothing checks that vPis
 * matches vbc times pPis. Fields read null until set.
 */
package br.com.bellevia.nfe.entrada.mapper.painel.vo;

public class PISAliqVO {

	private String cst;
	private String vbc;
	private String pPis;
	private String vPis;

	public String getCst() {
		return cst;
	}

	public void setCst(String cst) {
		this.cst = cst;
	}

	public String getVbc() {
		return vbc;
	}

	public void setVbc(String vbc) {
		this.vbc = vbc;
	}

	/**
	 * getpPis and getvPis keep the lowercase first letter, so the properties are pPis and vPis.
	 */
	public String getpPis() {
		return pPis;
	}

	public void setpPis(String pPis) {
		this.pPis = pPis;
	}

	public String getvPis() {
		return vPis;
	}

	public void setvPis(String vPis) {
		this.vPis = vPis;
	}
}
