/*
 * Records one timestamped occurrence of a process type with a description of up to 4000
 * characters, tied to exactly one NF-e. The link is mapped twice on the same column: the lazy
 * nfeEntrada relation writes it, while idNfeEntrada is a read-only copy that lets code and
 * toString read the id without loading the note. setNfeEntrada keeps the two in step, so the
 * relation should be set through it before saving.
 */
package br.com.bellevia.nfe.entrada.entity.negocio;

import br.com.bellevia.nfe.entrada.entity.enums.ProcessoEnum;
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
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

/**
 * Ocorrência de um processo (importação, manifestação, consulta, envio de e-mail) sobre uma NF-e
 * de entrada.
 */
@Entity
@Table(name = "NFE_LOG_PROCESSO")
public class LogProcesso extends AbstractEntityBasic<Long> {

	private static final long serialVersionUID = -4218376532310842951L;

	/**
	 * Each new id is fetched from SEQ_NFE_LOG_PROCESSO one at a time because allocationSize is 1.
	 */
	@Id
	@SequenceGenerator(name = "GEN_NFE_LOG_PROCESSO", sequenceName = "SEQ_NFE_LOG_PROCESSO", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.AUTO, generator = "GEN_NFE_LOG_PROCESSO")
	@Column(name = "ID")
	private Long id;

	@NotNull(message = "NF-e de entrada é obrigatória")
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "ID_NFE_ENTRADA", nullable = false)
	private NFeEntrada nfeEntrada;

	// Cópia somente leitura da chave estrangeira, mantida por setNfeEntrada.
	@Column(name = "ID_NFE_ENTRADA", nullable = false, insertable = false, updatable = false)
	private Long idNfeEntrada;

	@NotNull(message = "Data da ocorrência é obrigatória")
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "DATA_OCORRENCIA", nullable = false)
	private Date dataOcorrencia;

	@NotNull(message = "Descrição é obrigatória")
	@Size(max = 4000, message = "A Descrição deve ter no máximo 4000 caracteres")
	@Column(name = "DESCRICAO", nullable = false, length = 4000)
	private String descricao;

	/**
	 * Stored as the constant name, so any ProcessoEnum name longer than the 12-character column
	 * would not fit.
	 */
	@NotNull(message = "Tipo de processo é obrigatório")
	@Enumerated(EnumType.STRING)
	@Column(name = "TIPO_PROCESSO", nullable = false, length = 12)
	private ProcessoEnum tipoProcesso;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public NFeEntrada getNfeEntrada() {
		return nfeEntrada;
	}

	/**
	 * The id is copied at call time: an NFeEntrada not yet saved gives a null copy, and passing
	 * null clears the relation but leaves the previous id copy in place.
	 */
	public void setNfeEntrada(NFeEntrada nfeEntrada) {
		this.nfeEntrada = nfeEntrada;
		if (nfeEntrada != null) {
			this.idNfeEntrada = nfeEntrada.getId();
		}
	}

	public Long getIdNfeEntrada() {
		return idNfeEntrada;
	}

	public Date getDataOcorrencia() {
		return dataOcorrencia;
	}

	public void setDataOcorrencia(Date dataOcorrencia) {
		this.dataOcorrencia = dataOcorrencia;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public ProcessoEnum getTipoProcesso() {
		return tipoProcesso;
	}

	public void setTipoProcesso(ProcessoEnum tipoProcesso) {
		this.tipoProcesso = tipoProcesso;
	}

	@Override
	public String toString() {
		// Prints the id copy rather than the lazy relation, so logging an entry does not load its
		// NF-e.
		return "LogProcesso [id=" + id + ", idNfeEntrada=" + idNfeEntrada + ", dataOcorrencia=" + dataOcorrencia + ", tipoProcesso="
				+ tipoProcesso + ", descricao=" + descricao + "]";
	}
}
