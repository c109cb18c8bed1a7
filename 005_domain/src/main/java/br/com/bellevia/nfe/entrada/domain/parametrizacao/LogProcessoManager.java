/*
 * Serves the process-log entries of one inbound NF-e, newest first, on top of the generic
 * operations of the base manager. The @PostConstruct method berfore stores the criteria builder
 * from the injected entity manager, and the finder builds its query from it on each call.
 */
package br.com.bellevia.nfe.entrada.domain.parametrizacao;

import br.com.bellevia.nfe.entrada.domain.AbstractEntityManager;
import br.com.bellevia.nfe.entrada.domain.exception.ManagerException;
import br.com.bellevia.nfe.entrada.entity.negocio.LogProcesso;
import br.com.bellevia.nfe.entrada.entity.negocio.LogProcesso_;

import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.persistence.TypedQuery;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Order;
import javax.persistence.criteria.Root;

@Stateless(name = "nfeLogProcessoManager")
@Local({ LogProcessoManagerLocal.class })
public class LogProcessoManager extends AbstractEntityManager<LogProcesso, Long> implements LogProcessoManagerLocal {

    public LogProcessoManager() {
        super(LogProcesso.class);
    }

    @PostConstruct
    public void berfore() {
        builder = entityManager.getCriteriaBuilder();
    }

    /**
     * Metodo que recuperara todos os Logs de uma nfe, o metodo deve ordenar pelo campo "dataOcorrencia"
     * 
     * @param idNfe
     * @return
     * @throws ManagerException
     */
    @Override
    public List<LogProcesso> recuperaLogPorIdNfeOrderByData(Long idNfe) throws ManagerException {
        try {
            CriteriaQuery<LogProcesso> query = builder.createQuery(LogProcesso.class);
            Root<LogProcesso> root = query.from(LogProcesso.class);
            query.where(builder.equal(root.get(LogProcesso_.idNfeEntrada), idNfe));
            // Descending on dataOcorrencia, so the most recent occurrence comes first;
            // LogProcessoManagerTest relies on the first entry being later than the last.
            query.orderBy(new Order[] { builder.desc(root.get(LogProcesso_.dataOcorrencia)) });
            TypedQuery<LogProcesso> tpQuery = this.entityManager.createQuery(query);
            return tpQuery.getResultList();
        } catch (Exception e) {
            // Any error while building or running the query is wrapped in ManagerException; an
            // NF-e id without logs yields an empty list.
            throw new ManagerException(e);
        }
    }
}
