/*
 * JPA static metamodel for ParametroSistema; properties is a MapAttribute, so Criteria queries can
 * join it and reach map keys and values, and listaWebServiceNFe joins to the integration entries.
 */
package br.com.bellevia.nfe.entrada.entity.sistema;

import javax.persistence.metamodel.MapAttribute;
import javax.persistence.metamodel.SetAttribute;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(ParametroSistema.class)
public class ParametroSistema_ {
	public static volatile SingularAttribute<ParametroSistema, Long> id;
	public static volatile SetAttribute<ParametroSistema, ParametroSistemaWSIntegracao> listaWebServiceNFe;
	public static volatile MapAttribute<ParametroSistema, String, String> properties;
}
