/*
 * Plain serializable holder for one answer of the destined-note query, with no logic: every
 * accessor only reads or writes its field. The Date and the two lists are stored by reference, so
 * a caller that later changes them also changes this object.
 */
package br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.consulta.dto;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Answer of the destined NF-e query (retConsNFeDest): note summaries (authorized and cancelled) in
 * retornos, correction letters in ocorrencias.
 */
public class ConsultaNFDestResponseDTO implements Serializable {

	/**
	 * Fixed serial version; changing it makes instances serialized under the old value fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = -4384447914196394610L;

	private String versao;
	private String tpAmb;
	private String verAplic;
	private String cStat;
	private String xMotivo;
	private Date dhResp;
	private String indCont;
	private String ultNSU;
	private List<ConsultaNFDestResponseRetDTO> retornos;
	private List<ConsultaNFDestResponseOcorrenciasDTO> ocorrencias;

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
	/**
	 * The getter names keep the field's lowercase first letter, so bean introspection reports the
	 * properties as cStat and xMotivo, and name-based mappers must use those names.
	 */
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
	public String getIndCont() {
		return indCont;
	}
	public void setIndCont(String indCont) {
		this.indCont = indCont;
	}
	public String getUltNSU() {
		return ultNSU;
	}
	public void setUltNSU(String ultNSU) {
		this.ultNSU = ultNSU;
	}
	/**
	 * Null unless a list was set; the getter never creates one.
	 */
	public List<ConsultaNFDestResponseRetDTO> getRetornos() {
		return retornos;
	}
	public void setRetornos(List<ConsultaNFDestResponseRetDTO> retornos) {
		this.retornos = retornos;
	}
	public List<ConsultaNFDestResponseOcorrenciasDTO> getOcorrencias() {
		return ocorrencias;
	}
	public void setOcorrencias(List<ConsultaNFDestResponseOcorrenciasDTO> ocorrencias) {
		this.ocorrencias = ocorrencias;
	}

}
