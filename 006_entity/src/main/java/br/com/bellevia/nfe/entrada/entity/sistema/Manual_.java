/*
 * Static JPA metamodel for Manual. The provider fills each volatile static attribute when the
 * persistence unit starts. Criteria queries can then refer to Manual's fields through type-checked
 * constants instead of strings. Each name and type here must match the entity field.
 */
package br.com.bellevia.nfe.entrada.entity.sistema;

import java.util.Date;

import javax.persistence.metamodel.SetAttribute;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

/**
 * Metamodel of Manual for typed criteria queries.
 */
@StaticMetamodel(Manual.class)
public class Manual_ {
	public static volatile SingularAttribute<Manual, Long> id;
	public static volatile SingularAttribute<Manual, String> versao;
	public static volatile SingularAttribute<Manual, String> descricao;
	public static volatile SingularAttribute<Manual, Date> dataInclusao;
	public static volatile SingularAttribute<Manual, Date> dataLiberacao;
	public static volatile SetAttribute<Manual, PacoteLiberacao> pacoteLiberacao;
}
