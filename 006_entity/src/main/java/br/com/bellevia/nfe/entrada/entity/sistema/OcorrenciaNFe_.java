/*
 * Static JPA metamodel for OcorrenciaNFe, populated by the provider when the persistence unit
 * starts. It gives criteria queries type-checked references such as OcorrenciaNFe_.nsu. Each
 * attribute name and type must match the entity field it mirrors.
 */
package br.com.bellevia.nfe.entrada.entity.sistema;

import java.util.Date;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

/**
 * Metamodel of OcorrenciaNFe for typed criteria queries.
 */
@StaticMetamodel(OcorrenciaNFe.class)
public class OcorrenciaNFe_ {
	public static volatile SingularAttribute<OcorrenciaNFe, Long> id;
	public static volatile SingularAttribute<OcorrenciaNFe, ConsultaNFe> consultaNFe;
	public static volatile SingularAttribute<OcorrenciaNFe, Date> dhRecebto;
	public static volatile SingularAttribute<OcorrenciaNFe, String> nSeqEvento;
	public static volatile SingularAttribute<OcorrenciaNFe, Long> nsu;
	public static volatile SingularAttribute<OcorrenciaNFe, String> tpEvento;
	public static volatile SingularAttribute<OcorrenciaNFe, String> xCorrecao;
}
