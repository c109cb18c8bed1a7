/*
 * Local EJB contract over Manual entities, covering single lookups, list reads, column filters,
 * writes, bulk removal and a count. Several reads come in pairs, a no-argument form and an
 * overload taking an Integer limit, so callers can cap the result size. The "ComRelacionamento"
 * variants and the lookup by id with release packages exist alongside plain reads, so callers
 * choose whether related data comes along.
 */
package br.com.bellevia.nfe.entrada.domain.parametrizacao;

import br.com.bellevia.nfe.entrada.domain.exception.ManagerException;
import br.com.bellevia.nfe.entrada.entity.sistema.Manual;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.ejb.Local;

@Local
public interface ManualManagerLocal {

    public Manual recuperaManualPorIdComPacotesLiberacao(Long id) throws ManagerException;

    public Manual buscaUltimoManual() throws ManagerException;

    public List<Manual> findAll() throws ManagerException;

    public List<Manual> findAll(Integer limite) throws ManagerException;

    /**
     * Filters by a map from column name to value and caps the result at limit.
     */
    public List<Manual> findByColumnsResultList(Map<String, Object> colunas, Integer limit) throws ManagerException;

    public List<Manual> findAllComRelacionamento() throws ManagerException;

    public List<Manual> findAllComRelacionamento(Integer limite) throws ManagerException;

    public Manual insert(Manual manual) throws ManagerException;

    public Manual update(Manual manual) throws ManagerException;

    public void removeCollection(Collection<Manual> manuais) throws ManagerException;

    public List<Manual> findAllByIdIn(List<Long> ids) throws ManagerException;

    Long count() throws ManagerException;
}
