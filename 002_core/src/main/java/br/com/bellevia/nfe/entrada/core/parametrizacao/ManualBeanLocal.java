/*
 * Local EJB view over Manual entities with plain and relationship-loading reads, each also offered
 * with an Integer limit, plus insert, update, a bulk removeCollection, a column-map search and a
 * count.
 */
package br.com.bellevia.nfe.entrada.core.parametrizacao;

import br.com.bellevia.nfe.entrada.core.exception.NFeServiceException;
import br.com.bellevia.nfe.entrada.entity.sistema.Manual;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.ejb.Local;

@Local
public interface ManualBeanLocal {

    List<Manual> findAllComRelacionamento() throws NFeServiceException;

    List<Manual> findAllComRelacionamento(Integer limit) throws NFeServiceException;

    List<Manual> findAll() throws NFeServiceException;

    List<Manual> findAll(Integer limit) throws NFeServiceException;

    Manual update(Manual manual) throws NFeServiceException;

    Manual insert(Manual manual) throws NFeServiceException;

    /**
     * Takes any Collection, such as a Set, but answers with a List of Manual.
     */
    List<Manual> removeCollection(Collection<Manual> manuais) throws NFeServiceException;

    List<Manual> findByColumnsResultList(Map<String, Object> columns, Integer limit) throws NFeServiceException;

    Long count() throws NFeServiceException;
}
