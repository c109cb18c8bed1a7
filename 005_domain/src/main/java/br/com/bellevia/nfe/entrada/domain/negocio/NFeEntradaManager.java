/*
 * Runs the JPA Criteria queries for a stateless EJB that reads NFeEntrada notes: paged export
 * lookups, single-note lookups by id or access key, a multi-criteria filter, and status counts.
 * Every method builds a new query from the builder set up in init, and stores its root in the
 * bean's shared fields before using it. The export methods work in two steps: they page over ids
 * first, then load those notes with their XML repository through findParaExportacao. Query
 * failures are wrapped in ManagerException, but some methods build their predicates outside the
 * try block, so errors there reach the caller unwrapped.
 */
package br.com.bellevia.nfe.entrada.domain.negocio;

import br.com.bellevia.entrada.entity.vo.EstatisticaVO;
import br.com.bellevia.entrada.entity.vo.FiltroEstatistica;
import br.com.bellevia.entrada.entity.vo.NFeEntradaVO;
import br.com.bellevia.nfe.entrada.domain.AbstractEntityManager;
import br.com.bellevia.nfe.entrada.domain.exception.ManagerException;
import br.com.bellevia.nfe.entrada.domain.filtro.FiltroNFeEntrada;
import br.com.bellevia.nfe.entrada.domain.filtro.RangeDataEmissaoVO;
import br.com.bellevia.nfe.entrada.domain.filtro.RangeNumeroDocumentoVO;
import br.com.bellevia.nfe.entrada.entity.enums.TipoXMLEnum;
import br.com.bellevia.nfe.entrada.entity.negocio.CodigoSefaz;
import br.com.bellevia.nfe.entrada.entity.negocio.CodigoSefaz_;
import br.com.bellevia.nfe.entrada.entity.negocio.NFeEntrada;
import br.com.bellevia.nfe.entrada.entity.negocio.NFeEntrada_;
import br.com.bellevia.nfe.entrada.entity.param.UF;
import br.com.bellevia.nfe.entrada.entity.util.DateUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.persistence.Tuple;
import javax.persistence.TypedQuery;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Expression;
import javax.persistence.criteria.Join;
import javax.persistence.criteria.JoinType;
import javax.persistence.criteria.Order;
import javax.persistence.criteria.Path;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;
import javax.persistence.criteria.Selection;

/**
 * Manager da classe <code>{@link NFeEntrada}</code>
 * 
 */
@Stateless(name = "nfeNFeEntradaManager")
@Local(NFeEntradaManagerLocal.class)
public class NFeEntradaManager extends AbstractEntityManager<NFeEntrada, Long> implements NFeEntradaManagerLocal {

	/**
	 * Prefix of the ManagerException message thrown by filtroNfeEntrada; the filter's toString is
	 * appended after it.
	 */
	private static final String ERRO_FILTRAR_NFE = "Erro ao filtrar as Nfe Entrada para o Filtro: ";

	/**
	 * Query and root shared by the methods below; each method assigns them afresh before reading
	 * them, so no value is carried from one call to the next.
	 */
	private CriteriaQuery<NFeEntrada> queryNF;
	private Root<NFeEntrada> rootNF;

	@PostConstruct
	public void init() {
		// Runs after the container injects entityManager; the inherited builder must be set here
		// because every query method starts from it.
		builder = entityManager.getCriteriaBuilder();
	}

	/**
	 * Instancia um novo NFeEntrada entity manager.
	 */
	public NFeEntradaManager() {
		super(NFeEntrada.class);
	}

	/**
	 * Busca as notas por periodo de autorizacao
	 * 
	 * @param dtAutorizacaoInicial
	 * @param dtAutorizacaoFinal
	 * @param idParametroEmpresaFilial
	 * @return List<NFeEntrada>
	 * @throws ManagerException
	 */
	@Override
	public List<NFeEntrada> findParaExportacaoPeriodoAutorizacao(Date dtAutorizacaoInicial, Date dtAutorizacaoFinal, Integer numeroInicial,
			Integer quantidadeMaxima, Long idParametroEmpresaFilial) throws ManagerException {
		try {
			// The first step selects only ids so that paging counts notes; the full entities, with
			// their fetch join, are loaded afterwards by findParaExportacao.
			CriteriaQuery<Long> queryId = builder.createQuery(Long.class);

			this.rootNF = queryId.from(NFeEntrada.class);

			queryId.select(rootNF.get(NFeEntrada_.id));

			List<Predicate> predicados = new ArrayList<Predicate>();
			predicados.add(builder.equal(rootNF.get(NFeEntrada_.idParametroEmpresa), idParametroEmpresaFilial));
			// BETWEEN is inclusive at both ends, so notes authorized exactly at either bound are
			// returned.
			predicados.add(builder.between(rootNF.get(NFeEntrada_.dataAutorizacao), dtAutorizacaoInicial, dtAutorizacaoFinal));

			queryId.where(predicados.toArray(new Predicate[predicados.size()]));
			// A fixed order keeps successive pages over the same period in sequence and free of
			// overlap.
			queryId.orderBy(builder.asc(rootNF));

			TypedQuery<Long> tpQueryId = this.entityManager.createQuery(queryId);

			// numeroInicial is 1-based: 1 gives offset 0 and 21 gives offset 20, while zero or a
			// negative value also starts at 0. A null numeroInicial or quantidadeMaxima throws on
			// unboxing, and that exception is wrapped in ManagerException.
			tpQueryId.setFirstResult(numeroInicial.intValue() > 0 ? numeroInicial.intValue() - 1 : 0);
			tpQueryId.setMaxResults(quantidadeMaxima);

			List<Long> listaIds = tpQueryId.getResultList();

			// Returning early keeps findParaExportacao from receiving an empty id list for its IN
			// clause.
			if (listaIds.isEmpty()) {
				return new ArrayList<NFeEntrada>();
			}

			return findParaExportacao(listaIds);
		} catch (final Exception e) {
			throw new ManagerException(e);
		}
	}

	/**
	 * Busca as notas por periodo de importacao
	 * 
	 * @param dtImportacaoInicial
	 * @param dtImportacaoFinal
	 * @param idParametroEmpresaFilial
	 * @return List<NFeEntrada>
	 * @throws ManagerException
	 */
	public List<NFeEntrada> findParaExportacaoPeriodoImportacao(Date dtImportacaoInicial, Date dtImportacaoFinal, Integer numeroInicial,
			Integer quantidadeMaxima, Long idParametroEmpresaFilial) throws ManagerException {
		try {
			// Same two-step paging as findParaExportacaoPeriodoAutorizacao, filtered by creation
			// date instead of authorization date.
			CriteriaQuery<Long> queryId = builder.createQuery(Long.class);

			this.rootNF = queryId.from(NFeEntrada.class);

			queryId.select(rootNF.get(NFeEntrada_.id));

			// The attribute is named by a string rather than through NFeEntrada_, so a renamed
			// dataCriacao is only caught when the query is built at run time.
			Expression<Date> dadoData = rootNF.get("dataCriacao");

			List<Predicate> predicados = new ArrayList<Predicate>();
			predicados.add(builder.equal(rootNF.get(NFeEntrada_.idParametroEmpresa), idParametroEmpresaFilial));
			predicados.add(builder.between(dadoData, dtImportacaoInicial, dtImportacaoFinal));

			queryId.where(predicados.toArray(new Predicate[predicados.size()]));
			queryId.orderBy(builder.asc(rootNF));

			TypedQuery<Long> tpQueryId = this.entityManager.createQuery(queryId);

			// Same 1-based start as the authorization-period lookup: 1 or less starts at the first
			// id.
			tpQueryId.setFirstResult(numeroInicial.intValue() > 0 ? numeroInicial.intValue() - 1 : 0);
			tpQueryId.setMaxResults(quantidadeMaxima);

			List<Long> listaIds = tpQueryId.getResultList();

			if (listaIds.isEmpty()) {
				return new ArrayList<NFeEntrada>();
			}

			return findParaExportacao(listaIds);
		} catch (final Exception e) {
			throw new ManagerException(e);
		}
	}

	/**
	 * Loads the notes for a non-empty id list; both callers return early when their list is empty.
	 */
	private List<NFeEntrada> findParaExportacao(List<Long> listaIds) throws ManagerException {
		try {
			queryNF = builder.createQuery(NFeEntrada.class);
			rootNF = queryNF.from(NFeEntrada.class);
			// The LEFT fetch loads the XML repository in the same query and still returns notes
			// that have none.
			rootNF.fetch(NFeEntrada_.repositorioDeXML, JoinType.LEFT);

			queryNF.where(rootNF.get(NFeEntrada_.id).in(listaIds));
			queryNF.orderBy(builder.asc(rootNF.get(NFeEntrada_.id)));

			TypedQuery<NFeEntrada> tpQuery = entityManager.createQuery(queryNF);

			List<NFeEntrada> lista = tpQuery.getResultList();

			// Passing the list through a HashSet drops repeated entries under NFeEntrada's equals
			// and hashCode. The returned order is the set's iteration order, not the id order
			// requested above.
			lista = new ArrayList<NFeEntrada>(new HashSet<NFeEntrada>(lista));

			return lista;
		} catch (Exception e) {
			throw new ManagerException(e);
		}
	}

	/**
	 * Busca uma lista de <code>NFeEntradaVO</code> de acordo com os parâmetros passados.
	 * 
	 * @param idParametroEmpresaFilial - identificador da empresa.
	 * @param manifestacaoConclusiva - identificador do valor booleano de manifestaçao conclusiva
	 * @param dataLimite - data limite
	 */
	@Override
	@SuppressWarnings("deprecation")
	public List<NFeEntradaVO> findPorParametroEmpresaFilial(final Long idParametroEmpresaFilial, final Boolean manifestacaoConclusiva,
			final Date dataLimite) throws ManagerException {
		// These predicates are built before the try block, so a failure while building them
		// reaches the caller without ManagerException wrapping.
		final CriteriaQuery<NFeEntradaVO> queryVO = builder.createQuery(NFeEntradaVO.class);
		this.rootNF = queryVO.from(NFeEntrada.class);

		// join uses the default inner join, so notes lacking either status are excluded.
		final Join<NFeEntrada, CodigoSefaz> joinStatusSefaz = rootNF.join(NFeEntrada_.statusSefazAtual);

		final Join<NFeEntrada, CodigoSefaz> joinStatusDoc = rootNF.join(NFeEntrada_.statusSefazDocXml);

		final List<Predicate> listaPredicados = new ArrayList<Predicate>();
		final List<Predicate> listaPredicadosOr = new ArrayList<Predicate>();

		listaPredicados.add(builder.equal(rootNF.get(NFeEntrada_.parametroEmpresa), idParametroEmpresaFilial));
		listaPredicados.add(builder.equal(joinStatusSefaz.get(CodigoSefaz_.codigo), "100"));
		listaPredicados.add(builder.equal(joinStatusDoc.get(CodigoSefaz_.codigo), "100"));
		// dataLimite passes through DateUtils.lowDateTime before becoming the inclusive upper
		// bound on the authorization date.
		listaPredicados.add(builder.lessThanOrEqualTo(rootNF.get(NFeEntrada_.dataAutorizacao), DateUtils.lowDateTime(dataLimite)));

		// The three-way flag selects eventoConclusivo values. null keeps only notes with no value,
		// true keeps only true, and false keeps false or no value. The alternatives are OR-ed into
		// one predicate below.
		if (manifestacaoConclusiva == null) {
			listaPredicadosOr.add(builder.isNull(rootNF.get(NFeEntrada_.eventoConclusivo)));
		} else if (manifestacaoConclusiva) {
			listaPredicadosOr.add(builder.equal(rootNF.get(NFeEntrada_.eventoConclusivo), manifestacaoConclusiva));
		} else {
			listaPredicadosOr.add(builder.equal(rootNF.get(NFeEntrada_.eventoConclusivo), manifestacaoConclusiva));
			listaPredicadosOr.add(builder.isNull(rootNF.get(NFeEntrada_.eventoConclusivo)));
		}

		listaPredicados.add(builder.or(listaPredicadosOr.toArray(new Predicate[listaPredicadosOr.size()])));

		try {

			// The NFeEntradaVO projection comes from the inherited createCompoundSelection over
			// this root.
			queryVO.select(createCompoundSelection(builder, NFeEntrada.class, rootNF, NFeEntradaVO.class));

			queryVO.where(listaPredicados.toArray(new Predicate[listaPredicados.size()]));
			queryVO.orderBy(builder.asc(this.rootNF.get(NFeEntrada_.dataAutorizacao)));

			final TypedQuery<NFeEntradaVO> tpQuery = entityManager.createQuery(queryVO);

			return tpQuery.getResultList();
		} catch (final Exception e) {
			throw new ManagerException(e);
		}
	}

	/**
	 * Busca as NFeEntrada emitidas na UF informada.
	 * 
	 * @param uf - Identificador da UF
	 * @return List<NFeEntrada>
	 */
	@Override
	public List<NFeEntrada> findByUF(final UF uf) throws ManagerException {
		try {
			this.queryNF = builder.createQuery(NFeEntrada.class);
			this.rootNF = queryNF.from(NFeEntrada.class);

			// Plain equality on ufEmissaoNF; a UF with no notes yields an empty list.
			queryNF.where(builder.equal(rootNF.get(NFeEntrada_.ufEmissaoNF), uf));
			final TypedQuery<NFeEntrada> tpQuery = this.entityManager.createQuery(queryNF);
			final List<NFeEntrada> retorno = tpQuery.getResultList();
			return retorno;
		} catch (final Exception e) {
			throw new ManagerException(e);
		}
	}

	/**
	 * The INNER fetch of parametroEmpresa means a note without a company is not found, and null is
	 * returned. The LEFT fetch keeps notes without an XML repository.
	 */
	@Override
	public NFeEntrada findByIdComRelacionamento(Long idNFe) throws ManagerException {
		try {
			this.queryNF = builder.createQuery(NFeEntrada.class);
			this.rootNF = queryNF.from(NFeEntrada.class);

			rootNF.fetch(NFeEntrada_.parametroEmpresa, JoinType.INNER);
			rootNF.fetch(NFeEntrada_.repositorioDeXML, JoinType.LEFT);

			queryNF.where(builder.equal(rootNF.get(NFeEntrada_.id), idNFe));
			final TypedQuery<NFeEntrada> tpQuery = this.entityManager.createQuery(queryNF);
			final List<NFeEntrada> lista = tpQuery.getResultList();
			return lista.isEmpty() ? null : lista.get(0);
		} catch (final Exception e) {
			throw new ManagerException(e);
		}
	}

	/**
	 * Carrega a NF-e da id passada por parâmetro junto com seu repositório de XML.
	 * 
	 * @param idNFe identidicador da NF-e
	 */
	@Override
	public NFeEntrada findByIdComEventos(final Long idNFe) throws ManagerException {

		try {
			this.queryNF = builder.createQuery(NFeEntrada.class);
			this.rootNF = queryNF.from(NFeEntrada.class);

			// Only the XML repository is fetched; an unknown id returns null rather than throwing.
			rootNF.fetch(NFeEntrada_.repositorioDeXML, JoinType.LEFT);

			queryNF.where(builder.equal(rootNF.get(NFeEntrada_.id), idNFe));
			final TypedQuery<NFeEntrada> tpQuery = this.entityManager.createQuery(queryNF);
			final List<NFeEntrada> retorno = tpQuery.getResultList();
			return retorno.isEmpty() ? null : retorno.get(0);
		} catch (final Exception e) {
			throw new ManagerException(e);
		}
	}

	/**
	 * Filtra as NFeEntrada de acordo com os critérios do filtro.
	 * 
	 * @param filtro
	 * @return List<NFeEntrada>
	 * @throws ManagerException
	 */
	@Override
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public List<NFeEntrada> filtroNfeEntrada(FiltroNFeEntrada filtro) throws ManagerException {

		// The query is assembled outside the try block, so a null filter or a non-numeric entry in
		// listaStatusArquivo surfaces unwrapped. Only execution errors become ManagerException.
		// Each non-empty criterion adds one predicate, and all of them are AND-ed.
		this.queryNF = builder.createQuery(NFeEntrada.class);
		this.rootNF = queryNF.from(NFeEntrada.class);
		// The fetch results are cast to Join so the fetched status rows can also be used in
		// predicates. Both fetches are inner, so notes without either status never match.
		Join<NFeEntrada, CodigoSefaz> joinStatusSefaz = (Join) rootNF.fetch(NFeEntrada_.statusSefazAtual, JoinType.INNER);
		Join<NFeEntrada, CodigoSefaz> joinStatusArquivo = (Join) rootNF.fetch(NFeEntrada_.statusSefazDocXml, JoinType.INNER);

		List<Predicate> predicados = new ArrayList<Predicate>();
		List<Predicate> predicadosOr = new ArrayList<Predicate>();
		List<Predicate> predicadosAnd = new ArrayList<Predicate>();

		RangeDataEmissaoVO rangeDataEmissao = filtro.getDataEmissao();
		Object[] listaStatusArquivo = filtro.getListaStatusArquivo();

		// With a date range, the file status list chooses which date column the range applies to;
		// without a range, the status list is matched against the code directly.
		if (rangeDataEmissao != null) {

			// toLowDates runs on the caller's range object before its dates are read.
			rangeDataEmissao.toLowDates();

			if (listaStatusArquivo != null && listaStatusArquivo.length != 0) {
				for (Object item : listaStatusArquivo) {
					// Each item is parsed as an integer from its toString to compare with the
					// TipoXMLEnum codes, then turned back into a string to match
					// CodigoSefaz.codigo.
					Integer status = Integer.valueOf(item.toString());
					if (status.equals(TipoXMLEnum.AUTORIZACAO.getCodigo())) {
						predicadosAnd.add(builder.equal(joinStatusArquivo.get(CodigoSefaz_.codigo), status.toString()));
						// For items holding the AUTORIZACAO and CANCELAMENTO codes, the result is
						// (code = AUTORIZACAO and dataAutorizacao in range) OR (code =
						// CANCELAMENTO and dataCancelamento in range).
						predicadosAnd.add(builder.between(rootNF.get(NFeEntrada_.dataAutorizacao), rangeDataEmissao.getDataInicial(),
								rangeDataEmissao.getDataFinal()));
					} else if (status.equals(TipoXMLEnum.CANCELAMENTO.getCodigo())) {
						predicadosAnd.add(builder.equal(joinStatusArquivo.get(CodigoSefaz_.codigo), status.toString()));
						predicadosAnd.add(builder.between(rootNF.get(NFeEntrada_.dataCancelamento), rangeDataEmissao.getDataInicial(),
								rangeDataEmissao.getDataFinal()));
					}
					// Any other status code adds no predicates, so its group becomes an always-false
					// disjunction and matches no row.
					predicadosOr.add(predicadosAnd.isEmpty() ? builder.disjunction() : builder.and(predicadosAnd
							.toArray(new Predicate[predicadosAnd.size()])));
					// Clearing is required so the next status starts its own AND group.
					predicadosAnd.clear();
				}
			} else {

				// With no status list both groups are added, the same as selecting authorization
				// and cancellation together.
				predicadosAnd.add(builder.equal(joinStatusArquivo.get(CodigoSefaz_.codigo), TipoXMLEnum.AUTORIZACAO.getCodigo().toString()));

				predicadosAnd.add(builder.between(rootNF.get(NFeEntrada_.dataAutorizacao), rangeDataEmissao.getDataInicial(), rangeDataEmissao
						.getDataFinal()));

				predicadosOr.add(builder.and(predicadosAnd.toArray(new Predicate[predicadosAnd.size()])));

				predicadosAnd.clear();

				predicadosAnd.add(builder.equal(joinStatusArquivo.get(CodigoSefaz_.codigo), TipoXMLEnum.CANCELAMENTO.getCodigo().toString()));

				predicadosAnd.add(builder.between(rootNF.get(NFeEntrada_.dataCancelamento), rangeDataEmissao.getDataInicial(), rangeDataEmissao
						.getDataFinal()));

				predicadosOr.add(builder.and(predicadosAnd.toArray(new Predicate[predicadosAnd.size()])));

				predicadosAnd.clear();

			}
			if (!predicadosOr.isEmpty()) {
				predicados.add(builder.or(predicadosOr.toArray(new Predicate[predicadosOr.size()])));
			}
		} else if (listaStatusArquivo != null && listaStatusArquivo.length > 0) {
			for (Object status : listaStatusArquivo) {
				// Here each raw element is compared with codigo as given, without the integer
				// conversion used in the range branch.
				predicadosOr.add(builder.equal(joinStatusArquivo.get(CodigoSefaz_.codigo), status));
			}
			if (!predicadosOr.isEmpty()) {
				predicados.add(builder.or(predicadosOr.toArray(new Predicate[predicadosOr.size()])));
			}
		}
		// predicadosOr is reused by the following criteria, so it is emptied between them.
		predicadosOr.clear();

		Object[] listaStatusSefaz = filtro.getListaStatusSefaz();
		if (listaStatusSefaz != null && listaStatusSefaz.length > 0) {
			for (Object status : listaStatusSefaz) {
				predicadosOr.add(builder.equal(joinStatusSefaz.get(CodigoSefaz_.codigo), status));
			}
			if (!predicadosOr.isEmpty()) {
				predicados.add(builder.or(predicadosOr.toArray(new Predicate[predicadosOr.size()])));
			}
		}
		predicadosOr.clear();

		if (filtro.getListaUF() != null && filtro.getListaUF().length > 0) {
			// IN over the UF array keeps notes emitted in any listed UF.
			predicados.add(rootNF.get(NFeEntrada_.ufEmissaoNF).in(filtro.getListaUF()));
		}

		List<RangeNumeroDocumentoVO> listaNumeroDocumento = filtro.getListaNumeroDocumento();
		if (listaNumeroDocumento != null && !listaNumeroDocumento.isEmpty()) {
			List<Object> parametroNDIn = new ArrayList<Object>();
			for (RangeNumeroDocumentoVO vo : listaNumeroDocumento) {
				// Entries {5,10}, {7,null}, {null,3} and {8,0} give BETWEEN 5 AND 10, BETWEEN 0
				// AND 3 and IN (7, 8), all OR-ed together. An entry whose ends are both null or
				// zero adds nothing.
				if (vo.getNumeroInicial() != null && vo.getNumeroInicial() > 0 && vo.getNumeroFinal() != null && vo.getNumeroFinal() > 0) {
					predicadosOr.add(builder.between(rootNF.get(NFeEntrada_.numeroDocumentoFiscal), vo.getNumeroInicial(), vo.getNumeroFinal()));
				} else if (vo.getNumeroInicial() != null && vo.getNumeroInicial() > 0
						&& (vo.getNumeroFinal() == null || vo.getNumeroFinal() == 0)) {
					parametroNDIn.add(vo.getNumeroInicial());
				} else if ((vo.getNumeroFinal() != null && (vo.getNumeroInicial() == null || vo.getNumeroInicial() == 0)
						&& vo.getNumeroFinal() > 0)) {
					predicadosOr.add(builder.between(rootNF.get(NFeEntrada_.numeroDocumentoFiscal), 0, vo.getNumeroFinal()));
				}
			}
			// Single numbers are collected into one IN rather than one equality each.
			if (!parametroNDIn.isEmpty()) {
				predicadosOr.add(rootNF.get(NFeEntrada_.numeroDocumentoFiscal).in(parametroNDIn.toArray()));
			}
			// If every range entry was ignored, this OR has no terms, so it is not added.
			if (!predicadosOr.isEmpty()) {
				predicados.add(builder.or(predicadosOr.toArray(new Predicate[predicadosOr.size()])));
			}
			predicadosOr.clear();
		}

		if (filtro.getListaCnpjEmitente() != null && filtro.getListaCnpjEmitente().length > 0) {
			// criaPredicados builds one predicate per CNPJ; a note matches any of them.
			Predicate[] listaCNPJ = criaPredicados(Arrays.asList(filtro.getListaCnpjEmitente()), NFeEntrada.class, rootNF,
					NFeEntrada_.cnpjEmitente);
			predicados.add(builder.or(listaCNPJ));
		}

		Object[] listaSerie = filtro.getListaSerie();
		if (listaSerie != null && listaSerie.length > 0) {
			for (Object object : listaSerie) {
				// A note matches if its serieNF equals any listed series.
				predicadosOr.add(builder.equal(rootNF.get(NFeEntrada_.serieNF), object));
			}
			if (!predicadosOr.isEmpty()) {
				predicados.add(builder.or(predicadosOr.toArray(new Predicate[predicadosOr.size()])));
			}
		}

		if (filtro.getIdParametroEmpresaFilial() != null) {
			// The company criterion is skipped when the filter's id is null, so notes of every
			// company can match.
			predicados.add(builder.equal(rootNF.get(NFeEntrada_.parametroEmpresa), filtro.getIdParametroEmpresaFilial()));
		}

		queryNF.orderBy(builder.desc(rootNF.get(NFeEntrada_.numeroDocumentoFiscal)));
		// An empty predicate list makes builder.and() with no terms, which is true. An empty
		// filter therefore returns every note, highest document number first.
		queryNF.where(builder.and(predicados.toArray(new Predicate[predicados.size()])));
		final TypedQuery<NFeEntrada> typedQuery = this.entityManager.createQuery(queryNF);

		// A null maxResult leaves the result unlimited.
		if (filtro.getMaxResult() != null) {
			typedQuery.setMaxResults(filtro.getMaxResult());
		}
		try {
			return typedQuery.getResultList();
		} catch (Exception e) {
			StringBuffer stringbuffer = new StringBuffer();
			stringbuffer.append(ERRO_FILTRAR_NFE);
			stringbuffer.append(filtro.toString());

			throw new ManagerException(stringbuffer.toString(), e);
		}
	}

	/**
	 * Busca uma lista de NFeEntrada autorizadas ou canceladas na data informada.
	 * 
	 * @param idParametroEmpresaFilial - identificador da empresa.
	 * @param data - Data de emissão a ser validada
	 */
	@Override
	@SuppressWarnings("deprecation")
	public List<NFeEntrada> findAllNfeComStatusPorDataEmissao(Long idParametroEmpresaFilial, Date data) throws ManagerException {

		// Matches notes of the company whose XML status code is "100" with dataAutorizacao equal
		// to the date, or "101" with dataCancelamento equal to it.
		try {
			this.queryNF = builder.createQuery(NFeEntrada.class);
			this.rootNF = queryNF.from(NFeEntrada.class);

			// The date passes through DateUtils.lowDateTime and is then compared by equality, not
			// as a range, so only column values equal to that exact instant match.
			Date dataFormatada = DateUtils.lowDateTime(data);

			// statusSefazAtual is fetched only to load it along with the note, but the inner fetch
			// still drops notes lacking it.
			rootNF.fetch(NFeEntrada_.statusSefazAtual, JoinType.INNER);
			Join<NFeEntrada, CodigoSefaz> join = (Join) rootNF.fetch(NFeEntrada_.statusSefazDocXml, JoinType.INNER);

			List<Predicate> predicadosOr = new ArrayList<Predicate>();
			List<Predicate> predicadosAnd = new ArrayList<Predicate>();

			predicadosAnd.add(builder.equal(join.get(CodigoSefaz_.codigo), "100"));

			predicadosAnd.add(builder.equal(rootNF.get(NFeEntrada_.dataAutorizacao), dataFormatada));

			predicadosOr.add(builder.and(predicadosAnd.toArray(new Predicate[predicadosAnd.size()])));

			predicadosAnd.clear();

			predicadosAnd.add(builder.equal(join.get(CodigoSefaz_.codigo), "101"));

			predicadosAnd.add(builder.equal(rootNF.get(NFeEntrada_.dataCancelamento), dataFormatada));

			predicadosOr.add(builder.and(predicadosAnd.toArray(new Predicate[predicadosAnd.size()])));

			predicadosAnd.clear();

			// The company test is AND-ed with the OR of both status groups.
			predicadosAnd.add(builder.equal(rootNF.get(NFeEntrada_.idParametroEmpresa), idParametroEmpresaFilial));

			predicadosAnd.add(builder.or(predicadosOr.toArray(new Predicate[predicadosOr.size()])));

			queryNF.where(builder.and(predicadosAnd.toArray(new Predicate[predicadosAnd.size()])));

			queryNF.orderBy(builder.desc(rootNF.get(NFeEntrada_.numeroDocumentoFiscal)));

			TypedQuery<NFeEntrada> tpQuery = entityManager.createQuery(queryNF);

			return tpQuery.getResultList();

		} catch (Exception e) {
			throw new ManagerException(e);
		}

	}

	/**
	 * Busca uma lista de NFeEntrada por Chave.
	 * 
	 * @param idParametroEmpresaFilial - identificador da empresa.
	 * @param chaveDeAcesso - Chave de Acesso
	 */
	@Override
	public List<NFeEntrada> findByChaveComStatus(Long idParametroEmpresaFilial, String chaveDeAcesso) throws ManagerException {

		// Both statuses are fetched with inner joins, so a note lacking either status is not
		// returned. Several notes with the same key and company come back ordered by document
		// number, descending.
		try {
			this.queryNF = builder.createQuery(NFeEntrada.class);
			this.rootNF = queryNF.from(NFeEntrada.class);

			rootNF.fetch(NFeEntrada_.statusSefazAtual, JoinType.INNER);
			rootNF.fetch(NFeEntrada_.statusSefazDocXml, JoinType.INNER);

			List<Predicate> predicados = new ArrayList<Predicate>();
			predicados.add(builder.equal(rootNF.get(NFeEntrada_.parametroEmpresa), idParametroEmpresaFilial));
			predicados.add(builder.equal(rootNF.get(NFeEntrada_.chaveAcesso), chaveDeAcesso));
			queryNF.where(builder.and(predicados.toArray(new Predicate[predicados.size()])));
			queryNF.orderBy(builder.desc(rootNF.get(NFeEntrada_.numeroDocumentoFiscal)));
			TypedQuery<NFeEntrada> tpQuery = entityManager.createQuery(queryNF);
			return tpQuery.getResultList();

		} catch (Exception e) {
			throw new ManagerException(e);
		}

	}

	/**
	 * Busca uma NFeEntrada por Chave.
	 * 
	 * @param chaveDeAcesso - Chave de Acesso
	 */
	@Override
	public NFeEntrada findByChave(final String chaveDeAcesso) throws ManagerException {
		try {
			// If several notes share the key, the first row of this unordered query is returned;
			// no match returns null.
			this.queryNF = builder.createQuery(NFeEntrada.class);
			this.rootNF = queryNF.from(NFeEntrada.class);

			List<Predicate> predicados = new ArrayList<Predicate>();
			predicados.add(builder.equal(rootNF.get(NFeEntrada_.chaveAcesso), chaveDeAcesso));
			queryNF.where(builder.and(predicados.toArray(new Predicate[predicados.size()])));
			TypedQuery<NFeEntrada> tpQuery = entityManager.createQuery(queryNF);
			List<NFeEntrada> lista = tpQuery.getResultList();
			return lista.isEmpty() ? null : lista.get(0);
		} catch (final Exception e) {
			throw new ManagerException(e);
		}
	}

	/**
	 * Busca uma NFeEntrada por Chave trazento inclusive a empresa à qual a nota pertence.
	 * 
	 * @param chaveDeAcesso - Chave de Acesso
	 */
	@Override
	public NFeEntrada findByChaveComEmpresa(final String chaveDeAcesso) throws ManagerException {
		try {
			this.queryNF = builder.createQuery(NFeEntrada.class);
			this.rootNF = queryNF.from(NFeEntrada.class);

			// The LEFT fetch loads the company in the same query yet still returns a note that has
			// none.
			rootNF.fetch(NFeEntrada_.parametroEmpresa, JoinType.LEFT);

			List<Predicate> predicados = new ArrayList<Predicate>();
			predicados.add(builder.equal(rootNF.get(NFeEntrada_.chaveAcesso), chaveDeAcesso));
			queryNF.where(builder.and(predicados.toArray(new Predicate[predicados.size()])));
			TypedQuery<NFeEntrada> tpQuery = entityManager.createQuery(queryNF);
			List<NFeEntrada> lista = tpQuery.getResultList();
			return lista.isEmpty() ? null : lista.get(0);
		} catch (final Exception e) {
			throw new ManagerException(e);
		}
	}

	/**
	 * Retorna uma lista com as NFes que possuem as chaves passadas.
	 * 
	 * @param listaChaves
	 * @return
	 * @throws ManagerException
	 */
	@Override
	public List<NFeEntrada> findPorChaves(final List<String> listaChaves) throws ManagerException {

		try {
			queryNF = builder.createQuery(NFeEntrada.class);
			rootNF = queryNF.from(NFeEntrada.class);
			// criaPredicados gives the predicates that OR combines. If it yields none,
			// builder.or() with no terms is false and the list is empty.
			queryNF.where(builder.or(criaPredicados(listaChaves, NFeEntrada.class, rootNF, NFeEntrada_.chaveAcesso)));
			TypedQuery<NFeEntrada> tQuery = entityManager.createQuery(queryNF);
			return tQuery.getResultList();

		} catch (Exception e) {
			throw new ManagerException(e);
		}
	}

	/**
	 * Busca as informações estatísticas sobre notas manifestadas e notas aprovadas por SEFAZ ou arquivo, de acordo com os parâmetros passados no
	 * FiltroEstatistica. ATENÇÃO: Data Inicial e Data Final devem ser ambas preenchidas.
	 * 
	 * @param filtroEstatistica - Possui os filtros para a Busca.
	 * 
	 * @return EstatisticaVO - Contém as informações estatísticas.
	 * @throws ManagerException
	 */
	@Override
	@SuppressWarnings("deprecation")
	public EstatisticaVO findEstatistica(FiltroEstatistica filtroEstatistica) throws ManagerException {

		Long idEmpresa = filtroEstatistica.getIdFilial();
		Date dataInicial = filtroEstatistica.getDataInicial();
		Date dataFinal = filtroEstatistica.getDataFinal();

		// All three values are required; if any is null, control skips to the ManagerException at
		// the end. Equal dates pass the after check, and only a start later than the end is
		// rejected.
		if (idEmpresa != null && dataInicial != null && dataFinal != null) {

			if (dataInicial.after(dataFinal)) {
				throw new ManagerException("A Data Inicial deve ser menor que a Data Final");
			}

			try {
				EstatisticaVO vo = new EstatisticaVO();

				// Three grouped count queries run over the same note set. That set is the
				// company's notes whose XML status is the authorization code with dataAutorizacao
				// in range, or the cancellation code with dataCancelamento in range.
				CriteriaQuery<Tuple> query = builder.createQuery(Tuple.class);
				rootNF = query.from(NFeEntrada.class);
				Join<NFeEntrada, CodigoSefaz> join = rootNF.join(NFeEntrada_.statusSefazDocXml, JoinType.INNER);

				List<Predicate> predicadosOr = new ArrayList<Predicate>();
				List<Predicate> predicadosAnd = new ArrayList<Predicate>();

				predicadosAnd.add(builder.equal(join.get(CodigoSefaz_.codigo), TipoXMLEnum.AUTORIZACAO.getCodigo().toString()));
				predicadosAnd.add(builder.between(rootNF.get(NFeEntrada_.dataAutorizacao), dataInicial, dataFinal));
				predicadosOr.add(builder.and(predicadosAnd.toArray(new Predicate[predicadosAnd.size()])));
				predicadosAnd.clear();

				predicadosAnd.add(builder.equal(join.get(CodigoSefaz_.codigo), TipoXMLEnum.CANCELAMENTO.getCodigo().toString()));
				predicadosAnd.add(builder.between(rootNF.get(NFeEntrada_.dataCancelamento), dataInicial, dataFinal));
				predicadosOr.add(builder.and(predicadosAnd.toArray(new Predicate[predicadosAnd.size()])));
				predicadosAnd.clear();

				predicadosAnd.add(builder.equal(rootNF.get(NFeEntrada_.idParametroEmpresa), idEmpresa));

				predicadosAnd.add(builder.or(predicadosOr.toArray(new Predicate[predicadosOr.size()])));

				query.where(builder.and(predicadosAnd.toArray(new Predicate[predicadosAnd.size()])));

				// Counts are grouped by eventoConclusivo, giving at most three rows: null, true
				// and false.
				query.multiselect(rootNF.get(NFeEntrada_.eventoConclusivo), builder.count(rootNF));

				query.groupBy(rootNF.get(NFeEntrada_.eventoConclusivo));

				TypedQuery<Tuple> typedQuery = entityManager.createQuery(query);

				List<Tuple> resultList = typedQuery.getResultList();

				for (Tuple tuple : resultList) {
					Boolean manifestado = (Boolean) tuple.get(0);
					Long count = (Long) tuple.get(1);

					// null goes to the not-manifested count, true to the conclusive count and
					// false to the non-conclusive one. A value with no notes produces no row, so
					// its setter is not called.
					if (manifestado == null) {
						vo.setQuantidadeNaoManifestada(count);
					} else if (manifestado) {
						vo.setQuantidadeManifestadaConclusivamente(count);
					} else {
						vo.setQuantidadeManifestadaNaoConclusivamente(count);
					}

				}
				// The second query keeps the same filter on the XML status but groups by the
				// current SEFAZ status code.
				query = builder.createQuery(Tuple.class);
				rootNF = query.from(NFeEntrada.class);
				join = rootNF.join(NFeEntrada_.statusSefazAtual, JoinType.INNER);
				// path must be taken from the statusSefazAtual join before join is reassigned to
				// statusSefazDocXml for the filter.
				Path<String> path = join.get(CodigoSefaz_.codigo);

				join = rootNF.join(NFeEntrada_.statusSefazDocXml, JoinType.INNER);

				// Both lists are cleared because the earlier predicates were built on the previous
				// root and belong to the previous query.
				predicadosOr.clear();
				predicadosAnd.clear();

				predicadosAnd.add(builder.equal(join.get(CodigoSefaz_.codigo), TipoXMLEnum.AUTORIZACAO.getCodigo().toString()));
				predicadosAnd.add(builder.between(rootNF.get(NFeEntrada_.dataAutorizacao), dataInicial, dataFinal));
				predicadosOr.add(builder.and(predicadosAnd.toArray(new Predicate[predicadosAnd.size()])));
				predicadosAnd.clear();

				predicadosAnd.add(builder.equal(join.get(CodigoSefaz_.codigo), TipoXMLEnum.CANCELAMENTO.getCodigo().toString()));
				predicadosAnd.add(builder.between(rootNF.get(NFeEntrada_.dataCancelamento), dataInicial, dataFinal));
				predicadosOr.add(builder.and(predicadosAnd.toArray(new Predicate[predicadosAnd.size()])));
				predicadosAnd.clear();

				predicadosAnd.add(builder.equal(rootNF.get(NFeEntrada_.idParametroEmpresa), idEmpresa));

				predicadosAnd.add(builder.or(predicadosOr.toArray(new Predicate[predicadosOr.size()])));

				query.where(builder.and(predicadosAnd.toArray(new Predicate[predicadosAnd.size()])));

				query.multiselect(path, builder.count(rootNF));

				query.groupBy(path);

				typedQuery = entityManager.createQuery(query);

				resultList = typedQuery.getResultList();

				for (Tuple tuple : resultList) {
					String status = (String) tuple.get(0);
					Long count = (Long) tuple.get(1);

					// Only four codes are mapped to EstatisticaVO fields; rows with any other
					// current status code are dropped.
					if (status.equals("100")) {
						vo.setQuantidadeStatusSefazAprovada(count);
						continue;
					}

					if (status.equals("101")) {
						vo.setQuantidadeStatusSefazCancelada(count);
						continue;
					}
					if (status.equals("1000")) {
						vo.setQuantidadeStatusSefazFalhaComunicacao(count);
						continue;
					}
					if (status.equals("217")) {
						vo.setQuantidadeStatusSefazInexistente(count);
						continue;
					}
				}

				// The third query groups by the XML status code itself, which the filter already
				// restricts to the AUTORIZACAO and CANCELAMENTO codes.
				query = builder.createQuery(Tuple.class);
				rootNF = query.from(NFeEntrada.class);
				join = rootNF.join(NFeEntrada_.statusSefazDocXml, JoinType.INNER);
				path = join.get(CodigoSefaz_.codigo);

				join = rootNF.join(NFeEntrada_.statusSefazDocXml, JoinType.INNER);

				predicadosOr.clear();
				predicadosAnd.clear();

				predicadosAnd.add(builder.equal(join.get(CodigoSefaz_.codigo), TipoXMLEnum.AUTORIZACAO.getCodigo().toString()));
				predicadosAnd.add(builder.between(rootNF.get(NFeEntrada_.dataAutorizacao), dataInicial, dataFinal));
				predicadosOr.add(builder.and(predicadosAnd.toArray(new Predicate[predicadosAnd.size()])));
				predicadosAnd.clear();

				predicadosAnd.add(builder.equal(join.get(CodigoSefaz_.codigo), TipoXMLEnum.CANCELAMENTO.getCodigo().toString()));
				predicadosAnd.add(builder.between(rootNF.get(NFeEntrada_.dataCancelamento), dataInicial, dataFinal));
				predicadosOr.add(builder.and(predicadosAnd.toArray(new Predicate[predicadosAnd.size()])));
				predicadosAnd.clear();

				predicadosAnd.add(builder.equal(rootNF.get(NFeEntrada_.idParametroEmpresa), idEmpresa));

				predicadosAnd.add(builder.or(predicadosOr.toArray(new Predicate[predicadosOr.size()])));

				query.where(builder.and(predicadosAnd.toArray(new Predicate[predicadosAnd.size()])));

				query.multiselect(path, builder.count(rootNF));

				query.groupBy(path);

				typedQuery = entityManager.createQuery(query);

				resultList = typedQuery.getResultList();

				for (Tuple tuple : resultList) {
					String status = (String) tuple.get(0);
					Long count = (Long) tuple.get(1);

					// Only "100" and "101" are mapped to the file-status counts; any other code is
					// ignored.
					if (status.equals("100")) {
						vo.setQuantidadeStatusArquivoAprovada(count);
						continue;
					}

					if (status.equals("101")) {
						vo.setQuantidadeStatusArquivoCancelada(count);
						continue;
					}

				}

				return vo;
			} catch (Exception e) {
				throw new ManagerException(e);
			}
		}

		// Reached when the company id, the start date or the end date is null.
		throw new ManagerException("O ID da Empresa, Data Inicial e Data Final devem estar preenchidos");

	}

	/**
	 * Counts notes with the key and reports whether the count is above zero. There is no try
	 * block, so persistence errors reach the caller unwrapped.
	 */
	public boolean verificaExistenciaPorChave(String chaveDeAcesso) {
		CriteriaQuery<Long> query = builder.createQuery(Long.class);

		rootNF = query.from(NFeEntrada.class);
		query.select(builder.count(rootNF));
		query.where((Expression) builder.equal(rootNF.get(NFeEntrada_.chaveAcesso), chaveDeAcesso));
		TypedQuery<Long> typedQuery = entityManager.createQuery(query);
		// An aggregate without GROUP BY returns exactly one row, so get(0) always has a value, and
		// that value is zero when the key is absent.
		Long qtdNotas = (Long) ((List) typedQuery.getResultList()).get(0);
		if (0L == qtdNotas.longValue()) {
			return false;
		}
		return true;
	}

}
