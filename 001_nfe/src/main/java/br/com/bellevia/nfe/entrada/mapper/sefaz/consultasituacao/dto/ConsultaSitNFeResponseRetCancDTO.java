/*
 * Holds eight cancellation-return values as mutable fields with plain accessors. Without equals or
 * hashCode, a HashSet treats two instances carrying the same values as different entries.
 */
package br.com.bellevia.nfe.entrada.mapper.sefaz.consultasituacao.dto;

import java.io.Serializable;

import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Cancellation return (retCancNFe/infCanc) returned by the situation query.
 */
public class ConsultaSitNFeResponseRetCancDTO implements Serializable {

	/**
	 * Changing this serialVersionUID makes instances serialized with the current value fail to
	 * deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = -3316920384612217307L;

	private String tpAmb;
	private String verAplic;
	private String cStat;
	private String xMotivo;
	private String cuf;
	private String chNFe;
	private XMLGregorianCalendar dhRecbto;
	private String nProt;

	public String getTpAmb() {
		return tpAmb;
	}
	public void setTpAmb(String tpAmb) {
		this.tpAmb = tpAmb;
	}
	public String getVerAplic() {
		return verAplic;
	}
	public void setVerAplic(String verAplic) {
		this.verAplic = verAplic;
	}
	public String getcStat() {
		return cStat;
	}
	public void setcStat(String cStat) {
		this.cStat = cStat;
	}
	public String getxMotivo() {
		return xMotivo;
	}
	public void setxMotivo(String xMotivo) {
		this.xMotivo = xMotivo;
	}
	public String getCuf() {
		return cuf;
	}
	public void setCuf(String cuf) {
		this.cuf = cuf;
	}
	public String getChNFe() {
		return chNFe;
	}
	public void setChNFe(String chNFe) {
		this.chNFe = chNFe;
	}
	public XMLGregorianCalendar getDhRecbto() {
		return dhRecbto;
	}
	/**
	 * The calendar is stored by reference, not copied, so mutating it after the call also changes
	 * what getDhRecbto returns.
	 */
	public void setDhRecbto(XMLGregorianCalendar dhRecbto) {
		this.dhRecbto = dhRecbto;
	}
	public String getnProt() {
		return nProt;
	}
	public void setnProt(String nProt) {
		this.nProt = nProt;
	}

}
