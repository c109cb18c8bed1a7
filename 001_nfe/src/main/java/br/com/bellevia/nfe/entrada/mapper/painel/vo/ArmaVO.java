/*
 * Plain holder of four strings, each with a getter and a setter. Values are stored exactly as
 * given, nothing is parsed or checked, and unset fields stay null.
 */
package br.com.bellevia.nfe.entrada.mapper.painel.vo;

public class ArmaVO {

	private String descr;
	private String tpArma;
	private String nCano;
	private String nSerie;

	public String getDescr() {
		return descr;
	}

	public void setDescr(String descr) {
		this.descr = descr;
	}

	public String getTpArma() {
		return tpArma;
	}

	public void setTpArma(String tpArma) {
		this.tpArma = tpArma;
	}

	public String getnCano() {
		return nCano;
	}

	public void setnCano(String nCano) {
		this.nCano = nCano;
	}

	public String getnSerie() {
		return nSerie;
	}

	public void setnSerie(String nSerie) {
		this.nSerie = nSerie;
	}
}
