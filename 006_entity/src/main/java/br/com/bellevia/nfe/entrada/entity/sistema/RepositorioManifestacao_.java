/*
 * JPA static metamodel for RepositorioManifestacao, populated by the persistence provider;
 * chaveAcesso and tipoXML give typed access to the unique pair, and xml maps the byte-array
 * column.
 */
package br.com.bellevia.nfe.entrada.entity.sistema;

import br.com.bellevia.nfe.entrada.entity.enums.EventosManifestacaoEnum;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(RepositorioManifestacao.class)
public class RepositorioManifestacao_ {
	public static volatile SingularAttribute<RepositorioManifestacao, Long> id;
	public static volatile SingularAttribute<RepositorioManifestacao, String> chaveAcesso;
	public static volatile SingularAttribute<RepositorioManifestacao, EventosManifestacaoEnum> tipoXML;
	public static volatile SingularAttribute<RepositorioManifestacao, byte[]> xml;
}
