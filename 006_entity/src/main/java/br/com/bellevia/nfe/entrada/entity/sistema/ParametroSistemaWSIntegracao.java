/*
 * Persists one web-service integration entry of a ParametroSistema: a service type and an XSD
 * version, which must be unique together across the whole table, plus the path of the XSD schema.
 * The row owns the ID_PARAM_SISTEMA join column through parametroSistema. idParametroSistema
 * mirrors that column read-only and is also kept in step by setParametroSistema. Equality and
 * hashing use the parent id, the service type and the version, not the generated id.
 */
package br.com.bellevia.nfe.entrada.entity.sistema;

import br.com.bellevia.nfe.entrada.entity.enums.TipoWSIntegracaoEnum;
import br.com.bellevia.nfe.entrada.entity.param.AbstractEntityBasic;

import java.io.Serializable;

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
import javax.persistence.Transient;
import javax.persistence.UniqueConstraint;
import javax.validation.constraints.NotNull;

@Entity
@Table(name = "NFE_PARAMETRO_SISTEMA_WS", uniqueConstraints = { @UniqueConstraint(columnNames = { "SERVICO", "VERSAO_XSD" }) })
public class ParametroSistemaWSIntegracao extends AbstractEntityBasic<Long> implements Serializable, Cloneable {

	private static final long serialVersionUID = -5598703648850358403L;

	@Id
	@SequenceGenerator(name = "GEN_NFE_PARAM_SIST_WS", sequenceName = "SEQ_NFE_PARAM_SIST_WS", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.AUTO, generator = "GEN_NFE_PARAM_SIST_WS")
	@Column(name = "ID")
	private Long id;

	// Stored by constant name in a 31-character column, so a constant name longer than 31
	// characters cannot be stored.
	@NotNull(message = "Serviço é obrigatório")
	@Column(name = "SERVICO", nullable = false, length = 31)
	@Enumerated(EnumType.STRING)
	private TipoWSIntegracaoEnum tipoServicoIntegracao;

	@NotNull(message = "Versão é obrigatório")
	@Column(name = "VERSAO_XSD", nullable = false, length = 60)
	private String versaoXSD;

	@NotNull(message = "Path do schema xsd é obrigatório")
	@Column(name = "XSD_PATH", nullable = false, length = 255)
	private String caminhoXSD;

	@NotNull(message = "Parametro Sistema é obrigatório")
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "ID_PARAM_SISTEMA", nullable = false)
	private ParametroSistema parametroSistema;

	// Read-only copy of the join column, filled on load or by setParametroSistema; it stays null
	// for a new row whose parent has no id yet.
	@Column(name = "ID_PARAM_SISTEMA", insertable = false, updatable = false, nullable = false)
	private Long idParametroSistema;

	// Screen selection flag; transient, so it is excluded from persistence and from equality.
	@Transient
	private boolean selected;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public TipoWSIntegracaoEnum getTipoServicoIntegracao() {
		return tipoServicoIntegracao;
	}

	public void setTipoServicoIntegracao(TipoWSIntegracaoEnum tipoServicoIntegracao) {
		this.tipoServicoIntegracao = tipoServicoIntegracao;
	}

	public ParametroSistema getParametroSistema() {
		return parametroSistema;
	}

	// Copies the parent's current id, so calling it with an unsaved parent leaves
	// idParametroSistema null; passing null clears only the reference.
	public void setParametroSistema(ParametroSistema parametroSistema) {
		this.parametroSistema = parametroSistema;
		if (parametroSistema != null) {
			this.idParametroSistema = parametroSistema.getId();
		}
	}

	public String getVersaoXSD() {
		return versaoXSD;
	}

	public void setVersaoXSD(String versaoXSD) {
		this.versaoXSD = versaoXSD;
	}

	public String getCaminhoXSD() {
		return caminhoXSD;
	}

	public void setCaminhoXSD(String caminhoXSD) {
		this.caminhoXSD = caminhoXSD;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	// Depends on idParametroSistema, so the value changes once setParametroSistema supplies a
	// parent id. Two new entries with the same service and version under an unsaved parent compare
	// equal and collapse to one element of a HashSet.
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((tipoServicoIntegracao == null) ? 0 : tipoServicoIntegracao.hashCode());
		result = prime * result + ((versaoXSD == null) ? 0 : versaoXSD.hashCode());
		result = prime * result + ((idParametroSistema == null) ? 0 : idParametroSistema.hashCode());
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
		ParametroSistemaWSIntegracao other = (ParametroSistemaWSIntegracao) obj;
		if (idParametroSistema == null) {
			if (other.idParametroSistema != null) {
				return false;
			}
		} else if (!idParametroSistema.equals(other.idParametroSistema)) {
			return false;
		}
		if (tipoServicoIntegracao == null) {
			if (other.tipoServicoIntegracao != null) {
				return false;
			}
		} else if (!tipoServicoIntegracao.equals(other.tipoServicoIntegracao)) {
			return false;
		}
		if (versaoXSD == null) {
			if (other.versaoXSD != null) {
				return false;
			}
		} else if (!versaoXSD.equals(other.versaoXSD)) {
			return false;
		}
		return true;
	}

	// Calls name() on the service type, so it requires tipoServicoIntegracao to be set.
	@Override
	public String toString() {
		return "ID [" + this.getId() + "] TIPO_INTEGRACAO [" + this.getTipoServicoIntegracao().name() + "] CAMINHO_XSD ["
				+ this.getCaminhoXSD() + "] VERSAO_XSD [" + this.getVersaoXSD() + "]";
	}

	// Returns super.clone() cast to this type; the class implements Cloneable, which Object.clone
	// requires.
	@Override
	public Object clone() throws CloneNotSupportedException {
		ParametroSistemaWSIntegracao parametroSistemaWSIntegracao = null;
		parametroSistemaWSIntegracao = (ParametroSistemaWSIntegracao) super.clone();
		return parametroSistemaWSIntegracao;
	}
}
