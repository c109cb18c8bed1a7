/*
 * Static JPA metamodel for NFeEntradaRepositorioXML: the persistence provider fills these volatile
 * attribute fields when the persistence unit starts, and criteria queries use them in place of
 * string attribute names.
 */
package br.com.bellevia.nfe.entrada.entity.negocio;

import br.com.bellevia.nfe.entrada.entity.enums.TipoXMLEnum;

import java.util.Date;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

/**
 * Metamodel of NFeEntradaRepositorioXML for typed criteria queries.
 */
@StaticMetamodel(NFeEntradaRepositorioXML.class)
public class NFeEntradaRepositorioXML_ {
	public static volatile SingularAttribute<NFeEntradaRepositorioXML, Long> id;
	public static volatile SingularAttribute<NFeEntradaRepositorioXML, NFeEntrada> nfeEntrada;
	/**
	 * Refers to the read-only column copy, so queries can filter on the note id through this
	 * attribute instead of the nfeEntrada path.
	 */
	public static volatile SingularAttribute<NFeEntradaRepositorioXML, Long> idNfeEntrada;
	public static volatile SingularAttribute<NFeEntradaRepositorioXML, TipoXMLEnum> tipoXMLImportado;
	public static volatile SingularAttribute<NFeEntradaRepositorioXML, byte[]> xml;
	public static volatile SingularAttribute<NFeEntradaRepositorioXML, String> protocolo;
	public static volatile SingularAttribute<NFeEntradaRepositorioXML, String> versaoSchema;
	public static volatile SingularAttribute<NFeEntradaRepositorioXML, Date> dataImportacao;
	public static volatile SingularAttribute<NFeEntradaRepositorioXML, Date> dataAutorizacaoSefaz;
}
