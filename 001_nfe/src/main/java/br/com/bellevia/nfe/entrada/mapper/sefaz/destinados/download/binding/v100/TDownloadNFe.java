/*
 * JAXB binding for the download request, filled through setters and then marshalled. The propOrder
 * fixes the output element order as tpAmb, xServ, CNPJ, chNFe, and versao is written as an
 * attribute of the root element.
 */
package br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.download.binding.v100;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * NF-e download request (downloadNFe), layout 1.00: recipient CNPJ and 1 to 10 access keys.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TDownloadNFe", propOrder = { "tpAmb", "xServ", "cnpj", "chNFe" })
@XmlRootElement(name = "downloadNFe")
public class TDownloadNFe {

	@XmlElement(required = true)
	protected String tpAmb;
	@XmlElement(required = true)
	protected String xServ;
	// The Java field is lowercase, but the element is written as "CNPJ", matching the setCNPJ
	// setter.
	@XmlElement(name = "CNPJ", required = true)
	protected String cnpj;
	@XmlElement(required = true)
	protected List<String> chNFe;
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

	// Creates the list on first use and returns the live list, so callers add keys to it directly.
	// There is no setter, so this is the only way to fill chNFe.
	public List<String> getChNFe() {
		if (chNFe == null) {
			chNFe = new ArrayList<String>();
		}
		return this.chNFe;
	}

	public void setVersao(String value) {
		this.versao = value;
	}

}
