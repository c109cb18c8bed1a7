/*
 * Looks up one ParametroSistema row by id through a JPA criteria query that loads its properties
 * and its web service list in the same select. The container calls before() after construction,
 * which takes the criteria builder from the inherited entity manager; findByID reads that builder.
 * Each call rebuilds the query and root fields, returns the first match or null, and wraps any
 * failure in ManagerException.
 */
package br.com.bellevia.nfe.entrada.domain.parametrizacao;

import br.com.bellevia.nfe.entrada.domain.AbstractEntityManager;
import br.com.bellevia.nfe.entrada.domain.exception.ManagerException;
import br.com.bellevia.nfe.entrada.entity.sistema.ParametroSistema;
import br.com.bellevia.nfe.entrada.entity.sistema.ParametroSistema_;

import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.persistence.TypedQuery;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.JoinType;
import javax.persistence.criteria.Root;

@Stateless(name = "nfeParametroSistemaManager")
@Local(ParametroSistemaManagerLocal.class)
public class ParametroSistemaManager extends AbstractEntityManager<ParametroSistema, Long> implements ParametroSistemaManagerLocal {


	/**
	 * The query and root live in fields of this bean instance, and each finder
	 * overwrites them before use.
	 */
	private CriteriaQuery<ParametroSistema> queryParametroSistema;


	private Root<ParametroSistema> rootParametroSistema;

	public ParametroSistemaManager() {
		super(ParametroSistema.class);
	}


	/**
	 * Inicializa builder
	 * 
	 */
	@PostConstruct
	public void before() {
		builder = this.entityManager.getCriteriaBuilder();
	}


	@Override
	public ParametroSistema findByID(Long id) throws ManagerException{
		try {
			queryParametroSistema = builder.createQuery(ParametroSistema.class);
			rootParametroSistema = queryParametroSistema.from(ParametroSistema.class);
			// Both fetches are INNER joins, so a row with no properties or no web service entries
			// does not match, and the method returns null for it.
			rootParametroSistema.fetch(ParametroSistema_.properties, JoinType.INNER);
			rootParametroSistema.fetch(ParametroSistema_.listaWebServiceNFe, JoinType.INNER);

			queryParametroSistema.where(builder.equal(rootParametroSistema.get(ParametroSistema_.id), id));
			TypedQuery<ParametroSistema> typedQuery = this.entityManager.createQuery(queryParametroSistema);
			List<ParametroSistema> lista = typedQuery.getResultList();
			// Fetching two collections can repeat the parent row once per combination, but every
			// repeat is the same entity, so element 0 is enough. An empty result gives null.
			return lista.isEmpty() ? null : lista.get(0);
		} catch (Exception e) {
			throw new ManagerException(e);
		}

	}
}
