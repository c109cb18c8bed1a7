/*
 * Maps the Dest address group onto JAXB-filled fields with read-only getters. It matches TEnderEmi
 * in element order but types UF as TUf rather than TUfEmi.
 */
package br.com.bellevia.nfe.entrada.mapper.painel.binding.v110;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Address (TEndereco) of the recipient.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TEndereco", propOrder = { "xLgr", "nro", "xCpl", "xBairro", "cMun", "xMun", "uf", "cep", "cPais", "xPais", "fone" })
public class TEndereco {

	// Each field is read as plain text with no trimming or parsing; a missing optional element
	// leaves its field null.
	protected String xLgr;
	protected String nro;
	protected String xCpl;
	protected String xBairro;
	protected String cMun;
	protected String xMun;
	@XmlElement(name = "UF")
	protected TUf uf;
	// Kept as a String, so a value such as 01001000 keeps its leading zero.
	@XmlElement(name = "CEP")
	protected String cep;
	protected String cPais;
	protected String xPais;
	protected String fone;

	public String getXLgr() {
		return xLgr;
	}

	public String getNro() {
		return nro;
	}

	public String getXCpl() {
		return xCpl;
	}

	public String getXBairro() {
		return xBairro;
	}

	public String getCMun() {
		return cMun;
	}

	public String getXMun() {
		return xMun;
	}

	public TUf getUF() {
		return uf;
	}

	public String getCEP() {
		return cep;
	}

	public String getCPais() {
		return cPais;
	}

	public String getXPais() {
		return xPais;
	}

	public String getFone() {
		return fone;
	}
}
