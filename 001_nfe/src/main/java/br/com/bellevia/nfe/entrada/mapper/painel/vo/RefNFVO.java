package br.com.bellevia.nfe.entrada.mapper.painel.vo;

/**
 * Holds aamm, cnpj, cuf, mod, nnf and serie as strings, null until set. It lacks the cpf and ie
 * fields that RefNFPVO adds, so the two classes cannot be treated as interchangeable.
 */
public class RefNFVO {

	private String aamm;
	private String cnpj;
	private String cuf;
	private String mod;
	/**
	 * nnf and serie are text, so no numeric range is applied and leading zeros are preserved.
	 */
	private String nnf;
	private String serie;

	public String getAamm() {
		return aamm;
	}

	public void setAamm(String aamm) {
		this.aamm = aamm;
	}

	public String getCnpj() {
		return cnpj;
	}

	public void setCnpj(String cnpj) {
		this.cnpj = cnpj;
	}

	public String getCuf() {
		return cuf;
	}

	public void setCuf(String cuf) {
		this.cuf = cuf;
	}

	public String getMod() {
		return mod;
	}

	public void setMod(String mod) {
		this.mod = mod;
	}

	public String getNnf() {
		return nnf;
	}

	public void setNnf(String nnf) {
		this.nnf = nnf;
	}

	public String getSerie() {
		return serie;
	}

	public void setSerie(String serie) {
		this.serie = serie;
	}
}
