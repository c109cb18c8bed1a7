package br.com.bellevia.nfe.entrada.entity.sistema;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

/**
 * The persistence provider fills these static fields at startup, which is why they are volatile.
 * Criteria queries read them to refer to entity attributes by type.
 */
@StaticMetamodel(ConsultaNFeDestinadosRepositorio.class)
public class ConsultaNFeDestinadosRepositorio_ {
	
	public static volatile SingularAttribute<ConsultaNFeDestinadosRepositorio, Long> id;
	public static volatile SingularAttribute<ConsultaNFeDestinadosRepositorio, Long> tipoXMLImportado;
	public static volatile SingularAttribute<ConsultaNFeDestinadosRepositorio, Long> xml;
	public static volatile SingularAttribute<ConsultaNFeDestinadosRepositorio, Long> consultaNFeDestinados;
	public static volatile SingularAttribute<ConsultaNFeDestinadosRepositorio, Long> idConsultaNFeDestinados;

}
