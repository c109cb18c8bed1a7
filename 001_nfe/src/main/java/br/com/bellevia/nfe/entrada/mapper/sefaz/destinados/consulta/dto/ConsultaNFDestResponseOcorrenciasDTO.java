/*
 * Serializable holder for one correction-letter occurrence, with plain accessors and no checks.
 * The event type and sequence stay as text, while the operation type is held as a
 * TipoOperacaoEnum.
 */
package br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.consulta.dto;

import br.com.bellevia.nfe.entrada.entity.enums.TipoOperacaoEnum;

import java.io.Serializable;
import java.util.Date;

/**
 * One correction letter (resCCe) of the destined NF-e query.
 */
public class ConsultaNFDestResponseOcorrenciasDTO implements Serializable {

	private static final long serialVersionUID = -1941309874383431735L;

	/**
	 * Kept as a Long here, while the summary DTO keeps its nsu as a String, so code that merges
	 * both lists must convert one side before comparing.
	 */
	private Long nsu;
	private String chNFe;
	private Date dhEvento;
	private String tpEvento;
	private String nSeqEvento;
	private String xCorrecao;
	private TipoOperacaoEnum tpNF;
	private Date dhRecebto;

	public Long getNsu() {
		return nsu;
	}
	public void setNsu(Long nsu) {
		this.nsu = nsu;
	}
	public String getChNFe() {
		return chNFe;
	}
	public void setChNFe(String chNFe) {
		this.chNFe = chNFe;
	}
	public Date getDhEvento() {
		return dhEvento;
	}
	public void setDhEvento(Date dhEvento) {
		this.dhEvento = dhEvento;
	}
	public String getTpEvento() {
		return tpEvento;
	}
	public void setTpEvento(String tpEvento) {
		this.tpEvento = tpEvento;
	}
	/**
	 * The lowercase n after "get" makes bean introspection name the property nSeqEvento.
	 */
	public String getnSeqEvento() {
		return nSeqEvento;
	}
	public void setnSeqEvento(String nSeqEvento) {
		this.nSeqEvento = nSeqEvento;
	}
	public String getxCorrecao() {
		return xCorrecao;
	}
	public void setxCorrecao(String xCorrecao) {
		this.xCorrecao = xCorrecao;
	}
	public TipoOperacaoEnum getTpNF() {
		return tpNF;
	}
	public void setTpNF(TipoOperacaoEnum tpNF) {
		this.tpNF = tpNF;
	}
	public Date getDhRecebto() {
		return dhRecebto;
	}
	public void setDhRecebto(Date dhRecebto) {
		this.dhRecebto = dhRecebto;
	}

}
