/*
 * JPA entity for a user identified by a unique login, which owns a one-to-one preference record.
 * Because of cascade ALL, persisting, merging or removing the user does the same to its
 * preference, and the ID_PREFERENCIA foreign key lives in this table. equals and hashCode depend
 * only on the login.
 */
package br.com.bellevia.nfe.entrada.entity.sistema;

import br.com.bellevia.nfe.entrada.entity.param.AbstractEntityBasic;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

/**
 * Usuário do painel, único por login, com suas preferências; equals e hashCode usam o login.
 */
@Entity
@Table(name = "NFE_USUARIO_NFE")
public class UsuarioNFe extends AbstractEntityBasic<Long> {

	private static final long serialVersionUID = -1012894551386023516L;

	@Id
	@SequenceGenerator(name = "GEN_NFE_USUARIO", sequenceName = "SEQ_NFE_USUARIO", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.AUTO, generator = "GEN_NFE_USUARIO")
	@Column(name = "ID")
	private Long id;

	/**
	 * The column is unique and not null. There is no minimum size, so an empty login passes
	 * validation.
	 */
	@NotNull(message = "Login é obrigatório")
	@Size(max = 60, message = "O Login deve ter no máximo 60 caracteres")
	@Column(name = "LOGIN", nullable = false, length = 60, unique = true)
	private String login;

	/**
	 * Cascade ALL includes REMOVE, so deleting the user deletes its preference row too. The join
	 * column does not forbid null, so a user may have no preference.
	 */
	@OneToOne(cascade = CascadeType.ALL)
	@JoinColumn(name = "ID_PREFERENCIA")
	private UsuarioNFePreferencia preferencia;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getLogin() {
		return login;
	}

	public void setLogin(String login) {
		this.login = login;
	}

	public UsuarioNFePreferencia getPreferencia() {
		return preferencia;
	}

	public void setPreferencia(UsuarioNFePreferencia preferencia) {
		this.preferencia = preferencia;
	}

	/**
	 * Hashes only the login, matching equals; a null login gives 31*1+0 = 31. Changing the login
	 * of a user already held in a HashSet leaves it in the wrong bucket.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((login == null) ? 0 : login.hashCode());
		return result;
	}

	/**
	 * Users with the same login are equal, with two null logins counting as equal, whatever their
	 * id or preference.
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
		UsuarioNFe other = (UsuarioNFe) obj;
		if (login == null) {
			if (other.login != null) {
				return false;
			}
		} else if (!login.equals(other.login)) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return "UsuarioNFe [id=" + id + ", login=" + login + "]";
	}
}
