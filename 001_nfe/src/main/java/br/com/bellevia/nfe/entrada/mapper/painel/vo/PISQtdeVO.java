/*
 * Holds the four values of a quantity-based PIS entry. Every value, including quantity, rate and
 * amount, is kept as a String, so any number parsing or formatting happens outside this class.
 */
package br.com.bellevia.nfe.entrada.mapper.painel.vo;

public class PISQtdeVO {

	private String cst;

	private String qbcProd;


	private String vAliqProd;

	private String vpis;

	public String getCst() {

		return cst;
	}

	public void setCst(final String cst) {

		this.cst = cst;
	}

	public String getQbcProd() {

		return qbcProd;
	}

	public void setQbcProd(final String qbcProd) {

		this.qbcProd = qbcProd;
	}

	public String getvAliqProd() {

		return vAliqProd;
	}

	public void setvAliqProd(final String vAliqProd) {

		this.vAliqProd = vAliqProd;
	}

	public String getVpis() {

		return vpis;
	}

	public void setVpis(final String vpis) {

		this.vpis = vpis;
	}

}
