/*
 * Records one NF-e addressed to the company as returned by a query of destined documents:
 * environment, access key, CNPJs, operation type, whether it was imported, the last NSU and a
 * continuation date. Two lazy one-to-many sets, RespostaNFe and RespostaEvento, are owned on their
 * side by a consultaNFeDestinados field and take every cascade type, so persisting, merging or
 * removing this entity does the same to the responses in the sets. Audit dates come from
 * AbstractEntityBasic.
 */
package br.com.bellevia.nfe.entrada.entity.sistema;

import br.com.bellevia.nfe.entrada.entity.enums.AmbienteEnum;
import br.com.bellevia.nfe.entrada.entity.enums.TipoOperacaoEnum;
import br.com.bellevia.nfe.entrada.entity.param.AbstractEntityBasic;

import java.util.Date;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;

/**
 * NF-e destinada à empresa, vinda da consulta de NF-e destinadas, com as respostas de NF-e e de
 * eventos; equals e hashCode usam a chave de acesso, que separa as novas das já gravadas.
 */
@Entity
@Table(name = "NFE_CONSULTA_NFE_DESTINADOS")
public class ConsultaNFeDestinados extends AbstractEntityBasic<Long> {

	private static final long serialVersionUID = 5190386414851770295L;

	/**
	 * allocationSize 1 means each insert takes one value from SEQ_NFE_CONSULTA_DEST.
	 */
	@Id
	@SequenceGenerator(name = "GEN_NFE_CONSULTA_DEST", sequenceName = "SEQ_NFE_CONSULTA_DEST", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.AUTO, generator = "GEN_NFE_CONSULTA_DEST")
	@Column(name = "ID")
	private Long id;

	/**
	 * Stored as the enum constant name in an 11-character column; NotNull is checked by
	 * validation, while the column itself allows null.
	 */
	@NotNull(message = "Ambiente é obrigatório")
	@Enumerated(EnumType.STRING)
	@Column(name = "AMBIENTE", length = 11)
	private AmbienteEnum ambiente;

	/**
	 * Exactly 44 digits and unique in the table; the pattern lets null through, so NotNull is what
	 * rejects a missing key.
	 */
	@NotNull(message = "Chave de Acesso é obrigatório")
	@Pattern(regexp = "[0-9]{44}", message = "A Chave de Acesso deve ter 44 dígitos")
	@Column(name = "CHAVE_ACESSO", nullable = false, length = 44, unique = true)
	private String chaveAcesso;

	@Column(name = "CNPJ_DESTINATARIO", length = 14)
	private String cnpjDestinatario;

	/**
	 * Required by validation only; the column has no not-null constraint.
	 */
	@NotNull(message = "CNPJ do Emitente é obrigatório")
	@Column(name = "CNPJ_EMITENTE", length = 14)
	private String cnpjEmitente;

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "DATA_CONSULTA_CONTINUIDADE")
	private Date dataConsultaContinuidade;

	/**
	 * A Boolean wrapper, so it can be null as well as true or false, and callers testing it must
	 * handle null.
	 */
	@Column(name = "IMPORTADO")
	private Boolean importado;

	/**
	 * Stored by constant name in a 7-character column, and optional, unlike ambiente.
	 */
	@Enumerated(EnumType.STRING)
	@Column(name = "TIPO_OPERACAO", length = 7)
	private TipoOperacaoEnum tipoOperacao;

	@Column(name = "ULTIMO_NSU")
	private Long ultimoNSU;

	/**
	 * With mappedBy, the link is saved from RespostaNFe's consultaNFeDestinados field, so each
	 * response added here must also point back to this entity.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "consultaNFeDestinados", cascade = CascadeType.ALL)
	private Set<RespostaNFe> respostaNFe;

	/**
	 * Same ownership and full cascade as respostaNFe, applied to the event responses.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "consultaNFeDestinados", cascade = CascadeType.ALL)
	private Set<RespostaEvento> respostaEvento;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public AmbienteEnum getAmbiente() {
		return ambiente;
	}

	public void setAmbiente(AmbienteEnum ambiente) {
		this.ambiente = ambiente;
	}

	public String getChaveAcesso() {
		return chaveAcesso;
	}

	public void setChaveAcesso(String chaveAcesso) {
		this.chaveAcesso = chaveAcesso;
	}

	public String getCnpjDestinatario() {
		return cnpjDestinatario;
	}

	public void setCnpjDestinatario(String cnpjDestinatario) {
		this.cnpjDestinatario = cnpjDestinatario;
	}

	public String getCnpjEmitente() {
		return cnpjEmitente;
	}

	public void setCnpjEmitente(String cnpjEmitente) {
		this.cnpjEmitente = cnpjEmitente;
	}

	public Date getDataConsultaContinuidade() {
		return dataConsultaContinuidade;
	}

	public void setDataConsultaContinuidade(Date dataConsultaContinuidade) {
		this.dataConsultaContinuidade = dataConsultaContinuidade;
	}

	public Boolean getImportado() {
		return importado;
	}

	public void setImportado(Boolean importado) {
		this.importado = importado;
	}

	public TipoOperacaoEnum getTipoOperacao() {
		return tipoOperacao;
	}

	public void setTipoOperacao(TipoOperacaoEnum tipoOperacao) {
		this.tipoOperacao = tipoOperacao;
	}

	public Long getUltimoNSU() {
		return ultimoNSU;
	}

	public void setUltimoNSU(Long ultimoNSU) {
		this.ultimoNSU = ultimoNSU;
	}

	public Set<RespostaNFe> getRespostaNFe() {
		return respostaNFe;
	}

	public void setRespostaNFe(Set<RespostaNFe> respostaNFe) {
		this.respostaNFe = respostaNFe;
	}

	public Set<RespostaEvento> getRespostaEvento() {
		return respostaEvento;
	}

	public void setRespostaEvento(Set<RespostaEvento> respostaEvento) {
		this.respostaEvento = respostaEvento;
	}

	/**
	 * Only chaveAcesso counts. For example, two instances with the same key and different
	 * ultimoNSU hash and compare equal, and a null key hashes to 31.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((chaveAcesso == null) ? 0 : chaveAcesso.hashCode());
		return result;
	}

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
		ConsultaNFeDestinados other = (ConsultaNFeDestinados) obj;
		if (chaveAcesso == null) {
			if (other.chaveAcesso != null) {
				return false;
			}
		} else if (!chaveAcesso.equals(other.chaveAcesso)) {
			return false;
		}
		return true;
	}

	/**
	 * Leaves out both response sets, so printing does not load them.
	 */
	@Override
	public String toString() {
		return "ConsultaNFeDestinados [id=" + id + ", chaveAcesso=" + chaveAcesso + ", cnpjDestinatario=" + cnpjDestinatario
				+ ", ultimoNSU=" + ultimoNSU + "]";
	}
}
