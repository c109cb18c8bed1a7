/*
 * Looks up company and branch parameter rows with JPA Criteria queries: by tax number and state
 * registration (alone or as a set of pairs), by company and branch code, by state, by id together
 * with its release packages and e-mail settings, and counts the links to one release package. The
 * Criteria builder is taken from the entity manager once the bean is built. Most query methods
 * rebuild the shared queryEmpresaFilial and rootEmpresaFilial fields before use, so those fields
 * carry nothing from one call to the next. Persistence failures come back as ManagerException
 * everywhere except the e-mail settings lookup, which lets them through unwrapped.
 */
package br.com.bellevia.nfe.entrada.domain.parametrizacao;

import br.com.bellevia.entrada.entity.vo.ParameterPairVO;
import br.com.bellevia.nfe.entrada.domain.AbstractEntityManager;
import br.com.bellevia.nfe.entrada.domain.exception.ManagerException;
import br.com.bellevia.nfe.entrada.entity.param.UF;
import br.com.bellevia.nfe.entrada.entity.sistema.DadosDeEnvioDeEmail;
import br.com.bellevia.nfe.entrada.entity.sistema.PacoteLiberacao;
import br.com.bellevia.nfe.entrada.entity.sistema.PacoteLiberacao_;
import br.com.bellevia.nfe.entrada.entity.sistema.ParametroEmpresaFilial;
import br.com.bellevia.nfe.entrada.entity.sistema.ParametroEmpresaFilialPL;
import br.com.bellevia.nfe.entrada.entity.sistema.ParametroEmpresaFilialPL_;
import br.com.bellevia.nfe.entrada.entity.sistema.ParametroEmpresaFilial_;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.PostConstruct;
import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.persistence.TypedQuery;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Fetch;
import javax.persistence.criteria.Join;
import javax.persistence.criteria.JoinType;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;
import javax.persistence.criteria.SetJoin;

import org.apache.commons.lang.StringUtils;

/**
 * Classe responsável pela manipulação das informações das filiais/empresas<br>
 * - Infos gerais.<br>
 * - Infos dos pacotes<br>
 * 
 */
@Stateless(name = "nfeParametroEmpresaFilialManager")
@Local(ParametroEmpresaFilialManagerLocal.class)
public class ParametroEmpresaFilialManager extends AbstractEntityManager<ParametroEmpresaFilial, Long> implements ParametroEmpresaFilialManagerLocal {

    public ParametroEmpresaFilialManager() {
        super(ParametroEmpresaFilial.class);
    }

    /**
     * Runs after the container injects entityManager, which is not yet set in the constructor;
     * every query method here uses builder, so this has to run first.
     */
    @PostConstruct
    public void before() {
        builder = entityManager.getCriteriaBuilder();
    }

    /**
     * Entity attribute names used as map keys; findByCnpjIE resolves them with
     * rootEmpresaFilial.get(String) and findByCodEmpresaCodFilial hands them to the inherited
     * column lookup, so they must match the attribute names exactly.
     */
    private static final String INSCRICAO_ESTADUAL = "inscricaoEstadual";
    private static final String CNPJ_EMPRESA = "cnpjEmpresa";
    private static final String CODIGO_FILIAL = "codigoFilial";
    private static final String CODIGO_EMPRESA = "codigoEmpresa";

    /**
     * Reassigned at the start of each query method that uses them, so no method may rely on what a
     * previous call left here.
     */
    private CriteriaQuery<ParametroEmpresaFilial> queryEmpresaFilial;
    private Root<ParametroEmpresaFilial> rootEmpresaFilial;

    @Override
    public List<ParametroEmpresaFilial> findByUF(UF uf) throws ManagerException {
        // A null limit makes the overload return every matching row.
        return findByUF(uf, null);
    }

    @Override
    public List<ParametroEmpresaFilial> findByCnpjIE(String cnpj, String ie) throws ManagerException {
        try {
            queryEmpresaFilial = builder.createQuery(ParametroEmpresaFilial.class);
            rootEmpresaFilial = queryEmpresaFilial.from(ParametroEmpresaFilial.class);
            Map<String, Object> mapa = new HashMap<>();
            List<Predicate> listaPredicados = new ArrayList<>();

            // A blank or whitespace-only registration means the company does not pay ICMS, so the
            // match is on a null column instead; a non-blank value is compared exactly as passed,
            // without trimming.
            boolean contribuinteICMS = StringUtils.trimToNull(ie) != null;
            if (contribuinteICMS) {
                mapa.put(INSCRICAO_ESTADUAL, ie);
            } else {
                listaPredicados.add(builder.isNull(rootEmpresaFilial.get(ParametroEmpresaFilial_.inscricaoEstadual)));
            }
            mapa.put(CNPJ_EMPRESA, cnpj);

            // Example: cnpj X with ie "  " gives inscricaoEstadual IS NULL AND cnpjEmpresa = X;
            // with ie 123 it gives two equality predicates in HashMap order, which does not change
            // the result.
            for (String chave : mapa.keySet()) {
                listaPredicados.add(builder.equal(rootEmpresaFilial.get(chave), mapa.get(chave)));
            }
            // All predicates are ANDed, and the list may come back with several rows or none.
            queryEmpresaFilial.where(listaPredicados.toArray(new Predicate[listaPredicados.size()]));

            TypedQuery<ParametroEmpresaFilial> typedQuery = entityManager.createQuery(queryEmpresaFilial);
            List<ParametroEmpresaFilial> listaParametroEmpresaFilial = typedQuery.getResultList();
            return listaParametroEmpresaFilial;
        } catch (Exception e) {
            throw new ManagerException(e);
        }
    }

    @Override
    public ParametroEmpresaFilial findByCodEmpresaCodFilial(String codEmpresa, String codFilial) throws ManagerException {
        try {
            Map<String, Object> mapa = new HashMap<>();
            mapa.put(CODIGO_EMPRESA, codEmpresa);
            mapa.put(CODIGO_FILIAL, codFilial);
            // Any exception from the inherited single-result lookup, including a ManagerException,
            // is wrapped in a new ManagerException.
            return findByColumnsSingleResult(mapa);
        } catch (Exception e) {
            throw new ManagerException(e);
        }
    }

    @Override
    public ParametroEmpresaFilial findEmpresaByCnpjIEValidSingleResult(String cnpjEmpresa, String ie) throws ManagerException {
        try {
            // get(0) is reached only if validaSingleResult returns normally; a ManagerException
            // from findByCnpjIE ends up wrapped a second time.
            List<ParametroEmpresaFilial> listaParametroEmpresaFilial = findByCnpjIE(cnpjEmpresa, ie);
            validaSingleResult(listaParametroEmpresaFilial);
            return listaParametroEmpresaFilial.get(0);
        } catch (Exception e) {
            throw new ManagerException(e);
        }
    }

    @Override
    public DadosDeEnvioDeEmail recuperaDadosDeEnvioEmailPorIdEmpresa(Long id) throws ManagerException {

        // Inner join, so an unknown id and a company without e-mail settings both give no row and
        // return null; with no try/catch here, persistence exceptions reach the caller unwrapped.
        CriteriaQuery<DadosDeEnvioDeEmail> query = builder.createQuery(DadosDeEnvioDeEmail.class);
        // Overwrites the shared root field with a root of this query; the other methods rebuild it
        // before they use it.
        rootEmpresaFilial = query.from(ParametroEmpresaFilial.class);
        Join<ParametroEmpresaFilial, DadosDeEnvioDeEmail> join = rootEmpresaFilial.join(ParametroEmpresaFilial_.dadosDeEnvioDeEmail);
        query.where(builder.equal(rootEmpresaFilial.get(ParametroEmpresaFilial_.id), id));

        query.select(join);
        TypedQuery<DadosDeEnvioDeEmail> createQuery = entityManager.createQuery(query);
        List<DadosDeEnvioDeEmail> lista = createQuery.getResultList();
        return lista.isEmpty() ? null : lista.get(0);
    }

    /**
     * Busca a lista de Pacotes de liberação de uma Empresa específica.
     */
    @Override
    public ParametroEmpresaFilial findByID(Long idEmpresa) throws ManagerException {
        try {
            queryEmpresaFilial = builder.createQuery(ParametroEmpresaFilial.class);
            rootEmpresaFilial = queryEmpresaFilial.from(ParametroEmpresaFilial.class);

            // fazendo join com a tabela do PL
            Fetch<ParametroEmpresaFilial, ParametroEmpresaFilialPL> fetch = rootEmpresaFilial.fetch(ParametroEmpresaFilial_.parametroEmpresaFilialPL, JoinType.LEFT);

            // join com a tabela do pacote de liberação
            Fetch<ParametroEmpresaFilialPL, PacoteLiberacao> fetch2 = fetch.fetch(ParametroEmpresaFilialPL_.pacoteLiberacao, JoinType.LEFT);

            // join com a tabela do manual
            fetch2.fetch(PacoteLiberacao_.manual, JoinType.LEFT);

            // join com os dados de envio de e-mail
            rootEmpresaFilial.fetch(ParametroEmpresaFilial_.dadosDeEnvioDeEmail, JoinType.LEFT);

            // Every join is a LEFT fetch, so the company still comes back when it has no packages,
            // manual or e-mail settings, and those associations arrive loaded. Because the package
            // links are a set, the result repeats the company once per link; taking the first row
            // covers that, and an unknown id returns null.
            queryEmpresaFilial.where(builder.equal(rootEmpresaFilial.get(ParametroEmpresaFilial_.id), idEmpresa));
            TypedQuery<ParametroEmpresaFilial> typedQuery = entityManager.createQuery(queryEmpresaFilial);
            List<ParametroEmpresaFilial> lista = typedQuery.getResultList();
            return lista.isEmpty() ? null : lista.get(0);
        } catch (Exception e) {
            throw new ManagerException(e);
        }
    }

    @Override
    public Long buscaQtdEmpresasVinculadasPacoteLiberacao(Long idPacoteLiberacao) throws ManagerException {
        try {
            // Takes the builder from the entity manager again before building the count query.
            builder = entityManager.getCriteriaBuilder();
            CriteriaQuery<Long> query = builder.createQuery(Long.class);
            Root<ParametroEmpresaFilial> root = query.from(ParametroEmpresaFilial.class);
            // Inner join to the link rows, so companies without links drop out.
            SetJoin<ParametroEmpresaFilial, ParametroEmpresaFilialPL> excecao = root.join(ParametroEmpresaFilial_.parametroEmpresaFilialPL);
            // Counts joined link rows whose package id matches, not distinct companies; a count
            // query always returns one row, so get(0) holds 0 when nothing is linked.
            query.select(builder.count(excecao.get(ParametroEmpresaFilialPL_.idPacoteLiberacao)));
            query.where(builder.equal(excecao.get(ParametroEmpresaFilialPL_.idPacoteLiberacao), idPacoteLiberacao));
            TypedQuery<Long> tpQuery = entityManager.createQuery(query);
            List<Long> retorno = tpQuery.getResultList();
            return retorno.get(0);
        } catch (Exception e) {
            throw new ManagerException(e);
        }
    }

    @Override
    public List<ParametroEmpresaFilial> findByListaCnpj(List<String> cnpjs) throws ManagerException {
        // Null or empty lists are refused before querying, so the IN clause always has at least
        // one value.
        if (cnpjs == null || cnpjs.isEmpty()) {
            throw new ManagerException("Não foi possível efetuar consulta");
        }
        try {
            queryEmpresaFilial = builder.createQuery(ParametroEmpresaFilial.class);
            rootEmpresaFilial = queryEmpresaFilial.from(ParametroEmpresaFilial.class);

            queryEmpresaFilial.where(rootEmpresaFilial.get(ParametroEmpresaFilial_.cnpjEmpresa).in(cnpjs));
            TypedQuery<ParametroEmpresaFilial> tpQuery = entityManager.createQuery(queryEmpresaFilial);
            return tpQuery.getResultList();
        } catch (Exception e) {
            throw new ManagerException(e.getMessage(), e);
        }
    }

    @Override
    public List<ParametroEmpresaFilial> findByCNPJIE(Set<ParameterPairVO> listaCnpjIE) throws ManagerException {
        try {
            queryEmpresaFilial = builder.createQuery(ParametroEmpresaFilial.class);
            rootEmpresaFilial = queryEmpresaFilial.from(ParametroEmpresaFilial.class);
            // DISTINCT drops a company that several pairs match.
            queryEmpresaFilial.distinct(true);

            List<Predicate> predicado = new ArrayList<>();
            List<Predicate> predicadoAND = new ArrayList<>();

            // Each pair becomes cnpj = param1 AND (ie = param2, or ie IS NULL when param2 is
            // blank), and the pairs are ORed. Example: {(A, 123), (B, "")} gives (cnpj = A AND ie
            // = 123) OR (cnpj = B AND ie IS NULL); a param2 that is not a String fails the cast
            // and ends as ManagerException.
            for (ParameterPairVO item : listaCnpjIE) {
                predicadoAND.add(builder.equal(rootEmpresaFilial.get(ParametroEmpresaFilial_.cnpjEmpresa), item.getParam1()));

                boolean contribuinteICMS = StringUtils.trimToNull((String) item.getParam2()) != null;
                if (contribuinteICMS) {
                    predicadoAND.add(builder.equal(rootEmpresaFilial.get(ParametroEmpresaFilial_.inscricaoEstadual), item.getParam2()));
                } else {
                    predicadoAND.add(builder.isNull(rootEmpresaFilial.get(ParametroEmpresaFilial_.inscricaoEstadual)));
                }
                predicado.add(builder.and(predicadoAND.toArray(new Predicate[predicadoAND.size()])));
                // toArray has already copied this pair's predicates into the AND, so clearing is
                // safe; without it the next pair would also carry this pair's conditions.
                predicadoAND.clear();
            }
            // An empty set gives an OR of no predicates, which JPA treats as false, so the list is
            // empty; a null set fails in the loop and comes back as ManagerException.
            queryEmpresaFilial.where(builder.or(predicado.toArray(new Predicate[predicado.size()])));
            TypedQuery<ParametroEmpresaFilial> tQuery = entityManager.createQuery(queryEmpresaFilial);
            return tQuery.getResultList();
        } catch (Exception e) {
            throw new ManagerException(e.getMessage(), e);
        }
    }

    @Override
    public List<ParametroEmpresaFilial> findByUF(UF uf, Integer maxResult) throws ManagerException {
        List<ParametroEmpresaFilial> retorno;
        try {
            queryEmpresaFilial = builder.createQuery(ParametroEmpresaFilial.class);
            rootEmpresaFilial = queryEmpresaFilial.from(ParametroEmpresaFilial.class);
            queryEmpresaFilial.distinct(true);
            queryEmpresaFilial.where(builder.equal(rootEmpresaFilial.get(ParametroEmpresaFilial_.uf), uf));
            TypedQuery<ParametroEmpresaFilial> tpQuery = entityManager.createQuery(queryEmpresaFilial);
            // Only a positive limit is applied; null, zero or a negative value returns every row
            // for the state.
            if (maxResult != null && maxResult > 0) {
                tpQuery.setMaxResults(maxResult);
            }
            retorno = tpQuery.getResultList();
        } catch (Exception e) {
            throw new ManagerException(e);
        }
        return retorno;
    }
}
