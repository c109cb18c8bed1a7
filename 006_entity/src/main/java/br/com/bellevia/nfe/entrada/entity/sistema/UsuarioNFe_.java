/*
 * Static metamodel of UsuarioNFe, giving typed paths for id, login and the single preferencia
 * relation.
 */
package br.com.bellevia.nfe.entrada.entity.sistema;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(UsuarioNFe.class)
public class UsuarioNFe_ {

	public static volatile SingularAttribute<UsuarioNFe, Long> id;
	public static volatile SingularAttribute<UsuarioNFe, String> login;
	public static volatile SingularAttribute<UsuarioNFe, UsuarioNFePreferencia> preferencia;
	
}
