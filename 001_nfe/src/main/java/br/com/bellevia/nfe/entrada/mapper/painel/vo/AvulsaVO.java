/*
 * Mutable holder for eleven values: ten strings and a state of type TUfEmiVO, the same type
 * EnumUtil.convertUF produces for issuer addresses. Setters store what they receive with no
 * parsing or checks, so numeric and date-like values stay as text and unset fields read back as
 * null.
 */
package br.com.bellevia.nfe.entrada.mapper.painel.vo;

public class AvulsaVO {

	private String cnpj;
	private String fone;
	private String matr;
	private String ndar;
	private String repEmi;
	/**
	 * Typed as TUfEmiVO rather than TUfVO, so only a value of that state type fits here.
	 */
	private TUfEmiVO uf;
	private String vdar;
	private String dEmi;
	private String dPag;
	private String xAgente;
	private String xOrgao;

	public String getCnpj() {
		return cnpj;
	}

	public void setCnpj(String cnpj) {
		this.cnpj = cnpj;
	}

	public String getFone() {
		return fone;
	}

	public void setFone(String fone) {
		this.fone = fone;
	}

	public String getMatr() {
		return matr;
	}

	public void setMatr(String matr) {
		this.matr = matr;
	}

	public String getNdar() {
		return ndar;
	}

	public void setNdar(String ndar) {
		this.ndar = ndar;
	}

	public String getRepEmi() {
		return repEmi;
	}

	public void setRepEmi(String repEmi) {
		this.repEmi = repEmi;
	}

	public TUfEmiVO getUf() {
		return uf;
	}

	public void setUf(TUfEmiVO uf) {
		this.uf = uf;
	}

	public String getVdar() {
		return vdar;
	}

	public void setVdar(String vdar) {
		this.vdar = vdar;
	}

	public String getdEmi() {
		return dEmi;
	}

	public void setdEmi(String dEmi) {
		this.dEmi = dEmi;
	}

	public String getdPag() {
		return dPag;
	}

	public void setdPag(String dPag) {
		this.dPag = dPag;
	}

	public String getxAgente() {
		return xAgente;
	}

	public void setxAgente(String xAgente) {
		this.xAgente = xAgente;
	}

	public String getxOrgao() {
		return xOrgao;
	}

	public void setxOrgao(String xOrgao) {
		this.xOrgao = xOrgao;
	}
}
