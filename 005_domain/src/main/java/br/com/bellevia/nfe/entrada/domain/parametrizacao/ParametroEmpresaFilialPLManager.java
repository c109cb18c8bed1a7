/*
 * Manages the link rows between a company parameter record and a release package, keyed by the
 * composite GenericRelationshipEntity.Id. Its one query takes release package ids and returns,
 * without repeats, those that at least one link row references; the Criteria builder it needs is
 * set once the bean is built.
 */
package br.com.bellevia.nfe.entrada.domain.parametrizacao;

import br.com.bellevia.nfe.entrada.domain.AbstractEntityManager;
import br.com.bellevia.nfe.entrada.domain.exception.ManagerException;
import br.com.bellevia.nfe.entrada.entity.sistema.GenericRelationshipEntity;
import br.com.bellevia.nfe.entrada.entity.sistema.PacoteLiberacao_;
import br.com.bellevia.nfe.entrada.entity.sistema.ParametroEmpresaFilialPL;
import br.com.bellevia.nfe.entrada.entity.sistema.ParametroEmpresaFilialPL_;

import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.persistence.TypedQuery;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.JoinType;
import javax.persistence.criteria.Root;

@Stateless(name = "nfeParametroEmpresaFilialPLManager")
@Local(ParametroEmpresaFilialPLManagerLocal.class)
public class ParametroEmpresaFilialPLManager extends AbstractEntityManager<ParametroEmpresaFilialPL, GenericRelationshipEntity.Id> implements ParametroEmpresaFilialPLManagerLocal {

    public ParametroEmpresaFilialPLManager() {
        super(ParametroEmpresaFilialPL.class);
    }

    @PostConstruct
    protected void before() {
        builder = entityManager.getCriteriaBuilder();
    }

    @Override
    public List<Long> findAllPacoteLiberacaoUtilizadoByIdIn(List<Long> listaDeIds) throws ManagerException {
        // Null or empty input is refused, so the IN clause never runs without values.
        if (listaDeIds == null || listaDeIds.isEmpty()) {
            throw new ManagerException("Não foi possível efetuar consulta");
        }
        try {
            CriteriaQuery<Long> query = builder.createQuery(Long.class);
            query.distinct(true);
            Root<ParametroEmpresaFilialPL> root = query.from(ParametroEmpresaFilialPL.class);
            root.join(ParametroEmpresaFilialPL_.pacoteLiberacao, JoinType.LEFT);
            // Selects each link's package id, and DISTINCT collapses a package that several
            // companies use. Example: input [-1, -999] with only package -1 linked returns [-1].
            query.select(root.get(ParametroEmpresaFilialPL_.pacoteLiberacao).get(PacoteLiberacao_.id));
            query.where(root.get(ParametroEmpresaFilialPL_.pacoteLiberacao).in(listaDeIds));
            TypedQuery<Long> tpQuery = entityManager.createQuery(query);
            return tpQuery.getResultList();
        } catch (Exception e) {
            throw new ManagerException("Erro ao consultar Pacotes Liberação utilizados pelo Exceção Pacote Liberação.", e);
        }
    }

}
