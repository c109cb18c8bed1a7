/*
 * Mutable holder of nine values with plain accessors. cnpj and cpf are separate Strings, and
 * nothing here requires one of them or forbids both. uf holds a TUfVO constant or null.
 */
package br.com.bellevia.nfe.entrada.mapper.painel.vo;

public class TLocalVO {

	private String cnpj;
	private String cpf;
	private String nro;
	private TUfVO uf;
	private String cMun;
	private String xBairro;
	private String xCpl;
	private String xLgr;
	private String xMun;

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

	public String getNro() {
		return nro;
	}

	public void setNro(String nro) {
		this.nro = nro;
	}

	public TUfVO getUf() {
		return uf;
	}

	public void setUf(TUfVO uf) {
		this.uf = uf;
	}

	/**
	 * Accessors such as getcMun and getxMun keep the lower case after get, so introspected
	 * property names match the field names.
	 */
	public String getcMun() {
		return cMun;
	}

	public void setcMun(String cMun) {
		this.cMun = cMun;
	}

	public String getxBairro() {
		return xBairro;
	}

	public void setxBairro(String xBairro) {
		this.xBairro = xBairro;
	}

	public String getxCpl() {
		return xCpl;
	}

	public void setxCpl(String xCpl) {
		this.xCpl = xCpl;
	}

	public String getxLgr() {
		return xLgr;
	}

	public void setxLgr(String xLgr) {
		this.xLgr = xLgr;
	}

	public String getxMun() {
		return xMun;
	}

	public void setxMun(String xMun) {
		this.xMun = xMun;
	}
}
