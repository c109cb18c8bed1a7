/*
 * Retrieves manuals and their release packages: one by id with its packages, the one with the
 * latest release date, or all of them with packages, optionally capped. The @PostConstruct method
 * berfore stores the criteria builder. Every query method rebuilds queryManual and rootManual from
 * it before using them, so nothing carries over from one call to the next. Each query wraps its
 * failures in ManagerException.
 */
package br.com.bellevia.nfe.entrada.domain.parametrizacao;

import br.com.bellevia.nfe.entrada.domain.AbstractEntityManager;
import br.com.bellevia.nfe.entrada.domain.exception.ManagerException;
import br.com.bellevia.nfe.entrada.entity.sistema.Manual;
import br.com.bellevia.nfe.entrada.entity.sistema.Manual_;

import java.util.Date;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.persistence.TypedQuery;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Expression;
import javax.persistence.criteria.JoinType;
import javax.persistence.criteria.Root;
import javax.persistence.criteria.Subquery;

@Stateless(name = "nfeManualManager")
@Local({ ManualManagerLocal.class })
public class ManualManager extends AbstractEntityManager<Manual, Long> implements ManualManagerLocal {

    // Instance fields shared by the query methods; each method assigns both at its start, so they
    // hold only the last call's query.
    private CriteriaQuery<Manual> queryManual;
    private Root<Manual> rootManual;

    public ManualManager() {
        super(Manual.class);
    }

    @PostConstruct
    public void berfore() {
        builder = entityManager.getCriteriaBuilder();
    }

    /*
     * (non-Javadoc)
     * 
     * @see br.com.bellevia.nfe.entrada.domain.parametrizacao.ManualManagerLocal#recuperaManualPorIdComPacotesLiberacao(java.lang.Long)
     */
    @Override
    public Manual recuperaManualPorIdComPacotesLiberacao(Long idManual) throws ManagerException {
        try {
            queryManual = builder.createQuery(Manual.class);
            rootManual = queryManual.from(Manual.class);

            // A left fetch join loads pacoteLiberacao in the same query and still returns a manual
            // that has none.
            rootManual.fetch(Manual_.pacoteLiberacao, JoinType.LEFT);
            queryManual.where(builder.equal(rootManual.get("id"), idManual));
            TypedQuery<Manual> typedQuery = entityManager.createQuery(queryManual);

            List<Manual> lista = typedQuery.getResultList();
            // Only the first row is returned; null when no manual has that id.
            return lista.isEmpty() ? null : lista.get(0);
        } catch (Exception e) {
            throw new ManagerException(e);
        }

    }

    /*
     * (non-Javadoc)
     * 
     * @see br.com.bellevia.nfe.entrada.domain.parametrizacao.ManualManagerLocal#buscaUltimoManual()
     */
    @Override
    public Manual buscaUltimoManual() throws ManagerException {
        try {
            queryManual = builder.createQuery(Manual.class);
            rootManual = queryManual.from(Manual.class);
            Subquery<Date> subQuery = queryManual.subquery(Date.class);
            Root<Manual> rootManuel = subQuery.from(Manual.class);
            // The subquery yields the single greatest dataLiberacao over all manuals, and the
            // outer query keeps the manuals whose date is in that one-value result.
            subQuery.select(builder.greatest((Expression<Date>) rootManuel.get(Manual_.dataLiberacao)));
            queryManual.where(builder.in(rootManual.get(Manual_.dataLiberacao)).value(subQuery));

            TypedQuery<Manual> tpQuery = entityManager.createQuery(queryManual);

            List<Manual> retorno = tpQuery.getResultList();

            // If several manuals share the latest date, the first row wins and, with no ordering
            // set, the database decides which one that is; with no manuals at all the result is
            // null.
            return retorno.isEmpty() ? null : retorno.get(0);
        } catch (Exception e) {
            throw new ManagerException(e);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see br.com.bellevia.nfe.entrada.domain.parametrizacao.ManualManagerLocal#findAllComRelacionamento()
     */
    @Override
    public List<Manual> findAllComRelacionamento() throws ManagerException {
        // Passing null means no row limit.
        return findAllComRelacionamento(null);
    }

    /*
     * (non-Javadoc)
     * 
     * @see br.com.bellevia.nfe.entrada.domain.parametrizacao.ManualManagerLocal#findAllComRelacionamento(java.lang .Integer)
     */
    @Override
    public List<Manual> findAllComRelacionamento(Integer maxResult) throws ManagerException {
        try {
            queryManual = builder.createQuery(Manual.class);
            rootManual = queryManual.from(Manual.class);
            queryManual.distinct(true);

            rootManual.fetch(Manual_.pacoteLiberacao, JoinType.LEFT);

            TypedQuery<Manual> manuais = entityManager.createQuery(queryManual);

            // Null, zero or negative leaves the result uncapped; for example 5 returns at most
            // five manuals.
            if (maxResult != null && maxResult > 0) {
                manuais.setMaxResults(maxResult);
            }

            return manuais.getResultList();
        } catch (Exception e) {
            throw new ManagerException(e);
        }

    }

}
