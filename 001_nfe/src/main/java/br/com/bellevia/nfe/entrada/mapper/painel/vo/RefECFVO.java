package br.com.bellevia.nfe.entrada.mapper.painel.vo;

/**
 * Holds mod, ncoo and necf as strings. They are null until set, and no format check is made.
 */
public class RefECFVO {

	private String mod;
	private String ncoo;
	private String necf;

	public String getMod() {
		return mod;
	}

	public void setMod(String mod) {
		this.mod = mod;
	}

	/**
	 * ncoo and necf are text, so leading zeros in the source values survive the round trip.
	 */
	public String getNcoo() {
		return ncoo;
	}

	public void setNcoo(String ncoo) {
		this.ncoo = ncoo;
	}

	public String getNecf() {
		return necf;
	}

	public void setNecf(String necf) {
		this.necf = necf;
	}
}
