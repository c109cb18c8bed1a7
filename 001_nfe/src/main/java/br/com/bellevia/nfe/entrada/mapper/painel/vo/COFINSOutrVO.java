/*
 * Mutable holder for six string values, cst, vbc, pcofins, qbcProd, vAliqProd and vcofins, each
 * with a plain getter and setter that store and return the value unchanged.
 */
package br.com.bellevia.nfe.entrada.mapper.painel.vo;

public class COFINSOutrVO {
	private String cst;
	/**
	 * The vbc/pcofins pair and the qbcProd/vAliqProd pair sit side by side; nothing here makes
	 * them exclusive, so a caller may fill either, both or neither.
	 */
	private String vbc;
	private String pcofins;
	private String qbcProd;
	private String vAliqProd;
	private String vcofins;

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

	public String getPcofins() {
		return pcofins;
	}

	public void setPcofins(String pcofins) {
		this.pcofins = pcofins;
	}

	public String getQbcProd() {
		return qbcProd;
	}

	public void setQbcProd(String qbcProd) {
		this.qbcProd = qbcProd;
	}

	public String getvAliqProd() {
		return vAliqProd;
	}

	public void setvAliqProd(String vAliqProd) {
		this.vAliqProd = vAliqProd;
	}

	public String getVcofins() {
		return vcofins;
	}

	public void setVcofins(String vcofins) {
		this.vcofins = vcofins;
	}

}
