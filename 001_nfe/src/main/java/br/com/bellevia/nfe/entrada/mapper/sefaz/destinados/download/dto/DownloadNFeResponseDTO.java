/*
 * Serializable result of parsing a download answer, with plain accessors. Versions, environment
 * and status stay as text exactly as received. dhResp holds a Date converted from the XML
 * date-time.
 */
package br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.download.dto;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Answer of the NF-e download (retDownloadNFe): status of the request and one retNFe per key asked.
 */
public class DownloadNFeResponseDTO implements Serializable {

	private static final long serialVersionUID = -3015930725146290862L;

	private String versao;
	private String tpAmb;
	private String verAplic;
	private String cStat;
	private String xMotivo;
	private Date dhResp;
	/**
	 * The V100 parser always sets a new list here, with one entry per retNFe in answer order, and
	 * the list is empty rather than null when the answer had none. A DTO built elsewhere may still
	 * hold null.
	 */
	private List<DownloadRetNFeDTO> retNFe;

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

	public Date getDhResp() {
		return dhResp;
	}

	public void setDhResp(Date dhResp) {
		this.dhResp = dhResp;
	}

	public List<DownloadRetNFeDTO> getRetNFe() {
		return retNFe;
	}

	public void setRetNFe(List<DownloadRetNFeDTO> retNFe) {
		this.retNFe = retNFe;
	}

}
