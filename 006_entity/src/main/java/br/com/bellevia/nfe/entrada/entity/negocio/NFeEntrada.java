/*
 * Persists a received NF-e with its key fields, emission data, dates, total, manifestation flag,
 * two SEFAZ status references, an optional link to the company/branch settings and its stored XML
 * files. The Bean Validation annotations mirror the column sizes: a 44-digit key, a 14-digit CNPJ,
 * a number of up to 9 digits, a series of up to 3 digits, and a value with 13 integer and 2
 * decimal digits. The company link is mapped twice on one column, and setParametroEmpresa keeps
 * the read-only id copy in step. Identity for equals and hashCode is the access key alone.
 */
package br.com.bellevia.nfe.entrada.entity.negocio;

import br.com.bellevia.nfe.entrada.entity.enums.TipoFormaEmissaoEnum;
import br.com.bellevia.nfe.entrada.entity.enums.TipoOperacaoEnum;
import br.com.bellevia.nfe.entrada.entity.param.AbstractEntityBasic;
import br.com.bellevia.nfe.entrada.entity.param.UF;
import br.com.bellevia.nfe.entrada.entity.sistema.ParametroEmpresaFilial;

import java.math.BigDecimal;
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
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.Digits;
import javax.validation.constraints.Max;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;

/**
 * NF-e de entrada recebida por uma empresa/filial; a chave de acesso é única, e equals e hashCode
 * usam só ela.
 */
@Entity
@Table(name = "NFE_ENTRADA")
public class NFeEntrada extends AbstractEntityBasic<Long> {

	private static final long serialVersionUID = 2931857702658419318L;

	/**
	 * With allocationSize = 1, each insert fetches one value from SEQ_NFE_ENTRADA, with no block
	 * of ids cached.
	 */
	@Id
	@SequenceGenerator(name = "GEN_NFE_ENTRADA", sequenceName = "SEQ_NFE_ENTRADA", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.AUTO, generator = "GEN_NFE_ENTRADA")
	@Column(name = "ID")
	private Long id;

	/**
	 * The pattern allows exactly 44 ASCII digits, so a key with spaces or dots is rejected before
	 * it reaches the 44-character unique column.
	 */
	@NotNull(message = "Chave de Acesso é obrigatório")
	@Pattern(regexp = "[0-9]{44}", message = "A Chave de Acesso deve ter 44 dígitos")
	@Column(name = "CHAVE_ACESSO", nullable = false, length = 44, unique = true)
	private String chaveAcesso;

	@NotNull(message = "CNPJ do emitente é obrigatório")
	@Pattern(regexp = "[0-9]{14}", message = "CNPJ do emitente deve ter 14 dígitos")
	@Column(name = "CNPJ_EMITENTE", nullable = false, length = 14)
	private String cnpjEmitente;

	@NotNull(message = "Número do documento fiscal é obrigatório")
	@Max(value = 999999999, message = "Número do documento fiscal deve ter no máximo 9 dígitos")
	@Column(name = "NUMERO_DOC_FISCAL", nullable = false)
	private Integer numeroDocumentoFiscal;

	/**
	 * 999 is well within Short's limit of 32767, so a valid series never overflows the field.
	 */
	@NotNull(message = "Série da NF é obrigatória")
	@Max(value = 999, message = "Série da NF deve ter no máximo 3 dígitos")
	@Column(name = "SERIE_NF", nullable = false)
	private Short serieNF;

	@NotNull(message = "UF de emissão é obrigatória")
	@Enumerated(EnumType.STRING)
	@Column(name = "UF_EMISSAO", nullable = false, length = 2)
	private UF ufEmissaoNF;

	@NotNull(message = "Tipo de forma de emissão é obrigatório")
	@Enumerated(EnumType.STRING)
	@Column(name = "TIPO_FORMA_EMISSAO", nullable = false, length = 11)
	private TipoFormaEmissaoEnum tipoFormaEmissao;

	/**
	 * Stored by constant name, ENTRADA or SAIDA (7 and 5 characters, both fitting length 7), not
	 * by the "0"/"1" codes that TipoOperacaoEnum.lookup reads.
	 */
	@NotNull(message = "Tipo de operação é obrigatório")
	@Enumerated(EnumType.STRING)
	@Column(name = "TIPO_OPERACAO", nullable = false, length = 7)
	private TipoOperacaoEnum tipoOperacao;

	/**
	 * The emission date is optional here, unlike the authorization date below.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "DATA_EMISSAO")
	private Date dataEmissao;

	@NotNull(message = "Data de autorização é obrigatória")
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "DATA_AUTORIZACAO", nullable = false)
	private Date dataAutorizacao;

	/**
	 * Nullable and without validation, so a note with no recorded cancellation keeps it null.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "DATA_CANCELAMENTO")
	private Date dataCancelamento;

	/**
	 * Digits(13, 2) matches precision 15 and scale 2: 1234567890123.45 passes, while
	 * 12345678901234.00 (14 integer digits) or 1.234 (3 decimals) is rejected.
	 */
	@NotNull(message = "Valor total é obrigatório")
	@Digits(integer = 13, fraction = 2, message = "Valor total deve ter no máximo 13 inteiros e 2 decimais")
	@Column(name = "VALOR_TOTAL", nullable = false, precision = 15, scale = 2)
	private BigDecimal valorTotal;

	// Null enquanto nenhum evento conclusivo de manifestação foi registrado.
	@Column(name = "EVENTO_CONCLUSIVO")
	private Boolean eventoConclusivo;

	/**
	 * Both status fields point to CodigoSefaz rows and use the ManyToOne default of eager
	 * fetching, so loading an NF-e also loads its two codes; both may reference the same row.
	 */
	@NotNull(message = "Status Sefaz atual é obrigatório")
	@ManyToOne
	@JoinColumn(name = "ID_STATUS_SEFAZ_ATUAL", nullable = false)
	private CodigoSefaz statusSefazAtual;

	@NotNull(message = "Status Sefaz do documento XML é obrigatório")
	@ManyToOne
	@JoinColumn(name = "ID_STATUS_SEFAZ_DOC_XML", nullable = false)
	private CodigoSefaz statusSefazDocXml;

	/**
	 * Optional and lazy: there is no NotNull and the column allows null, so an NF-e can be saved
	 * without a company/branch.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "ID_PARAMETRO_EMPRESA")
	private ParametroEmpresaFilial parametroEmpresa;

	// Cópia somente leitura da chave estrangeira, mantida por setParametroEmpresa.
	@Column(name = "ID_PARAMETRO_EMPRESA", insertable = false, updatable = false)
	private Long idParametroEmpresa;

	/**
	 * The link is owned by NFeEntradaRepositorioXML.nfeEntrada, so each XML must have its
	 * nfeEntrada set for the link to be stored; persist and merge cascade to the XMLs, but removal
	 * does not.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "nfeEntrada", cascade = { CascadeType.PERSIST, CascadeType.MERGE })
	private Set<NFeEntradaRepositorioXML> repositorioDeXML;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getChaveAcesso() {
		return chaveAcesso;
	}

	public void setChaveAcesso(String chaveAcesso) {
		this.chaveAcesso = chaveAcesso;
	}

	public String getCnpjEmitente() {
		return cnpjEmitente;
	}

	public void setCnpjEmitente(String cnpjEmitente) {
		this.cnpjEmitente = cnpjEmitente;
	}

	public Integer getNumeroDocumentoFiscal() {
		return numeroDocumentoFiscal;
	}

	public void setNumeroDocumentoFiscal(Integer numeroDocumentoFiscal) {
		this.numeroDocumentoFiscal = numeroDocumentoFiscal;
	}

	public Short getSerieNF() {
		return serieNF;
	}

	public void setSerieNF(Short serieNF) {
		this.serieNF = serieNF;
	}

	public UF getUfEmissaoNF() {
		return ufEmissaoNF;
	}

	public void setUfEmissaoNF(UF ufEmissaoNF) {
		this.ufEmissaoNF = ufEmissaoNF;
	}

	public TipoFormaEmissaoEnum getTipoFormaEmissao() {
		return tipoFormaEmissao;
	}

	public void setTipoFormaEmissao(TipoFormaEmissaoEnum tipoFormaEmissao) {
		this.tipoFormaEmissao = tipoFormaEmissao;
	}

	public TipoOperacaoEnum getTipoOperacao() {
		return tipoOperacao;
	}

	public void setTipoOperacao(TipoOperacaoEnum tipoOperacao) {
		this.tipoOperacao = tipoOperacao;
	}

	public Date getDataEmissao() {
		return dataEmissao;
	}

	public void setDataEmissao(Date dataEmissao) {
		this.dataEmissao = dataEmissao;
	}

	public Date getDataAutorizacao() {
		return dataAutorizacao;
	}

	public void setDataAutorizacao(Date dataAutorizacao) {
		this.dataAutorizacao = dataAutorizacao;
	}

	public Date getDataCancelamento() {
		return dataCancelamento;
	}

	public void setDataCancelamento(Date dataCancelamento) {
		this.dataCancelamento = dataCancelamento;
	}

	public BigDecimal getValorTotal() {
		return valorTotal;
	}

	public void setValorTotal(BigDecimal valorTotal) {
		this.valorTotal = valorTotal;
	}

	public Boolean getEventoConclusivo() {
		return eventoConclusivo;
	}

	public void setEventoConclusivo(Boolean eventoConclusivo) {
		this.eventoConclusivo = eventoConclusivo;
	}

	public CodigoSefaz getStatusSefazAtual() {
		return statusSefazAtual;
	}

	public void setStatusSefazAtual(CodigoSefaz statusSefazAtual) {
		this.statusSefazAtual = statusSefazAtual;
	}

	public CodigoSefaz getStatusSefazDocXml() {
		return statusSefazDocXml;
	}

	public void setStatusSefazDocXml(CodigoSefaz statusSefazDocXml) {
		this.statusSefazDocXml = statusSefazDocXml;
	}

	public ParametroEmpresaFilial getParametroEmpresa() {
		return parametroEmpresa;
	}

	public void setParametroEmpresa(ParametroEmpresaFilial parametroEmpresa) {
		// Copies the id at call time: an unsaved settings object gives null, and passing null
		// clears the relation but keeps the earlier copied id.
		this.parametroEmpresa = parametroEmpresa;
		if (parametroEmpresa != null) {
			this.idParametroEmpresa = parametroEmpresa.getId();
		}
	}

	public Long getIdParametroEmpresa() {
		return idParametroEmpresa;
	}

	public Set<NFeEntradaRepositorioXML> getRepositorioDeXML() {
		return repositorioDeXML;
	}

	/**
	 * Replaces the collection reference as given; the owning side in each XML is not touched.
	 */
	public void setRepositorioDeXML(Set<NFeEntradaRepositorioXML> repositorioDeXML) {
		this.repositorioDeXML = repositorioDeXML;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// The result is 31 plus the access key's String hash, or 31 when the key is null; changing
		// the key of an instance already in a HashSet leaves it in the wrong bucket.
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
		// Two instances with the same access key are equal even if their ids differ or one is not
		// yet saved.
		NFeEntrada other = (NFeEntrada) obj;
		if (chaveAcesso == null) {
			if (other.chaveAcesso != null) {
				return false;
			}
		} else if (!chaveAcesso.equals(other.chaveAcesso)) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		// Prints only scalar fields and the copied settings id, so no relation is touched.
		sb.append("NFeEntrada [id=").append(id).append(", chaveAcesso=").append(chaveAcesso).append(", cnpjEmitente=")
				.append(cnpjEmitente).append(", numeroDocumentoFiscal=").append(numeroDocumentoFiscal).append(", serieNF=")
				.append(serieNF).append(", idParametroEmpresa=").append(idParametroEmpresa).append("]");
		return sb.toString();
	}
}
