/*
 * Holds five string totals, vServ, vBc, vIss, vPis and vCofins, with plain accessors; no sums are
 * computed here, so agreement with the item-level values is up to the code that fills this.
 */
package br.com.bellevia.nfe.entrada.mapper.painel.vo;

public class ISSQNtotVO {

	private String vServ;
	private String vBc;
	private String vIss;
	private String vPis;
	private String vCofins;

	public String getvServ() {
		return vServ;
	}

	public void setvServ(String vServ) {
		this.vServ = vServ;
	}

	public String getvBc() {
		return vBc;
	}

	public void setvBc(String vBc) {
		this.vBc = vBc;
	}

	public String getvIss() {
		return vIss;
	}

	public void setvIss(String vIss) {
		this.vIss = vIss;
	}

	public String getvPis() {
		return vPis;
	}

	public void setvPis(String vPis) {
		this.vPis = vPis;
	}

	public String getvCofins() {
		return vCofins;
	}

	public void setvCofins(String vCofins) {
		this.vCofins = vCofins;
	}

}
