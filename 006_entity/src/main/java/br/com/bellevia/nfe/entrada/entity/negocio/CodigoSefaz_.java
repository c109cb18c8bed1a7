/*
 * Holds attribute handles that the JPA provider assigns when the persistence unit starts; before
 * that they are null.
 */
package br.com.bellevia.nfe.entrada.entity.negocio;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

/**
 * Metamodel of CodigoSefaz for typed criteria queries.
 */
@StaticMetamodel(CodigoSefaz.class)
public class CodigoSefaz_ {
	public static volatile SingularAttribute<CodigoSefaz, Long> id;
	public static volatile SingularAttribute<CodigoSefaz, String> codigo;
}
