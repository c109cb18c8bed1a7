/*
 * Holds one batch entry of an item as text. ProdVO collects these in its med list, so one item can
 * carry several MedVO entries.
 */
package br.com.bellevia.nfe.entrada.mapper.painel.vo;

public class MedVO {

	/**
	 * dFab and dVal are strings with no date parsing, so no check ensures that dVal falls after
	 * dFab.
	 */
	private String dFab;
	private String dVal;
	private String nLote;
	/**
	 * qLote and vPmc are text too, so "10" and "10.000" are kept as different values.
	 */
	private String qLote;
	private String vPmc;

	public String getdFab() {
		return dFab;
	}

	public void setdFab(String dFab) {
		this.dFab = dFab;
	}

	public String getdVal() {
		return dVal;
	}

	public void setdVal(String dVal) {
		this.dVal = dVal;
	}

	public String getnLote() {
		return nLote;
	}

	public void setnLote(String nLote) {
		this.nLote = nLote;
	}

	public String getqLote() {
		return qLote;
	}

	public void setqLote(String qLote) {
		this.qLote = qLote;
	}

	public String getvPmc() {
		return vPmc;
	}

	public void setvPmc(String vPmc) {
		this.vPmc = vPmc;
	}
}
