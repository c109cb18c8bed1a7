/*
 * Reads the stored event responses that belong to one destined-NF-e query, optionally limited to a
 * reception-time window. The constructor passes the entity class to the generic base manager. init
 * fills the inherited criteria builder once the container has injected the entity manager. The
 * finder builds a new criteria query from that builder on each call, so it relies on init having
 * run first.
 */
package br.com.bellevia.nfe.entrada.domain.negocio;

import br.com.bellevia.nfe.entrada.domain.AbstractEntityManager;
import br.com.bellevia.nfe.entrada.domain.exception.ManagerException;
import br.com.bellevia.nfe.entrada.domain.filtro.RangeDataEmissaoVO;
import br.com.bellevia.nfe.entrada.entity.sistema.RespostaEvento;
import br.com.bellevia.nfe.entrada.entity.sistema.RespostaEvento_;

import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.Local;
import javax.ejb.Stateful;
import javax.persistence.TypedQuery;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Root;

@Stateful(name = "nfeRespostaEventoManager")
@Local({ RespostaEventoManagerLocal.class })
public class RespostaEventoManager extends AbstractEntityManager<RespostaEvento, Long> implements RespostaEventoManagerLocal {

    public RespostaEventoManager() {
        super(RespostaEvento.class);
    }

    @PostConstruct
    public void init() {
        builder = entityManager.getCriteriaBuilder();
    }

    /**
     * retorna as respostas de evento de uma consulta, opcionalmente filtradas pela data de recebimento
     * 
     * @param idConsultaDestinados
     * @param dataEmissao
     * @return
     * @throws ManagerException
     */
    @Override
    public List<RespostaEvento> findAllByIdConsultaDestinados(Long idConsultaDestinados, RangeDataEmissaoVO dataEmissao) throws ManagerException {

        CriteriaQuery<RespostaEvento> query = builder.createQuery(RespostaEvento.class);
        Root<RespostaEvento> root = query.from(RespostaEvento.class);

        // With a range, a row must match the query id and have dhRecbto between both bounds,
        // inclusive as SQL BETWEEN is; without one, the id alone decides.
        if (dataEmissao != null) {
            // Runs on the caller's own range object before its bounds are read.
            dataEmissao.toLowDates();

            query.where(builder.equal(root.get(RespostaEvento_.idConsultaNFeDestinados), idConsultaDestinados),
                    builder.between(root.get(RespostaEvento_.dhRecbto), dataEmissao.getDataInicial(), dataEmissao.getDataFinal()));

        } else {
            query.where(builder.equal(root.get(RespostaEvento_.idConsultaNFeDestinados), idConsultaDestinados));
        }

        TypedQuery<RespostaEvento> tpQuery = this.entityManager.createQuery(query);
        return tpQuery.getResultList();
    }
}
