/*
 * Maps the link table NFE_PARAMETRO_EMPRESA_PL, pairing a ParametroEmpresaFilial with a
 * PacoteLiberacao and recording a GrupoSchemaSefazEnum for that pair. The composite key inherited
 * from GenericRelationshipEntity is remapped so that entityId1 and entityId2 land on the two
 * foreign-key columns. The association fields and the plain Long id fields reuse those same
 * columns read-only, so only the key writes them. The argument constructors fill both Long ids and
 * the key together, and equality and hashing depend only on the two Long ids.
 */
package br.com.bellevia.nfe.entrada.entity.sistema;

import br.com.bellevia.nfe.entrada.entity.enums.GrupoSchemaSefazEnum;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;

@Entity
@Table(name = "NFE_PARAMETRO_EMPRESA_PL")
@AttributeOverrides({
    @AttributeOverride(name = "entityId1", column = @Column(name = "ID_PARAMETRO_EMPRESA_FILIAL")),
    @AttributeOverride(name = "entityId2", column = @Column(name = "ID_PACOTE_LIBERACAO")) })
public class ParametroEmpresaFilialPL extends GenericRelationshipEntity  {


	public static final long serialVersionUID = -3729487784198189879L;
	
	// Read-only view of the key column; the value stored comes from the key's entityId1, not from
	// this reference.
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "ID_PARAMETRO_EMPRESA_FILIAL",insertable = false, updatable = false)
	private ParametroEmpresaFilial parametroEmpresaFilial;
	
	@Column(name = "ID_PARAMETRO_EMPRESA_FILIAL",nullable=false, updatable = false,insertable = false)
	private Long idParametroEmpresaFilial;
	
	
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "ID_PACOTE_LIBERACAO", insertable = false, updatable = false)
    private PacoteLiberacao pacoteLiberacao;
	
    @Column(name = "ID_PACOTE_LIBERACAO",nullable=false, updatable = false,insertable = false)
	private Long idPacoteLiberacao;
    
	// Stored by enum constant name, so renaming a constant leaves existing rows unreadable; it
	// takes no part in equals or hashCode.
	@Enumerated(EnumType.STRING)
	@Column(name = "GRUPO_SCHEMA",nullable=false)
	private GrupoSchemaSefazEnum grupoSchema;
	
	// Screen selection flag only; never persisted.
	@Transient
	private boolean selected;
	
	public ParametroEmpresaFilialPL(Long idParametroEmpresaFilial, Long idPacoteLiberacao) {
		this.idParametroEmpresaFilial = idParametroEmpresaFilial;
		this.idPacoteLiberacao = idPacoteLiberacao;
		this.id = new GenericRelationshipEntity.Id(idParametroEmpresaFilial, idPacoteLiberacao);
	}
	
	public ParametroEmpresaFilialPL(Long idParametroEmpresaFilial, Long idPacoteLiberacao, GrupoSchemaSefazEnum grupoSchema) {
		this.idParametroEmpresaFilial = idParametroEmpresaFilial;
		this.idPacoteLiberacao = idPacoteLiberacao;
		this.grupoSchema = grupoSchema;
		this.id = new GenericRelationshipEntity.Id(idParametroEmpresaFilial, idPacoteLiberacao);
	}
	
	public ParametroEmpresaFilialPL(){}
	
	public ParametroEmpresaFilial getParametroEmpresaFilial() {
		return parametroEmpresaFilial;
	}

	// Also copies the parent's id into idParametroEmpresaFilial and into the key's first
	// component, which requires id to be already built; passing null clears only the reference and
	// leaves both ids untouched.
	public void setParametroEmpresaFilial(ParametroEmpresaFilial parametroEmpresaFilial) {
		this.parametroEmpresaFilial = parametroEmpresaFilial;
		if(parametroEmpresaFilial != null){
			this.idParametroEmpresaFilial = parametroEmpresaFilial.getId();
			this.id.setEntityId1(this.idParametroEmpresaFilial);
		}
	}

	public PacoteLiberacao getPacoteLiberacao() {
		return pacoteLiberacao;
	}

	// Only the reference changes here; idPacoteLiberacao and the key keep their previous values.
	public void setPacoteLiberacao(PacoteLiberacao pacoteLiberacao) {
		this.pacoteLiberacao = pacoteLiberacao;
	}

	public GrupoSchemaSefazEnum getGrupoSchema() {
		return grupoSchema;
	}

	public void setGrupoSchema(GrupoSchemaSefazEnum grupoSchema) {
		this.grupoSchema = grupoSchema;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	
	// Prints only scalar fields, so it does not touch the lazy associations.
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("ParametroEmpresaFilialPL [idParametroEmpresaFilial=").append(idParametroEmpresaFilial);
		sb.append(", idPacoteLiberacao=").append(idPacoteLiberacao);
		sb.append(", grupoSchema=").append(grupoSchema).append("]");
		return sb.toString();
	}
	
	// Combines idPacoteLiberacao first, then idParametroEmpresaFilial, counting null as 0; for ids
	// 7 and 5 it gives 31*1+7=38, then 38*31+5=1183.
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((idPacoteLiberacao == null) ? 0 : idPacoteLiberacao.hashCode());
		result = prime * result + ((idParametroEmpresaFilial == null) ? 0 : idParametroEmpresaFilial.hashCode());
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
		ParametroEmpresaFilialPL other = (ParametroEmpresaFilialPL) obj;
		
		if (idPacoteLiberacao == null) {
			if (other.idPacoteLiberacao != null) {
				return false;
			}
		} else if (!idPacoteLiberacao.equals(other.idPacoteLiberacao)) {
			return false;
		}
		
		if (idParametroEmpresaFilial == null) {
			if (other.idParametroEmpresaFilial != null) {
				return false;
			}
		} else if (!idParametroEmpresaFilial.equals(other.idParametroEmpresaFilial)) {
			return false;
		}
		return true;
	}

}
