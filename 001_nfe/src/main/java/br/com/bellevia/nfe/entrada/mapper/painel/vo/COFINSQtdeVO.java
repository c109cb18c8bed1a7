/*
 * Holds cst, qbcProd, vAliqProd and vcofins as strings with plain accessors; values are kept
 * exactly as given, so null stays null and no numeric conversion or rounding happens here.
 */
package br.com.bellevia.nfe.entrada.mapper.painel.vo;

public class COFINSQtdeVO {
	private String cst;
	private String qbcProd;
	private String vAliqProd;
	private String vcofins;

	public String getCst() {
		return cst;
	}

	public void setCst(String cst) {
		this.cst = cst;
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
