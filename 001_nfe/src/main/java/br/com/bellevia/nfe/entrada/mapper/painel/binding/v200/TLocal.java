/*
 * JAXB binds these values. CNPJ and CPF are separate fields, so a reader tests which one is
 * non-null, and UF is converted to TUf while the other values stay text.
 */
package br.com.bellevia.nfe.entrada.mapper.painel.binding.v200;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Pick-up or delivery place (TLocal).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TLocal", propOrder = { "cnpj", "cpf", "xLgr", "nro", "xCpl", "xBairro", "cMun", "xMun", "uf" })
public class TLocal {

	// CNPJ and CPF get their element names from the @XmlElement overrides; both are in propOrder,
	// and a document may carry either one, leaving the other null.
	@XmlElement(name = "CNPJ")
	protected String cnpj;
	@XmlElement(name = "CPF")
	protected String cpf;
	protected String xLgr;
	protected String nro;
	protected String xCpl;
	protected String xBairro;
	protected String cMun;
	protected String xMun;
	@XmlElement(name = "UF")
	protected TUf uf;

	public String getCNPJ() {
		return cnpj;
	}

	public String getCPF() {
		return cpf;
	}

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
}
