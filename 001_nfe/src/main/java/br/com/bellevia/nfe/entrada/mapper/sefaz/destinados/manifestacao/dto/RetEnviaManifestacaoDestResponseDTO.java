/*
 * Mutable bean that holds the lot-level status of a manifestation answer together with the answer
 * for one event. clone copies the fields shallowly, so a copy starts with the same
 * retornoManifestacao object.
 */
package br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.manifestacao.dto;

import java.io.Serializable;

/**
 * SEFAZ answer for a lot of manifestation events (retEnvEvento), carrying one event's answer in
 * retornoManifestacao; the parser clones it once per event.
 */
public class RetEnviaManifestacaoDestResponseDTO implements Serializable, Cloneable {

	private static final long serialVersionUID = -8019451409911473208L;

	private String idLote;
	private String tpAmb;
	private String verAplic;
	private String codigoUFOrgao;
	private String cStat;
	private String xMotivo;
	/**
	 * A clone and its source share this object until setRetornoManifestacao replaces it on one of
	 * them. Changing the shared object in place shows in both.
	 */
	private RetEventoManifestacaoDTO retornoManifestacao;

	public String getIdLote() {
		return idLote;
	}

	public void setIdLote(String idLote) {
		this.idLote = idLote;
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

	public String getCodigoUFOrgao() {
		return codigoUFOrgao;
	}

	public void setCodigoUFOrgao(String codigoUFOrgao) {
		this.codigoUFOrgao = codigoUFOrgao;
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

	public RetEventoManifestacaoDTO getRetornoManifestacao() {
		return retornoManifestacao;
	}

	public void setRetornoManifestacao(RetEventoManifestacaoDTO retornoManifestacao) {
		this.retornoManifestacao = retornoManifestacao;
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

}
