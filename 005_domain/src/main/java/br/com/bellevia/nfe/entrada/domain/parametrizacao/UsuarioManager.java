/*
 * Loads a user by login in a single query, together with the user's preference and that
 * preference's panel columns. before() sets the inherited criteria builder after construction, and
 * each call overwrites the query and root fields. Failures are not caught here and reach the
 * caller unwrapped.
 */
package br.com.bellevia.nfe.entrada.domain.parametrizacao;

import br.com.bellevia.nfe.entrada.domain.AbstractEntityManager;
import br.com.bellevia.nfe.entrada.domain.exception.ManagerException;
import br.com.bellevia.nfe.entrada.entity.sistema.UsuarioNFe;
import br.com.bellevia.nfe.entrada.entity.sistema.UsuarioNFePreferencia;
import br.com.bellevia.nfe.entrada.entity.sistema.UsuarioNFePreferencia_;
import br.com.bellevia.nfe.entrada.entity.sistema.UsuarioNFe_;

import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.persistence.TypedQuery;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Join;
import javax.persistence.criteria.JoinType;
import javax.persistence.criteria.Root;

@Stateless(name = "nfeUsuarioManager")
@Local(UsuarioManagerLocal.class)
public class UsuarioManager extends AbstractEntityManager<UsuarioNFe, Long> implements UsuarioManagerLocal {

	private CriteriaQuery<UsuarioNFe> query;
	private Root<UsuarioNFe> root;

	public UsuarioManager() {
		super(UsuarioNFe.class);
	}

	@Override
	@PostConstruct
	protected void before() {
		builder = entityManager.getCriteriaBuilder();
	}

	@Override
	public UsuarioNFe findByLoginComRelacionamento(String login) throws ManagerException {
		query = builder.createQuery(UsuarioNFe.class);
		root = query.from(UsuarioNFe.class);

		// The fetch is cast to a Join so that a second fetch can hang off preferencia. Both are
		// LEFT joins, so a user with no preference or no columns is still found.
		Join<UsuarioNFe, UsuarioNFePreferencia> join = (Join<UsuarioNFe, UsuarioNFePreferencia>) root.fetch(UsuarioNFe_.preferencia, JoinType.LEFT);
		join.fetch(UsuarioNFePreferencia_.colunasPainel, JoinType.LEFT);

		query.where(builder.equal(root.get(UsuarioNFe_.login), login));

		TypedQuery<UsuarioNFe> createQuery = entityManager.createQuery(query);
		List<UsuarioNFe> lista = createQuery.getResultList();
		// An unknown login gives null. Rows repeated by the column fetch all stand for the same
		// user, so element 0 is enough.
		return lista.isEmpty() ? null : lista.get(0);
	}

}
