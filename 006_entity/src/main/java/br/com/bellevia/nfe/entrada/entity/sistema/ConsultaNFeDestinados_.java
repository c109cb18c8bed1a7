/*
 * Static JPA metamodel for ConsultaNFeDestinados: the persistence provider assigns these volatile
 * fields at startup, and criteria queries use them to name attributes with compile-time types. The
 * field names must stay equal to the entity's field names.
 */
package br.com.bellevia.nfe.entrada.entity.sistema;

import br.com.bellevia.nfe.entrada.entity.enums.AmbienteEnum;
import br.com.bellevia.nfe.entrada.entity.enums.TipoOperacaoEnum;

import java.util.Date;

import javax.persistence.metamodel.SetAttribute;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

/**
 * Metamodel of ConsultaNFeDestinados for typed criteria queries.
 */
@StaticMetamodel(ConsultaNFeDestinados.class)
public class ConsultaNFeDestinados_ {
	public static volatile SingularAttribute<ConsultaNFeDestinados, Long> id;
	public static volatile SingularAttribute<ConsultaNFeDestinados, AmbienteEnum> ambiente;
	public static volatile SingularAttribute<ConsultaNFeDestinados, String> chaveAcesso;
	public static volatile SingularAttribute<ConsultaNFeDestinados, String> cnpjDestinatario;
	public static volatile SingularAttribute<ConsultaNFeDestinados, String> cnpjEmitente;
	public static volatile SingularAttribute<ConsultaNFeDestinados, Date> dataConsultaContinuidade;
	public static volatile SingularAttribute<ConsultaNFeDestinados, Boolean> importado;
	public static volatile SingularAttribute<ConsultaNFeDestinados, TipoOperacaoEnum> tipoOperacao;
	public static volatile SingularAttribute<ConsultaNFeDestinados, Long> ultimoNSU;
	/**
	 * SetAttribute entries describe the two lazy response collections and are the handles for
	 * joining to RespostaNFe and RespostaEvento in criteria queries.
	 */
	public static volatile SetAttribute<ConsultaNFeDestinados, RespostaNFe> respostaNFe;
	public static volatile SetAttribute<ConsultaNFeDestinados, RespostaEvento> respostaEvento;
}
