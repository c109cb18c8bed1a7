/*
 * Mutable holder of seven values with plain accessors. cnpj and cpf are separate Strings with no
 * rule tying them together, uf is a TUfVO constant or null, and the rest are text.
 */
package br.com.bellevia.nfe.entrada.mapper.painel.vo;

public class TransportaVO {

	private String cnpj;
	private String cpf;
	private String ie;
	private TUfVO uf;
	private String xEnder;
	private String xMun;
	private String xNome;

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

	public String getIe() {
		return ie;
	}

	public void setIe(String ie) {
		this.ie = ie;
	}

	public TUfVO getUf() {
		return uf;
	}

	public void setUf(TUfVO uf) {
		this.uf = uf;
	}

	/**
	 * getxEnder, getxMun and getxNome keep the lower-case x, so bean property names equal the
	 * field names.
	 */
	public String getxEnder() {
		return xEnder;
	}

	public void setxEnder(String xEnder) {
		this.xEnder = xEnder;
	}

	public String getxMun() {
		return xMun;
	}

	public void setxMun(String xMun) {
		this.xMun = xMun;
	}

	public String getxNome() {
		return xNome;
	}

	public void setxNome(String xNome) {
		this.xNome = xNome;
	}
}
