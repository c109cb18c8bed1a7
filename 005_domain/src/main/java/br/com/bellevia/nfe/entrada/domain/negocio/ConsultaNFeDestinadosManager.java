/*
 * Stateless EJB that stores ConsultaNFeDestinados records and queries them with the JPA Criteria
 * API. init sets the shared CriteriaBuilder after injection, and every query method depends on it.
 * Two lookups return the highest NSU and the latest continuity date for a recipient CNPJ, wrapping
 * failures in ManagerException. filtrar combines the mandatory recipient CNPJ with optional key,
 * issuer and date conditions and returns matches newest first.
 */
package br.com.bellevia.nfe.entrada.domain.negocio;

import br.com.bellevia.entrada.entity.vo.FiltroConsultaDestinados;
import br.com.bellevia.nfe.entrada.domain.AbstractEntityManager;
import br.com.bellevia.nfe.entrada.domain.exception.ManagerException;
import br.com.bellevia.nfe.entrada.entity.sistema.ConsultaNFeDestinados;
import br.com.bellevia.nfe.entrada.entity.sistema.ConsultaNFeDestinados_;
import br.com.bellevia.nfe.entrada.entity.sistema.RespostaNFe;
import br.com.bellevia.nfe.entrada.entity.sistema.RespostaNFe_;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.persistence.TypedQuery;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Order;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;
import javax.persistence.criteria.SetJoin;

/**
 * Respons&aacute;vel por disponibilizar métodos DMLs e consultas da consulta dos documentos destinados
 * a um empresa
 */
@Stateless(name = "nfeConsultaNFeDestinadosManager")
@Local(ConsultaNFeDestinadosManagerLocal.class)
public class ConsultaNFeDestinadosManager extends AbstractEntityManager<ConsultaNFeDestinados, Long> implements
		ConsultaNFeDestinadosManagerLocal {

	public ConsultaNFeDestinadosManager() {
		super(ConsultaNFeDestinados.class);
	}

	/**
	 * Inicializa a variável do builder de criteria da classe
	 * 
	 */
	@PostConstruct
	public void init() {

		// Done here rather than in the constructor because entityManager is only injected after
		// construction; all three query methods use builder.
		builder = entityManager.getCriteriaBuilder();

	}

	@Override
	public Long findByUltimoNSUDestinatario(String cnpjDestinatario) throws ManagerException {

		try {

			// Builds SELECT MAX(ultimoNSU) for the given recipient; MAX over no matching rows is
			// NULL, so getSingleResult returns null for an unknown CNPJ instead of throwing.
			CriteriaQuery<Long> queryLong = builder.createQuery(Long.class);

			Root<ConsultaNFeDestinados> root = queryLong.from(ConsultaNFeDestinados.class);
			queryLong.select(builder.greatest(root.get(ConsultaNFeDestinados_.ultimoNSU)));

			queryLong
					.where(builder.equal(root.get(ConsultaNFeDestinados_.cnpjDestinatario), cnpjDestinatario));

			TypedQuery<Long> tQuery = entityManager.createQuery(queryLong);

			return tQuery.getSingleResult();

		} catch (Exception e) {
			// Any failure reaches the caller as ManagerException with the original cause attached.
			throw new ManagerException("Erro ao buscar Último NSU", e);
		}

	}

	@Override
	public Date findByDataUltimaConsultaContinuidade(String cnpjDestinatario) throws ManagerException {

		try {

			CriteriaQuery<Date> queryDate = builder.createQuery(Date.class);
			Root<ConsultaNFeDestinados> rootConsultaNFe = queryDate.from(ConsultaNFeDestinados.class);
			queryDate.distinct(true);
			rootConsultaNFe = queryDate.from(ConsultaNFeDestinados.class);
			// Takes the greatest dataConsultaContinuidade among the rows of the given recipient
			// CNPJ.
			queryDate.select(builder.greatest(rootConsultaNFe
					.get(ConsultaNFeDestinados_.dataConsultaContinuidade)));

			queryDate
					.where(builder.equal(rootConsultaNFe.get(ConsultaNFeDestinados_.cnpjDestinatario),
							cnpjDestinatario));

			TypedQuery<Date> tpQueryDate = entityManager.createQuery(queryDate);

			List<Date> lista = tpQueryDate.getResultList();

			// Returns null when the query yields no row, avoiding an index error on get(0).
			return lista.isEmpty() ? null : lista.get(0);

		} catch (Exception e) {
			throw new ManagerException("Erro ao buscar Data da Última Consulta Continuidade", e);
		}

	}

	@Override
	public List<ConsultaNFeDestinados> filtrar(FiltroConsultaDestinados filtro) throws ManagerException {

		// This method has no try block, so persistence exceptions reach the caller unwrapped.
		CriteriaQuery<ConsultaNFeDestinados> query = builder.createQuery(ConsultaNFeDestinados.class);
		Root<ConsultaNFeDestinados> root = query.from(ConsultaNFeDestinados.class);
		// The inner join keeps only consultas with at least one RespostaNFe, and with no distinct
		// a consulta may appear once per response; it also supplies dhRecbto for the date filter
		// and ordering.
		SetJoin<ConsultaNFeDestinados, RespostaNFe> joinNFe = root.join(ConsultaNFeDestinados_.respostaNFe); //TODO não se pode colocar o Join no FETCH??

		List<Predicate> predicadosOr = new ArrayList<Predicate>();
		List<Predicate> predicadosAnd = new ArrayList<Predicate>();

		// Always applied, so every result belongs to this recipient.
		predicadosAnd.add(builder.equal(root.get(ConsultaNFeDestinados_.cnpjDestinatario),
				filtro.getCnpjDestinatario()));

		if (filtro.getListaChaveAcesso() != null && filtro.getListaChaveAcesso().length > 0) {

			for (Object item : filtro.getListaChaveAcesso()) {
				// Items must be Strings; any other type raises ClassCastException.
				String chave = (String) item;
				predicadosOr.add(builder.equal(root.get(ConsultaNFeDestinados_.chaveAcesso), chave));
			}

			// Keys are ORed together and ANDed with the rest: for keys A and B the condition
			// becomes cnpjDestinatario = ? AND (chaveAcesso = A OR chaveAcesso = B).
			predicadosAnd.add(builder.or(predicadosOr.toArray(new Predicate[predicadosOr.size()])));
			// Clearing the shared list keeps key predicates out of the issuer group built next.
			predicadosOr.clear();

		}

		if (filtro.getListaCnpj() != null && filtro.getListaCnpj().length > 0) {

			for (Object item : filtro.getListaCnpj()) {
				String cnpj = (String) item;
				predicadosOr.add(builder.equal(root.get(ConsultaNFeDestinados_.cnpjEmitente), cnpj));
			}

			predicadosAnd.add(builder.or(predicadosOr.toArray(new Predicate[predicadosOr.size()])));
			predicadosOr.clear();

		}

		// Both bounds are required; with only one set no date condition applies. BETWEEN includes
		// both ends.
		if (filtro.getDataFinal() != null && filtro.getDataInicial() != null) {

			predicadosAnd.add(builder.between(joinNFe.get(RespostaNFe_.dhRecbto), filtro.getDataInicial(),
					filtro.getDataFinal()));

		}

		query.where(builder.and(predicadosAnd.toArray(new Predicate[predicadosAnd.size()])));
		// Most recent receipt first, so a maxResult of 1 returns the latest received note.
		query.orderBy(new Order[] { builder.desc(joinNFe.get(RespostaNFe_.dhRecbto)) }); //ordenar por data da nota

		TypedQuery<ConsultaNFeDestinados> tQuery = entityManager.createQuery(query);

		// A null limit returns every match.
		if (filtro.getMaxResult() != null) {
			tQuery.setMaxResults(filtro.getMaxResult());
		}

		return tQuery.getResultList();

	}
}
