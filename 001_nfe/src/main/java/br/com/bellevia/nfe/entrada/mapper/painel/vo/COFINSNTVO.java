/*
 * Holds a single cst string; getCst returns null until setCst has been called.
 */
package br.com.bellevia.nfe.entrada.mapper.painel.vo;

public class COFINSNTVO {

	private String cst;

	public String getCst() {
		return cst;
	}

	public void setCst(String cst) {
		this.cst = cst;
	}

}
