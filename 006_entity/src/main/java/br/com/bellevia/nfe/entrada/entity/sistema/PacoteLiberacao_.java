/*
 * Static JPA metamodel for PacoteLiberacao. The persistence provider fills each static attribute,
 * and Criteria queries use them to name entity fields with checked types instead of strings. Each
 * attribute must keep the name and type of the entity field it mirrors. Map and set attributes
 * carry their key, value or element types, so propertiesSchemas is typed as a String-to-String
 * map.
 */
package br.com.bellevia.nfe.entrada.entity.sistema;

import br.com.bellevia.nfe.entrada.entity.enums.GrupoSchemaSefazEnum;

import java.util.Date;

import javax.persistence.metamodel.MapAttribute;
import javax.persistence.metamodel.SetAttribute;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(PacoteLiberacao.class)
public class PacoteLiberacao_ {

	public static volatile SingularAttribute<PacoteLiberacao, Long> id;

	public static volatile SingularAttribute<PacoteLiberacao, String> versao;

	public static volatile SingularAttribute<PacoteLiberacao, GrupoSchemaSefazEnum> grupoSchema;

	public static volatile MapAttribute<PacoteLiberacao, String, String> propertiesSchemas;

	public static volatile SingularAttribute<PacoteLiberacao, Date> dataLiberacao;
	
	public static volatile SingularAttribute<PacoteLiberacao, Date> dataInclusaoNoSistema;
	
	public static volatile SetAttribute<PacoteLiberacao, ParametroEmpresaFilialPL> parametroEmpresaFilialPL;

	public static volatile SetAttribute<PacoteLiberacao, SefazWebService> sefazWebService;

	public static volatile SingularAttribute<PacoteLiberacao, Manual> manual;

	public static volatile SingularAttribute<PacoteLiberacao, Long> idManual;
}
