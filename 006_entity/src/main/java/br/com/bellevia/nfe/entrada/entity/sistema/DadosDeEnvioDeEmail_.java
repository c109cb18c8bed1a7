/*
 * Static JPA metamodel for DadosDeEnvioDeEmail, set by the persistence provider at startup for
 * typed criteria queries.
 */
package br.com.bellevia.nfe.entrada.entity.sistema;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

/**
 * Metamodel of DadosDeEnvioDeEmail for typed criteria queries.
 */
@StaticMetamodel(DadosDeEnvioDeEmail.class)
public class DadosDeEnvioDeEmail_ {
	public static volatile SingularAttribute<DadosDeEnvioDeEmail, Long> id;
	public static volatile SingularAttribute<DadosDeEnvioDeEmail, String> smtp;
	public static volatile SingularAttribute<DadosDeEnvioDeEmail, String> email;
	public static volatile SingularAttribute<DadosDeEnvioDeEmail, String> porta;
	public static volatile SingularAttribute<DadosDeEnvioDeEmail, String> senha;
	/**
	 * The two primitive boolean fields appear here as Boolean, since metamodel attributes use
	 * wrapper types.
	 */
	public static volatile SingularAttribute<DadosDeEnvioDeEmail, Boolean> autenticacao;
	public static volatile SingularAttribute<DadosDeEnvioDeEmail, Boolean> criptografia;
}
