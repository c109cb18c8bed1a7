/*
 * JPA static metamodel for ParametroEmpresaFilial, read by typed Criteria queries once the
 * persistence provider has assigned these volatile static fields; they stay null until the
 * persistence unit is initialized. Most entries are singular attributes for scalar columns such as
 * cnpjEmpresa, codigoFilial, ambiente and uf, plus the certificado and dadosDeEnvioDeEmail
 * references, each typed so that a query compares against the right kind of value. Two entries are
 * set attributes: parametroEmpresaFilialPL reaches the link rows, which lead on to release
 * packages, and notasEntradas reaches the NFeEntrada records. Queries must join through these two
 * rather than follow them as plain paths.
 */
package br.com.bellevia.nfe.entrada.entity.sistema;

import br.com.bellevia.nfe.entrada.entity.enums.AmbienteEnum;
import br.com.bellevia.nfe.entrada.entity.negocio.NFeEntrada;
import br.com.bellevia.nfe.entrada.entity.param.UF;

import javax.persistence.metamodel.SetAttribute;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(ParametroEmpresaFilial.class)
public class ParametroEmpresaFilial_ {
	public static volatile SingularAttribute<ParametroEmpresaFilial, Long> id;
	public static volatile SingularAttribute<ParametroEmpresaFilial, AmbienteEnum> ambiente;
	public static volatile SingularAttribute<ParametroEmpresaFilial, Certificado> certificado;
	public static volatile SingularAttribute<ParametroEmpresaFilial, String> cnpjEmpresa;
	public static volatile SingularAttribute<ParametroEmpresaFilial, String> inscricaoEstadual;
	public static volatile SingularAttribute<ParametroEmpresaFilial, String> email;
	public static volatile SingularAttribute<ParametroEmpresaFilial, UF> uf;
	public static volatile SingularAttribute<ParametroEmpresaFilial, String> codigoFilial;
	public static volatile SingularAttribute<ParametroEmpresaFilial, String> codigoEmpresa;
	public static volatile SingularAttribute<ParametroEmpresaFilial, Short> prazoDataLimiteManifestacao;
	public static volatile SingularAttribute<ParametroEmpresaFilial, Integer> qtdeVisualizacaoNF;
	public static volatile SingularAttribute<ParametroEmpresaFilial, String> razaoSocial;
	public static volatile SingularAttribute<ParametroEmpresaFilial, String> descricaoFilial;
	public static volatile SingularAttribute<ParametroEmpresaFilial, Boolean> cienciaAutomatica;
	public static volatile SingularAttribute<ParametroEmpresaFilial, Short> exibirManifestacaoExpirar;
	public static volatile SingularAttribute<ParametroEmpresaFilial, Short> tempoMinimoConsultaDestinados;
	public static volatile SetAttribute<ParametroEmpresaFilial, ParametroEmpresaFilialPL> parametroEmpresaFilialPL;
	public static volatile SetAttribute<ParametroEmpresaFilial, NFeEntrada> notasEntradas;
	public static volatile SingularAttribute<ParametroEmpresaFilial, DadosDeEnvioDeEmail> dadosDeEnvioDeEmail;
}
