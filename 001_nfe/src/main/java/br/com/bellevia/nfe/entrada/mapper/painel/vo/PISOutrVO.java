/*
 * Holds a PIS group as text that can carry both a rate-based pair (vbc, ppis) and a quantity-based
 * pair (qbcProd, vAliqProd), plus cst and vPis. Nothing here picks one pair or clears the other,
 * so any mix the mapper writes is kept.
 */
package br.com.bellevia.nfe.entrada.mapper.painel.vo;

public class PISOutrVO {

	private String cst;
	/**
	 * This class spells the rate ppis, with accessor getPpis, while PISAliqVO spells it pPis, with
	 * getpPis. Copying between the two must map the names by hand.
	 */
	private String ppis;
	private String qbcProd;
	private String vbc;
	private String vAliqProd;
	private String vPis;

	public String getCst() {
		return cst;
	}

	public void setCst(String cst) {
		this.cst = cst;
	}

	public String getPpis() {
		return ppis;
	}

	public void setPpis(String ppis) {
		this.ppis = ppis;
	}

	public String getQbcProd() {
		return qbcProd;
	}

	public void setQbcProd(String qbcProd) {
		this.qbcProd = qbcProd;
	}

	public String getVbc() {
		return vbc;
	}

	public void setVbc(String vbc) {
		this.vbc = vbc;
	}

	public String getvAliqProd() {
		return vAliqProd;
	}

	public void setvAliqProd(String vAliqProd) {
		this.vAliqProd = vAliqProd;
	}

	public String getvPis() {
		return vPis;
	}

	public void setvPis(String vPis) {
		this.vPis = vPis;
	}
}
