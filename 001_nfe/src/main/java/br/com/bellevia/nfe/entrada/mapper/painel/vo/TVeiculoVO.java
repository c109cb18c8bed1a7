/*
 * Mutable holder of three values with plain accessors: placa and rntc as text, and uf as a TUfVO
 * constant or null.
 */
package br.com.bellevia.nfe.entrada.mapper.painel.vo;

public class TVeiculoVO {

	private String placa;
	private String rntc;
	private TUfVO uf;

	public String getPlaca() {
		return placa;
	}

	public void setPlaca(String placa) {
		this.placa = placa;
	}

	public String getRntc() {
		return rntc;
	}

	public void setRntc(String rntc) {
		this.rntc = rntc;
	}

	public TUfVO getUf() {
		return uf;
	}

	public void setUf(TUfVO uf) {
		this.uf = uf;
	}
}
