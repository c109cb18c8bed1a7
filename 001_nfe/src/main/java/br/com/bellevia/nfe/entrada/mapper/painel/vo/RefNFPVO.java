package br.com.bellevia.nfe.entrada.mapper.painel.vo;

/**
 * Has the same fields as RefNFVO plus cpf and ie, all as strings. Both cnpj and cpf have setters
 * and nothing clears one when the other is set, so either, both or neither may be present. Readers
 * must decide which to use.
 */
public class RefNFPVO {

	/**
	 * aamm is kept as text without parsing, so its length and digits are exactly what the mapper
	 * wrote.
	 */
	private String aamm;
	private String cnpj;
	private String cpf;
	private String cuf;
	private String ie;
	private String mod;
	private String nnf;
	private String serie;

	public String getAamm() {
		return aamm;
	}

	public void setAamm(String aamm) {
		this.aamm = aamm;
	}

	/**
	 * cnpj and cpf are separate nullable fields. Code that expects exactly one must check for
	 * itself.
	 */
	public String getCnpj() {
		return cnpj;
	}

	public void setCnpj(String cnpj) {
		this.cnpj = cnpj;
	}

	public String getCpf() {
		return cpf;
	}

	public void setCpf(String cpf) {
		this.cpf = cpf;
	}

	public String getCuf() {
		return cuf;
	}

	public void setCuf(String cuf) {
		this.cuf = cuf;
	}

	public String getIe() {
		return ie;
	}

	public void setIe(String ie) {
		this.ie = ie;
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
