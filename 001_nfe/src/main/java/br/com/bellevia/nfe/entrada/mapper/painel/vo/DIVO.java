/*
 * Holds five strings, a TUfEmiVO for ufDesemb and a list of AdiVO entries. Values are kept as
 * given with no checks, and unset fields read back as null.
 */
package br.com.bellevia.nfe.entrada.mapper.painel.vo;

import java.util.List;

public class DIVO {

	/**
	 * setAdi stores the list reference it receives, not a copy, so the caller and this VO share
	 * one list. The field stays null until it is set.
	 */
	private List<AdiVO> adi;
	private String ddi;
	private String ndi;
	private TUfEmiVO ufDesemb;
	private String cExportador;
	private String dDesemb;
	private String xLocDesemb;

	public List<AdiVO> getAdi() {
		return adi;
	}

	public void setAdi(List<AdiVO> adi) {
		this.adi = adi;
	}

	public String getDdi() {
		return ddi;
	}

	public void setDdi(String ddi) {
		this.ddi = ddi;
	}

	public String getNdi() {
		return ndi;
	}

	public void setNdi(String ndi) {
		this.ndi = ndi;
	}

	public TUfEmiVO getUfDesemb() {
		return ufDesemb;
	}

	public void setUfDesemb(TUfEmiVO ufDesemb) {
		this.ufDesemb = ufDesemb;
	}

	public String getcExportador() {
		return cExportador;
	}

	public void setcExportador(String cExportador) {
		this.cExportador = cExportador;
	}

	public String getdDesemb() {
		return dDesemb;
	}

	public void setdDesemb(String dDesemb) {
		this.dDesemb = dDesemb;
	}

	public String getxLocDesemb() {
		return xLocDesemb;
	}

	public void setxLocDesemb(String xLocDesemb) {
		this.xLocDesemb = xLocDesemb;
	}
}
