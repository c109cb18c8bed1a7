/*
 * Local EJB contract for inserting, looking up and deleting ConsultaNFeDestinadosRepositorio
 * entities, with every operation reporting failure as ManagerException.
 */
package br.com.bellevia.nfe.entrada.domain.negocio;

import br.com.bellevia.nfe.entrada.domain.exception.ManagerException;
import br.com.bellevia.nfe.entrada.entity.sistema.ConsultaNFeDestinadosRepositorio;

import java.util.Collection;
import java.util.List;

import javax.ejb.Local;

@Local
public interface ConsultaNFeDestinadosRepositorioManagerLocal {

    /**
     * Returns a ConsultaNFeDestinadosRepositorio instance after the insert.
     */
    ConsultaNFeDestinadosRepositorio insert(ConsultaNFeDestinadosRepositorio consultaNFeDestinadosRepositorio) throws ManagerException;

    ConsultaNFeDestinadosRepositorio findByIdConsultaNFeDestinado(Long idConsultaDestinado) throws ManagerException;

    /**
     * Removes a whole collection of entities in one call.
     */
    void removeCollection(Collection<ConsultaNFeDestinadosRepositorio> entidades) throws ManagerException;

    /**
     * Accepts several ids at once and returns a List.
     */
    List<ConsultaNFeDestinadosRepositorio> findAllByIdIn(List<Long> idConsultaNFeDestinado) throws ManagerException;

}
