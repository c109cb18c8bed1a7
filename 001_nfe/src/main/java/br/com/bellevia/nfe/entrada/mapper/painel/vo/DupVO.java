/*
 * Holds three strings for each dup entry that CobrVO keeps in its list. Values are stored as
 * given, and unset fields stay null.
 */
package br.com.bellevia.nfe.entrada.mapper.painel.vo;

public class DupVO {

	private String dVenc;
	private String nDup;
	private String vDup;

	public String getdVenc() {
		return dVenc;
	}

	public void setdVenc(String dVenc) {
		this.dVenc = dVenc;
	}

	public String getnDup() {
		return nDup;
	}

	public void setnDup(String nDup) {
		this.nDup = nDup;
	}

	public String getvDup() {
		return vDup;
	}

	public void setvDup(String vDup) {
		this.vDup = vDup;
	}
}
