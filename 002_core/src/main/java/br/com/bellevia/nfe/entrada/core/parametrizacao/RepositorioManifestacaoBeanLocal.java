/*
 * Local EJB view over RepositorioManifestacao records: a single insert returning the entity,
 * batchInsert for a list, removeList for any collection, and a read listing records by a
 * chaveAcesso string.
 */
package br.com.bellevia.nfe.entrada.core.parametrizacao;

import br.com.bellevia.nfe.entrada.core.exception.NFeServiceException;
import br.com.bellevia.nfe.entrada.entity.sistema.RepositorioManifestacao;

import java.util.Collection;
import java.util.List;

import javax.ejb.Local;

@Local
public interface RepositorioManifestacaoBeanLocal {

    RepositorioManifestacao insert(RepositorioManifestacao repositorioManifestacao) throws NFeServiceException;

    void removeList(Collection<RepositorioManifestacao> manifestacaoParaExcluir) throws NFeServiceException;

    /**
     * Answers with a list, so one chaveAcesso can yield several records or none.
     */
    List<RepositorioManifestacao> findByChaveAcesso(String chaveAcesso) throws NFeServiceException;

    void batchInsert(List<RepositorioManifestacao> createRepositorioList) throws NFeServiceException;
}
