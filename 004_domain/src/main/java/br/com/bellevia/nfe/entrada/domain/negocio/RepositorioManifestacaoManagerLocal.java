/*
 * Local EJB interface for RepositorioManifestacao records, covering single and batch inserts, a
 * criteria-map query capped by maxResults, and removal of a whole Collection.
 */
package br.com.bellevia.nfe.entrada.domain.negocio;

import br.com.bellevia.nfe.entrada.domain.exception.ManagerException;
import br.com.bellevia.nfe.entrada.entity.sistema.RepositorioManifestacao;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.ejb.Local;

@Local
public interface RepositorioManifestacaoManagerLocal {
	
	public RepositorioManifestacao insert(RepositorioManifestacao obj) throws ManagerException;

	public List<RepositorioManifestacao> findByColumnsResultList(Map<String,Object> map, Integer maxResults) throws ManagerException;

	public void removeCollection(Collection<RepositorioManifestacao> objs) throws ManagerException;
	
	/**
	 * Takes a List, whereas removeCollection accepts any Collection.
	 */
	public void batchInsert(List<RepositorioManifestacao> listaManifestacao) throws ManagerException;

}
