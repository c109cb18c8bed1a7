/*
 * JPA entity for an NF-e summary returned by a destined-NF-e consultation. It holds issue and
 * receipt timestamps, state registration, NSU, name and value, plus three enum statuses for
 * manifestation, NF situation and response type. As in RespostaEvento, the consultation's foreign
 * key is written by the lazy relation and mirrored by a read-only Long, and
 * setConsultaNFeDestinados updates both. All three enums are stored by constant name, so each name
 * must fit its column length.
 */
package br.com.bellevia.nfe.entrada.entity.sistema;

import br.com.bellevia.nfe.entrada.entity.enums.SituacaoManifestacaoEnum;
import br.com.bellevia.nfe.entrada.entity.enums.SituacaoNFEnum;
import br.com.bellevia.nfe.entrada.entity.enums.TipoRespostaNFEnum;
import br.com.bellevia.nfe.entrada.entity.param.AbstractEntityBasic;

import java.math.BigDecimal;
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
 * Resumo de NF-e (autorizada ou cancelada) devolvido pela consulta de NF-e destinadas.
 */
@Entity
@Table(name = "NFE_RESPOSTA_NFE")
public class RespostaNFe extends AbstractEntityBasic<Long> {

	private static final long serialVersionUID = -2903517768461298807L;

	@Id
	@SequenceGenerator(name = "GEN_NFE_RESPOSTA_NFE", sequenceName = "SEQ_NFE_RESPOSTA_NFE", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.AUTO, generator = "GEN_NFE_RESPOSTA_NFE")
	@Column(name = "ID")
	private Long id;

	/**
	 * This is the owning, required relation. Without a consultation the row cannot be saved, and
	 * the consultation is loaded only on access.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "ID_CONSULTA_NFE_DESTINADOS", nullable = false)
	private ConsultaNFeDestinados consultaNFeDestinados;

	// Cópia somente leitura da chave estrangeira, mantida por setConsultaNFeDestinados.
	@Column(name = "ID_CONSULTA_NFE_DESTINADOS", nullable = false, insertable = false, updatable = false)
	private Long idConsultaNFeDestinados;

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "DATA_EMISSAO")
	private Date dataEmissao;

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "DH_RECBTO")
	private Date dhRecbto;

	/**
	 * State registration stored as text of up to 14 characters.
	 */
	@Column(name = "IE", length = 14)
	private String inscricaoEstadual;

	/**
	 * Uppercase field name, so the accessors are getNSU and setNSU, and the metamodel constant is
	 * RespostaNFe_.NSU.
	 */
	@Column(name = "NSU")
	private Long NSU;

	@Column(name = "NOME", length = 60)
	private String nome;

	/**
	 * Stored as the constant's name in a 22-character column, so any constant name must be at most
	 * 22 characters.
	 */
	@Enumerated(EnumType.STRING)
	@Column(name = "SITUACAO_MANIFESTACAO", length = 22)
	private SituacaoManifestacaoEnum situacaoManifestacao;

	/**
	 * Stored by name in a 10-character column, so constant names must be at most 10 characters.
	 */
	@Enumerated(EnumType.STRING)
	@Column(name = "SITUACAO_NF", length = 10)
	private SituacaoNFEnum situacaoNF;

	/**
	 * Also stored by name in a 10-character column; reordering constants is harmless, but renaming
	 * one breaks reading older rows.
	 */
	@Enumerated(EnumType.STRING)
	@Column(name = "TIPO_RESPOSTA_NF", length = 10)
	private TipoRespostaNFEnum tipoRespostaNF;

	/**
	 * Precision 15 with scale 2 allows up to 13 integer digits and two decimals; for example,
	 * 1234.5 is stored as 1234.50.
	 */
	@Column(name = "VALOR_NF", precision = 15, scale = 2)
	private BigDecimal valorNF;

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
	 * Copies the consultation's id into the read-only mirror as well. A transient consultation
	 * yields a null mirror, and a null argument leaves the mirror's previous value.
	 */
	public void setConsultaNFeDestinados(ConsultaNFeDestinados consultaNFeDestinados) {
		this.consultaNFeDestinados = consultaNFeDestinados;
		if (consultaNFeDestinados != null) {
			this.idConsultaNFeDestinados = consultaNFeDestinados.getId();
		}
	}

	public Long getIdConsultaNFeDestinados() {
		return idConsultaNFeDestinados;
	}

	public Date getDataEmissao() {
		return dataEmissao;
	}

	public void setDataEmissao(Date dataEmissao) {
		this.dataEmissao = dataEmissao;
	}

	public Date getDhRecbto() {
		return dhRecbto;
	}

	public void setDhRecbto(Date dhRecbto) {
		this.dhRecbto = dhRecbto;
	}

	public String getInscricaoEstadual() {
		return inscricaoEstadual;
	}

	public void setInscricaoEstadual(String inscricaoEstadual) {
		this.inscricaoEstadual = inscricaoEstadual;
	}

	public Long getNSU() {
		return NSU;
	}

	public void setNSU(Long nSU) {
		NSU = nSU;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public SituacaoManifestacaoEnum getSituacaoManifestacao() {
		return situacaoManifestacao;
	}

	public void setSituacaoManifestacao(SituacaoManifestacaoEnum situacaoManifestacao) {
		this.situacaoManifestacao = situacaoManifestacao;
	}

	public SituacaoNFEnum getSituacaoNF() {
		return situacaoNF;
	}

	public void setSituacaoNF(SituacaoNFEnum situacaoNF) {
		this.situacaoNF = situacaoNF;
	}

	public TipoRespostaNFEnum getTipoRespostaNF() {
		return tipoRespostaNF;
	}

	public void setTipoRespostaNF(TipoRespostaNFEnum tipoRespostaNF) {
		this.tipoRespostaNF = tipoRespostaNF;
	}

	public BigDecimal getValorNF() {
		return valorNF;
	}

	public void setValorNF(BigDecimal valorNF) {
		this.valorNF = valorNF;
	}

	/**
	 * Shows only id, the mirrored consultation id, NSU and response type, touching no lazy
	 * relation.
	 */
	@Override
	public String toString() {
		return "RespostaNFe [id=" + id + ", idConsultaNFeDestinados=" + idConsultaNFeDestinados + ", NSU=" + NSU + ", tipoRespostaNF="
				+ tipoRespostaNF + "]";
	}
}
