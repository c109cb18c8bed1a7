/*
 * Mutable bean that holds one manifestation event as plain strings, ready to be written as
 * evento/infEvento. Nothing here builds or checks the values. idEvento, dhEvento and the two-digit
 * sequence must be formatted by whoever fills the bean.
 */
package br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.manifestacao.dto;

import java.io.Serializable;

/**
 * One recipient manifestation event (evento/infEvento) to be sent to SEFAZ; idEvento is the
 * element Id ("ID" + tpEvento + chNFe + nSeqEvento with two digits).
 */
public class EventoManifestacaoDTO implements Serializable {

	private static final long serialVersionUID = -5096385214458372604L;

	/**
	 * Example from the tests: tpEvento 210210, a 44-digit chNFe and nSeqEvento 01 give "ID210210"
	 * followed by the chNFe and then "01", 54 characters in all.
	 */
	private String idEvento;
	private String codigoUFOrgao;
	private String tpAmb;
	/**
	 * cnpj and cpf are separate fields, and no code here stops both from being set.
	 */
	private String cnpj;
	private String cpf;
	private String chNFe;
	private String dhEvento;
	private String tpEvento;
	/**
	 * This is a String, so a sequence of 1 must already be padded as "01" to match the Id.
	 */
	private String nSeqEvento;
	private String verEvento;
	private String descEvento;
	/**
	 * Justification text. The DTO puts no limit on its length.
	 */
	private String xJust;

	public String getIdEvento() {
		return idEvento;
	}

	public void setIdEvento(String idEvento) {
		this.idEvento = idEvento;
	}

	public String getCodigoUFOrgao() {
		return codigoUFOrgao;
	}

	public void setCodigoUFOrgao(String codigoUFOrgao) {
		this.codigoUFOrgao = codigoUFOrgao;
	}

	public String getTpAmb() {
		return tpAmb;
	}

	public void setTpAmb(String tpAmb) {
		this.tpAmb = tpAmb;
	}

	public String getCnpj() {
		return cnpj;
	}

	public void setCnpj(String cnpj) {
		this.cnpj = cnpj;
	}

	public String getCpf() {
		return cpf;
	}

	public void setCpf(String cpf) {
		this.cpf = cpf;
	}

	public String getChNFe() {
		return chNFe;
	}

	public void setChNFe(String chNFe) {
		this.chNFe = chNFe;
	}

	public String getDhEvento() {
		return dhEvento;
	}

	public void setDhEvento(String dhEvento) {
		this.dhEvento = dhEvento;
	}

	public String getTpEvento() {
		return tpEvento;
	}

	public void setTpEvento(String tpEvento) {
		this.tpEvento = tpEvento;
	}

	public String getnSeqEvento() {
		return nSeqEvento;
	}

	public void setnSeqEvento(String nSeqEvento) {
		this.nSeqEvento = nSeqEvento;
	}

	public String getVerEvento() {
		return verEvento;
	}

	public void setVerEvento(String verEvento) {
		this.verEvento = verEvento;
	}

	public String getDescEvento() {
		return descEvento;
	}

	public void setDescEvento(String descEvento) {
		this.descEvento = descEvento;
	}

	public String getxJust() {
		return xJust;
	}

	public void setxJust(String xJust) {
		this.xJust = xJust;
	}

}
