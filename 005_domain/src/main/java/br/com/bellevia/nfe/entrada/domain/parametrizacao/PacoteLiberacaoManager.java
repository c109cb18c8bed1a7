/*
 * Reads PacoteLiberacao rows through JPA Criteria queries: by id, by manual, by schema group, by
 * company parameter and by SEFAZ web service. Most methods build a fresh query into the shared
 * fields queryPacote and rootPacote, pick fetch joins so the related manual, web service or schema
 * properties load with the package, run it, and return the whole list or the first row, or null
 * when nothing matches. The inherited builder must be set by the @PostConstruct hook before any
 * query method runs. Failures inside a query are rethrown wrapped in ManagerException.
 */
package br.com.bellevia.nfe.entrada.domain.parametrizacao;

import br.com.bellevia.entrada.entity.vo.ConsultaSefazServicoVO;
import br.com.bellevia.nfe.entrada.domain.AbstractEntityManager;
import br.com.bellevia.nfe.entrada.domain.PacoteLiberacaoManagerLocal;
import br.com.bellevia.nfe.entrada.domain.exception.ManagerException;
import br.com.bellevia.nfe.entrada.entity.enums.GrupoSchemaSefazEnum;
import br.com.bellevia.nfe.entrada.entity.sistema.Manual_;
import br.com.bellevia.nfe.entrada.entity.sistema.PacoteLiberacao;
import br.com.bellevia.nfe.entrada.entity.sistema.PacoteLiberacao_;
import br.com.bellevia.nfe.entrada.entity.sistema.ParametroEmpresaFilialPL;
import br.com.bellevia.nfe.entrada.entity.sistema.ParametroEmpresaFilialPL_;
import br.com.bellevia.nfe.entrada.entity.sistema.SefazWebService;
import br.com.bellevia.nfe.entrada.entity.sistema.SefazWebService_;
import br.com.bellevia.nfe.entrada.entity.util.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.TypedQuery;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Join;
import javax.persistence.criteria.JoinType;
import javax.persistence.criteria.Order;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;
import javax.persistence.criteria.SetJoin;
import javax.persistence.criteria.Subquery;

/**
 * Exposed only through the PacoteLiberacaoManagerLocal interface, under the bean name given here.
 */
@Stateless(name = "nfePacoteLiberacaoManager")
@Local({PacoteLiberacaoManagerLocal.class})
public class PacoteLiberacaoManager extends AbstractEntityManager<PacoteLiberacao, Long> implements PacoteLiberacaoManagerLocal {

    // Working state for the query being built. Each query method reassigns both fields before
    // using them, so no value carries from one call to the next.
    private CriteriaQuery<PacoteLiberacao> queryPacote;
    private Root<PacoteLiberacao> rootPacote;

    // Passes the entity class to the superclass, which the inherited find in findByID uses.
    public PacoteLiberacaoManager() {
        super(PacoteLiberacao.class);
    }

    /**
     * Método executado nesta classe e em todas que herdam desta, após o método
     * construtor. Destina-se para injetar instâncias antes de iniciar a class.
     */
    @PostConstruct
    protected void before() {
        // Every Criteria query below starts from this builder, so it has to be taken from the
        // injected entityManager here, before any business method runs.
        builder = entityManager.getCriteriaBuilder();
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public PacoteLiberacao findByID(Long id) throws ManagerException {
    	// Primary-key lookup through the inherited find, with no fetch joins. REQUIRED joins the
    	// caller's transaction or starts one.
    	return this.find(id);
    }
    
    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public PacoteLiberacao findPacoteSchemaManual(Long idPacote) throws ManagerException {
        try {
            queryPacote = builder.createQuery(PacoteLiberacao.class);
            rootPacote = queryPacote.from(PacoteLiberacao.class);

            // An INNER fetch, so a package with no manual never matches and the method returns
            // null.
            rootPacote.fetch(PacoteLiberacao_.manual, JoinType.INNER);
            // The LEFT fetch keeps packages that have no schema properties. There is no distinct,
            // so a package with several properties comes back as several rows of the same entity,
            // and only the first is used.
            rootPacote.fetch(PacoteLiberacao_.propertiesSchemas, JoinType.LEFT);
            queryPacote.where(builder.equal(rootPacote.get(PacoteLiberacao_.id), idPacote));
            TypedQuery<PacoteLiberacao> typedQuery = entityManager.createQuery(queryPacote);
            List<PacoteLiberacao> list = typedQuery.getResultList();
            // No match gives null, not an exception.
            return list.isEmpty() ? null : list.get(0);
        } catch (Exception e) {
            throw new ManagerException(e);
        }
    }

    @Override
    public List<PacoteLiberacao> listaTodosPacotesComManual(Integer maxResult) throws ManagerException {
        try {
            queryPacote = builder.createQuery(PacoteLiberacao.class);
            rootPacote = queryPacote.from(PacoteLiberacao.class);

            rootPacote.fetch(PacoteLiberacao_.manual, JoinType.INNER);
            // Newest release date first, so a limit keeps the most recent packages.
            queryPacote.orderBy(builder.desc(rootPacote.get(PacoteLiberacao_.dataLiberacao)));

            TypedQuery<PacoteLiberacao> typedQuery = entityManager.createQuery(queryPacote);

            // Null or 0 means no limit. For example, maxResult 5 returns the five most recent
            // packages that have a manual.
            if (maxResult != null && maxResult != 0) {
                typedQuery.setMaxResults(maxResult);
            }

            return typedQuery.getResultList();
        } catch (Exception e) {
            throw new ManagerException(e);
        }
    }

    @Override
    public PacoteLiberacao buscaPacotePorEmpresa(Long idEmpresa, Date data, GrupoSchemaSefazEnum schema) throws ManagerException {
        PacoteLiberacao retorno;
        try {
            queryPacote = builder.createQuery(PacoteLiberacao.class);
            rootPacote = queryPacote.from(PacoteLiberacao.class);

            // A plain join, not a fetch: the manual is not loaded, but packages without one are
            // filtered out.
            rootPacote.join(PacoteLiberacao_.manual, JoinType.INNER);
            rootPacote.fetch(PacoteLiberacao_.sefazWebService, JoinType.LEFT);
            rootPacote.fetch(PacoteLiberacao_.propertiesSchemas, JoinType.LEFT);
            // Although this join is LEFT, the equality on idParametroEmpresaFilial below fails on
            // the null columns of a package with no parameter entries, so such packages never
            // match.
            SetJoin<PacoteLiberacao, ParametroEmpresaFilialPL> join = rootPacote.join(PacoteLiberacao_.parametroEmpresaFilialPL, JoinType.LEFT);

            List<Predicate> predicados = new ArrayList<Predicate>();
            predicados.add(builder.equal(rootPacote.get(PacoteLiberacao_.grupoSchema), schema));
            predicados.add(builder.equal(join.get(ParametroEmpresaFilialPL_.idParametroEmpresaFilial), idEmpresa));
            // Strictly earlier than DateUtils.lowDateTime(data). buscaPacoteManual uses an
            // inclusive bound instead, so a package dated exactly at that value is found there but
            // not here.
            predicados.add(builder.lessThan(rootPacote.get(PacoteLiberacao_.dataLiberacao), DateUtils.lowDateTime(data)));

            queryPacote.where(predicados.toArray(new Predicate[predicados.size()]));
            queryPacote.orderBy(builder.desc(rootPacote.get(PacoteLiberacao_.dataLiberacao)));
            TypedQuery<PacoteLiberacao> tpQuery = entityManager.createQuery(queryPacote);

            List<PacoteLiberacao> retornos = tpQuery.getResultList();
            // With the descending order, the first row is the most recent package that meets all
            // three predicates.
            retorno = retornos.isEmpty() ? null : retornos.get(0);
        } catch (Exception e) {
            throw new ManagerException(e);
        }
        return retorno;
    }

    @Override
    public PacoteLiberacao buscaPacoteManual(Date data, GrupoSchemaSefazEnum schema) throws ManagerException {
        PacoteLiberacao retorno;
        try {
            queryPacote = builder.createQuery(PacoteLiberacao.class);
            rootPacote = queryPacote.from(PacoteLiberacao.class);

            // No manual join here, so packages without a manual can also be returned.
            rootPacote.fetch(PacoteLiberacao_.sefazWebService, JoinType.LEFT);
            rootPacote.fetch(PacoteLiberacao_.propertiesSchemas, JoinType.LEFT);

            List<Predicate> predicados = new ArrayList<Predicate>();
            predicados.add(builder.equal(rootPacote.get(PacoteLiberacao_.grupoSchema), schema));
            // Inclusive: a package whose dataLiberacao equals DateUtils.lowDateTime(data)
            // qualifies.
            predicados.add(builder.lessThanOrEqualTo(rootPacote.get(PacoteLiberacao_.dataLiberacao), DateUtils.lowDateTime(data)));

            queryPacote.where(predicados.toArray(new Predicate[predicados.size()]));
            queryPacote.orderBy(builder.desc(rootPacote.get(PacoteLiberacao_.dataLiberacao)));
            TypedQuery<PacoteLiberacao> tpQuery = entityManager.createQuery(queryPacote);

            List<PacoteLiberacao> retornos = tpQuery.getResultList();
            retorno = retornos.isEmpty() ? null : retornos.get(0);
        } catch (Exception e) {
            throw new ManagerException(e);
        }
        return retorno;
    }

    @Override
    public PacoteLiberacao buscaUltimoPacoteManual(Long idManual) throws ManagerException {
        PacoteLiberacao retorno;
        try {
            queryPacote = builder.createQuery(PacoteLiberacao.class);
            rootPacote = queryPacote.from(PacoteLiberacao.class);
            rootPacote.fetch(PacoteLiberacao_.sefazWebService, JoinType.LEFT);

            // The subquery finds the greatest dataLiberacao among this manual's packages dated no
            // later than DateUtils.lowDateTime of the current time.
            Subquery<Date> subQueryId = queryPacote.subquery(Date.class);
            Root<PacoteLiberacao> rootManual = subQueryId.from(PacoteLiberacao.class);
            subQueryId.select(builder.greatest(rootManual.<Date>get(PacoteLiberacao_.dataLiberacao)));

            Predicate subQueryIdManual = builder.equal(rootManual.<Long>get(PacoteLiberacao_.idManual), idManual);
            Predicate dataVigencia = builder.lessThanOrEqualTo(rootManual.<Date>get(PacoteLiberacao_.dataLiberacao), DateUtils.lowDateTime(new Date()));
            subQueryId.where(builder.and(subQueryIdManual, dataVigencia));

            List<Predicate> predicados = new ArrayList<Predicate>();
            predicados.add(builder.equal(rootPacote.get(PacoteLiberacao_.idManual), idManual));
            // The outer query keeps this manual's packages whose date equals that maximum. If no
            // package qualifies, the subquery yields no value and the method returns null. If two
            // packages share the maximum date, both match, and with no orderBy the one returned
            // depends on the database.
            predicados.add(builder.in(rootPacote.<Date>get(PacoteLiberacao_.dataLiberacao)).value(subQueryId));

            queryPacote.where(predicados.toArray(new Predicate[predicados.size()]));
            TypedQuery<PacoteLiberacao> tpQuery = entityManager.createQuery(queryPacote);

            List<PacoteLiberacao> retornos = tpQuery.getResultList();
            retorno = retornos.isEmpty() ? null : retornos.get(0);
        } catch (Exception e) {
            throw new ManagerException(e);
        }
        return retorno;
    }

    // The inner fetch on propertiesSchemas drops packages that have no schema properties;
    // distinct(true) collapses the rows repeated by the two collection fetches into one entity each.
    @Override
    public List<PacoteLiberacao> listaPacotePorTipoGrupoSchema(GrupoSchemaSefazEnum grupoSchema) throws ManagerException {
        try {
            queryPacote = builder.createQuery(PacoteLiberacao.class);
            rootPacote = queryPacote.from(PacoteLiberacao.class);
            queryPacote.distinct(true);
            rootPacote.fetch(PacoteLiberacao_.sefazWebService, JoinType.LEFT);
            rootPacote.fetch(PacoteLiberacao_.propertiesSchemas, JoinType.INNER);
            queryPacote.where(builder.equal(rootPacote.get(PacoteLiberacao_.grupoSchema), grupoSchema));

            TypedQuery<PacoteLiberacao> tpQuery = entityManager.createQuery(queryPacote);
            return tpQuery.getResultList();
        } catch (Exception ex) {
            // The message names the schema group that was queried, and the cause is kept.
            throw new ManagerException(new StringBuilder("Erro ao listar Pacote Liberação de Grupo Schema: ").append(grupoSchema).toString(), ex);
        }
    }

    @Override
    public List<PacoteLiberacao> findAllComRelacionamentos() throws ManagerException {
        try {
            queryPacote = builder.createQuery(PacoteLiberacao.class);
            rootPacote = queryPacote.from(PacoteLiberacao.class);

            // The LEFT fetch on the propertiesSchemas collection repeats a package once per
            // property. Distinct returns each package once.
            queryPacote.distinct(true);

            rootPacote.fetch(PacoteLiberacao_.propertiesSchemas, JoinType.LEFT);
            // An INNER fetch, so packages with no manual are left out of the list.
            rootPacote.fetch(PacoteLiberacao_.manual, JoinType.INNER);
            rootPacote.fetch(PacoteLiberacao_.sefazWebService, JoinType.LEFT);

            TypedQuery<PacoteLiberacao> tpQuery = entityManager.createQuery(queryPacote);
            return tpQuery.getResultList();
        } catch (Exception ex) {
            throw new ManagerException("Erro ao listar Pacote Liberação com relacionamentos: ", ex);
        }
    }

    @Override
    public PacoteLiberacao findByIdComRelacionamentos(Long id) throws ManagerException {
        try {
            queryPacote = builder.createQuery(PacoteLiberacao.class);
            rootPacote = queryPacote.from(PacoteLiberacao.class);

            // Distinct collapses the rows repeated by the propertiesSchemas fetch into one entity,
            // so one package id yields a one-element list.
            queryPacote.distinct(true);

            rootPacote.fetch(PacoteLiberacao_.propertiesSchemas, JoinType.LEFT);
            rootPacote.fetch(PacoteLiberacao_.manual, JoinType.INNER);
            rootPacote.fetch(PacoteLiberacao_.sefazWebService, JoinType.LEFT);

            queryPacote.where(builder.equal(rootPacote.<Long>get(PacoteLiberacao_.id), id));

            TypedQuery<PacoteLiberacao> tpQuery = entityManager.createQuery(queryPacote);
            List<PacoteLiberacao> lista = tpQuery.getResultList();

            // If the list is empty, lista.get(0) throws, and the catch below wraps that in
            // ManagerException as well, so this method never returns null.
            validaSingleResult(lista);

            return lista.get(0);
        } catch (Exception ex) {
            throw new ManagerException("Erro ao listar Pacote Liberação com relacionamentos: ", ex);
        }
    }

	@Override
	public List<Long> findAllManualUtilizadoByIdIn(List<Long> listaDeIds) throws ManagerException {
		// A null or empty id list is rejected with ManagerException before any query is built.
		if (listaDeIds != null && !listaDeIds.isEmpty()) {
			try {
				// A local query and root are used because the result type is Long, not
				// PacoteLiberacao, so the shared fields do not fit.
				CriteriaQuery<Long> query = builder.createQuery(Long.class);
				query.distinct(true);
				Root<PacoteLiberacao> root = query.from(PacoteLiberacao.class);

				root.join(PacoteLiberacao_.manual, JoinType.INNER);

				// Returns manual ids, not packages. Distinct removes repeats when several packages
				// share a manual. For input ids 1, 2 and 3, where only manual 2 has packages, the
				// result is just 2.
				query.select(root.get(PacoteLiberacao_.manual).get(Manual_.id));
				query.where(root.get(PacoteLiberacao_.manual).in(listaDeIds));

				TypedQuery<Long> tpQuery = entityManager.createQuery(query);
				return tpQuery.getResultList();
			} catch (Exception e) {
				throw new ManagerException("Erro ao Consultar os Manuais utilizados pelo Pacote Liberação.", e);
			}
		} else {
			throw new ManagerException("Não foi possível efetuar consulta");
		}
	}
	
    @Override
    public List<PacoteLiberacao> findAllByIdManual(Long idManual) throws ManagerException {
        try {
            queryPacote = builder.createQuery(PacoteLiberacao.class);
            rootPacote = queryPacote.from(PacoteLiberacao.class);
            // No collection is fetched here, so distinct has no repeated rows to remove.
            queryPacote.distinct(true);

            queryPacote.where(builder.equal(rootPacote.get(PacoteLiberacao_.idManual), idManual));

            TypedQuery<PacoteLiberacao> tpQuery = entityManager.createQuery(queryPacote);
            return tpQuery.getResultList();
        } catch (Exception e) {
            throw new ManagerException(e);
        }
    }

    @Override
    public PacoteLiberacao findPacotePorIdParametroEmpresaEGrupoSchema(Long idParametroEmpresa, GrupoSchemaSefazEnum grupoSchema) throws ManagerException {
        try {
            queryPacote = builder.createQuery(PacoteLiberacao.class);
            rootPacote = queryPacote.from(PacoteLiberacao.class);
            queryPacote.distinct(true);

            // The fetch result is cast to SetJoin so the predicates can filter on the fetched
            // parameter entries. Both the company parameter and the schema group are matched on
            // that joined entity, not on the package.
            SetJoin<PacoteLiberacao, ParametroEmpresaFilialPL> joinExcecoes = (SetJoin<PacoteLiberacao, ParametroEmpresaFilialPL>) rootPacote.fetch(PacoteLiberacao_.parametroEmpresaFilialPL, JoinType.LEFT);

            List<Predicate> predicados = new ArrayList<Predicate>();
            // Equality on the LEFT-joined entry excludes packages with no parameter entries, as in
            // buscaPacotePorEmpresa.
            predicados.add(builder.equal(joinExcecoes.get(ParametroEmpresaFilialPL_.idParametroEmpresaFilial), idParametroEmpresa));
            predicados.add(builder.equal(joinExcecoes.get(ParametroEmpresaFilialPL_.grupoSchema), grupoSchema));

            queryPacote.where(predicados.toArray(new Predicate[predicados.size()]));

            TypedQuery<PacoteLiberacao> tpQuery = entityManager.createQuery(queryPacote);
            List<PacoteLiberacao> lista = tpQuery.getResultList();

            // There is no orderBy, so if several packages match, which one comes first depends on
            // the database.
            return lista.isEmpty() ? null : lista.get(0);

        } catch (Exception e) {
            throw new ManagerException(e);
        }

    }

    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
    public PacoteLiberacao buscaUltimoPacoteLiberacao(ConsultaSefazServicoVO consultaVO) throws ManagerException {
        try {
            queryPacote = builder.createQuery(PacoteLiberacao.class);
            rootPacote = queryPacote.from(PacoteLiberacao.class);

            rootPacote.fetch(PacoteLiberacao_.propertiesSchemas, JoinType.LEFT);
            // The fetch is cast to Join so the web service's type, UF and environment can be used
            // in the predicates below.
            Join<PacoteLiberacao, SefazWebService> joinWS = (Join<PacoteLiberacao, SefazWebService>) rootPacote.fetch(PacoteLiberacao_.sefazWebService, JoinType.LEFT);
            // This join defaults to inner and only filters out packages without a manual; the
            // manual is not loaded.
            rootPacote.join(PacoteLiberacao_.manual);

            List<Predicate> predicados = new ArrayList<Predicate>();
            // All four values from the VO must match: the schema on the package, and the service
            // type, UF and environment on its web service.
            predicados.add(builder.equal(rootPacote.get(PacoteLiberacao_.grupoSchema), consultaVO.getSchema()));
            predicados.add(builder.equal(joinWS.get(SefazWebService_.tipoServicoWebService), consultaVO.getTipoWS()));
            predicados.add(builder.equal(joinWS.get(SefazWebService_.uf), consultaVO.getUf()));
            predicados.add(builder.equal(joinWS.get(SefazWebService_.ambiente), consultaVO.getAmbiente()));

            queryPacote.where(predicados.toArray(new Predicate[predicados.size()]));
            queryPacote.orderBy(builder.desc(rootPacote.get(PacoteLiberacao_.dataLiberacao)));

            TypedQuery<PacoteLiberacao> tpQuery = entityManager.createQuery(queryPacote);
            List<PacoteLiberacao> retorno = tpQuery.getResultList();

            if (retorno.isEmpty()) {
                return null;
            }
            // Ordered by descending dataLiberacao, so this is the newest package for that service
            // configuration.
            PacoteLiberacao pacoteLiberacao = retorno.get(0);
            return pacoteLiberacao;
        } catch (Exception e) {
            throw new ManagerException(e);
        }
    }

}
