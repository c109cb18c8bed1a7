/*
 * Static JPA metamodel for RespostaNFe, filled by the provider when the persistence unit starts.
 * The enum-typed attributes let criteria compare directly against SituacaoManifestacaoEnum,
 * SituacaoNFEnum and TipoRespostaNFEnum constants. valorNF is typed BigDecimal, so numeric
 * comparisons on the value are type-checked. idConsultaNFeDestinados allows filtering by
 * consultation id without going through the relation. Names and types must stay in line with the
 * entity's fields, including the uppercase NSU.
 */
package br.com.bellevia.nfe.entrada.entity.sistema;

import br.com.bellevia.nfe.entrada.entity.enums.SituacaoManifestacaoEnum;
import br.com.bellevia.nfe.entrada.entity.enums.SituacaoNFEnum;
import br.com.bellevia.nfe.entrada.entity.enums.TipoRespostaNFEnum;

import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

/**
 * Metamodel of RespostaNFe for typed criteria queries.
 */
@StaticMetamodel(RespostaNFe.class)
public class RespostaNFe_ {
	public static volatile SingularAttribute<RespostaNFe, Long> id;
	public static volatile SingularAttribute<RespostaNFe, ConsultaNFeDestinados> consultaNFeDestinados;
	public static volatile SingularAttribute<RespostaNFe, Long> idConsultaNFeDestinados;
	public static volatile SingularAttribute<RespostaNFe, Date> dataEmissao;
	public static volatile SingularAttribute<RespostaNFe, Date> dhRecbto;
	public static volatile SingularAttribute<RespostaNFe, String> inscricaoEstadual;
	public static volatile SingularAttribute<RespostaNFe, Long> NSU;
	public static volatile SingularAttribute<RespostaNFe, String> nome;
	public static volatile SingularAttribute<RespostaNFe, SituacaoManifestacaoEnum> situacaoManifestacao;
	public static volatile SingularAttribute<RespostaNFe, SituacaoNFEnum> situacaoNF;
	public static volatile SingularAttribute<RespostaNFe, TipoRespostaNFEnum> tipoRespostaNF;
	public static volatile SingularAttribute<RespostaNFe, BigDecimal> valorNF;
}
