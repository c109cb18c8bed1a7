/*
 * Holds the settings of one company branch in NFE_PARAMETRO_EMPRESA_FILIAL: environment, embedded
 * certificate, cnpjEmpresa, inscricaoEstadual, UF, codes, names, manifestation limits and a
 * one-to-one e-mail sending setup. Bean Validation annotations give each field its bounds and
 * messages. The unique constraints allow one row per cnpjEmpresa and codigoFilial, and one per
 * cnpjEmpresa and IE. equals and hashCode use the first of these keys instead of the generated id.
 * The links to release packages and incoming notes are owned by the other entities.
 */
package br.com.bellevia.nfe.entrada.entity.sistema;

import br.com.bellevia.nfe.entrada.entity.enums.AmbienteEnum;
import br.com.bellevia.nfe.entrada.entity.negocio.NFeEntrada;
import br.com.bellevia.nfe.entrada.entity.param.AbstractEntityBasic;
import br.com.bellevia.nfe.entrada.entity.param.UF;

import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;
import javax.validation.Valid;
import javax.validation.constraints.Max;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;
import javax.validation.constraints.Size;

@Entity
@Table(name = "NFE_PARAMETRO_EMPRESA_FILIAL", uniqueConstraints = {
	@UniqueConstraint(columnNames = { "CNPJ_EMPRESA", "COD_FILIAL" }),
	@UniqueConstraint(columnNames = { "CNPJ_EMPRESA", "IE" })
})
public class ParametroEmpresaFilial extends AbstractEntityBasic<Long> {

	private static final long serialVersionUID = -463311975546557409L;

	// Ids come from sequence SEQ_NFE_PARAM_EMP, with one value per insert since allocationSize is
	// 1.
	@Id
	@SequenceGenerator(name = "GEN_NFE_PARAM_EMP", sequenceName = "SEQ_NFE_PARAM_EMP", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.AUTO, generator = "GEN_NFE_PARAM_EMP")
	@Column(name = "ID")
	private Long id;

	@NotNull(message = "Ambiente é obrigatório")
	@Column(name = "AMBIENTE", nullable = false, length = 11)
	@Enumerated(EnumType.STRING)
	private AmbienteEnum ambiente;

	// Embedded means the Certificado fields are columns of this same table; @Valid makes
	// validating this entity also check the certificate's own constraints.
	@Valid
	@NotNull(message = "Certificado é obrigatório")
	@Embedded
	private Certificado certificado;

	// Exactly 14 digits and nothing else, so a value with dots, a slash or a dash is rejected.
	@NotNull(message = "CNPJ é obrigatório")
	@Pattern(regexp = "[0-9]{14}", message = "CNPJ da Empresa deve ter 14 digitos")
	@Column(name = "CNPJ_EMPRESA", nullable = false, length = 14)
	private String cnpjEmpresa;

	// Optional: null passes, and so does the empty string, because the whole pattern group is
	// optional. Otherwise the value must be ISENTO or 2 to 14 digits, so "1" and "12.345" fail
	// while "123456789" passes; the size check repeats the 14 limit.
	@Size(max = 14, message = "A Inscrição Estadual deve ter no máximo 14 dígitos")
	@Pattern(message = "A Inscrição Estadual deve ser ISENTO, ou ter no máximo 14 dígitos, ou não deve ser preenchida", regexp = "(ISENTO|\\d{2,14})?")
	@Column(name = "IE", length = 14)
	private String inscricaoEstadual;

	@NotNull(message = "Email do administrador é obrigatório")
	@Pattern(regexp = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$", message = "E-mail inválido")
	@Size(max = 100, message = "Email do administrador deve ter no máximo 100 caracteres")
	@Column(name = "EMAIL_ADM", nullable = false, length = 100)
	private String email;

	// Stored as the UF constant name in a two-character column.
	@NotNull(message = "UF é obrigatório")
	@Column(name = "UF", nullable = false, length = 2)
	@Enumerated(EnumType.STRING)
	private UF uf;

	// At most 4 characters and part of both equals and the first unique key; an empty string
	// passes both checks.
	@NotNull(message = "Código da Filial não pode ser nulo")
	@Size(max = 4, message = "Código da Filial deve ter no máximo 4 caracteres")
	@Column(name = "COD_FILIAL", length = 4, nullable = false)
	private String codigoFilial;

	@NotNull(message = "O Código Empresa deve ser preenchido")
	@Size(max = 4, message = "O Código Empresa deve ter no máximo 4 caracteres")
	@Column(name = "COD_EMPRESA", nullable = false, length = 4)
	private String codigoEmpresa;

	// Whole days from 1 to 180, so 0 or 181 fail validation.
	@NotNull(message = "Prazo da data de limite de manifestação é obrigatória")
	@Min(value = 1, message = "O valor minimo é de 1 dia")
	@Max(value = 180, message = "O valor maximo é de 180 dias")
	@Column(name = "PRAZO_LIMITE_MANIFESTACAO", nullable = false)
	private Short prazoDataLimiteManifestacao;

	// The annotations bound this to 1 to 9999; length applies only to string columns, so the
	// column itself does not enforce four digits.
	@NotNull(message = "Quantidade de visualizações é obrigatória")
	@Min(value = 1, message = "Quantidade minima de xml's visualizados é 1.")
	@Max(value = 9999, message = "Quantidade maxima de xml's visualizados é 9999")
	@Column(name = "QTDE_VISUALIZACAO_NF", nullable = false, length = 4)
	private Integer qtdeVisualizacaoNF;

	@NotNull(message = "Razão social é obrigatória")
	@Size(max = 60, message = "A Razão Social deve ter no máximo 60 caracteres")
	@Column(name = "RAZAO_SOCIAL", nullable = false, length = 60)
	private String razaoSocial;

	@NotNull(message = "A Descrição deve ser preenchida")
	@Size(max = 30, message = "A Descrição deve ter no máximo 30 caracteres")
	@Column(name = "DESCRICAO", length = 30, nullable = false)
	private String descricaoFilial;
	
	@NotNull(message = "Ciência automática é obrigatório")
	@Column(name = "CIENCIA_AUTOMATICA", nullable = false)
	private Boolean cienciaAutomatica;
	
	// May be null, since Min and Max treat null as valid; a value that is set must be 0 to 99
	// days.
	@Min(value = 0, message = "O valor minimo é de 0 dia")
	@Max(value = 99, message = "O valor maximo é de 99 dias")
	@Column(name = "EXIBIR_MANIFESTACAO_EXPIRAR")
	private Short exibirManifestacaoExpirar;
	
	// Also optional; a value that is set must fall between 60 and 360 minutes, so 30 is rejected.
	@Min(value = 60, message = "O valor minimo é de 60 minutos")
	@Max(value = 360, message = "O valor maximo é de 360 minutos")
	@Column(name = "TEMPO_MIN_CONSULTA_DESTINADOS")
	private Short tempoMinimoConsultaDestinados;

	// This and the next collection are mapped by fields on the other entities, load on first
	// access and have no cascade, so saving or deleting a branch leaves them alone.
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "parametroEmpresaFilial")
	private Set<ParametroEmpresaFilialPL> parametroEmpresaFilialPL;

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "parametroEmpresa")
	private Set<NFeEntrada> notasEntradas;

	// Join column ID_DADOS_EMAIL sits in this table and may be null. Cascade ALL saves and deletes
	// the e-mail data with the branch. orphanRemoval deletes the old row when this reference is
	// replaced or cleared, and @Valid checks its fields together with this entity's.
	@Valid
	@OneToOne(fetch = FetchType.LAZY, cascade = { CascadeType.ALL }, orphanRemoval = true)
	@JoinColumn(name = "ID_DADOS_EMAIL")
	private DadosDeEnvioDeEmail dadosDeEnvioDeEmail;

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

	public Certificado getCertificado() {
		return certificado;
	}

	public void setCertificado(Certificado certificado) {
		this.certificado = certificado;
	}

	public String getCnpjEmpresa() {
		return cnpjEmpresa;
	}

	public void setCnpjEmpresa(String cnpjEmpresa) {
		this.cnpjEmpresa = cnpjEmpresa;
	}

	public String getInscricaoEstadual() {
		return inscricaoEstadual;
	}

	public void setInscricaoEstadual(String inscricaoEstadual) {
		this.inscricaoEstadual = inscricaoEstadual;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public UF getUf() {
		return uf;
	}

	public void setUf(UF uf) {
		this.uf = uf;
	}

	public String getRazaoSocial() {
		return razaoSocial;
	}

	public void setRazaoSocial(String razaoSocial) {
		this.razaoSocial = razaoSocial;
	}

	public String getCodigoFilial() {
		return codigoFilial;
	}

	public void setCodigoFilial(String codigoFilial) {
		this.codigoFilial = codigoFilial;
	}

	public String getDescricaoFilial() {
		return descricaoFilial;
	}

	public void setDescricaoFilial(String descricaoFilial) {
		this.descricaoFilial = descricaoFilial;
	}

	public Set<NFeEntrada> getNotasEntradas() {
		return notasEntradas;
	}

	public void setNotasEntradas(Set<NFeEntrada> notasEntradas) {
		this.notasEntradas = notasEntradas;
	}

	public Integer getQtdeVisualizacaoNF() {
		return qtdeVisualizacaoNF;
	}

	public void setQtdeVisualizacaoNF(Integer qtdeVisualizacaoNF) {
		this.qtdeVisualizacaoNF = qtdeVisualizacaoNF;
	}

	public Short getPrazoDataLimiteManifestacao() {
		return prazoDataLimiteManifestacao;
	}

	public void setPrazoDataLimiteManifestacao(Short prazoDataLimiteManifestacao) {
		this.prazoDataLimiteManifestacao = prazoDataLimiteManifestacao;
	}

	public String getCodigoEmpresa() {
		return codigoEmpresa;
	}

	public void setCodigoEmpresa(String codigoEmpresa) {
		this.codigoEmpresa = codigoEmpresa;
	}

	public Set<ParametroEmpresaFilialPL> getParametroEmpresaFilialPL() {
		return parametroEmpresaFilialPL;
	}

	public void setParametroEmpresaFilialPL(Set<ParametroEmpresaFilialPL> parametroEmpresaFilialPL) {
		this.parametroEmpresaFilialPL = parametroEmpresaFilialPL;
	}
	
	public Boolean getCienciaAutomatica() {
		return cienciaAutomatica;
	}

	public void setCienciaAutomatica(Boolean cienciaAutomatica) {
		this.cienciaAutomatica = cienciaAutomatica;
	}

	public Short getExibirManifestacaoExpirar() {
		return exibirManifestacaoExpirar;
	}

	public void setExibirManifestacaoExpirar(Short exibirManifestacaoExpirar) {
		this.exibirManifestacaoExpirar = exibirManifestacaoExpirar;
	}

	public Short getTempoMinimoConsultaDestinados() {
		return tempoMinimoConsultaDestinados;
	}

	public void setTempoMinimoConsultaDestinados(Short tempoMinimoConsultaDestinados) {
		this.tempoMinimoConsultaDestinados = tempoMinimoConsultaDestinados;
	}
	
	public DadosDeEnvioDeEmail getDadosDeEnvioDeEmail() {
		return dadosDeEnvioDeEmail;
	}

	public void setDadosDeEnvioDeEmail(DadosDeEnvioDeEmail dadosDeEnvioDeEmail) {
		this.dadosDeEnvioDeEmail = dadosDeEnvioDeEmail;
	}
	
	// Hashes the two fields that equals compares; changing either while the object is in a HashSet
	// leaves it unfindable there.
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((cnpjEmpresa == null) ? 0 : cnpjEmpresa.hashCode());
		result = prime * result + ((codigoFilial == null) ? 0 : codigoFilial.hashCode());
		return result;
	}

	// Equal when cnpjEmpresa and codigoFilial each match or are both null; id and every other
	// field are ignored, and getClass() keeps subclasses from equalling this class.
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
		ParametroEmpresaFilial other = (ParametroEmpresaFilial) obj;
		if (cnpjEmpresa == null) {
			if (other.cnpjEmpresa != null) {
				return false;
			}
		} 
		else if (!cnpjEmpresa.equals(other.cnpjEmpresa)) {
			return false;
		}
		if (codigoFilial == null) {
			if (other.codigoFilial != null) {
				return false;
			}
		} 
		else if (!codigoFilial.equals(other.codigoFilial)) {
			return false;
		}
		return true;
	}

	// Lists scalar fields only; email, certificado and the lazy collections are left out, so
	// calling it reads no association.
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder()
				.append("ParametroEmpresaFilial [id=")
				.append(id)
				.append(",cnpj=")
					.append(cnpjEmpresa)
					.append(", ie=")
					.append(inscricaoEstadual)
					.append(", uf=").append(uf)
					.append(", codigoFilial=").append(codigoFilial)
					.append(", codigoEmpresa=").append(codigoEmpresa)
					.append(", razaoSocial=").append(razaoSocial)
					.append(", descricaoFilial=").append(descricaoFilial)
					.append(", prazoDataLimiteManifestacao=").append(prazoDataLimiteManifestacao)
				.append("]");
		return sb.toString();
	}

}
