/*
 * Maps one release package of SEFAZ schemas to NFE_PACOTE_LIBERACAO. A package holds a version
 * string, a schema group enum, the manual it belongs to, a key/value map of schema properties kept
 * in its own table, and release and inclusion dates. equals and hashCode use the same triple as
 * the table's unique constraint: version, manual id and schema group. Because of that, two unsaved
 * objects that describe the same package compare equal without an id. idManual is filled only
 * through setManual, so that setter must run before the object is hashed or compared.
 */
package br.com.bellevia.nfe.entrada.entity.sistema;

import br.com.bellevia.nfe.entrada.entity.enums.GrupoSchemaSefazEnum;
import br.com.bellevia.nfe.entrada.entity.param.AbstractEntityBasic;
import br.com.bellevia.nfe.entrada.entity.param.ValidacaoInsercao;

import java.util.Date;
import java.util.Map;
import java.util.Set;

import javax.persistence.CollectionTable;
import javax.persistence.Column;
import javax.persistence.ElementCollection;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.MapKeyColumn;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;
import javax.persistence.UniqueConstraint;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;
import javax.validation.constraints.Size;

import org.hibernate.annotations.Cascade;
import org.hibernate.annotations.CascadeType;

@Entity
@Table(name = "NFE_PACOTE_LIBERACAO", uniqueConstraints = @UniqueConstraint(columnNames = { "VERSAO", "ID_MANUAL", "GRUPO_SCHEMA_SEFAZ" }))
public class PacoteLiberacao extends AbstractEntityBasic<Long> {

	private static final long serialVersionUID = -2451227510103312379L;

	// Ids come from sequence SEQ_NFE_PCT_LIBER, with one value fetched per insert since
	// allocationSize is 1.
	@Id
	@SequenceGenerator(name = "GEN_NFE_PCT_LIBER", sequenceName = "SEQ_NFE_PCT_LIBER", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.AUTO, generator = "GEN_NFE_PCT_LIBER")
	@Column(name = "ID")
	private Long id;

	// The value must be 5 to 30 letters, digits, underscores or dots: "4.00a" passes, "4.0" fails
	// the size check and "4-00a" fails the pattern.
	@Pattern(regexp = "[A-Za-z0-9_.]*", message = "Formato de versão do pacote inválido")
	@NotNull(message = "Versão é obrigatório")
	@Size(min = 5, max = 30, message = "A Versão deve ter entre 5 a 30 caracteres")
	@Column(name = "VERSAO", length = 30, nullable = false)
	private String versao;

	// Stored as the enum constant's name, so the column length of 19 caps how long a constant name
	// can be.
	@NotNull(message = "O Grupo de Schema Sefaz é obrigatório")
	@Enumerated(EnumType.STRING)
	@Column(name = "GRUPO_SCHEMA_SEFAZ", length = 19, nullable = false)
	private GrupoSchemaSefazEnum grupoSchema;
	
	// Each map entry is one row of NFE_PROPRIEDADES_SCHEMA, with the key in CHAVE and the value in
	// PROP_SCHEMAS, loaded on first read. The not-null check runs only when the ValidacaoInsercao
	// group is validated, so default validation accepts a null map.
	@NotNull(message = "Schema Sefaz é obrigatório", groups = ValidacaoInsercao.class)
	@ElementCollection(fetch = FetchType.LAZY, targetClass = String.class)
	@CollectionTable(name = "NFE_PROPRIEDADES_SCHEMA")
	@MapKeyColumn(name = "CHAVE", nullable = false)
	@Column(name = "PROP_SCHEMAS", nullable = false)
	@Cascade({ CascadeType.ALL })
	private Map<String, String> propertiesSchemas;

	// TemporalType.DATE keeps only the calendar day, so any time of day set here is lost on save.
	@NotNull(message = "Data de liberação é obrigatório")
	@Temporal(TemporalType.DATE)
	@Column(name = "DATA_LIBERACAO_PACOTE", nullable = false)
	private Date dataLiberacao;
	
	@NotNull(message = "Data de inclusão é obrigatório")
	@Temporal(TemporalType.DATE)
	@Column(name = "DATA_INCLUSAO_SISTEMA", nullable = false)
	private Date dataInclusaoNoSistema;

	// Owned by the pacoteLiberacao field on ParametroEmpresaFilialPL and not cascaded, so saving
	// or deleting a package leaves these rows alone.
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "pacoteLiberacao")
	private Set<ParametroEmpresaFilialPL> parametroEmpresaFilialPL;

	// Persist and delete carry over to the web services, and removing an element from this set
	// deletes its row.
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "pacoteLiberacao", cascade = javax.persistence.CascadeType.ALL, orphanRemoval = true)
	private Set<SefazWebService> sefazWebService;

	// This association writes ID_MANUAL; idManual maps the same column read-only.
	@NotNull(message = "Manual é obrigatório")
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "ID_MANUAL", nullable = false)
	private Manual manual;

	// Read-only copy of the manual's foreign key, kept in sync by setManual
	@Column(name = "ID_MANUAL", insertable = false, updatable = false, nullable = false)
	private Long idManual;

	// Not persisted; it is false after every load.
	@Transient
	private boolean selected;

	// Hashes the three fields that equals compares; changing one while the object sits in a
	// HashSet leaves it in the wrong bucket.
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((idManual == null) ? 0 : idManual.hashCode());
		result = prime * result + ((versao == null) ? 0 : versao.hashCode());
		result = prime * result + ((grupoSchema == null) ? 0 : grupoSchema.hashCode());
		return result;
	}
	
	// id is ignored, so a saved and an unsaved copy of the same package compare equal; getClass()
	// keeps a subclass instance from ever equalling this class.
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
		PacoteLiberacao other = (PacoteLiberacao) obj;
		if (idManual == null) {
			if (other.idManual != null) {
				return false;
			}
		} 
		else if (!idManual.equals(other.idManual)) {
			return false;
		}
		if (versao == null) {
			if (other.versao != null) {
				return false;
			}
		} 
		else if (!versao.equals(other.versao)) {
			return false;
		}
		if (grupoSchema == null) {
			if (other.grupoSchema != null) {
				return false;
			}
		} 
		else if (!grupoSchema.equals(other.grupoSchema)) {
			return false;
		}
		return true;
	}

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getVersao() {
		return versao;
	}

	public void setVersao(String versao) {
		this.versao = versao;
	}

	public GrupoSchemaSefazEnum getGrupoSchema() {
		return grupoSchema;
	}

	public void setGrupoSchema(GrupoSchemaSefazEnum grupoSchema) {
		this.grupoSchema = grupoSchema;
	}

	public Map<String, String> getPropertiesSchemas() {
		return propertiesSchemas;
	}

	public void setPropertiesSchemas(Map<String, String> propertiesSchemas) {
		this.propertiesSchemas = propertiesSchemas;
	}

	public Manual getManual() {
		return manual;
	}

	// A null manual leaves idManual at its previous value; a manual whose id is still null sets
	// idManual to null.
	public void setManual(Manual manual) {
		this.manual = manual;
		if (manual != null) {
			this.idManual = manual.getId();
		}
	}

	public Set<SefazWebService> getSefazWebService() {
		return sefazWebService;
	}

	public void setSefazWebService(Set<SefazWebService> sefazWebService) {
		this.sefazWebService = sefazWebService;
	}

	public Date getDataLiberacao() {
		return dataLiberacao;
	}

	public void setDataLiberacao(Date dataLiberacao) {
		this.dataLiberacao = dataLiberacao;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public Date getDataInclusaoNoSistema() {
		return dataInclusaoNoSistema;
	}

	public void setDataInclusaoNoSistema(Date dataInclusaoNoSistema) {
		this.dataInclusaoNoSistema = dataInclusaoNoSistema;
	}

	public Set<ParametroEmpresaFilialPL> getParametroEmpresaFilialPL() {
		return parametroEmpresaFilialPL;
	}

	public void setParametroEmpresaFilialPL(Set<ParametroEmpresaFilialPL> parametroEmpresaFilialPL) {
		this.parametroEmpresaFilialPL = parametroEmpresaFilialPL;
	}

	// Prints idManual instead of manual, so building the string never reads the lazy association.
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("PacoteLiberacao [id=").append(id).append(", versao=").append(versao).append(", dataLiberacao=")
				.append(dataLiberacao).append(", Grupo Schema Sefaz = ").append(this.grupoSchema).append(", Manual = ")
				.append(this.idManual).append("]");
		return sb.toString();
	}

}
