/*
 * Holds the parameters of an export query, mapped by JAXB to the root element
 * exportacaoNFeEntradaRequest. Field access means the annotations on the fields, not the getters,
 * drive binding, and elements are written in propOrder sequence. Every value is kept as a plain
 * String, so dates, numbers and the quantity are not parsed or checked here.
 */
package br.com.bellevia.nfe.mapper.exportacao.binding.request;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "dataInicial", "dataFinal", "numeroInicial", "quantidadeMaxima", "cnpj", "ie" })
@XmlRootElement(name = "exportacaoNFeEntradaRequest")
public class ExportacaoNFeEntradaRequest {

	// Five elements are marked required; that shapes the schema, but the class itself still
	// accepts and holds null for any of them.
	@XmlElement(required = true)
	protected String dataInicial;

	@XmlElement(required = true)
	protected String dataFinal;

	@XmlElement(required = true)
	protected String numeroInicial;

	@XmlElement(required = true)
	protected String quantidadeMaxima;

	@XmlElement(required = true)
	protected String cnpj;

	// ie is the one optional element, so it may be null after unmarshalling.
	protected String ie;

	public String getDataInicial() {
		return dataInicial;
	}

	public void setDataInicial(String value) {
		this.dataInicial = value;
	}

	public String getDataFinal() {
		return dataFinal;
	}

	public void setDataFinal(String value) {
		this.dataFinal = value;
	}

	public String getNumeroInicial() {
		return numeroInicial;
	}

	public void setNumeroInicial(String value) {
		this.numeroInicial = value;
	}

	public String getQuantidadeMaxima() {
		return quantidadeMaxima;
	}

	public void setQuantidadeMaxima(String value) {
		this.quantidadeMaxima = value;
	}

	public String getCnpj() {
		return cnpj;
	}

	public void setCnpj(String value) {
		this.cnpj = value;
	}

	public String getIe() {
		return ie;
	}

	public void setIe(String value) {
		this.ie = value;
	}

}
