/*
 * Entity with one text value per row naming a panel column, identified by a sequence-generated id
 * and stamped with creation and modification dates by AbstractEntityBasic. Without equals or
 * hashCode overrides, two instances are equal only when they are the same object.
 */
package br.com.bellevia.nfe.entrada.entity.sistema;

import br.com.bellevia.nfe.entrada.entity.param.AbstractEntityBasic;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

/**
 * Coluna que o usuário pode exibir no painel de NF-e de entrada.
 */
@Entity
@Table(name = "NFE_COLUNA_PAINEL_ENTRADA")
public class ColunaPainelNFeEntrada extends AbstractEntityBasic<Long> {

	private static final long serialVersionUID = 3315804627719841152L;

	/**
	 * allocationSize 1 makes each insert take one value from SEQ_NFE_COLUNA_PAINEL.
	 */
	@Id
	@SequenceGenerator(name = "GEN_NFE_COLUNA_PAINEL", sequenceName = "SEQ_NFE_COLUNA_PAINEL", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.AUTO, generator = "GEN_NFE_COLUNA_PAINEL")
	@Column(name = "ID")
	private Long id;

	/**
	 * Only the upper bound is checked, so an empty string passes validation; null is rejected by
	 * NotNull and by the column.
	 */
	@NotNull(message = "Coluna é obrigatória")
	@Size(max = 60, message = "A Coluna deve ter no máximo 60 caracteres")
	@Column(name = "COLUNA", nullable = false, length = 60)
	private String coluna;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getColuna() {
		return coluna;
	}

	public void setColuna(String coluna) {
		this.coluna = coluna;
	}
}
