/*
 * Holds attribute handles for LogProcesso that the JPA provider assigns at startup.
 */
package br.com.bellevia.nfe.entrada.entity.negocio;

import br.com.bellevia.nfe.entrada.entity.enums.ProcessoEnum;

import java.util.Date;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

/**
 * Metamodel of LogProcesso for typed criteria queries.
 */
@StaticMetamodel(LogProcesso.class)
public class LogProcesso_ {
	public static volatile SingularAttribute<LogProcesso, Long> id;
	public static volatile SingularAttribute<LogProcesso, NFeEntrada> nfeEntrada;
	/**
	 * Lets a criteria query compare the foreign-key value directly instead of going through the
	 * nfeEntrada relation.
	 */
	public static volatile SingularAttribute<LogProcesso, Long> idNfeEntrada;
	public static volatile SingularAttribute<LogProcesso, Date> dataOcorrencia;
	public static volatile SingularAttribute<LogProcesso, String> descricao;
	public static volatile SingularAttribute<LogProcesso, ProcessoEnum> tipoProcesso;
}
