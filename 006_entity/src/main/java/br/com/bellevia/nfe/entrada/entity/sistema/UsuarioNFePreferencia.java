/*
 * Entity for NFE_USUARIO_NFE_PREFERENCIA that holds a set of panel columns, linked many-to-many
 * through NFE_PREFERENCIA_COLUNAS_PAINEL. The set is lazy, so reading it needs an open persistence
 * context.
 */
package br.com.bellevia.nfe.entrada.entity.sistema;

import br.com.bellevia.nfe.entrada.entity.param.AbstractEntityBasic;

import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * Itens de interesse dos processo de monitorias de entrada de NF-e
 *
 */
@Entity
@Table(name = "NFE_USUARIO_NFE_PREFERENCIA")
public class UsuarioNFePreferencia extends AbstractEntityBasic<Long> {

	private static final long serialVersionUID = 6500818989634525454L;

	@Id
	@SequenceGenerator(name = "GEN_NFE_PREFERENCIA", sequenceName = "SEQ_NFE_PREFERENCIA", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.AUTO, generator = "GEN_NFE_PREFERENCIA")
	@Column(name = "ID")
	private Long id;

	/**
	 * The join table pairs ID_PREFERENCIA (this entity) with ID_COLUNA_PAINEL_ENTRADA, and this
	 * side owns the link. Adding or removing elements here is what inserts or deletes join-table
	 * rows.
	 */
	@ManyToMany(fetch = FetchType.LAZY)
	@JoinTable(name = "NFE_PREFERENCIA_COLUNAS_PAINEL", 
		joinColumns = @JoinColumn(name = "ID_PREFERENCIA"),
		inverseJoinColumns = @JoinColumn(name = "ID_COLUNA_PAINEL_ENTRADA"))
	private Set<ColunaPainelNFeEntrada> colunasPainel;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * The whole set is replaced, and the join-table rows are rewritten from the new set when the
	 * entity is flushed.
	 */
	public void setColunasPainel(Set<ColunaPainelNFeEntrada> colunasPainel) {
		this.colunasPainel = colunasPainel;
	}

	/**
	 * Returns null on a new instance until a set is assigned.
	 */
	public Set<ColunaPainelNFeEntrada> getColunasPainel() {
		return colunasPainel;
	}
}
