/*
 * Holds four COFINS values as strings, each with a plain getter and setter. Nothing is validated
 * or converted, and a field never set reads back as null.
 */
package br.com.bellevia.nfe.entrada.mapper.painel.vo;

public class COFINSAliqVO {

	private String cst;
	private String pcofins;
	private String vbc;
	private String vcofins;

	public String getCst() {
		return cst;
	}

	public void setCst(String cst) {
		this.cst = cst;
	}

	public String getPcofins() {
		return pcofins;
	}

	public void setPcofins(String pcofins) {
		this.pcofins = pcofins;
	}

	public String getVbc() {
		return vbc;
	}

	public void setVbc(String vbc) {
		this.vbc = vbc;
	}

	public String getVcofins() {
		return vcofins;
	}

	public void setVcofins(String vcofins) {
		this.vcofins = vcofins;
	}
}
