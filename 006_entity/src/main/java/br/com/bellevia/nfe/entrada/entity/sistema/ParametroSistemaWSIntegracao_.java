/*
 * JPA static metamodel for ParametroSistemaWSIntegracao; the provider assigns these volatile
 * static attributes, which stay null until then. Typed Criteria queries use them, for example to
 * filter on tipoServicoIntegracao and versaoXSD, the pair the table keeps unique.
 */
package br.com.bellevia.nfe.entrada.entity.sistema;

import br.com.bellevia.nfe.entrada.entity.enums.TipoWSIntegracaoEnum;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(ParametroSistemaWSIntegracao.class)
public class ParametroSistemaWSIntegracao_ {
	public static volatile SingularAttribute<ParametroSistemaWSIntegracao, Long> id;
	public static volatile SingularAttribute<ParametroSistemaWSIntegracao, TipoWSIntegracaoEnum> tipoServicoIntegracao;
	public static volatile SingularAttribute<ParametroSistemaWSIntegracao, String> versaoXSD;
	public static volatile SingularAttribute<ParametroSistemaWSIntegracao, String> caminhoXSD;
	public static volatile SingularAttribute<ParametroSistemaWSIntegracao, ParametroSistema> parametroSistema;
	public static volatile SingularAttribute<ParametroSistemaWSIntegracao, Long> idParametroSistema;
}
