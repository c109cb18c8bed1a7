/*
 * Holds six strings and a nested TEnderecoVO, the type that MapperTEnderecoToVO returns. The cnpj
 * and cpf fields are separate, and nothing here keeps them mutually exclusive.
 */
package br.com.bellevia.nfe.entrada.mapper.painel.vo;

public class DestVO {

	private String cnpj;
	private String cpf;
	private String email;
	/**
	 * Stored by reference, so changes made to the TEnderecoVO after setEnderDest are visible
	 * through getEnderDest.
	 */
	private TEnderecoVO enderDest;
	private String ie;
	private String isuf;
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

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public TEnderecoVO getEnderDest() {
		return enderDest;
	}

	public void setEnderDest(TEnderecoVO enderDest) {
		this.enderDest = enderDest;
	}

	public String getIe() {
		return ie;
	}

	public void setIe(String ie) {
		this.ie = ie;
	}

	public String getIsuf() {
		return isuf;
	}

	public void setIsuf(String isuf) {
		this.isuf = isuf;
	}

	public String getxNome() {
		return xNome;
	}

	public void setxNome(String xNome) {
		this.xNome = xNome;
	}
}
