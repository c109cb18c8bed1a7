/*
 * Result of an import call, bound by JAXB to root element importacaoNFeEntradaResponse with fields
 * in propOrder order. Only the return code and description are marked required; cnpj, ie and tipo
 * may be absent and then stay null. Every value is a String, so no code range or type value is
 * checked here.
 */
package br.com.bellevia.nfe.mapper.importacao.binding.response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "codigoRetorno", "descricaoRetorno", "cnpj", "ie", "tipo" })
@XmlRootElement(name = "importacaoNFeEntradaResponse")
public class ImportacaoNFeEntradaResponse {

	@XmlElement(required = true)
	protected String codigoRetorno;

	@XmlElement(required = true)
	protected String descricaoRetorno;

	protected String cnpj;

	protected String ie;

	protected String tipo;

	public String getCodigoRetorno() {
		return codigoRetorno;
	}

	public void setCodigoRetorno(String value) {
		this.codigoRetorno = value;
	}

	public String getDescricaoRetorno() {
		return descricaoRetorno;
	}

	public void setDescricaoRetorno(String value) {
		this.descricaoRetorno = value;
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

	public String getTipo() {
		return tipo;
	}

	public void setTipo(String value) {
		this.tipo = value;
	}

}
