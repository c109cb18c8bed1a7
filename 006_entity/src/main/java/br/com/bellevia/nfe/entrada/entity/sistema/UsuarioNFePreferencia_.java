/*
 * Static metamodel of UsuarioNFePreferencia; colunasPainel is a SetAttribute, so criteria code
 * joins it as a collection.
 */
package br.com.bellevia.nfe.entrada.entity.sistema;

import javax.persistence.metamodel.SetAttribute;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(UsuarioNFePreferencia.class)
public class UsuarioNFePreferencia_ {

	public static volatile SingularAttribute<UsuarioNFePreferencia, Long> id;
	public static volatile SetAttribute<UsuarioNFePreferencia, ColunaPainelNFeEntrada> colunasPainel;

}
