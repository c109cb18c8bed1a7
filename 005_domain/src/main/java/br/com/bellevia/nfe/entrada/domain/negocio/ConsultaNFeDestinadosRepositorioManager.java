/*
 * Looks up the repository record tied to a given destined-NFe consultation through a stateless EJB
 * that inherits generic persistence from AbstractEntityManager. The container calls init once
 * dependency injection is done, and that caches the criteria builder. findByIdConsultaNFeDestinado
 * then uses the builder to filter on idConsultaNFeDestinados, so it depends on init having run
 * first.
 */
package br.com.bellevia.nfe.entrada.domain.negocio;

import br.com.bellevia.nfe.entrada.domain.AbstractEntityManager;
import br.com.bellevia.nfe.entrada.domain.exception.ManagerException;
import br.com.bellevia.nfe.entrada.entity.sistema.ConsultaNFeDestinadosRepositorio;
import br.com.bellevia.nfe.entrada.entity.sistema.ConsultaNFeDestinadosRepositorio_;

import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.persistence.TypedQuery;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Root;

/**
 * Gerencia a entidade ConsultaNFeDestinadosRepositorio
 */
@Stateless(name = "nfeConsultaNFeDestinadosRepositorioManager")
@Local(ConsultaNFeDestinadosRepositorioManagerLocal.class)
public class ConsultaNFeDestinadosRepositorioManager
        extends AbstractEntityManager<ConsultaNFeDestinadosRepositorio, Long>
        implements ConsultaNFeDestinadosRepositorioManagerLocal {

    public ConsultaNFeDestinadosRepositorioManager() {
        // Hands the entity class to the base manager, which is typed to this entity with Long ids.
        super(ConsultaNFeDestinadosRepositorio.class);
    }

    @PostConstruct
    public void init() {
        // Runs after dependency injection, so entityManager can be used here; without this step
        // builder is never set for the query below.
        this.builder = entityManager.getCriteriaBuilder();
    }

    /**
     * Retorna um ConsultaNFeDestinadoRepositorio com base no seu
     * idConsultaNFeDestinado.
     *
     * @param idConsultaNFeDestinado
     *            - Id do ConsultaNFeDestinado.
     *
     * @return ConsultaNFeDestinadoRepositorio.
     */
    @Override
    public ConsultaNFeDestinadosRepositorio findByIdConsultaNFeDestinado(Long idConsultaNFeDestinado)
                                    throws ManagerException {

        CriteriaQuery<ConsultaNFeDestinadosRepositorio> query =
                        builder.createQuery(ConsultaNFeDestinadosRepositorio.class);
        Root<ConsultaNFeDestinadosRepositorio> root =
                        query.from(ConsultaNFeDestinadosRepositorio.class);

        // Equality filter on the consultation id; the query sets no ordering.
        query.where(builder.equal(root.get(ConsultaNFeDestinadosRepositorio_.idConsultaNFeDestinados),
                                  idConsultaNFeDestinado));

        TypedQuery<ConsultaNFeDestinadosRepositorio> tpQuery = entityManager.createQuery(query);
        List<ConsultaNFeDestinadosRepositorio> lista = tpQuery.getResultList();

        // Returns null when nothing matches. With several matches only the first in result order
        // comes back, so two rows for id 5 yield whichever the database lists first.
        return lista.isEmpty() ? null : lista.get(0);
    }
}
