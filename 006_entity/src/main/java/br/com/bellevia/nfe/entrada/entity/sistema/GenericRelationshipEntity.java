/*
 * Mapped base class for link entities whose whole primary key is an embedded pair of Long ids.
 * Subclasses inherit the key field and its accessors, with Id as the key type. Key equality rests
 * on Id's equals and hashCode, which compare both ids and treat two nulls as equal.
 */
package br.com.bellevia.nfe.entrada.entity.sistema;

import br.com.bellevia.nfe.entrada.entity.param.AbstractEntityBasic;

import java.io.Serializable;

import javax.persistence.Embeddable;
import javax.persistence.EmbeddedId;
import javax.persistence.MappedSuperclass;

/**
 * Base das entidades de relacionamento entre duas entidades, cuja chave é o par de ids; as
 * subclasses dão nome às duas colunas com AttributeOverride.
 */
@MappedSuperclass
public abstract class GenericRelationshipEntity extends AbstractEntityBasic<GenericRelationshipEntity.Id> {

	private static final long serialVersionUID = -2786511958040325417L;

	/**
	 * No generator is declared for this key, so the caller must assign an Id holding both ids
	 * before persisting.
	 */
	@EmbeddedId
	protected Id id;

	@Override
	public Id getId() {
		return id;
	}

	@Override
	public void setId(Id id) {
		this.id = id;
	}

	/**
	 * Chave composta pelos ids das duas entidades relacionadas.
	 */
	@Embeddable
	public static class Id implements Serializable {

		private static final long serialVersionUID = 5113590627401372287L;

		private Long entityId1;

		private Long entityId2;

		/**
		 * JPA needs this no-argument constructor to instantiate the embeddable when it loads a
		 * row.
		 */
		public Id() {
		}

		public Id(Long entityId1, Long entityId2) {
			this.entityId1 = entityId1;
			this.entityId2 = entityId2;
		}

		public Long getEntityId1() {
			return entityId1;
		}

		public void setEntityId1(Long entityId1) {
			this.entityId1 = entityId1;
		}

		public Long getEntityId2() {
			return entityId2;
		}

		public void setEntityId2(Long entityId2) {
			this.entityId2 = entityId2;
		}

		/**
		 * Combines both ids with the usual 31 multiplier, and a null id counts as 0. For example,
		 * ids (1, 2) give 31*1+1 = 32, then 31*32+2 = 994.
		 */
		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result + ((entityId1 == null) ? 0 : entityId1.hashCode());
			result = prime * result + ((entityId2 == null) ? 0 : entityId2.hashCode());
			return result;
		}

		/**
		 * Two keys are equal only when the ids match position by position, so (1, 2) and (2, 1)
		 * differ. The getClass check means an instance of a subclass never equals a plain Id.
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
			Id other = (Id) obj;
			if (entityId1 == null) {
				if (other.entityId1 != null) {
					return false;
				}
			} else if (!entityId1.equals(other.entityId1)) {
				return false;
			}
			if (entityId2 == null) {
				if (other.entityId2 != null) {
					return false;
				}
			} else if (!entityId2.equals(other.entityId2)) {
				return false;
			}
			return true;
		}

		@Override
		public String toString() {
			return "Id [entityId1=" + entityId1 + ", entityId2=" + entityId2 + "]";
		}
	}
}
