/*
 * Root binding for the consStatServ request of layout 2.01, filled through the setters and then
 * marshalled. Elements come out as tpAmb, cUF, xServ, following propOrder. The versao value goes
 * into an attribute on the root element rather than into a child.
 */
package br.com.bellevia.nfe.entrada.mapper.painel.binding.v201;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Service status request (consStatServ) of layout 2.01.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TConsStatServ", propOrder = { "tpAmb", "cUF", "xServ" })
@XmlRootElement(name = "consStatServ")
public class TConsStatServ {

	// A null field is left out on marshalling, because required only informs schema generation.
	@XmlElement(required = true)
	protected String tpAmb;
	// cUF is plain text, not the TUf enum, so nothing here checks its value.
	@XmlElement(required = true)
	protected String cUF;
	@XmlElement(required = true)
	protected String xServ;
	@XmlAttribute(name = "versao", required = true)
	protected String versao;

	public String getTpAmb() {
		return tpAmb;
	}

	public void setTpAmb(String value) {
		this.tpAmb = value;
	}

	public String getCUF() {
		return cUF;
	}

	public void setCUF(String value) {
		this.cUF = value;
	}

	public String getXServ() {
		return xServ;
	}

	public void setXServ(String value) {
		this.xServ = value;
	}

	public String getVersao() {
		return versao;
	}

	public void setVersao(String value) {
		this.versao = value;
	}

}
