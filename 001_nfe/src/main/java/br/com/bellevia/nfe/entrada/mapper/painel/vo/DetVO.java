/*
 * Bundles a nested ImpostoVO and ProdVO, both held by reference, with the nItem and infAdProd
 * strings. Nothing is checked, so either nested object may be null.
 */
package br.com.bellevia.nfe.entrada.mapper.painel.vo;

public class DetVO {

	private ImpostoVO imposto;
	private String infAdProd;
	private ProdVO prod;
	private String nItem;

	public ImpostoVO getImposto() {
		return imposto;
	}

	public void setImposto(ImpostoVO imposto) {
		this.imposto = imposto;
	}

	public String getInfAdProd() {
		return infAdProd;
	}

	public void setInfAdProd(String infAdProd) {
		this.infAdProd = infAdProd;
	}

	public ProdVO getProd() {
		return prod;
	}

	public void setProd(ProdVO prod) {
		this.prod = prod;
	}

	public String getnItem() {
		return nItem;
	}

	public void setnItem(String nItem) {
		this.nItem = nItem;
	}
}
