/*
 * Lists the web service integration parameters that belong to a given ParametroSistema. before()
 * runs once after construction and takes the criteria builder from the inherited entity manager.
 * findByParametroSistema then rebuilds the query and root fields, filters by the parent's id, and
 * returns every matching row.
 */
package br.com.bellevia.nfe.entrada.domain.parametrizacao;

import br.com.bellevia.nfe.entrada.domain.AbstractEntityManager;
import br.com.bellevia.nfe.entrada.domain.exception.ManagerException;
import br.com.bellevia.nfe.entrada.entity.sistema.ParametroSistema;
import br.com.bellevia.nfe.entrada.entity.sistema.ParametroSistemaWSIntegracao;
import br.com.bellevia.nfe.entrada.entity.sistema.ParametroSistemaWSIntegracao_;

import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.persistence.TypedQuery;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Root;

@Stateless(name = "nfeParametroSistemaWSIntegracaoManager")
@Local(ParametroSistemaWSIntegracaoManagerLocal.class)
public class ParametroSistemaWSIntegracaoManager extends AbstractEntityManager<ParametroSistemaWSIntegracao, Long> implements ParametroSistemaWSIntegracaoManagerLocal {

	/**
	 * Rebuilt on every call; each bean instance holds its own query and root.
	 */
	private CriteriaQuery<ParametroSistemaWSIntegracao> queryParametroWS;
	private Root<ParametroSistemaWSIntegracao> rootParametroWS;

	public ParametroSistemaWSIntegracaoManager() {
		super(ParametroSistemaWSIntegracao.class);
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
	public List<ParametroSistemaWSIntegracao> findByParametroSistema(ParametroSistema parametroSistema) throws ManagerException {
		try {
			queryParametroWS = builder.createQuery(ParametroSistemaWSIntegracao.class);
			rootParametroWS = queryParametroWS.from(ParametroSistemaWSIntegracao.class);
			// The parent is matched by its id, so only getId() of the argument is read. A null
			// argument throws inside the try and reaches the caller as ManagerException.
			queryParametroWS.where(builder.equal(rootParametroWS.get(ParametroSistemaWSIntegracao_.parametroSistema), parametroSistema.getId()));
			TypedQuery<ParametroSistemaWSIntegracao> typedQuery = entityManager.createQuery(queryParametroWS);
					
			// An id with no rows gives an empty list, not null.
			return typedQuery.getResultList();

		} catch (Exception e) {
			throw new ManagerException(e);
		}
	}

}
