/*
 * Static JPA metamodel for RespostaEvento, filled by the provider when the persistence unit
 * starts. It exposes both consultaNFeDestinados, the relation used for joins, and
 * idConsultaNFeDestinados, the plain read-only column used to filter by id directly. NSU keeps the
 * entity's uppercase field name, and tpEvento is typed to TipoEventoEnum so criteria compare
 * against constants.
 */
package br.com.bellevia.nfe.entrada.entity.sistema;

import br.com.bellevia.nfe.entrada.entity.enums.TipoEventoEnum;

import java.util.Date;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

/**
 * Metamodel of RespostaEvento for typed criteria queries.
 */
@StaticMetamodel(RespostaEvento.class)
public class RespostaEvento_ {
	public static volatile SingularAttribute<RespostaEvento, Long> id;
	public static volatile SingularAttribute<RespostaEvento, ConsultaNFeDestinados> consultaNFeDestinados;
	public static volatile SingularAttribute<RespostaEvento, Long> idConsultaNFeDestinados;
	public static volatile SingularAttribute<RespostaEvento, Date> dhEvento;
	public static volatile SingularAttribute<RespostaEvento, Date> dhRecbto;
	public static volatile SingularAttribute<RespostaEvento, String> nSeqEvento;
	public static volatile SingularAttribute<RespostaEvento, Long> NSU;
	public static volatile SingularAttribute<RespostaEvento, TipoEventoEnum> tpEvento;
	public static volatile SingularAttribute<RespostaEvento, String> xCorrecao;
}
