/*
 * Persists a SEFAZ status code as a row with a sequence-generated id and a code of at most 10
 * characters that the column keeps unique. Identity for equals and hashCode is the code alone, so
 * an unsaved instance and a loaded one with the same code compare equal and collapse into one
 * entry in a Set.
 */
package br.com.bellevia.nfe.entrada.entity.negocio;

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
 * Código de status (cStat) devolvido pela SEFAZ, único por código; equals e hashCode usam o código.
 */
@Entity
@Table(name = "NFE_CODIGO_SEFAZ")
public class CodigoSefaz extends AbstractEntityBasic<Long> {

	private static final long serialVersionUID = 8051274639251178623L;

	/**
	 * With allocationSize = 1, each new id is fetched from SEQ_NFE_CODIGO_SEFAZ one at a time,
	 * with no block of values cached in memory.
	 */
	@Id
	@SequenceGenerator(name = "GEN_NFE_CODIGO_SEFAZ", sequenceName = "SEQ_NFE_CODIGO_SEFAZ", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.AUTO, generator = "GEN_NFE_CODIGO_SEFAZ")
	@Column(name = "ID")
	private Long id;

	@NotNull(message = "Código é obrigatório")
	@Size(max = 10, message = "O Código deve ter no máximo 10 caracteres")
	@Column(name = "CODIGO", nullable = false, length = 10, unique = true)
	private String codigo;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// The result is 31 plus the code's String hash, or 31 when the code is null; the id takes
		// no part.
		result = prime * result + ((codigo == null) ? 0 : codigo.hashCode());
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
		CodigoSefaz other = (CodigoSefaz) obj;
		if (codigo == null) {
			if (other.codigo != null) {
				return false;
			}
		} else if (!codigo.equals(other.codigo)) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return "CodigoSefaz [id=" + id + ", codigo=" + codigo + "]";
	}
}
