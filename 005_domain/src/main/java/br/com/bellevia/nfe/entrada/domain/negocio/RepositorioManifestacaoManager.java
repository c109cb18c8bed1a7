/*
 * Stateless EJB, registered as "nfeRepositorioManifestacaoManager", that exposes the generic
 * AbstractEntityManager operations for RepositorioManifestacao and adds no methods of its own.
 */
package br.com.bellevia.nfe.entrada.domain.negocio;

import br.com.bellevia.nfe.entrada.domain.AbstractEntityManager;
import br.com.bellevia.nfe.entrada.entity.sistema.RepositorioManifestacao;

import javax.ejb.Local;
import javax.ejb.Stateless;

@Stateless(name = "nfeRepositorioManifestacaoManager")
@Local(RepositorioManifestacaoManagerLocal.class)
public class RepositorioManifestacaoManager extends AbstractEntityManager<RepositorioManifestacao, Long> implements RepositorioManifestacaoManagerLocal {

	/**
	 * Binds the generic base to the RepositorioManifestacao entity class.
	 */
	public RepositorioManifestacaoManager() {
		super(RepositorioManifestacao.class);
	}

}
