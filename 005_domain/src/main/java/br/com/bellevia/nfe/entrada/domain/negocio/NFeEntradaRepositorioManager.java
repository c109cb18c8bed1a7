/*
 * Stateless EJB that reads and writes NFeEntradaRepositorioXML rows through a generic base manager
 * and adds lookups by the entry note id. Two finders build attribute-to-value maps for the
 * inherited findByColumnsResultList. findEventosManifestacao builds its own Criteria query with
 * the builder that init sets after injection.
 */
package br.com.bellevia.nfe.entrada.domain.negocio;

import br.com.bellevia.nfe.entrada.domain.AbstractEntityManager;
import br.com.bellevia.nfe.entrada.domain.exception.ManagerException;
import br.com.bellevia.nfe.entrada.entity.enums.TipoXMLEnum;
import br.com.bellevia.nfe.entrada.entity.negocio.NFeEntradaRepositorioXML;
import br.com.bellevia.nfe.entrada.entity.negocio.NFeEntradaRepositorioXML_;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.persistence.TypedQuery;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

@Stateless(name = "nfeEntradaRepositorioXMLManager")
@Local(NFeEntradaRepositorioXMLManagerLocal.class)
public class NFeEntradaRepositorioManager extends AbstractEntityManager<NFeEntradaRepositorioXML, Long>
		implements NFeEntradaRepositorioXMLManagerLocal {

	public NFeEntradaRepositorioManager() {
		super(NFeEntradaRepositorioXML.class);
	}

	/**
	 * Held per bean instance; it is reassigned on each call to
	 * findEventosManifestacao.
	 */
	private Root<NFeEntradaRepositorioXML> rootRepositorioXml;

	/**
	 * Runs after the container has injected entityManager, which is why the builder is taken here
	 * and not in the constructor.
	 */
	@PostConstruct
	public void init() {
		builder = entityManager.getCriteriaBuilder();
	}

	@Override
	public List<NFeEntradaRepositorioXML> findAllByIdEntrada(Long idNFeEntradaEvento) throws ManagerException {
		// The id goes under "idNfeEntrada", the same attribute the Criteria query in
		// findEventosManifestacao filters on.
		Map<String, Object> valores = new HashMap<String, Object>();
		valores.put("idNfeEntrada", idNFeEntradaEvento);
		return findByColumnsResultList(valores, null, null, "id");
	}

	/**
	 * Busca por tipo de XML e Id da Nota Fiscal de Entrada.
	 * 
	 * @param idNFeEntrada
	 *            : Identificador da Notas Fiscais Importadas.
	 * @param tipoXML
	 *            : Tipo de XML.
	 * @return Retorna a lista de Repositorios xml.
	 * @throws ManagerException
	 *             : Catch do Manager.
	 */
	public List<NFeEntradaRepositorioXML> findXMLRepositorioPorTipoXMLIdNFeEntrada(Long idNFeEntrada, TipoXMLEnum tipoXML)
			throws ManagerException {
		// One map entry per attribute to match: the note id and the imported XML type.
		Map<String, Object> mapa = new HashMap<String, Object>();
		mapa.put("idNfeEntrada", idNFeEntrada);
		mapa.put("tipoXMLImportado", tipoXML);
		return findByColumnsResultList(mapa, null);
	}

	@Override
	public List<TipoXMLEnum> findEventosManifestacao(Long idNFeEntradaEvento, List<TipoXMLEnum> listaTipoXml)
			throws ManagerException {
		// A null or empty type list never reaches the database and falls through to the
		// ManagerException below, which the tests expect.
		if (listaTipoXml != null && !listaTipoXml.isEmpty()) {
			try {
				CriteriaQuery<TipoXMLEnum> query = builder.createQuery(TipoXMLEnum.class);
				// Distinct, plus selecting only tipoXMLImportado, returns each matching type once.
				// For note -1, asked about AUTORIZACAO and CANCELAMENTO, the tests expect a single
				// value even though that note holds several rows.
				query.distinct(true);
				rootRepositorioXml = query.from(NFeEntradaRepositorioXML.class);
				query.select(rootRepositorioXml.get(NFeEntradaRepositorioXML_.tipoXMLImportado));

				List<Predicate> listaPredicados = new ArrayList<Predicate>();
				listaPredicados.add(builder.equal(rootRepositorioXml.get(NFeEntradaRepositorioXML_.idNfeEntrada),
						idNFeEntradaEvento));

				listaPredicados.add(rootRepositorioXml.get(NFeEntradaRepositorioXML_.tipoXMLImportado).in(listaTipoXml));

				// Passing several predicates to where requires all of them to hold: the id and the
				// IN list.
				query.where(listaPredicados.toArray(new Predicate[listaPredicados.size()]));
				TypedQuery<TipoXMLEnum> tpQuery = entityManager.createQuery(query);

				return tpQuery.getResultList();
			} catch (Exception e) {
				throw new ManagerException(e);
			}
		}
		throw new ManagerException("Não foi possível efetuar consulta");
	}
}
