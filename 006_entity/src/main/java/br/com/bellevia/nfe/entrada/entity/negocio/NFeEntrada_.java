/*
 * Static JPA metamodel for NFeEntrada, whose attribute fields the persistence provider assigns at
 * startup; each field name and type must match an attribute of the entity, otherwise the field
 * stays null.
 */
package br.com.bellevia.nfe.entrada.entity.negocio;

import br.com.bellevia.nfe.entrada.entity.enums.TipoFormaEmissaoEnum;
import br.com.bellevia.nfe.entrada.entity.enums.TipoOperacaoEnum;
import br.com.bellevia.nfe.entrada.entity.param.UF;
import br.com.bellevia.nfe.entrada.entity.sistema.ParametroEmpresaFilial;

import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.metamodel.SetAttribute;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

/**
 * Metamodel of NFeEntrada for typed criteria queries, names must match the entity fields.
 */
@StaticMetamodel(NFeEntrada.class)
public class NFeEntrada_ {
	public static volatile SingularAttribute<NFeEntrada, Long> id;
	public static volatile SingularAttribute<NFeEntrada, String> chaveAcesso;
	public static volatile SingularAttribute<NFeEntrada, String> cnpjEmitente;
	public static volatile SingularAttribute<NFeEntrada, Integer> numeroDocumentoFiscal;
	public static volatile SingularAttribute<NFeEntrada, Short> serieNF;
	public static volatile SingularAttribute<NFeEntrada, UF> ufEmissaoNF;
	public static volatile SingularAttribute<NFeEntrada, TipoFormaEmissaoEnum> tipoFormaEmissao;
	public static volatile SingularAttribute<NFeEntrada, TipoOperacaoEnum> tipoOperacao;
	public static volatile SingularAttribute<NFeEntrada, Date> dataEmissao;
	public static volatile SingularAttribute<NFeEntrada, Date> dataAutorizacao;
	public static volatile SingularAttribute<NFeEntrada, Date> dataCancelamento;
	public static volatile SingularAttribute<NFeEntrada, BigDecimal> valorTotal;
	public static volatile SingularAttribute<NFeEntrada, Boolean> eventoConclusivo;
	/**
	 * Two attributes share the CodigoSefaz type, so criteria code must pick the current status or
	 * the one from the XML by field, not by type.
	 */
	public static volatile SingularAttribute<NFeEntrada, CodigoSefaz> statusSefazAtual;
	public static volatile SingularAttribute<NFeEntrada, CodigoSefaz> statusSefazDocXml;
	/**
	 * The company parameter appears both as the ParametroEmpresaFilial relation and as a Long id
	 * attribute, so queries can use either path.
	 */
	public static volatile SingularAttribute<NFeEntrada, ParametroEmpresaFilial> parametroEmpresa;
	public static volatile SingularAttribute<NFeEntrada, Long> idParametroEmpresa;
	/**
	 * A SetAttribute, so the entity holds its stored XMLs as a Set, where NFeEntradaRepositorioXML
	 * equality decides which entries count as duplicates.
	 */
	public static volatile SetAttribute<NFeEntrada, NFeEntradaRepositorioXML> repositorioDeXML;
}
