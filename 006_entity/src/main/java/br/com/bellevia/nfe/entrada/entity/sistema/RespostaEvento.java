/*
 * JPA entity for an event returned by a destined-NF-e consultation, linked to a required
 * ConsultaNFeDestinados. It holds event and receipt timestamps, sequence, NSU, an enum event type
 * and the correction text. The foreign key column is mapped twice: the relation writes it, and a
 * read-only Long mirrors it. setConsultaNFeDestinados keeps both in step in memory.
 */
package br.com.bellevia.nfe.entrada.entity.sistema;

import br.com.bellevia.nfe.entrada.entity.enums.TipoEventoEnum;
import br.com.bellevia.nfe.entrada.entity.param.AbstractEntityBasic;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Evento (carta de correção) devolvido pela consulta de NF-e destinadas.
 */
@Entity
@Table(name = "NFE_RESPOSTA_EVENTO")
public class RespostaEvento extends AbstractEntityBasic<Long> {

	private static final long serialVersionUID = 4486043095523179062L;

	@Id
	@SequenceGenerator(name = "GEN_NFE_RESPOSTA_EVENTO", sequenceName = "SEQ_NFE_RESPOSTA_EVENTO", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.AUTO, generator = "GEN_NFE_RESPOSTA_EVENTO")
	@Column(name = "ID")
	private Long id;

	/**
	 * Only this mapping writes ID_CONSULTA_NFE_DESTINADOS. With nullable false, an event cannot be
	 * saved without its consultation.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "ID_CONSULTA_NFE_DESTINADOS", nullable = false)
	private ConsultaNFeDestinados consultaNFeDestinados;

	// Cópia somente leitura da chave estrangeira, mantida por setConsultaNFeDestinados.
	@Column(name = "ID_CONSULTA_NFE_DESTINADOS", nullable = false, insertable = false, updatable = false)
	private Long idConsultaNFeDestinados;

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "DH_EVENTO")
	private Date dhEvento;

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "DH_RECBTO")
	private Date dhRecbto;

	@Column(name = "N_SEQ_EVENTO", length = 2)
	private String nSeqEvento;

	/**
	 * The field name is uppercase, so the accessors are getNSU and setNSU, and criteria queries
	 * must use RespostaEvento_.NSU.
	 */
	@Column(name = "NSU")
	private Long NSU;

	/**
	 * Stored as the constant's name rather than its ordinal, so reordering TipoEventoEnum leaves
	 * rows intact but renaming a constant does not. Names must fit the three-character column.
	 */
	@Enumerated(EnumType.STRING)
	@Column(name = "TP_EVENTO", length = 3)
	private TipoEventoEnum tpEvento;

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

	public ConsultaNFeDestinados getConsultaNFeDestinados() {
		return consultaNFeDestinados;
	}

	/**
	 * Also copies the consultation's id into the read-only mirror, so getIdConsultaNFeDestinados
	 * answers before a reload. If the consultation is not yet persisted, its id is null and so is
	 * the mirror. Passing null clears the relation but leaves the mirror's previous value.
	 */
	public void setConsultaNFeDestinados(ConsultaNFeDestinados consultaNFeDestinados) {
		this.consultaNFeDestinados = consultaNFeDestinados;
		if (consultaNFeDestinados != null) {
			this.idConsultaNFeDestinados = consultaNFeDestinados.getId();
		}
	}

	/**
	 * Filled from the column on load, or by setConsultaNFeDestinados. It has no setter, because
	 * the column is neither insertable nor updatable.
	 */
	public Long getIdConsultaNFeDestinados() {
		return idConsultaNFeDestinados;
	}

	public Date getDhEvento() {
		return dhEvento;
	}

	public void setDhEvento(Date dhEvento) {
		this.dhEvento = dhEvento;
	}

	public Date getDhRecbto() {
		return dhRecbto;
	}

	public void setDhRecbto(Date dhRecbto) {
		this.dhRecbto = dhRecbto;
	}

	public String getnSeqEvento() {
		return nSeqEvento;
	}

	public void setnSeqEvento(String nSeqEvento) {
		this.nSeqEvento = nSeqEvento;
	}

	public Long getNSU() {
		return NSU;
	}

	public void setNSU(Long nSU) {
		NSU = nSU;
	}

	public TipoEventoEnum getTpEvento() {
		return tpEvento;
	}

	public void setTpEvento(TipoEventoEnum tpEvento) {
		this.tpEvento = tpEvento;
	}

	public String getxCorrecao() {
		return xCorrecao;
	}

	public void setxCorrecao(String xCorrecao) {
		this.xCorrecao = xCorrecao;
	}

	/**
	 * Prints the mirrored id instead of the lazy relation, so logging does not load the
	 * consultation.
	 */
	@Override
	public String toString() {
		return "RespostaEvento [id=" + id + ", idConsultaNFeDestinados=" + idConsultaNFeDestinados + ", NSU=" + NSU + ", tpEvento="
				+ tpEvento + "]";
	}
}
