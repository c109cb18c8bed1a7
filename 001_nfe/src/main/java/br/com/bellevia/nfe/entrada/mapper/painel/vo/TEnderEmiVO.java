package br.com.bellevia.nfe.entrada.mapper.painel.vo;

/**
 * Holds an address as text: cep, fone, nro, cMun, cPais, xBairro, xCpl, xLgr, xMun and xPais, plus
 * a TUfEmiVO reference in uf. Fields are null until set, and getters return the stored references.
 */
public class TEnderEmiVO {

	/**
	 * cep and fone are strings, so leading zeros and any separators in the source text are
	 * preserved.
	 */
	private String cep;
	private String fone;
	private String nro;
	/**
	 * uf is typed TUfEmiVO, not the TUfVO used by ICMSPartVO.ufst, so a value from one cannot be
	 * assigned to the other without conversion.
	 */
	private TUfEmiVO uf;
	/**
	 * cMun and xMun, and likewise cPais and xPais, are separate fields. Nothing keeps a code and
	 * its name in agreement.
	 */
	private String cMun;
	private String cPais;
	private String xBairro;
	private String xCpl;
	private String xLgr;
	private String xMun;
	private String xPais;

	public String getCep() {
		return cep;
	}

	public void setCep(String cep) {
		this.cep = cep;
	}

	public String getFone() {
		return fone;
	}

	public void setFone(String fone) {
		this.fone = fone;
	}

	public String getNro() {
		return nro;
	}

	public void setNro(String nro) {
		this.nro = nro;
	}

	public TUfEmiVO getUf() {
		return uf;
	}

	public void setUf(TUfEmiVO uf) {
		this.uf = uf;
	}

	public String getcMun() {
		return cMun;
	}

	public void setcMun(String cMun) {
		this.cMun = cMun;
	}

	public String getcPais() {
		return cPais;
	}

	public void setcPais(String cPais) {
		this.cPais = cPais;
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

	public String getxPais() {
		return xPais;
	}

	public void setxPais(String xPais) {
		this.xPais = xPais;
	}
}
