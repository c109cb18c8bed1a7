/*
 * JPA entity for an event record tied lazily to a ConsultaNFe. It keeps the receipt timestamp,
 * event sequence number, NSU, event type and correction text. The generated id plays no part in
 * equals or hashCode, so a new unsaved instance can be matched against loaded ones before it has
 * an id. toString prints those same three fields plus the id.
 */
package br.com.bellevia.nfe.entrada.entity.sistema;

import br.com.bellevia.nfe.entrada.entity.param.AbstractEntityBasic;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Ocorrência (evento) devolvida pela consulta de uma NF-e; equals e hashCode usam NSU, tipo e
 * sequência do evento, de modo que uma ocorrência repetida em nova consulta não é gravada de novo.
 */
@Entity
@Table(name = "NFE_OCORRENCIA_NFE")
public class OcorrenciaNFe extends AbstractEntityBasic<Long> {

	private static final long serialVersionUID = 1630924751286031542L;

	@Id
	@SequenceGenerator(name = "GEN_NFE_OCORRENCIA_NFE", sequenceName = "SEQ_NFE_OCORRENCIA_NFE", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.AUTO, generator = "GEN_NFE_OCORRENCIA_NFE")
	@Column(name = "ID")
	private Long id;

	/**
	 * This is the owning side, so the ID_CONSULTA_NFE column is written from this field. Being
	 * lazy, the ConsultaNFe is loaded only when it is accessed.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "ID_CONSULTA_NFE")
	private ConsultaNFe consultaNFe;

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "DH_RECEBTO")
	private Date dhRecebto;

	/**
	 * Validation requires a value, and the column length caps it at two characters.
	 */
	@NotNull(message = "Número de sequência do evento é obrigatório")
	@Column(name = "N_SEQ_EVENTO", length = 2)
	private String nSeqEvento;

	@Column(name = "NSU")
	private Long nsu;

	/**
	 * Kept as a plain String of up to six characters, whereas RespostaEvento maps its event type
	 * to an enum.
	 */
	@NotNull(message = "Tipo do evento é obrigatório")
	@Column(name = "TP_EVENTO", length = 6)
	private String tpEvento;

	/**
	 * Up to 1000 characters; this field is not part of equality, so two records differing only
	 * here are equal.
	 */
	@Column(name = "X_CORRECAO", length = 1000)
	private String xCorrecao;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public ConsultaNFe getConsultaNFe() {
		return consultaNFe;
	}

	public void setConsultaNFe(ConsultaNFe consultaNFe) {
		this.consultaNFe = consultaNFe;
	}

	public Date getDhRecebto() {
		return dhRecebto;
	}

	public void setDhRecebto(Date dhRecebto) {
		this.dhRecebto = dhRecebto;
	}

	public String getnSeqEvento() {
		return nSeqEvento;
	}

	public void setnSeqEvento(String nSeqEvento) {
		this.nSeqEvento = nSeqEvento;
	}

	public Long getNsu() {
		return nsu;
	}

	public void setNsu(Long nsu) {
		this.nsu = nsu;
	}

	public String getTpEvento() {
		return tpEvento;
	}

	public void setTpEvento(String tpEvento) {
		this.tpEvento = tpEvento;
	}

	public String getxCorrecao() {
		return xCorrecao;
	}

	public void setxCorrecao(String xCorrecao) {
		this.xCorrecao = xCorrecao;
	}

	/**
	 * Hashes NSU, event type and sequence in that order, with null as 0, in step with equals. For
	 * example, nsu 5 with both strings null gives 31+5 = 36, then 31*36 = 1116, then 31*1116 =
	 * 34596.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((nsu == null) ? 0 : nsu.hashCode());
		result = prime * result + ((tpEvento == null) ? 0 : tpEvento.hashCode());
		result = prime * result + ((nSeqEvento == null) ? 0 : nSeqEvento.hashCode());
		return result;
	}

	/**
	 * Equal when NSU, event type and sequence match pairwise, with two nulls counting as equal.
	 * Id, consultation, receipt time and correction text are ignored, so matching events from
	 * different consultations compare equal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		OcorrenciaNFe other = (OcorrenciaNFe) obj;
		if (nsu == null) {
			if (other.nsu != null) {
				return false;
			}
		} else if (!nsu.equals(other.nsu)) {
			return false;
		}
		if (tpEvento == null) {
			if (other.tpEvento != null) {
				return false;
			}
		} else if (!tpEvento.equals(other.tpEvento)) {
			return false;
		}
		if (nSeqEvento == null) {
			if (other.nSeqEvento != null) {
				return false;
			}
		} else if (!nSeqEvento.equals(other.nSeqEvento)) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return "OcorrenciaNFe [id=" + id + ", nsu=" + nsu + ", tpEvento=" + tpEvento + ", nSeqEvento=" + nSeqEvento + "]";
	}
}
