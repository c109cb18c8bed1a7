/*
 * Runs Criteria API queries over ConsultaNFe records for a recipient CNPJ or for a list of access
 * keys, and wraps every failure in ManagerException. It returns consultations ordered by NSU,
 * consultations with their occurrences, the latest continuity-consultation date, and the highest
 * NSU across consultations and occurrences. Each method builds its own query on the criteria
 * builder that init sets after injection. The query, root and typed-query fields are shared and
 * overwritten by every call.
 */
package br.com.bellevia.nfe.entrada.domain.negocio;

import br.com.bellevia.nfe.entrada.domain.AbstractEntityManager;
import br.com.bellevia.nfe.entrada.domain.exception.ManagerException;
import br.com.bellevia.nfe.entrada.entity.sistema.ConsultaNFe;
import br.com.bellevia.nfe.entrada.entity.sistema.ConsultaNFe_;
import br.com.bellevia.nfe.entrada.entity.sistema.OcorrenciaNFe;
import br.com.bellevia.nfe.entrada.entity.sistema.OcorrenciaNFe_;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.persistence.Tuple;
import javax.persistence.TypedQuery;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Expression;
import javax.persistence.criteria.JoinType;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;
import javax.persistence.criteria.SetJoin;

@Stateless(name = "nfeConsultaNFeManager")
@Local(ConsultaNFeManagerLocal.class)
public class ConsultaNFeManager extends AbstractEntityManager<ConsultaNFe, Long> implements ConsultaNFeManagerLocal {

    /**
     * Reassigned at the start of each query method and never read across calls, so they hold only
     * the most recent query.
     */
    private CriteriaQuery<ConsultaNFe> queryConsultaNFe;
    private Root<ConsultaNFe> rootConsultaNFe;
    private TypedQuery<ConsultaNFe> tQueryConsultaNFe;

    public ConsultaNFeManager() {
        super(ConsultaNFe.class);
    }

    /**
     * Runs after the entity manager is injected, which the constructor cannot rely on; every
     * finder needs builder, so this must run before any of them.
     */
    @PostConstruct
    public void init() {
        builder = entityManager.getCriteriaBuilder();
    }

    @Override
    public List<ConsultaNFe> findByCnpjDestinatarioOrderByNSU(String cnpjDestinatario, Integer maxResult) throws ManagerException {

        try {

            this.queryConsultaNFe = this.builder.createQuery(ConsultaNFe.class);
            this.rootConsultaNFe = this.queryConsultaNFe.from(ConsultaNFe.class);
            this.queryConsultaNFe.where(builder.equal(this.rootConsultaNFe.get(ConsultaNFe_.cnpjDestinatario), cnpjDestinatario))
                    .orderBy(builder.desc(this.rootConsultaNFe.get(ConsultaNFe_.nsu)));
            this.tQueryConsultaNFe = entityManager.createQuery(this.queryConsultaNFe);

            // Zero and null both mean no limit, so a value of 10 returns the ten highest NSUs,
            // while a negative value makes setMaxResults throw and is rethrown as
            // ManagerException.
            if (maxResult != null && maxResult != 0) {
                tQueryConsultaNFe.setMaxResults(maxResult);
            }

            return tQueryConsultaNFe.getResultList();

        } catch (final Exception e) {
            throw new ManagerException(e);
        }
    }

    @Override
    public List<ConsultaNFe> findByChave(List<String> listaChave) throws ManagerException {
        try {
            // A null list throws here inside the try and surfaces as ManagerException without a
            // cause; an empty list returns a new list without querying.
            if (listaChave.isEmpty()) {
                return new ArrayList<>();
            }

            this.queryConsultaNFe = this.builder.createQuery(ConsultaNFe.class);
            this.rootConsultaNFe = this.queryConsultaNFe.from(ConsultaNFe.class);

            // The left fetch join loads each consultation's occurrences in the same query and
            // still keeps consultations that have none.
            this.rootConsultaNFe.fetch(ConsultaNFe_.ocorrencias, JoinType.LEFT);

            // The per-key predicates from criaPredicados are joined with OR, so a consultation
            // matches when its chNFe equals any key in the list.
            this.queryConsultaNFe.where(builder.or(
                    criaPredicados(listaChave, ConsultaNFe.class, rootConsultaNFe, ConsultaNFe_.chNFe)));

            this.tQueryConsultaNFe = entityManager.createQuery(queryConsultaNFe);

            return tQueryConsultaNFe.getResultList();
        } catch (final Exception e) {
            throw new ManagerException();
        }
    }

    @Override
    public Date findByDataUltimaConsultaContinuidade(String cnpjDestinatario) throws ManagerException {

        try {
            CriteriaQuery<Date> queryDate = this.builder.createQuery(Date.class);
            queryDate.distinct(true);
            this.rootConsultaNFe = queryDate.from(ConsultaNFe.class);

            // An aggregate without grouping yields a single row; with no matching consultation
            // that row holds null, so the method returns null either way.
            queryDate.select(builder.greatest(this.rootConsultaNFe.get(ConsultaNFe_.dataConsultaContinuidade)));
            queryDate.where(builder.equal(this.rootConsultaNFe.get(ConsultaNFe_.cnpjDestinatario), cnpjDestinatario));

            TypedQuery<Date> tpQueryDate = this.entityManager.createQuery(queryDate);
            List<Date> lista = tpQueryDate.getResultList();

            if (lista.isEmpty()) {
                return null;
            }

            return lista.get(0);
        } catch (Exception e) {
            throw new ManagerException("Erro ao buscar Data da Última Consulta Continuidade", e);
        }
    }

    @Override
    public Long findByUltimoNSUDestinatario(String cnpjDestinatario) throws ManagerException {

        try {
            CriteriaQuery<Tuple> queryLong = this.builder.createQuery(Tuple.class);
            this.rootConsultaNFe = queryLong.from(ConsultaNFe.class);

            // The left join keeps recipients whose consultations have no occurrences, whose
            // occurrence maximum is then null.
            SetJoin<ConsultaNFe, OcorrenciaNFe> joinOcorrencias = this.rootConsultaNFe.join(ConsultaNFe_.ocorrencias, JoinType.LEFT);

            // For example, a consultation maximum of 120 and an occurrence maximum of 150 select
            // 150, while 200 and 150 select 200.
            Expression<Long> predicadoConsultaNFe = builder.max(this.rootConsultaNFe.get(ConsultaNFe_.nsu));
            Expression<Long> predicadoOcorrenciaNFe = builder.max(joinOcorrencias.get(OcorrenciaNFe_.nsu));

            // maior NSU entre as consultas e suas ocorrências
            queryLong.multiselect(builder.selectCase()
                    .when(builder.greaterThan(predicadoConsultaNFe, predicadoOcorrenciaNFe), predicadoConsultaNFe)
                    .otherwise(builder.coalesce(predicadoOcorrenciaNFe, predicadoConsultaNFe))
                    .alias("maiorNSU"));

            // Built as a list so further filters can be added to the same where call.
            List<Predicate> predicados = new ArrayList<>();
            predicados.add(builder.equal(this.rootConsultaNFe.get(ConsultaNFe_.cnpjDestinatario), cnpjDestinatario));

            queryLong.where(predicados.toArray(new Predicate[predicados.size()]));

            TypedQuery<Tuple> tpQuery = this.entityManager.createQuery(queryLong);
            List<Tuple> lista = tpQuery.getResultList();
            Iterator iterator = lista.iterator();

            if (!iterator.hasNext()) {
                return null;
            }

            // Under SQL comparison, if either maximum is null the greater-than test is not true;
            // the occurrence maximum is then returned, or the consultations' one when there is none.
            Tuple tuple = (Tuple) iterator.next();
            // The single column is the aliased maiorNSU case expression, which is read as a Long.
            return (Long) tuple.get(0);
        } catch (Exception e) {
            throw new ManagerException("Erro ao buscar Último NSU", e);
        }
    }
}
