/*
 * Mutable bean that holds one service status answer, with the codes and texts as strings and the
 * two timestamps as Calendar objects. Values are stored and returned as given, with no parsing or
 * checks.
 */
package br.com.bellevia.nfe.entrada.mapper.sefaz.statusservico.dto;

import java.io.Serializable;
import java.util.Calendar;

/**
 * Answer of the service status query (retConsStatServ).
 */
public class StatusSefazResponseDTO implements Serializable {

	private static final long serialVersionUID = -7917367216009232870L;

	private String versao;
	private String tpAmb;
	private String verAplic;
	private String cStat;
	private String xMotivo;
	private String cuf;
	/**
	 * Calendar is mutable and kept by reference. Changing the instance passed in, or the one
	 * returned, also changes this object.
	 */
	private Calendar dhRecbto;
	/**
	 * Kept as text. Converting it to a number is left to the reader.
	 */
	private String tMed;
	private Calendar dhRetorno;
	private String xObs;

	public String getVersao() {
		return versao;
	}
	public void setVersao(String versao) {
		this.versao = versao;
	}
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
	public Calendar getDhRecbto() {
		return dhRecbto;
	}
	public void setDhRecbto(Calendar dhRecbto) {
		this.dhRecbto = dhRecbto;
	}
	public String gettMed() {
		return tMed;
	}
	public void settMed(String tMed) {
		this.tMed = tMed;
	}
	public Calendar getDhRetorno() {
		return dhRetorno;
	}
	public void setDhRetorno(Calendar dhRetorno) {
		this.dhRetorno = dhRetorno;
	}
	public String getxObs() {
		return xObs;
	}
	public void setxObs(String xObs) {
		this.xObs = xObs;
	}

}
