package br.com.bellevia.nfe.entrada.mapper.painel.vo;

/**
 * Holds indProc and nProc as text, null until set and returned as stored.
 */
public class ProcRefVO {

	private String indProc;
	private String nProc;

	public String getIndProc() {
		return indProc;
	}

	public void setIndProc(String indProc) {
		this.indProc = indProc;
	}

	/**
	 * getnProc keeps the lowercase n, so a JavaBeans-based tool sees the property nProc.
	 */
	public String getnProc() {
		return nProc;
	}

	public void setnProc(String nProc) {
		this.nProc = nProc;
	}
}
