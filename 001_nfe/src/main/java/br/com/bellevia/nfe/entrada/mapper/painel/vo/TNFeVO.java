package br.com.bellevia.nfe.entrada.mapper.painel.vo;

import java.util.Date;

/**
 * NF-e of the panel detail view: infNFe mapped from a stored nfeProc (layout 1.10 or 2.00), the
 * protocol data of protNFe and, when the note was cancelled, the cancellation data.
 */
public class TNFeVO {

	/**
	 * Stays null unless the note was cancelled, so a null here reads as not cancelled.
	 */
	private TCancVO cancelamento;
	private String codigoStatusXML;
	/**
	 * java.util.Date is mutable and the getter returns the stored object, so changing it changes
	 * this note.
	 */
	private Date dhRecbto;
	private InfNFeVO infNFe;
	private String nProt;

	public TCancVO getCancelamento() {
		return cancelamento;
	}

	public void setCancelamento(TCancVO cancelamento) {
		this.cancelamento = cancelamento;
	}

	public String getCodigoStatusXML() {
		return codigoStatusXML;
	}

	public void setCodigoStatusXML(String codigoStatusXML) {
		this.codigoStatusXML = codigoStatusXML;
	}

	public Date getDhRecbto() {
		return dhRecbto;
	}

	public void setDhRecbto(Date dhRecbto) {
		this.dhRecbto = dhRecbto;
	}

	public InfNFeVO getInfNFe() {
		return infNFe;
	}

	public void setInfNFe(InfNFeVO infNFe) {
		this.infNFe = infNFe;
	}

	public String getnProt() {
		return nProt;
	}

	public void setnProt(String nProt) {
		this.nProt = nProt;
	}
}
