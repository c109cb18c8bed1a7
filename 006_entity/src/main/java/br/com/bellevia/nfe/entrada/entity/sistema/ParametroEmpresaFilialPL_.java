/*
 * JPA static metamodel for ParametroEmpresaFilialPL: the provider fills these volatile static
 * attributes, and Criteria queries use them to refer to the key, both associations, both mirrored
 * Long ids and grupoSchema with compile-time types instead of string names.
 */
package br.com.bellevia.nfe.entrada.entity.sistema;

import br.com.bellevia.nfe.entrada.entity.enums.GrupoSchemaSefazEnum;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(ParametroEmpresaFilialPL.class)
public class ParametroEmpresaFilialPL_ {
	public static volatile SingularAttribute<ParametroEmpresaFilialPL, GenericRelationshipEntity.Id> id;
	public static volatile SingularAttribute<ParametroEmpresaFilialPL, ParametroEmpresaFilial> parametroEmpresaFilial;
	public static volatile SingularAttribute<ParametroEmpresaFilialPL, Long> idParametroEmpresaFilial;
	public static volatile SingularAttribute<ParametroEmpresaFilialPL, PacoteLiberacao> pacoteLiberacao;
	public static volatile SingularAttribute<ParametroEmpresaFilialPL, Long> idPacoteLiberacao;
	public static volatile SingularAttribute<ParametroEmpresaFilialPL, GrupoSchemaSefazEnum> grupoSchema;
}
