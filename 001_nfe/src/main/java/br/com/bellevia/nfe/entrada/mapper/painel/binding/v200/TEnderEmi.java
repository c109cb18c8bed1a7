/*
 * Holds one emitter address block for the v200 binding, which JAXB fills and reads directly
 * through its fields. FIELD access means the annotations on the fields decide element names, order
 * and optionality, not the getters and setters. The accessors serve only Java callers and do no
 * checking or conversion.
 */
package br.com.bellevia.nfe.entrada.mapper.painel.binding.v200;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder lists field names, not element names, and fixes the order in which elements are
 * written. Renaming a field without updating this list makes the JAXB context fail to build.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TEnderEmi", propOrder = { "xLgr", "nro", "xCpl", "xBairro", "cMun", "xMun", "uf", "cep", "cPais",
		"xPais", "fone" })
public class TEnderEmi {

	// required=true marks the element as mandatory in a generated schema. Unmarshalling without a
	// schema does not enforce it, so a missing element just leaves the field null.
	@XmlElement(required = true)
	protected String xLgr;
	@XmlElement(required = true)
	protected String nro;
	protected String xCpl;
	@XmlElement(required = true)
	protected String xBairro;
	@XmlElement(required = true)
	protected String cMun;
	@XmlElement(required = true)
	protected String xMun;
	// UF and CEP need explicit names because the fields are lower case. The other fields take
	// their element name from the field name exactly as written.
	@XmlElement(name = "UF", required = true)
	protected TUfEmi uf;
	@XmlElement(name = "CEP")
	protected String cep;
	protected String cPais;
	protected String xPais;
	protected String fone;

	public String getXLgr() {
		return xLgr;
	}

	public void setXLgr(String value) {
		this.xLgr = value;
	}

	public String getNro() {
		return nro;
	}

	public void setNro(String value) {
		this.nro = value;
	}

	public String getXCpl() {
		return xCpl;
	}

	public void setXCpl(String value) {
		this.xCpl = value;
	}

	public String getXBairro() {
		return xBairro;
	}

	public void setXBairro(String value) {
		this.xBairro = value;
	}

	public String getCMun() {
		return cMun;
	}

	public void setCMun(String value) {
		this.cMun = value;
	}

	public String getXMun() {
		return xMun;
	}

	public void setXMun(String value) {
		this.xMun = value;
	}

	public TUfEmi getUF() {
		return uf;
	}

	public void setUF(TUfEmi value) {
		this.uf = value;
	}

	public String getCEP() {
		return cep;
	}

	public void setCEP(String value) {
		this.cep = value;
	}

	public String getCPais() {
		return cPais;
	}

	public void setCPais(String value) {
		this.cPais = value;
	}

	public String getXPais() {
		return xPais;
	}

	public void setXPais(String value) {
		this.xPais = value;
	}

	public String getFone() {
		return fone;
	}

	public void setFone(String value) {
		this.fone = value;
	}

}
