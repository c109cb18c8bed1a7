/*
 * Root binding for retConsSitNFe in layout 2.00, which lets a reply document be unmarshalled
 * directly into it. The scalar status fields sit beside two nested objects, TProtNFe and
 * TRetCancNFe from this package. Each nested object is mapped from the element named after its
 * field. Only getters are declared, and JAXB fills the fields directly.
 */
package br.com.bellevia.nfe.entrada.mapper.painel.binding.v200;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * NF-e situation answer (retConsSitNFe) of layout 2.00: status plus, when the note is known, its
 * authorization protocol and cancellation return.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TRetConsSitNFe", propOrder = { "tpAmb", "verAplic", "cStat", "xMotivo", "cUF", "chNFe", "protNFe",
		"retCancNFe" })
@XmlRootElement(name = "retConsSitNFe")
public class TRetConsSitNFe {

	@XmlElement(required = true)
	protected String tpAmb;
	@XmlElement(required = true)
	protected String verAplic;
	@XmlElement(required = true)
	protected String cStat;
	@XmlElement(required = true)
	protected String xMotivo;
	@XmlElement(required = true)
	protected String cUF;
	// chNFe, protNFe and retCancNFe are optional, so a reply lacking them leaves them null.
	// Callers must check for null before descending into getInfProt or getInfCanc.
	protected String chNFe;
	protected TProtNFe protNFe;
	protected TRetCancNFe retCancNFe;
	// versao has no getter here, so it is read and written only through field binding.
	@XmlAttribute(name = "versao", required = true)
	protected String versao;

	public String getTpAmb() {
		return tpAmb;
	}

	public String getVerAplic() {
		return verAplic;
	}

	public String getCStat() {
		return cStat;
	}

	public String getXMotivo() {
		return xMotivo;
	}

	public String getCUF() {
		return cUF;
	}

	public String getChNFe() {
		return chNFe;
	}

	public TProtNFe getProtNFe() {
		return protNFe;
	}

	public TRetCancNFe getRetCancNFe() {
		return retCancNFe;
	}

}
