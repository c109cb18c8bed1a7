/*
 * Generic JPA base for the managers: a subclass passes its entity class to the constructor, the
 * container injects the EntityManager, and before() caches its CriteriaBuilder. Every query method
 * builds on that cached builder, so it works only on a container-managed instance after
 * @PostConstruct has run. Writes flush at once, so database errors surface inside the method and
 * are wrapped. Queries use the Criteria API, with two private criaPredicados overloads turning a
 * value list or an attribute/value map into predicates.
 */
package br.com.bellevia.nfe.entrada.domain;

import br.com.bellevia.nfe.entrada.domain.exception.ManagerException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;
import javax.persistence.criteria.CompoundSelection;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.From;
import javax.persistence.criteria.Join;
import javax.persistence.criteria.JoinType;
import javax.persistence.criteria.Order;
import javax.persistence.criteria.Path;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;
import javax.persistence.criteria.Selection;
import javax.persistence.metamodel.Attribute;
import javax.persistence.metamodel.EntityType;
import javax.persistence.metamodel.SingularAttribute;

/**
 * Base dos managers: operações genéricas de persistência e consulta da entidade T, de
 * identificador ID. Toda falha chega ao chamador como ManagerException.
 */
public abstract class AbstractEntityManager<T, ID> {

	public static final String PERSISTENCE_UNIT = "nfe-entrada";

	private static final String ERRO_CONSULTA = "Não foi possível efetuar consulta";

	@PersistenceContext(unitName = PERSISTENCE_UNIT)
	protected EntityManager entityManager;

	/**
	 * Assigned only in before(). Until then it is null, and query methods fail with a wrapped
	 * NullPointerException.
	 */
	protected CriteriaBuilder builder;

	/**
	 * Kept because the type argument T is erased at runtime. find, createQuery and the metamodel
	 * lookups need the concrete class.
	 */
	private final Class<T> classe;

	public AbstractEntityManager(Class<T> classe) {
		this.classe = classe;
	}

	/**
	 * Método executado nesta classe e em todas que herdam desta, após o método construtor.
	 * Destina-se para injetar instâncias antes de iniciar a class.
	 */
	@PostConstruct
	protected void before() {
		builder = entityManager.getCriteriaBuilder();
	}

	public T insert(T obj) throws ManagerException {
		if (obj == null) {
			throw new ManagerException("Entidade nula");
		}
		try {
			// The flush forces the INSERT now, so constraint errors are thrown and wrapped here
			// instead of at commit. The same instance is returned, now managed.
			entityManager.persist(obj);
			entityManager.flush();
			return obj;
		} catch (Exception e) {
			throw new ManagerException(e);
		}
	}

	public T update(T obj) throws ManagerException {
		if (obj == null) {
			throw new ManagerException("Entidade nula");
		}
		try {
			// merge returns a managed copy and leaves obj untouched, so callers must use the
			// returned object.
			T retorno = entityManager.merge(obj);
			entityManager.flush();
			return retorno;
		} catch (Exception e) {
			throw new ManagerException(e);
		}
	}

	public void removeCollection(Collection<T> objs) throws ManagerException {
		try {
			for (T obj : objs) {
				// remove only accepts managed entities, so a detached one is merged first and its
				// managed copy is removed. An empty collection just flushes.
				entityManager.remove(entityManager.contains(obj) ? obj : entityManager.merge(obj));
			}
			entityManager.flush();
		} catch (Exception e) {
			throw new ManagerException(e);
		}
	}

	public void batchInsert(List<T> objs) throws ManagerException {
		try {
			// All persists share one flush. If any of them fails, the method throws and no later
			// element is persisted.
			for (T obj : objs) {
				entityManager.persist(obj);
			}
			entityManager.flush();
		} catch (Exception e) {
			throw new ManagerException(e);
		}
	}

	public void batchUpdate(List<T> objs) throws ManagerException {
		try {
			for (T obj : objs) {
				entityManager.merge(obj);
			}
			entityManager.flush();
		} catch (Exception e) {
			throw new ManagerException(e);
		}
	}

	public T find(ID id) throws ManagerException {
		try {
			// Returns null when no row has that id.
			return entityManager.find(classe, id);
		} catch (Exception e) {
			throw new ManagerException(e);
		}
	}

	public List<T> findAll() throws ManagerException {
		return findAll(null);
	}

	/**
	 * Um limite nulo ou 0 retorna todos os registros.
	 */
	public List<T> findAll(Integer maxResult) throws ManagerException {
		return findByColumnsResultList(null, null, maxResult, null);
	}

	/**
	 * Ids inexistentes são ignorados; lista nula ou vazia é recusada.
	 */
	public List<T> findAllByIdIn(List<ID> ids) throws ManagerException {
		// An empty list is refused up front rather than turned into an OR with no terms.
		if (ids == null || ids.isEmpty()) {
			throw new ManagerException(ERRO_CONSULTA);
		}
		try {
			CriteriaQuery<T> query = builder.createQuery(classe);
			Root<T> root = query.from(classe);
			// One equality per id, joined with OR. For ids [5, 7] this gives id = 5 OR id = 7, and
			// an id with no row simply matches nothing.
			query.where(builder.or(criaPredicados(ids, root.get(atributoId()))));
			return entityManager.createQuery(query).getResultList();
		} catch (Exception e) {
			throw new ManagerException(e);
		}
	}

	public List<T> findAllByColumnsIn(String coluna, List<String> valores) throws ManagerException {
		if (valores == null || valores.isEmpty()) {
			throw new ManagerException(ERRO_CONSULTA);
		}
		try {
			CriteriaQuery<T> query = builder.createQuery(classe);
			Root<T> root = query.from(classe);
			// An attribute name the entity lacks makes root.get throw, which reaches the caller as
			// ManagerException.
			query.where(root.get(coluna).in(valores));
			return entityManager.createQuery(query).getResultList();
		} catch (Exception e) {
			throw new ManagerException(e);
		}
	}

	public List<T> findAllAscOrderBy(String... campos) throws ManagerException {
		try {
			CriteriaQuery<T> query = builder.createQuery(classe);
			Root<T> root = query.from(classe);
			List<Order> ordem = new ArrayList<Order>();
			// The order of campos sets sort precedence. With no fields the query has no ORDER BY
			// terms.
			for (String campo : campos) {
				ordem.add(builder.asc(root.get(campo)));
			}
			query.orderBy(ordem);
			return entityManager.createQuery(query).getResultList();
		} catch (Exception e) {
			throw new ManagerException(e);
		}
	}

	/**
	 * Cada entrada do mapa é um atributo da entidade e o valor que ele deve ter; um limite nulo ou
	 * 0 retorna todos os registros.
	 */
	public List<T> findByColumnsResultList(Map<String, Object> colunas, Integer maxResult) throws ManagerException {
		return findByColumnsResultList(colunas, null, maxResult, null);
	}

	/**
	 * Como o de dois argumentos, a partir do registro primeiroRegistro (base 0) e ordenado de forma
	 * ascendente pelo atributo ordem.
	 */
	public List<T> findByColumnsResultList(Map<String, Object> colunas, Integer primeiroRegistro, Integer maxResult, String ordem)
			throws ManagerException {
		try {
			CriteriaQuery<T> query = builder.createQuery(classe);
			Root<T> root = query.from(classe);
			// A null or empty map yields no predicates, so the query is unrestricted.
			query.where(criaPredicados(colunas, root));
			if (ordem != null) {
				query.orderBy(builder.asc(root.get(ordem)));
			}
			TypedQuery<T> tpQuery = entityManager.createQuery(query);
			if (primeiroRegistro != null) {
				tpQuery.setFirstResult(primeiroRegistro);
			}
			// Null and 0 both mean no limit. With primeiroRegistro 20 and maxResult 10, the rows
			// at base-0 positions 20 to 29 come back.
			if (maxResult != null && maxResult != 0) {
				tpQuery.setMaxResults(maxResult);
			}
			return tpQuery.getResultList();
		} catch (Exception e) {
			throw new ManagerException(e);
		}
	}

	public T findByColumnsSingleResult(Map<String, Object> colunas) throws ManagerException {
		// No limit is applied, so that validaSingleResult can detect duplicates.
		List<T> lista = findByColumnsResultList(colunas, null);
		validaSingleResult(lista);
		return lista.get(0);
	}

	/**
	 * Busca um único registro pelo relacionamento informado (carregado junto): as entradas do mapa
	 * são atributos da entidade relacionada.
	 */
	public T findByColumnsSingleResult(Map<String, Object> colunas, String relacionamento) throws ManagerException {
		List<T> lista;
		try {
			CriteriaQuery<T> query = builder.createQuery(classe);
			Root<T> root = query.from(classe);
			@SuppressWarnings("unchecked")
			Join<T, ?> join = (Join<T, ?>) root.fetch(relacionamento, JoinType.INNER);
			// Keys are resolved on the related entity. Because the join is INNER, roots without a
			// related row never match.
			query.where(criaPredicados(colunas, join));
			lista = entityManager.createQuery(query).getResultList();
		} catch (Exception e) {
			throw new ManagerException(e);
		}
		// Runs outside the try, so its own messages reach the caller without being wrapped again.
		validaSingleResult(lista);
		return lista.get(0);
	}

	public Long count() throws ManagerException {
		try {
			CriteriaQuery<Long> query = builder.createQuery(Long.class);
			// Counts every row of the entity; no filter is applied.
			query.select(builder.count(query.from(classe)));
			return entityManager.createQuery(query).getSingleResult();
		} catch (Exception e) {
			throw new ManagerException(e);
		}
	}

	/**
	 * Exige exatamente um registro na lista.
	 */
	protected void validaSingleResult(List<?> lista) throws ManagerException {
		if (lista == null || lista.isEmpty()) {
			throw new ManagerException("Nenhum registro encontrado");
		}
		if (lista.size() > 1) {
			throw new ManagerException("Mais de um registro encontrado");
		}
	}

	/**
	 * Um predicado de igualdade do atributo informado para cada valor da lista.
	 */
	protected <E> Predicate[] criaPredicados(List<?> valores, Class<E> classeEntidade, Root<E> root, SingularAttribute<? super E, String> atributo) {
		return criaPredicados(valores, root.get(atributo));
	}

	/**
	 * Seleção que constrói V com os atributos de E que têm o nome dos campos de V, na ordem em que
	 * V os declara; V deve ter um construtor com esses tipos nessa ordem.
	 */
	protected <E, V> CompoundSelection<V> createCompoundSelection(CriteriaBuilder criteriaBuilder, Class<E> classeEntidade, Root<E> root,
			Class<V> classeVO) {
		EntityType<E> tipo = entityManager.getMetamodel().entity(classeEntidade);
		List<Selection<?>> selecoes = new ArrayList<Selection<?>>();
		for (Field campo : classeVO.getDeclaredFields()) {
			// Static fields, such as a serialVersionUID, have no attribute and are skipped.
			if (Modifier.isStatic(campo.getModifiers())) {
				continue;
			}
			for (Attribute<? super E, ?> atributo : tipo.getAttributes()) {
				// Collection attributes and fields with no matching attribute add nothing. For
				// fields id, itens (a collection) and chave, the result is construct(V, id,
				// chave), so V needs a constructor with just those two.
				if (atributo.getName().equals(campo.getName()) && !atributo.isCollection()) {
					selecoes.add(root.get(campo.getName()));
				}
			}
		}
		return criteriaBuilder.construct(classeVO, selecoes.toArray(new Selection<?>[selecoes.size()]));
	}

	private Predicate[] criaPredicados(List<?> valores, Path<?> caminho) {
		Predicate[] predicados = new Predicate[valores.size()];
		for (int i = 0; i < valores.size(); i++) {
			// An empty list gives an empty array.
			predicados[i] = builder.equal(caminho, valores.get(i));
		}
		return predicados;
	}

	private Predicate[] criaPredicados(Map<String, Object> colunas, From<?, ?> origem) {
		List<Predicate> predicados = new ArrayList<Predicate>();
		if (colunas != null) {
			for (Map.Entry<String, Object> coluna : colunas.entrySet()) {
				if (coluna.getValue() == null) {
					// A null value becomes IS NULL, because an SQL equality with NULL never
					// matches.
					predicados.add(builder.isNull(origem.get(coluna.getKey())));
				} else {
					predicados.add(builder.equal(origem.get(coluna.getKey()), coluna.getValue()));
				}
			}
		}
		return predicados.toArray(new Predicate[predicados.size()]);
	}

	private SingularAttribute<? super T, ?> atributoId() {
		EntityType<T> tipo = entityManager.getMetamodel().entity(classe);
		// Resolves the single id attribute by the id's Java type. findAllByIdIn uses it, so it
		// never needs the attribute's name.
		return tipo.getId(tipo.getIdType().getJavaType());
	}
}
