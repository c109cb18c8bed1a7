/*
 * Holds four strings, vbc, vDespAdu, vii and viof, with plain accessors; values are stored
 * unchanged and never parsed here.
 */
package br.com.bellevia.nfe.entrada.mapper.painel.vo;

public class IIVO {

	private String vbc;
	private String vDespAdu;
	private String vii;
	private String viof;

	public String getVbc() {
		return vbc;
	}

	public void setVbc(String vbc) {
		this.vbc = vbc;
	}

	public String getvDespAdu() {
		return vDespAdu;
	}

	public void setvDespAdu(String vDespAdu) {
		this.vDespAdu = vDespAdu;
	}

	public String getVii() {
		return vii;
	}

	public void setVii(String vii) {
		this.vii = vii;
	}

	public String getViof() {
		return viof;
	}

	public void setViof(String viof) {
		this.viof = viof;
	}

}
