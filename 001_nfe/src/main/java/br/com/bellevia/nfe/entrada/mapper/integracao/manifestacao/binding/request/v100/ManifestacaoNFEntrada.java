/*
 * Binds the root element manifestacaoNFEntrada, which carries the recipient's identifiers, the
 * chNFe key, the event type, tpAmb, an optional xJust and the authorization date, plus a versao
 * attribute. JAXB reads and writes the fields directly, so element names come from the field
 * names, not from accessors like getXJust.
 */
package br.com.bellevia.nfe.entrada.mapper.integracao.manifestacao.binding.request.v100;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Marshalled elements always appear in this propOrder sequence, whatever order the setters were
 * called in.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "cnpjDestinatario", "ieDestinatario", "chNFe", "tpEvento", "tpAmb", "xJust", "dataAutorizacao" })
@XmlRootElement(name = "manifestacaoNFEntrada")
public class ManifestacaoNFEntrada {

	@XmlElement(required = true)
	protected String cnpjDestinatario;

	// Optional, and left out of the output when null.
	protected String ieDestinatario;

	@XmlElement(required = true)
	protected String chNFe;

	@XmlElement(required = true)
	protected String tpEvento;

	@XmlElement(required = true)
	protected String tpAmb;

	// Optional, so nothing here forces a text to be present for any tpEvento value.
	protected String xJust;

	// Stored as raw text, with no date parsing or format check at this level.
	@XmlElement(required = true)
	protected String dataAutorizacao;

	// Whitespace in the attribute is trimmed and collapsed when it is read.
	@XmlAttribute(name = "versao", required = true)
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	protected String versao;

	public String getCnpjDestinatario() {
		return cnpjDestinatario;
	}

	public void setCnpjDestinatario(String value) {
		this.cnpjDestinatario = value;
	}

	public String getIeDestinatario() {
		return ieDestinatario;
	}

	public void setIeDestinatario(String value) {
		this.ieDestinatario = value;
	}

	public String getChNFe() {
		return chNFe;
	}

	public void setChNFe(String value) {
		this.chNFe = value;
	}

	public String getTpEvento() {
		return tpEvento;
	}

	public void setTpEvento(String value) {
		this.tpEvento = value;
	}

	public String getTpAmb() {
		return tpAmb;
	}

	public void setTpAmb(String value) {
		this.tpAmb = value;
	}

	public String getXJust() {
		return xJust;
	}

	public void setXJust(String value) {
		this.xJust = value;
	}

	public String getDataAutorizacao() {
		return dataAutorizacao;
	}

	public void setDataAutorizacao(String value) {
		this.dataAutorizacao = value;
	}

	public String getVersao() {
		return versao;
	}

	public void setVersao(String value) {
		this.versao = value;
	}

}
