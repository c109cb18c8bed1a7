package br.com.bellevia.nfe.entrada.entity.param;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.MappedSuperclass;
import javax.persistence.PrePersist;
import javax.persistence.PreUpdate;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Base de todas as entidades: o id fica com cada entidade; aqui ficam as datas de criação e de
 * modificação do registro, preenchidas antes de gravar quando vierem nulas.
 *
 * @param <ID> tipo do identificador
 */
@MappedSuperclass
public abstract class AbstractEntityBasic<ID extends Serializable> implements Serializable {

	private static final long serialVersionUID = 4474538253436418637L;

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "DATA_CRIACAO")
	private Date dataCriacao;

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "DATA_MODIFICACAO")
	private Date dataModificacao;

	public abstract ID getId();

	public abstract void setId(ID id);

	/**
	 * A dataCriacao already set by the caller is kept. Only a null gets the current time.
	 */
	@PrePersist
	protected void antesDeInserir() {
		if (dataCriacao == null) {
			dataCriacao = new Date();
		}
	}

	/**
	 * Overwrites on every update, so a value set by hand before an update is replaced.
	 * dataModificacao stays null until the first update.
	 */
	@PreUpdate
	protected void antesDeAlterar() {
		dataModificacao = new Date();
	}

	public Date getDataCriacao() {
		return dataCriacao;
	}

	public void setDataCriacao(Date dataCriacao) {
		this.dataCriacao = dataCriacao;
	}

	public Date getDataModificacao() {
		return dataModificacao;
	}

	public void setDataModificacao(Date dataModificacao) {
		this.dataModificacao = dataModificacao;
	}
}
