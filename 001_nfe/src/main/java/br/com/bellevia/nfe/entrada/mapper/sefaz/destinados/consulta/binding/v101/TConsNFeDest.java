/*
 * Built by code through its setters and then written to XML by JAXB; the class has no getters.
 * Field access means JAXB reads the seven fields directly. It writes the six child elements in
 * propOrder sequence and versao as an attribute of consNFeDest.
 */
package br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.consulta.binding.v101;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Destined NF-e query (consNFeDest), layout 1.01.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TConsNFeDest", propOrder = { "tpAmb", "xServ", "cnpj", "indNFe", "indEmi", "ultNSU" })
@XmlRootElement(name = "consNFeDest")
public class TConsNFeDest {

	@XmlElement(required = true)
	protected String tpAmb;
	@XmlElement(required = true)
	protected String xServ;
	// The explicit name makes the element CNPJ. Without it, field access would name the element
	// after the field, cnpj.
	@XmlElement(name = "CNPJ", required = true)
	protected String cnpj;
	@XmlElement(required = true)
	protected String indNFe;
	@XmlElement(required = true)
	protected String indEmi;
	@XmlElement(required = true)
	protected String ultNSU;
	@XmlAttribute(name = "versao", required = true)
	protected String versao;

	public void setTpAmb(String value) {
		this.tpAmb = value;
	}

	public void setXServ(String value) {
		this.xServ = value;
	}

	public void setCNPJ(String value) {
		this.cnpj = value;
	}

	public void setIndNFe(String value) {
		this.indNFe = value;
	}

	public void setIndEmi(String value) {
		this.indEmi = value;
	}

	public void setUltNSU(String value) {
		this.ultNSU = value;
	}

	// versao becomes an attribute of the root element, so it never appears among the child
	// elements listed in propOrder.
	public void setVersao(String value) {
		this.versao = value;
	}

}
