/*
 * Callers build this request through the setters and JAXB writes it as a consSitNFe root. The
 * child elements come out in propOrder sequence whatever order the setters ran in, and versao is
 * written as an attribute of the root.
 */
package br.com.bellevia.nfe.entrada.mapper.painel.binding.v200;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * NF-e situation query (consSitNFe) of layout 2.00.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TConsSitNFe", propOrder = { "tpAmb", "xServ", "chNFe" })
@XmlRootElement(name = "consSitNFe")
public class TConsSitNFe {

	@XmlElement(required = true)
	protected String tpAmb;
	@XmlElement(required = true)
	protected String xServ;
	@XmlElement(required = true)
	protected String chNFe;
	// A null field is left out of the output because required = true does not force it in, so
	// every value the request needs is set before marshalling.
	@XmlAttribute(name = "versao", required = true)
	protected String versao;

	public String getTpAmb() {
		return tpAmb;
	}

	public void setTpAmb(String value) {
		this.tpAmb = value;
	}

	public String getXServ() {
		return xServ;
	}

	public void setXServ(String value) {
		this.xServ = value;
	}

	public String getChNFe() {
		return chNFe;
	}

	public void setChNFe(String value) {
		this.chNFe = value;
	}

	public String getVersao() {
		return versao;
	}

	public void setVersao(String value) {
		this.versao = value;
	}

}
