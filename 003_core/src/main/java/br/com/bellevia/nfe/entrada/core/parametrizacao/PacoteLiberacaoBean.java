/*
 * Service layer for release packages: each public method logs a start message, delegates to the
 * package manager, logs success and returns the manager's result unchanged. A ManagerException is
 * logged with its cause and rethrown as NFeServiceException carrying the same bundle message, so
 * callers deal with one exception type. removeCollection is the only method with logic of its own.
 * It asks the parameter manager which packages are still referenced, deletes the rest and hands
 * the referenced ones back. Log texts are built from bundle keys plus the entity label read once
 * in init, so init must run before any business method.
 */
package br.com.bellevia.nfe.entrada.core.parametrizacao;

import br.com.bellevia.entrada.entity.vo.ConsultaSefazServicoVO;
import br.com.bellevia.nfe.entrada.core.NFeBaseBean;
import br.com.bellevia.nfe.entrada.core.exception.NFeServiceException;
import br.com.bellevia.nfe.entrada.core.utils.ValidationUtils;
import br.com.bellevia.nfe.entrada.domain.PacoteLiberacaoManagerLocal;
import br.com.bellevia.nfe.entrada.domain.exception.ManagerException;
import br.com.bellevia.nfe.entrada.domain.parametrizacao.ParametroEmpresaFilialPLManagerLocal;
import br.com.bellevia.nfe.entrada.entity.enums.GrupoSchemaSefazEnum;
import br.com.bellevia.nfe.entrada.entity.sistema.PacoteLiberacao;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;

import org.apache.log4j.Logger;

/**
 * Stateless session bean registered under a fixed name and reached through its local interface.
 * Its only instance data are the two injected managers and the label set in init.
 */
@Stateless(name = "nfePacoteLiberacaoBean")
@Local(PacoteLiberacaoBeanLocal.class)
public class PacoteLiberacaoBean extends NFeBaseBean implements PacoteLiberacaoBeanLocal {

	private static final Logger LOGGER = Logger.getLogger(PacoteLiberacaoBean.class);

	/**
	 * Manager for the package entities themselves. Every public method below does its data access
	 * through it.
	 */
	@EJB(mappedName = "nfePacoteLiberacaoManager/local")
	private PacoteLiberacaoManagerLocal pacoteLiberacaoManagerLocal;

	/**
	 * Despite its name, this reference is the parameter-per-company-branch manager.
	 * removeCollection uses it only to learn which package ids are still referenced by parameter
	 * records.
	 */
	@EJB(mappedName = "nfeParametroEmpresaFilialPLManager/local")
	private ParametroEmpresaFilialPLManagerLocal excecaoPacoteLiberacaoManagerLocal;

	/**
	 * Entity label passed into every log and error message. It is null until init has run.
	 */
	private String pacoteLiberacaoBundle;

	private static final String PACOTE_LIBERACAO = "pacoteLiberacao";
	/**
	 * Passed as the name of the related entity when logging that a package cannot be removed
	 * because parameter records still reference it.
	 */
	private static final String EXECECAO_PACOTE_LIBERACAO = "excecaoPacoteLiberacao";
	/**
	 * Field labels used only in log and error texts for lookups by manual id and by parameter id.
	 */
	private static final String ID_MANUAL = "Id Manual";
	private static final String ID_PARAMETRO_EMPRESA_FILIAL = "Id Parametro Empresa Filial";

	/**
	 * Runs after construction and injection and before any business call, so every method can rely
	 * on the label already being set.
	 */
	@PostConstruct
	public void init() {
		this.pacoteLiberacaoBundle = getBundle().getMensagem(PACOTE_LIBERACAO);
	}

	@Override
	public List<PacoteLiberacao> findAll() throws NFeServiceException {
		try {
			LOGGER.info(getBundle().getMensagemComParametro("msgFindAllBancoDados_", pacoteLiberacaoBundle));
			List<PacoteLiberacao> lista = pacoteLiberacaoManagerLocal.findAll();
			LOGGER.info(getBundle().getMensagemComParametro("msgSucessoListarTodos_", pacoteLiberacaoBundle));

			return lista;
		} catch (ManagerException e) {
			String erro = getBundle().getMensagemComParametro("msgErroListarTodos_", pacoteLiberacaoBundle);
			LOGGER.error(erro, e);
			throw new NFeServiceException(erro, e);
		}

	}

	@Override
	public PacoteLiberacao find(Long id) throws NFeServiceException {
		try {
			LOGGER.info(getBundle().getMensagemComParametro("msgBuscandoPor_", pacoteLiberacaoBundle, "ID", id));
			// The manager's result is returned as is, with no check on it here.
			PacoteLiberacao retorno = pacoteLiberacaoManagerLocal.findByID(id);
			LOGGER.info(getBundle().getMensagemComParametro("msgSucessoBuscarPor_", pacoteLiberacaoBundle, "ID", id));

			return retorno;
		} catch (ManagerException e) {
			String erro = getBundle().getMensagemComParametro("msgErroBuscarPor_", pacoteLiberacaoBundle, "ID", id);
			LOGGER.error(erro, e);

			throw new NFeServiceException(erro, e);
		}

	}

	@Override
	public List<PacoteLiberacao> removeCollection(Collection<PacoteLiberacao> listaPacoteLiberacao) throws NFeServiceException {

		try {
			LOGGER.info(getBundle().getMensagemComParametro("msgRemovendoListaDados_", this.pacoteLiberacaoBundle));

			// Collects all ids first, so the reference check is one manager query rather than one
			// per package.
			List<Long> listaIds = new ArrayList<Long>();
			for (PacoteLiberacao itemPacoteLiberacao : listaPacoteLiberacao) {
				listaIds.add(itemPacoteLiberacao.getId());
			}

			// The input ids that parameter records still reference. For example, input ids 1, 2
			// and 3 with only id 2 referenced give [2].
			List<Long> listaIdUtilizadosParametroEmpresaFilial = excecaoPacoteLiberacaoManagerLocal.findAllPacoteLiberacaoUtilizadoByIdIn(listaIds);

			List<PacoteLiberacao> listaPacoteLiberacaoVinculados = new ArrayList<PacoteLiberacao>();
			List<Long> listaPacoteLiberacaoDesvinculados = new ArrayList<Long>();

			// Splits the input: referenced packages are kept as objects to return to the caller,
			// and unreferenced ones only by id. contains compares Long values with equals, so
			// equal ids match even across different boxed instances.
			for (PacoteLiberacao itemPacoteLiberacao : listaPacoteLiberacao) {
				if (listaIdUtilizadosParametroEmpresaFilial.contains(itemPacoteLiberacao.getId())) {
					LOGGER.info(getBundle().getMensagemComParametro("msgRelacionamentosCom_", this.pacoteLiberacaoBundle, "ID", itemPacoteLiberacao.getId(),
						EXECECAO_PACOTE_LIBERACAO));
					listaPacoteLiberacaoVinculados.add(itemPacoteLiberacao);
				} else {
					listaPacoteLiberacaoDesvinculados.add(itemPacoteLiberacao.getId());
				}
			}

			// Changes the caller's collection in place, so it must be mutable. Afterwards it holds
			// only the removable packages, [1, 3] in the example.
			listaPacoteLiberacao.removeAll(listaPacoteLiberacaoVinculados);

			// When every package is referenced, nothing is left to delete, and the referenced list
			// is returned without calling the remove manager.
			if (listaPacoteLiberacao.isEmpty()) {
				LOGGER.info(getBundle().getMensagemComParametro("msgTodosVinculados", this.pacoteLiberacaoBundle));
				return listaPacoteLiberacaoVinculados;
			}

			// Reassigns the parameter to what the manager loads for the unreferenced ids, [1, 3]
			// in the example. Removal therefore acts on those loaded entities, not on the objects
			// the caller passed.
			listaPacoteLiberacao = pacoteLiberacaoManagerLocal.findAllByIdIn(listaPacoteLiberacaoDesvinculados);

			LOGGER.info(getBundle().getMensagemComParametro("msgRemovendoListaDados_", this.pacoteLiberacaoBundle));
			pacoteLiberacaoManagerLocal.removeCollection(listaPacoteLiberacao);
			LOGGER.info(getBundle().getMensagemComParametro("msgDadosRemovidosComSucessoEntidade_", this.pacoteLiberacaoBundle));

			// The packages that were not removed, [package 2] in the example. An empty list means
			// every package in the input was removed.
			return listaPacoteLiberacaoVinculados;

		} catch (ManagerException e) {
			String msgErro = getBundle().getMensagemComParametro("msgErroRemoverListaDados", this.pacoteLiberacaoBundle);
			LOGGER.error(msgErro, e);

			throw new NFeServiceException(msgErro, e);
		}
	}

	@Override
	public PacoteLiberacao update(PacoteLiberacao pacote) throws NFeServiceException {
		try {
			LOGGER.info(getBundle().getMensagemComParametro("msgAlterandoDadosNaEntidade_", pacoteLiberacaoBundle));

			// The package is validated before it reaches the manager.
			ValidationUtils.isObjectValid(pacote);

			// The returned object is the manager's result, which need not be the same instance as
			// the argument.
			PacoteLiberacao pacoteLiberacaoAtualizado = this.pacoteLiberacaoManagerLocal.update(pacote);

			LOGGER.info(getBundle().getMensagemComParametro("msgSucessoAlterarDados_", pacoteLiberacaoBundle));

			return pacoteLiberacaoAtualizado;

		} catch (ManagerException e) {
			String erro = getBundle().getMensagemComParametro("msgErroAlterarDadosEntidade_", pacoteLiberacaoBundle);
			LOGGER.error(erro, e);
			throw new NFeServiceException(erro, e);
		}
	}

	@Override
	public PacoteLiberacao insert(PacoteLiberacao pacote) throws NFeServiceException {

		try {
			LOGGER.info(getBundle().getMensagemComParametro("msgSalvandoDadosEntidade_", pacoteLiberacaoBundle));

			// Same validation as update. The object handed back is the one the manager returns
			// from insert.
			ValidationUtils.isObjectValid(pacote);

			PacoteLiberacao novoPacoteLiberacao = this.pacoteLiberacaoManagerLocal.insert(pacote);

			LOGGER.info((getBundle().getMensagemComParametro("msgSucessoSalvarBancoDados_", pacoteLiberacaoBundle)));

			return novoPacoteLiberacao;

		} catch (ManagerException e) {
			String erro = getBundle().getMensagemComParametro("msgErroSalvarDadosEntidade_", pacoteLiberacaoBundle);
			LOGGER.error(erro, e);

			throw new NFeServiceException(erro, e);
		}
	}

	@Override
	public PacoteLiberacao findPacoteSchemaManual(Long idPacote) throws NFeServiceException {
		try {
			LOGGER.info(getBundle().getMensagemComParametro("msgBuscandoPor_", pacoteLiberacaoBundle, "ID", idPacote));

			PacoteLiberacao pacote = pacoteLiberacaoManagerLocal.findPacoteSchemaManual(idPacote);

			LOGGER.info(getBundle().getMensagemComParametro("msgSucessoBuscarPor_", pacoteLiberacaoBundle, "ID", idPacote));

			return pacote;
		} catch (ManagerException e) {
			String erro = getBundle().getMensagemComParametro("msgErroBuscarPor_", pacoteLiberacaoBundle, "ID", idPacote);
			LOGGER.error(erro, e);

			throw new NFeServiceException(erro, e);
		}
	}

	@Override
	public List<PacoteLiberacao> listaTodosPacotesComManual(Integer maxResult) throws NFeServiceException {
		try {
			LOGGER.info(getBundle().getMensagemComParametro("msgFindAllBancoDados_", pacoteLiberacaoBundle));

			// maxResult goes to the manager unchanged, so what null or zero means is decided
			// there.
			List<PacoteLiberacao> lista = pacoteLiberacaoManagerLocal.listaTodosPacotesComManual(maxResult);

			LOGGER.info(getBundle().getMensagemComParametro("msgSucessoListarTodos_", pacoteLiberacaoBundle));
			return lista;
		} catch (Exception e) {
			String erro = getBundle().getMensagemComParametro("msgErroListarTodos_", pacoteLiberacaoBundle);
			LOGGER.error(erro, e);
			throw new NFeServiceException(erro, e);
		}
	}

	@Override
	public PacoteLiberacao buscaPacoteManual(Date data, GrupoSchemaSefazEnum schema) throws NFeServiceException {

		// The map only feeds the log messages. The lookup itself receives the date and schema
		// directly.
		Map<String, Object> mapa = new HashMap<String, Object>();
		mapa.put("dataEmissao", data);
		mapa.put("grupo", schema);

		LOGGER.info(getBundle().getMensagemComParametro("msgBuscandoPorMapa_", pacoteLiberacaoBundle, mapa));

		PacoteLiberacao pacoteEncontrado = null;

		try {
			pacoteEncontrado = this.pacoteLiberacaoManagerLocal.buscaPacoteManual(data, schema);

			LOGGER.info(getBundle().getMensagemComParametro("msgSucessoBuscarPorMapa_", pacoteLiberacaoBundle, mapa));

			return pacoteEncontrado;

		} catch (ManagerException e) {
			// This path logs at info level without the stack trace, and the exception it throws
			// carries only the manager's message, with no cause attached.
			LOGGER.info(getBundle().getMensagemComParametro("msgErroBuscarPorMapa_", pacoteLiberacaoBundle, mapa));
			throw new NFeServiceException(e.getMessage());
		}

	}

	@Override
	public List<PacoteLiberacao> listaPacotePorTipoGrupoSchema(GrupoSchemaSefazEnum grupoSchema) throws NFeServiceException {
		try {
			LOGGER.info(getBundle().getMensagemComParametro("msgBuscandoPor_", pacoteLiberacaoBundle, "GRUPO SCHEMA", grupoSchema));

			List<PacoteLiberacao> listaPacote = pacoteLiberacaoManagerLocal.listaPacotePorTipoGrupoSchema(grupoSchema);

			LOGGER.info(getBundle().getMensagemComParametro("msgSucessoBuscarPor_", pacoteLiberacaoBundle, "GRUPO SCHEMA", grupoSchema));

			return listaPacote;
		} catch (ManagerException e) {
			String erro = getBundle().getMensagemComParametro("msgErroBuscarPor_", pacoteLiberacaoBundle, "GRUPO SCHEMA", grupoSchema);
			LOGGER.error(erro, e);

			throw new NFeServiceException(erro, e);
		}
	}

	@Override
	public List<PacoteLiberacao> findAllComRelacionamentos() throws NFeServiceException {

		try {
			LOGGER.info(getBundle().getMensagemComParametro("msgFindAllBancoDados_", pacoteLiberacaoBundle));
			List<PacoteLiberacao> pacoteLiberacaoComRelacionamento = pacoteLiberacaoManagerLocal.findAllComRelacionamentos();
			LOGGER.info(getBundle().getMensagemComParametro("msgSucessoListarTodos_", pacoteLiberacaoBundle));

			return pacoteLiberacaoComRelacionamento;
		} catch (ManagerException e) {
			String erro = getBundle().getMensagemComParametro("msgErroListarTodos_", pacoteLiberacaoBundle);
			LOGGER.error(erro, e);
			throw new NFeServiceException(erro, e);
		}
	}

	@Override
	public List<PacoteLiberacao> findByColumnsResultList(Map<String, Object> query, Integer maxResult) throws NFeServiceException {

		List<PacoteLiberacao> resultQuery = null;

		try {
			LOGGER.info(getBundle().getMensagemComParametro("msgBuscandoPorMapa_", this.pacoteLiberacaoBundle, query));
			// The query map and maxResult pass straight to the manager, and the map is also
			// written into the log as given.
			resultQuery = pacoteLiberacaoManagerLocal.findByColumnsResultList(query, maxResult);
			LOGGER.info(getBundle().getMensagemComParametro("msgSucessoBuscarPorMapa_", this.pacoteLiberacaoBundle, query));

			return resultQuery;
		} catch (ManagerException e) {
			String erro = getBundle().getMensagemComParametro("msgErroBuscarPorMapa_", this.pacoteLiberacaoBundle, query);
			LOGGER.error(erro, e);
			throw new NFeServiceException(erro, e);
		}
	}

	@Override
	public PacoteLiberacao findByIdComRelacionamentos(Long idPacote) throws NFeServiceException {

		try {
			LOGGER.info(getBundle().getMensagemComParametro("msgBuscandoPor_", pacoteLiberacaoBundle, "ID", idPacote));
			PacoteLiberacao pacoteLiberacao = pacoteLiberacaoManagerLocal.findByIdComRelacionamentos(idPacote);
			LOGGER.info(getBundle().getMensagemComParametro("msgSucessoBuscarPor_", pacoteLiberacaoBundle, "ID", idPacote));

			return pacoteLiberacao;
		} catch (ManagerException e) {
			String erro = getBundle().getMensagemComParametro("msgErroBuscarPor_", pacoteLiberacaoBundle, "ID", idPacote);
			LOGGER.error(erro, e);
			throw new NFeServiceException(erro, e);
		}
	}

	@Override
	public List<PacoteLiberacao> findAllByIdManual(Long idManual) throws NFeServiceException {

		try {
			LOGGER.info(getBundle().getMensagemComParametro("msgBuscandoPor_", pacoteLiberacaoBundle, ID_MANUAL, idManual));

			List<PacoteLiberacao> lista = pacoteLiberacaoManagerLocal.findAllByIdManual(idManual);

			LOGGER.info(getBundle().getMensagemComParametro("msgSucessoBuscarPor_", pacoteLiberacaoBundle, ID_MANUAL, idManual));

			return lista;
		} catch (ManagerException e) {
			String erro = getBundle().getMensagemComParametro("msgErroBuscarPor_", pacoteLiberacaoBundle, ID_MANUAL, idManual);
			LOGGER.error(erro, e);

			throw new NFeServiceException(erro, e);
		}

	}

	@Override
	public PacoteLiberacao findPacotePorIdParametroEmpresaEGrupoSchema(Long idParametroEmpresa, GrupoSchemaSefazEnum grupoSchema)
		throws NFeServiceException {

		PacoteLiberacao pacote = null;

		try {
			// The start, success and error messages all carry both search fields, each label
			// followed by its value.
			LOGGER.info(getBundle().getMensagemComParametro("msgBuscandoPor2Campos_", pacoteLiberacaoBundle, ID_PARAMETRO_EMPRESA_FILIAL, idParametroEmpresa,
				"GRUPO SCHEMA", grupoSchema));

			pacote = pacoteLiberacaoManagerLocal.findPacotePorIdParametroEmpresaEGrupoSchema(idParametroEmpresa, grupoSchema);

			LOGGER.info(getBundle().getMensagemComParametro("msgSucessoBuscarPor2Campos_", pacoteLiberacaoBundle, ID_PARAMETRO_EMPRESA_FILIAL, idParametroEmpresa,
				"GRUPO SCHEMA", grupoSchema));

			return pacote;
		} catch (ManagerException e) {
			String erro = getBundle().getMensagemComParametro("msgErroBuscarPor_2_Campos_", pacoteLiberacaoBundle, ID_PARAMETRO_EMPRESA_FILIAL, idParametroEmpresa,
				"GRUPO SCHEMA", grupoSchema);
			LOGGER.error(erro, e);
			throw new NFeServiceException(erro, e);
		}
	}

	@Override
	public PacoteLiberacao buscaUltimoPacoteLiberacao(ConsultaSefazServicoVO consultaVO) throws NFeServiceException {
		try {

			// The VO appears in the log through its string form.
			LOGGER.info(getBundle().getMensagemComParametro("msgBuscandoPorVO_", pacoteLiberacaoBundle, consultaVO));

			PacoteLiberacao pacoteLiberacao = pacoteLiberacaoManagerLocal.buscaUltimoPacoteLiberacao(consultaVO);

			LOGGER.info(getBundle().getMensagemComParametro("msgSucessoBuscarPorVO_", pacoteLiberacaoBundle, consultaVO));

			return pacoteLiberacao;

		} catch (ManagerException e) {
			String erro = getBundle().getMensagemComParametro("msgErroBuscarPorVO_", pacoteLiberacaoBundle, consultaVO);
			LOGGER.error(erro, e);
			throw new NFeServiceException(erro, e);
		}
	}

	@Override
	public Long count() throws NFeServiceException {

		try {

			LOGGER.info(getBundle().getMensagemComParametro("buscandoQuantidade_", this.pacoteLiberacaoBundle));
			Long count = this.pacoteLiberacaoManagerLocal.count();
			LOGGER.info(getBundle().getMensagemComParametro("sucessoBuscarQuantidade_", this.pacoteLiberacaoBundle));

			return count;
		} catch (ManagerException e) {
			String erro = getBundle().getMensagemComParametro("erroBuscarQuantidade_", this.pacoteLiberacaoBundle);

			LOGGER.error(erro, e);
			throw new NFeServiceException(erro, e);
		}
	}

	/**
	 * These setters let both managers be supplied without container injection. No null check is
	 * made.
	 */
	public void setPacoteLiberacaoManagerLocal(PacoteLiberacaoManagerLocal pacoteLiberacaoManagerLocal) {
		this.pacoteLiberacaoManagerLocal = pacoteLiberacaoManagerLocal;
	}

	public void setExcecaoPacoteLiberacaoManagerLocal(ParametroEmpresaFilialPLManagerLocal excecaoPacoteLiberacaoManagerLocal) {
		this.excecaoPacoteLiberacaoManagerLocal = excecaoPacoteLiberacaoManagerLocal;
	}

}
