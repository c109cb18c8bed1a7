/*
 * Serializable per-key result with plain accessors.
 */
package br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.download.dto;

import java.io.Serializable;

/**
 * One downloaded note (retNFe): its key, status and, when available, the nfeProc document as text.
 */
public class DownloadRetNFeDTO implements Serializable {

	private static final long serialVersionUID = -6519474391640745734L;

	private String chNFe;
	private String cStat;
	private String xMotivo;
	/**
	 * Null when the answer carried no procNFe content for this key. Otherwise it holds that
	 * element serialized as text without an XML declaration.
	 */
	private String procNFe;

	public String getChNFe() {
		return chNFe;
	}

	public void setChNFe(String chNFe) {
		this.chNFe = chNFe;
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

	public String getProcNFe() {
		return procNFe;
	}

	public void setProcNFe(String procNFe) {
		this.procNFe = procNFe;
	}

}
