/*
 * Static metamodel of SefazWebService, giving type-checked attribute paths for Criteria queries;
 * the persistence provider fills these static fields at startup. No attribute is declared for
 * idPacoteLiberacao or selected, so criteria on the package go through pacoteLiberacao.
 */
package br.com.bellevia.nfe.entrada.entity.sistema;

import br.com.bellevia.nfe.entrada.entity.enums.AmbienteEnum;
import br.com.bellevia.nfe.entrada.entity.enums.TipoProtocoloSoapEnum;
import br.com.bellevia.nfe.entrada.entity.enums.TipoServicoWebServiceEnum;
import br.com.bellevia.nfe.entrada.entity.param.UF;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(SefazWebService.class)
public class SefazWebService_ {

	public static volatile SingularAttribute<SefazWebService, Long> id;
	public static volatile SingularAttribute<SefazWebService, AmbienteEnum> ambiente;
	public static volatile SingularAttribute<SefazWebService, UF> uf;
	public static volatile SingularAttribute<SefazWebService, TipoProtocoloSoapEnum> tipoProtocoloSoap;
	public static volatile SingularAttribute<SefazWebService, TipoServicoWebServiceEnum> tipoServicoWebService;
	public static volatile SingularAttribute<SefazWebService, String> caminhoEndpoint;
	public static volatile SingularAttribute<SefazWebService, String> modeloEnvelopeSoap;
	/**
	 * Typed as the entity, so a query filters by package through a join or path on this attribute
	 * rather than through a raw id.
	 */
	public static volatile SingularAttribute<SefazWebService, PacoteLiberacao> pacoteLiberacao;
}
