/*
 * Holds nine strings and a TEnderEmiVO address, the type that MapperTEnderEmiToVO produces. Both
 * cnpj and cpf exist as independent fields. Unlike MapperRetiradaToVO does for TLocalVO, nothing
 * here chooses between them, so either, both or neither may be set.
 */
package br.com.bellevia.nfe.entrada.mapper.painel.vo;

public class EmitVO {

	private String cnae;
	private String cnpj;
	private String cpf;
	private String crt;
	/**
	 * Set to whatever reference the caller passes, including the null that MapperTEnderEmiToVO
	 * returns for a missing address.
	 */
	private TEnderEmiVO enderEmit;
	private String ie;
	private String iest;
	private String im;
	private String xFant;
	private String xNome;

	public String getCnae() {
		return cnae;
	}

	public void setCnae(String cnae) {
		this.cnae = cnae;
	}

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

	public String getCrt() {
		return crt;
	}

	public void setCrt(String crt) {
		this.crt = crt;
	}

	public TEnderEmiVO getEnderEmit() {
		return enderEmit;
	}

	public void setEnderEmit(TEnderEmiVO enderEmit) {
		this.enderEmit = enderEmit;
	}

	public String getIe() {
		return ie;
	}

	public void setIe(String ie) {
		this.ie = ie;
	}

	public String getIest() {
		return iest;
	}

	public void setIest(String iest) {
		this.iest = iest;
	}

	public String getIm() {
		return im;
	}

	public void setIm(String im) {
		this.im = im;
	}

	public String getxFant() {
		return xFant;
	}

	public void setxFant(String xFant) {
		this.xFant = xFant;
	}

	public String getxNome() {
		return xNome;
	}

	public void setxNome(String xNome) {
		this.xNome = xNome;
	}
}
