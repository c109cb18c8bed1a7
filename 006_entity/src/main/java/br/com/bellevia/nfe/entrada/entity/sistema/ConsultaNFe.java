/*
 * Stores the result of a query on one NF-e access key: the CNPJs, two short situation codes,
 * authorization and continuation dates, an NSU and a set of OcorrenciaNFe rows. The occurrences
 * are owned by OcorrenciaNFe through its consultaNFe field and are loaded lazily; persisting a new
 * ConsultaNFe also persists new occurrences in the set, while other operations do not cascade. The
 * key is unique in the table.
 */
package br.com.bellevia.nfe.entrada.entity.sistema;

import br.com.bellevia.nfe.entrada.entity.param.AbstractEntityBasic;

import java.util.Date;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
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
 * Resultado da consulta de uma NF-e (por chave de acesso) com as ocorrências de eventos; equals e
 * hashCode usam a chave de acesso, que separa as consultas novas das já gravadas.
 */
@Entity
@Table(name = "NFE_CONSULTA_NFE")
public class ConsultaNFe extends AbstractEntityBasic<Long> {

	private static final long serialVersionUID = -7413082771534186022L;

	@Id
	@SequenceGenerator(name = "GEN_NFE_CONSULTA_NFE", sequenceName = "SEQ_NFE_CONSULTA_NFE", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.AUTO, generator = "GEN_NFE_CONSULTA_NFE")
	@Column(name = "ID")
	private Long id;

	/**
	 * The pattern accepts exactly 44 ASCII digits, so 43 digits or any letter fails; null passes
	 * the pattern, so NotNull is the check for a missing key. unique = true lets the database
	 * reject a second row with the same key.
	 */
	@NotNull(message = "Chave de Acesso é obrigatório")
	@Pattern(regexp = "[0-9]{44}", message = "A Chave de Acesso deve ter 44 dígitos")
	@Column(name = "CHAVE_ACESSO", nullable = false, length = 44, unique = true)
	private String chNFe;

	@Column(name = "CNPJ_DESTINATARIO", length = 14)
	private String cnpjDestinatario;

	/**
	 * Required only by Bean Validation; the column itself is declared without nullable = false.
	 */
	@NotNull(message = "CNPJ do Emitente é obrigatório")
	@Column(name = "CNPJ_EMITENTE", length = 14)
	private String cnpjEmitente;

	@Column(name = "C_SIT_CONF")
	private Short cSitConf;

	@Column(name = "C_SIT_NFE")
	private Short cSitNFe;

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "DATA_AUTORIZACAO")
	private Date dataAutorizacao;

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "DATA_CONSULTA_CONTINUIDADE")
	private Date dataConsultaContinuidade;

	@Column(name = "NSU")
	private Long nsu;

	/**
	 * Because mappedBy makes OcorrenciaNFe the owning side, adding an occurrence to this set
	 * stores no link unless that occurrence's consultaNFe also points here. Only PERSIST cascades:
	 * merge and remove of this entity leave the occurrences alone.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "consultaNFe", cascade = CascadeType.PERSIST)
	private Set<OcorrenciaNFe> ocorrencias;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getChNFe() {
		return chNFe;
	}

	public void setChNFe(String chNFe) {
		this.chNFe = chNFe;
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

	public Short getcSitConf() {
		return cSitConf;
	}

	public void setcSitConf(Short cSitConf) {
		this.cSitConf = cSitConf;
	}

	public Short getcSitNFe() {
		return cSitNFe;
	}

	public void setcSitNFe(Short cSitNFe) {
		this.cSitNFe = cSitNFe;
	}

	public Date getDataAutorizacao() {
		return dataAutorizacao;
	}

	public void setDataAutorizacao(Date dataAutorizacao) {
		this.dataAutorizacao = dataAutorizacao;
	}

	public Date getDataConsultaContinuidade() {
		return dataConsultaContinuidade;
	}

	public void setDataConsultaContinuidade(Date dataConsultaContinuidade) {
		this.dataConsultaContinuidade = dataConsultaContinuidade;
	}

	public Long getNsu() {
		return nsu;
	}

	public void setNsu(Long nsu) {
		this.nsu = nsu;
	}

	public Set<OcorrenciaNFe> getOcorrencias() {
		return ocorrencias;
	}

	public void setOcorrencias(Set<OcorrenciaNFe> ocorrencias) {
		this.ocorrencias = ocorrencias;
	}

	/**
	 * Uses only chNFe, so an unsaved and a saved query for the same key compare equal; a null key
	 * hashes to 31*1+0 = 31.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((chNFe == null) ? 0 : chNFe.hashCode());
		return result;
	}

	/**
	 * A null chNFe equals only another instance whose chNFe is also null.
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
		ConsultaNFe other = (ConsultaNFe) obj;
		if (chNFe == null) {
			if (other.chNFe != null) {
				return false;
			}
		} else if (!chNFe.equals(other.chNFe)) {
			return false;
		}
		return true;
	}

	/**
	 * Excludes ocorrencias, so printing does not load the lazy set.
	 */
	@Override
	public String toString() {
		return "ConsultaNFe [id=" + id + ", chNFe=" + chNFe + ", cnpjDestinatario=" + cnpjDestinatario + ", nsu=" + nsu + "]";
	}
}
