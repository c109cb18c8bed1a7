/*
 * Local EJB contract for ParametroEmpresaFilialPL relationship entities, which are keyed by the
 * composite GenericRelationshipEntity.Id. It supports lookup by a list of such ids, single insert
 * and bulk removal of a collection. It also checks which of the given package ids are in use.
 */
package br.com.bellevia.nfe.entrada.domain.parametrizacao;

import br.com.bellevia.nfe.entrada.domain.exception.ManagerException;
import br.com.bellevia.nfe.entrada.entity.sistema.GenericRelationshipEntity;
import br.com.bellevia.nfe.entrada.entity.sistema.ParametroEmpresaFilialPL;

import java.util.Collection;
import java.util.List;

import javax.ejb.Local;

@Local
public interface ParametroEmpresaFilialPLManagerLocal {
    
    public List<ParametroEmpresaFilialPL> findAllByIdIn(List<GenericRelationshipEntity.Id> ids) throws ManagerException;
    
    public void removeCollection(Collection<ParametroEmpresaFilialPL> removalList) throws ManagerException;
    
    public ParametroEmpresaFilialPL insert(ParametroEmpresaFilialPL parametroEmpresaFilialPL) throws ManagerException;
    
    /**
     * Takes candidate release package ids and returns a list of Long, which by its name holds
     * those already in use.
     */
    public List<Long> findAllPacoteLiberacaoUtilizadoByIdIn(List<Long> idPacoteLiberacao) throws ManagerException;

}
