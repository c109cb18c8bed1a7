/*
 * Holds the outcome of importing one document as plain settable properties that the import flow
 * fills and returns. No field is validated or defaulted, so any of them may be null.
 */
package br.com.bellevia.nfe.entrada.mapper.integracao.importacao.dto;

import br.com.bellevia.nfe.entrada.entity.enums.TipoXMLEnum;

import java.io.Serializable;

/**
 * Result of importing one document: return code and text, the company, the document type, the
 * stored note id and its current SEFAZ status code.
 */
public class ImportacaoResponseDTO implements Serializable {

	/**
	 * Fixed so serialized responses stay compatible after compatible edits; changing it makes
	 * older streams fail with InvalidClassException.
	 */
	private static final long serialVersionUID = -2264377150405402914L;

	private String codigoRetorno;
	private String descricaoRetorno;
	private String cnpj;
	private String ie;
	/**
	 * Kept as text, so leading zeros in a status code survive unchanged.
	 */
	private String statusDoc;
	private TipoXMLEnum tipo;
	/**
	 * A Long rather than a long, so it stays null until setIdNFe is called.
	 */
	private Long idNFe;

	public String getCodigoRetorno() {
		return codigoRetorno;
	}

	public void setCodigoRetorno(String codigoRetorno) {
		this.codigoRetorno = codigoRetorno;
	}

	public String getDescricaoRetorno() {
		return descricaoRetorno;
	}

	public void setDescricaoRetorno(String descricaoRetorno) {
		this.descricaoRetorno = descricaoRetorno;
	}

	public String getCnpj() {
		return cnpj;
	}

	public void setCnpj(String cnpj) {
		this.cnpj = cnpj;
	}

	public String getIe() {
		return ie;
	}

	public void setIe(String ie) {
		this.ie = ie;
	}

	public String getStatusDoc() {
		return statusDoc;
	}

	public void setStatusDoc(String statusDoc) {
		this.statusDoc = statusDoc;
	}

	public TipoXMLEnum getTipo() {
		return tipo;
	}

	public void setTipo(TipoXMLEnum tipo) {
		this.tipo = tipo;
	}

	public Long getIdNFe() {
		return idNFe;
	}

	public void setIdNFe(Long idNFe) {
		this.idNFe = idNFe;
	}

}
