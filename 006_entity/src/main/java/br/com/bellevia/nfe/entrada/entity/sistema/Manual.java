/*
 * JPA entity for a manual version, keyed by a sequence-generated id, with a unique version string,
 * a description, an inclusion date and a release date. It also holds the inverse side of the link
 * to its release packages. Bean Validation rejects null or out-of-range values before they reach
 * the database. The package set is only mapped by PacoteLiberacao.manual, so the foreign key is
 * written from that side.
 */
package br.com.bellevia.nfe.entrada.entity.sistema;

import br.com.bellevia.nfe.entrada.entity.param.AbstractEntityBasic;

import java.util.Date;
import java.util.Set;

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
import javax.validation.constraints.Size;

/**
 * Versão do manual de integração do contribuinte; seus pacotes de liberação apontam para ele.
 */
@Entity
@Table(name = "NFE_MANUAL")
public class Manual extends AbstractEntityBasic<Long> {

	private static final long serialVersionUID = 7708237019457826643L;

	/**
	 * With allocationSize 1, each new row takes exactly the next value of SEQ_NFE_MANUAL, and no
	 * block of ids is preallocated in memory.
	 */
	@Id
	@SequenceGenerator(name = "GEN_NFE_MANUAL", sequenceName = "SEQ_NFE_MANUAL", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.AUTO, generator = "GEN_NFE_MANUAL")
	@Column(name = "ID")
	private Long id;

	/**
	 * The column is unique, so no two manuals can share a version. Size min 1 rejects an empty
	 * string, and max 10 matches the column length.
	 */
	@NotNull(message = "Versão é obrigatório")
	@Size(min = 1, max = 10, message = "A Versão deve ter entre 1 e 10 caracteres")
	@Column(name = "VERSAO", nullable = false, length = 10, unique = true)
	private String versao;

	@NotNull(message = "Descrição é obrigatório")
	@Size(min = 1, max = 150, message = "A Descrição deve ter entre 1 e 150 caracteres")
	@Column(name = "DESCRICAO", nullable = false, length = 150)
	private String descricao;

	/**
	 * TemporalType.DATE keeps only the day, so any time part of the Date is dropped on write.
	 */
	@NotNull(message = "Data de inclusão é obrigatória")
	@Temporal(TemporalType.DATE)
	@Column(name = "DATA_INCLUSAO")
	private Date dataInclusao;

	@NotNull(message = "Data de liberação é obrigatório")
	@Temporal(TemporalType.DATE)
	@Column(name = "DATA_LIBERACAO", nullable = false)
	private Date dataLiberacao;

	/**
	 * The set is loaded lazily on first access, which needs an open persistence context. To link a
	 * package, set its manual field. Adding it only to this set writes nothing.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "manual")
	private Set<PacoteLiberacao> pacoteLiberacao;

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

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public Date getDataInclusao() {
		return dataInclusao;
	}

	public void setDataInclusao(Date dataInclusao) {
		this.dataInclusao = dataInclusao;
	}

	public Date getDataLiberacao() {
		return dataLiberacao;
	}

	public void setDataLiberacao(Date dataLiberacao) {
		this.dataLiberacao = dataLiberacao;
	}

	public Set<PacoteLiberacao> getPacoteLiberacao() {
		return pacoteLiberacao;
	}

	public void setPacoteLiberacao(Set<PacoteLiberacao> pacoteLiberacao) {
		this.pacoteLiberacao = pacoteLiberacao;
	}

	/**
	 * Leaves out the lazy package set, so printing a Manual never triggers loading its packages.
	 */
	@Override
	public String toString() {
		return "Manual [id=" + id + ", versao=" + versao + ", descricao=" + descricao + ", dataLiberacao=" + dataLiberacao + "]";
	}
}
