/*
 * Static JPA metamodel for ConsultaNFeDestinadosRepositorio, whose static fields the persistence
 * provider fills at startup so criteria queries can name attributes with checked types.
 */
package br.com.bellevia.nfe.entrada.entity.sistema;

import br.com.bellevia.nfe.entrada.entity.enums.EventosManifestacaoEnum;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(ConsultaNFeDestinadosRepositorio.class)
public class ConsultaNFeDestinadosRepositorio_ {
	
	public static volatile SingularAttribute<ConsultaNFeDestinadosRepositorio, Long> id;
	public static volatile SingularAttribute<ConsultaNFeDestinadosRepositorio, EventosManifestacaoEnum> tipoXML;
	public static volatile SingularAttribute<ConsultaNFeDestinadosRepositorio, byte[]> xml;
	/**
	 * Use this attribute for joins to the parent; idConsultaNFeDestinados filters on the foreign
	 * key without a join.
	 */
	public static volatile SingularAttribute<ConsultaNFeDestinadosRepositorio, ConsultaNFeDestinados> consultaNFeDestinados;
	public static volatile SingularAttribute<ConsultaNFeDestinadosRepositorio, Long> idConsultaNFeDestinados;

}
