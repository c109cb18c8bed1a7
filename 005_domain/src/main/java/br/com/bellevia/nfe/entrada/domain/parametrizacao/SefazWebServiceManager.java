/*
 * Looks up SEFAZ web service endpoint records through JPA criteria queries. It finds them by UF,
 * by service type, and by a full five-field key, lists them with the release package loaded and an
 * optional cap, and returns the release package ids that records use. before() must run first, as
 * the container does after construction, because every finder reads the inherited builder. The
 * first four finders overwrite the shared querySefaz and rootSefaz fields on each call, while the
 * package-id query keeps its own locals. Query failures are wrapped in ManagerException.
 */
package br.com.bellevia.nfe.entrada.domain.parametrizacao;

import br.com.bellevia.nfe.entrada.domain.AbstractEntityManager;
import br.com.bellevia.nfe.entrada.domain.exception.ManagerException;
import br.com.bellevia.nfe.entrada.entity.enums.AmbienteEnum;
import br.com.bellevia.nfe.entrada.entity.enums.TipoProtocoloSoapEnum;
import br.com.bellevia.nfe.entrada.entity.enums.TipoServicoWebServiceEnum;
import br.com.bellevia.nfe.entrada.entity.param.UF;
import br.com.bellevia.nfe.entrada.entity.sistema.PacoteLiberacao_;
import br.com.bellevia.nfe.entrada.entity.sistema.SefazWebService;
import br.com.bellevia.nfe.entrada.entity.sistema.SefazWebService_;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.persistence.TypedQuery;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.JoinType;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

@Stateless(name = "nfeSefazWebServiceManager")
@Local(SefazWebServiceManagerLocal.class)
public class SefazWebServiceManager extends AbstractEntityManager<SefazWebService, Long> implements SefazWebServiceManagerLocal {

	/**
	 * Per-instance query state that every finder below overwrites before use.
	 */
	private CriteriaQuery<SefazWebService> querySefaz;
	private Root<SefazWebService> rootSefaz;

	public SefazWebServiceManager() {
		super(SefazWebService.class);
	}

	/**
	 * Inicializa builder
	 * 
	 */
	@PostConstruct
	public void before() {
		builder = entityManager.getCriteriaBuilder();
	}

	@Override
	public List<SefazWebService> findByUF(UF uf) throws ManagerException {
		try {
			querySefaz = builder.createQuery(SefazWebService.class);
			rootSefaz = querySefaz.from(SefazWebService.class);
			querySefaz.where(builder.equal(rootSefaz.get(SefazWebService_.uf), uf));
			// Results for a UF come back sorted by service type, ascending, so entries of one type
			// sit together.
			querySefaz.orderBy(builder.asc(rootSefaz.get(SefazWebService_.tipoServicoWebService)));
			TypedQuery<SefazWebService> typedQuery = entityManager.createQuery(querySefaz);

			return typedQuery.getResultList();

		} catch (Exception e) {
			throw new ManagerException(e);
		}

	}

	@Override
	public List<SefazWebService> findByServico(TipoServicoWebServiceEnum tipoServico) throws ManagerException {
		try {
			querySefaz = builder.createQuery(SefazWebService.class);
			rootSefaz = querySefaz.from(SefazWebService.class);
			// No ordering is set here, so the list comes back in whatever order the database
			// returns.
			querySefaz.where(builder.equal(rootSefaz.get(SefazWebService_.tipoServicoWebService), tipoServico));
			TypedQuery<SefazWebService> typedQuery = entityManager.createQuery(querySefaz);

			return typedQuery.getResultList();

		} catch (Exception e) {
			throw new ManagerException(e);
		}
	}

	@Override
	public SefazWebService findByUFAmbienteWebServicePacoteLiberacao(UF uf, AmbienteEnum ambiente, TipoServicoWebServiceEnum tipoServico, Long idPacoteLiberacao,
			TipoProtocoloSoapEnum tipoSoap) throws ManagerException {
		try {
			querySefaz = builder.createQuery(SefazWebService.class);
			rootSefaz = querySefaz.from(SefazWebService.class);

			// where() ANDs all five conditions, so a record matches only when uf, environment,
			// service type, release package and SOAP protocol all equal the arguments.
			List<Predicate> predicados = new ArrayList<Predicate>();
			predicados.add(builder.equal(rootSefaz.get(SefazWebService_.uf), uf));
			predicados.add(builder.equal(rootSefaz.get(SefazWebService_.ambiente), ambiente));
			predicados.add(builder.equal(rootSefaz.get(SefazWebService_.tipoServicoWebService), tipoServico));
			predicados.add(builder.equal(rootSefaz.get(SefazWebService_.pacoteLiberacao), idPacoteLiberacao));
			predicados.add(builder.equal(rootSefaz.get(SefazWebService_.tipoProtocoloSoap), tipoSoap));

			querySefaz.where(predicados.toArray(new Predicate[predicados.size()]));

			TypedQuery<SefazWebService> typedQuery = entityManager.createQuery(querySefaz);
			List<SefazWebService> lista = typedQuery.getResultList();

			// When several records share the key, only the first row returned is used. When none
			// match, the method returns null.
			return lista.isEmpty() ? null : lista.get(0);
		} catch (Exception e) {
			throw new ManagerException(e);
		}

	}

	@Override
	public List<SefazWebService> findAllWithPacoteLiberacao(Integer maxResult) throws ManagerException {

		try {
			querySefaz = builder.createQuery(SefazWebService.class);
			rootSefaz = querySefaz.from(SefazWebService.class);
			// The LEFT fetch keeps records that have no release package. For records that have
			// one, it loads the package in the same select.
			rootSefaz.fetch(SefazWebService_.pacoteLiberacao, JoinType.LEFT);
			querySefaz.orderBy(builder.asc(rootSefaz.get(SefazWebService_.uf)));
			TypedQuery<SefazWebService> typedQuery = entityManager.createQuery(querySefaz);
			// Null or zero means no limit. A maxResult of 0 returns all rows, and a maxResult of 5
			// returns at most the first 5 in UF order.
			if (maxResult != null && maxResult != 0) {
				typedQuery.setMaxResults(maxResult);
			}

			return typedQuery.getResultList();

		} catch (Exception e) {
			throw new ManagerException(e);
		}
	}

	@Override
	public List<Long> findAllPacoteLiberacaoUtilizadoByIdIn(List<Long> listaDeIds) throws ManagerException {
		// A null or empty id list is refused with ManagerException before any query is built.
		if (listaDeIds != null && !listaDeIds.isEmpty()) {
			try {
				CriteriaQuery<Long> query = builder.createQuery(Long.class);
				// distinct collapses repeats. With ids [1, 2, 3], several records pointing at
				// package 1 and one at package 3, the result holds 1 and 3 once each, and 2 is
				// absent.
				query.distinct(true);
				Root<SefazWebService> root = query.from(SefazWebService.class);

				root.join(SefazWebService_.pacoteLiberacao, JoinType.LEFT);
				query.select(root.get(SefazWebService_.pacoteLiberacao).get(PacoteLiberacao_.id));
				query.where(root.get(SefazWebService_.pacoteLiberacao).in(listaDeIds));

				TypedQuery<Long> tpQuery = entityManager.createQuery(query);
				return tpQuery.getResultList();
			} catch (Exception e) {
				throw new ManagerException("Erro ao consultar Pacotes Liberação utilizados pelo Sefaz WebService.", e);
			}
		} else {
			throw new ManagerException("Não foi possível efetuar consulta");
		}

	}


}
