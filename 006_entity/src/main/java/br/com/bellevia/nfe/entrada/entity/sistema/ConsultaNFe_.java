/*
 * Static JPA metamodel for ConsultaNFe, filled in by the persistence provider at startup so
 * criteria queries can refer to its attributes with checked types.
 */
package br.com.bellevia.nfe.entrada.entity.sistema;

import java.util.Date;

import javax.persistence.metamodel.SetAttribute;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

/**
 * Metamodel of ConsultaNFe for typed criteria queries.
 */
@StaticMetamodel(ConsultaNFe.class)
public class ConsultaNFe_ {
	public static volatile SingularAttribute<ConsultaNFe, Long> id;
	/**
	 * Named chNFe like the entity field, not after the CHAVE_ACESSO column, because the metamodel
	 * follows field names.
	 */
	public static volatile SingularAttribute<ConsultaNFe, String> chNFe;
	public static volatile SingularAttribute<ConsultaNFe, String> cnpjDestinatario;
	public static volatile SingularAttribute<ConsultaNFe, String> cnpjEmitente;
	public static volatile SingularAttribute<ConsultaNFe, Short> cSitConf;
	public static volatile SingularAttribute<ConsultaNFe, Short> cSitNFe;
	public static volatile SingularAttribute<ConsultaNFe, Date> dataAutorizacao;
	public static volatile SingularAttribute<ConsultaNFe, Date> dataConsultaContinuidade;
	public static volatile SingularAttribute<ConsultaNFe, Long> nsu;
	/**
	 * Handle for joining from a query to its OcorrenciaNFe rows.
	 */
	public static volatile SetAttribute<ConsultaNFe, OcorrenciaNFe> ocorrencias;
}
