/*
 * Wraps a single nLacre string, which is null until set and returned as stored.
 */
package br.com.bellevia.nfe.entrada.mapper.painel.vo;

public class LacresVO {

	private String nLacre;

	public String getnLacre() {
		return nLacre;
	}

	public void setnLacre(String nLacre) {
		this.nLacre = nLacre;
	}
}
