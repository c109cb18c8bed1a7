/*
 * Holds a single cst string; getCst returns null until set.
 */
package br.com.bellevia.nfe.entrada.mapper.painel.vo;

public class IPINTVO {
	private String cst;

	public String getCst() {
		return cst;
	}

	public void setCst(String cst) {
		this.cst = cst;
	}

}
