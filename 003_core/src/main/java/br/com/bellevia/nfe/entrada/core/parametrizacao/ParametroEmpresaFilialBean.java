/*
 * Stateless EJB service for company/branch parameter records. Reads and writes go to manager EJBs,
 * each call is logged before and after, and any ManagerException is logged and rethrown as
 * NFeServiceException with a bundle message. Insert and update first normalise the email-sending
 * data, then persist the entity, then compare the initial and selected release-package maps per
 * schema group to add or remove link records. The CNPJ-list query merges stored records with
 * caller profile data and sorts by id. Most messages embed parametroEmpresaFilialBundle, so init
 * must have run before any business method.
 */
package br.com.bellevia.nfe.entrada.core.parametrizacao;

import br.com.bellevia.entrada.entity.vo.ParameterPairVO;
import br.com.bellevia.nfe.entrada.core.NFeBaseBean;
import br.com.bellevia.nfe.entrada.core.exception.NFeServiceException;
import br.com.bellevia.nfe.entrada.core.utils.ValidationUtils;
import br.com.bellevia.nfe.entrada.domain.PacoteLiberacaoManagerLocal;
import br.com.bellevia.nfe.entrada.domain.exception.ManagerException;
import br.com.bellevia.nfe.entrada.domain.parametrizacao.ManualManagerLocal;
import br.com.bellevia.nfe.entrada.domain.parametrizacao.ParametroEmpresaFilialManagerLocal;
import br.com.bellevia.nfe.entrada.entity.enums.GrupoSchemaSefazEnum;
import br.com.bellevia.nfe.entrada.entity.param.UF;
import br.com.bellevia.nfe.entrada.entity.sistema.DadosDeEnvioDeEmail;
import br.com.bellevia.nfe.entrada.entity.sistema.Manual;
import br.com.bellevia.nfe.entrada.entity.sistema.PacoteLiberacao;
import br.com.bellevia.nfe.entrada.entity.sistema.ParametroEmpresaFilial;
import br.com.bellevia.nfe.entrada.entity.sistema.ParametroEmpresaFilialPL;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 *
 * Classe de negocio - Parâmetros de Empresas.
 * 
 */
@Stateless(name = "nfeParametroEmpresaFilialBean")
@Local(ParametroEmpresaFilialBeanLocal.class)
public class ParametroEmpresaFilialBean extends NFeBaseBean implements ParametroEmpresaFilialBeanLocal {

	/**
	 * One logger shared by all bean instances; message text is always resolved through getBundle()
	 * before logging.
	 */
	private static final Logger LOGGER = Logger.getLogger(ParametroEmpresaFilialBean.class);

	/**
	 * Entity label resolved once in init and passed as the first parameter of most message
	 * templates; it stays null until init runs.
	 */
	private String parametroEmpresaFilialBundle;

	/**
	 * Field labels passed as template parameters so log and error messages name the field searched
	 * by.
	 */
	private static final String CNPJIE = "CNPJ-IE";
	private static final String IE = "IE";
	private static final String UF = "UF";
	private static final String PARAMETRO_EMPRESA_FILIAL = "parametroEmpresaFilial";
	
	/**
	 * ID_MANUAL and the strings from EMAIL on are field labels, while DADOS_ENVIO_EMAIL is the
	 * message key that receives one of them as its parameter.
	 */
	private static final String ID_MANUAL = "Id Manual";
	private static final String DADOS_ENVIO_EMAIL = "msgErroValidarDadosEnvioEmail";
	private static final String EMAIL = "E-Mail";
	private static final String SMTP = "SMTP";
	private static final String SENHA = "Senha";
	private static final String PORTA = "Porta";
	private static final String ENTIDADE_DADOS_ENVIO_EMAIL = "Dados de Envio de E-Mail";

	/*
	 * EJBs
	 */

	@EJB(mappedName = "nfeParametroEmpresaFilialManager/local")
	private ParametroEmpresaFilialManagerLocal parametroEmpresaManagerLocal;

	/**
	 * Used only by recuperaPacoteLiberacaoEmpresa when no exception path is requested, to find the
	 * package in force for a company.
	 */
	@EJB(mappedName = "nfePacoteLiberacaoManager/local")
	private PacoteLiberacaoManagerLocal pacoteLiberacaoManagerLocal;

	/**
	 * Used only by exibeTodosPacotesDoManual to load a manual together with its release packages.
	 */
	@EJB(mappedName = "nfeManualManager/local")
	private ManualManagerLocal manualManagerLocal;

	/**
	 * Used only by salvarParametroEmpresaFilialPL to batch-insert and batch-remove package link
	 * records.
	 */
	@EJB(mappedName = "nfeParametroEmpresaFilialPLBean/local")
	private ParametroEmpresaFilialPLBeanLocal parametroEmrpesaFilialPLBean;

	/**
	 * Inicialização de valor das variáveis
	 */
	@PostConstruct
	public void init() {
		// Runs after injection and before the container hands the bean to callers, so every later
		// message has the label available.
		parametroEmpresaFilialBundle = getBundle().getMensagem(PARAMETRO_EMPRESA_FILIAL);
	}

	/**
	 * Passes the id straight to the manager and returns its result unchanged; only
	 * ManagerException is wrapped, so other runtime exceptions reach the caller as they are.
	 */
	@Override
	public DadosDeEnvioDeEmail recuperaDadosEnvioEmail(Long idParametroEmpresaFilial) throws NFeServiceException {
		LOGGER.info(getBundle().getMensagemComParametro("msgBuscandoPor_", parametroEmpresaFilialBundle, "ID", idParametroEmpresaFilial));
		try {
			DadosDeEnvioDeEmail dadosEnvioEmail = this.parametroEmpresaManagerLocal
					.recuperaDadosDeEnvioEmailPorIdEmpresa(idParametroEmpresaFilial);
			LOGGER.info(getBundle().getMensagemComParametro("msgSucessoBuscarPor_", parametroEmpresaFilialBundle, "ID",
			    idParametroEmpresaFilial));
			return dadosEnvioEmail;
		} catch (ManagerException e) {
			String erro = getBundle().getMensagemComParametro("msgErroBuscarPor_", parametroEmpresaFilialBundle, "ID", idParametroEmpresaFilial);
			LOGGER.error(erro, e);
			throw new NFeServiceException(erro, e);
		}
	}

	/**
	 * Steps run in a fixed order: validate the entity, normalise its email data, update it, then
	 * sync the package links. Link sync uses the id of the entity the manager returns. An
	 * NFeServiceException from validation or link sync propagates without the catch-block
	 * wrapping.
	 */
	public ParametroEmpresaFilial update(ParametroEmpresaFilial parametroEmpresa, Map<String, ParametroEmpresaFilialPL> mapaInicial,
	    Map<String, PacoteLiberacao> mapaSelecionados) throws NFeServiceException {
		try {

			ValidationUtils.isObjectValid(parametroEmpresa);

			// The validated value may be null, as when both email and SMTP are blank without
			// authentication, so it is written back to the entity rather than discarded.
			DadosDeEnvioDeEmail dadosDeEnvioDeEmail = validaDadosDeEnvioDeEmail(parametroEmpresa.getDadosDeEnvioDeEmail());
			parametroEmpresa.setDadosDeEnvioDeEmail(dadosDeEnvioDeEmail);
			LOGGER.info(getBundle().getMensagemComParametro("msgAlterandoDadosNaEntidade_", parametroEmpresaFilialBundle));
			ParametroEmpresaFilial retorno = this.parametroEmpresaManagerLocal.update(parametroEmpresa);
			// Runs only after the update returned, because the link records need the persisted id.
			salvarParametroEmpresaFilialPL(mapaSelecionados, mapaInicial, retorno.getId());
			LOGGER.info(getBundle().getMensagemComParametro("msgSucessoAlterarDados_", parametroEmpresaFilialBundle));
			return retorno;
		} catch (ManagerException e) {
			String erro = getBundle().getMensagemComParametro("msgErroAlterarDadosEntidade_", parametroEmpresaFilialBundle);
			LOGGER.error(erro, e);
			throw new NFeServiceException(erro, e);
		}
	}

	/**
	 * Metodo que valida os dados obrigatórios não preenchidos
	 * 
	 * @param dadosDeEnvioDeEmail
	 * 
	 * @return DadosDeEnvioDeEmail
	 * @throws NFeServiceException
	 */
	private DadosDeEnvioDeEmail validaDadosDeEnvioDeEmail(DadosDeEnvioDeEmail dadosDeEnvioDeEmail) throws NFeServiceException {

		// A null input skips every check and is returned as null.
		LOGGER.info(getBundle().getMensagemComParametro("msgValidandoDadosEntidade", ENTIDADE_DADOS_ENVIO_EMAIL));

		if (dadosDeEnvioDeEmail != null) {
			// mensagem stays empty only on valid data; it becomes the exception text when a check
			// fails.
			String mensagem = "";
			Boolean dadosValidos = true;
			// With authentication on, SMTP, email, password and port are all required. Each blank
			// field appends its own message, so one exception lists every gap; blank SMTP and
			// blank port give two messages joined with no separator.
			if (dadosDeEnvioDeEmail.getAutenticacao()) {
				StringBuilder builder = new StringBuilder();

				if (StringUtils.isBlank(dadosDeEnvioDeEmail.getSmtp())) {
					builder.append(getBundle().getMensagemComParametro(DADOS_ENVIO_EMAIL, SMTP));
					dadosValidos = false;
				}
				if (StringUtils.isBlank(dadosDeEnvioDeEmail.getEmail())) {
					builder.append(getBundle().getMensagemComParametro(DADOS_ENVIO_EMAIL, EMAIL));
					dadosValidos = false;
				}
				if (StringUtils.isBlank(dadosDeEnvioDeEmail.getSenha())) {
					builder.append(getBundle().getMensagemComParametro(DADOS_ENVIO_EMAIL, SENHA));
					dadosValidos = false;
				}
				if (StringUtils.isBlank(dadosDeEnvioDeEmail.getPorta())) {
					builder.append(getBundle().getMensagemComParametro(DADOS_ENVIO_EMAIL, PORTA));
					dadosValidos = false;
				}
				mensagem = builder.toString();

			} else {
				// Without authentication, blank email and blank SMTP together mean no email
				// configuration. The object becomes null and passes validation.
				if (StringUtils.isBlank(dadosDeEnvioDeEmail.getEmail()) && StringUtils.isBlank(dadosDeEnvioDeEmail.getSmtp())) {
					dadosDeEnvioDeEmail = null;
				} else if (dadosDeEnvioDeEmail.getSmtp() != null && StringUtils.isBlank(dadosDeEnvioDeEmail.getEmail())) {
					mensagem = getBundle().getMensagemComParametro(DADOS_ENVIO_EMAIL, EMAIL);
					dadosValidos = false;
				} else if (dadosDeEnvioDeEmail.getEmail() != null && StringUtils.isBlank(dadosDeEnvioDeEmail.getSmtp())) {
					mensagem = getBundle().getMensagemComParametro(DADOS_ENVIO_EMAIL, SMTP);
					dadosValidos = false;
				}
			}

			// The exception carries only the built message and no cause.
			if (!dadosValidos) {
				throw new NFeServiceException(mensagem);
			}
		}
		return dadosDeEnvioDeEmail;
	}

	/**
	 * With excecao true, the package comes from the company's own link records for the given
	 * schema group. Otherwise the manager looks up the package for the company at the current date
	 * and schema group. Either path can return null.
	 */
	@Override
	public PacoteLiberacao recuperaPacoteLiberacaoEmpresa(Boolean excecao, Long idEmpresa, GrupoSchemaSefazEnum grupoSchema) throws NFeServiceException {
		LOGGER.info(getBundle().getMensagemComParametro("msgBuscandoPor_", parametroEmpresaFilialBundle, "ID", idEmpresa));
		try {
			PacoteLiberacao pacote = null;
			if (excecao) {
				// An NFeServiceException from findByID is not caught by the ManagerException
				// handler and reaches the caller unchanged.
				ParametroEmpresaFilial filial = this.findByID(idEmpresa);

				// The loop does not stop at a match, so the last link with an equal schema group
				// wins, and null remains when none matches.
				for (ParametroEmpresaFilialPL item : filial.getParametroEmpresaFilialPL()) {
					if (item.getGrupoSchema().equals(grupoSchema)) {
						pacote = item.getPacoteLiberacao();
					}
				}

			} else {
				// new Date() makes the result depend on the moment of the call.
				pacote = this.pacoteLiberacaoManagerLocal.buscaPacotePorEmpresa(idEmpresa, new Date(), grupoSchema);
			}
			LOGGER.info(getBundle().getMensagemComParametro("msgSucessoBuscarPor_", parametroEmpresaFilialBundle, "ID", idEmpresa));
			return pacote;
		} catch (ManagerException e) {
			String erro = getBundle().getMensagemComParametro("msgErroBuscarPor_", parametroEmpresaFilialBundle, "ID", idEmpresa);
			LOGGER.error(erro, e);
			throw new NFeServiceException(erro, e);
		}
	}

	/**
	 * Pure delegation; the count is whatever the manager's query yields for the package id.
	 */
	public Long buscaQtdEmpresasVinculadasPacoteLiberacao(Long idPacoteLiberacao) throws NFeServiceException {
		try {
			LOGGER.info(getBundle().getMensagemComParametro("msgBuscandoPor_", parametroEmpresaFilialBundle, "ID", idPacoteLiberacao));
			Long qtd = this.parametroEmpresaManagerLocal.buscaQtdEmpresasVinculadasPacoteLiberacao(idPacoteLiberacao);
			LOGGER.info(getBundle().getMensagemComParametro("msgSucessoBuscarPor_", parametroEmpresaFilialBundle, "ID", idPacoteLiberacao));
			return qtd;
		} catch (ManagerException e) {
			String erro = getBundle().getMensagemComParametro("msgErroBuscarPor_", parametroEmpresaFilialBundle, "ID", idPacoteLiberacao);
			LOGGER.error(erro, e);
			throw new NFeServiceException(erro, e);
		}
	}

	/**
	 * Null or empty input returns a fresh empty list without touching the database. Otherwise
	 * stored records are fetched by the inputs' CNPJs and merged with the inputs. With grouping,
	 * inputs A (stored, id 5) and B (not stored) give [stored A, B]. Without grouping they give
	 * [stored A]. The result is then sorted by id.
	 */
	public List<ParametroEmpresaFilial> consultarParametrosEmpresaCadastrados(List<ParametroEmpresaFilial> lista, boolean agruparResultado)
	    throws NFeServiceException {
		try {

			if (lista == null || lista.isEmpty()) {
				return new ArrayList<>();
			}

			List<String> listaCnpj = buildListCnpj(lista);
			LOGGER.info(getBundle().getMensagemComParametro("msgBuscandoPor_", parametroEmpresaFilialBundle, "CNPJ", listaCnpj));

			List<ParametroEmpresaFilial> listaParametrosEmpresa = this.parametroEmpresaManagerLocal.findByListaCnpj(listaCnpj);

			List<ParametroEmpresaFilial> listaAtualizada;
			if (agruparResultado) {
				listaAtualizada = agruparResultado(listaParametrosEmpresa, lista);
			} else {
				listaAtualizada = complementarResultado(listaParametrosEmpresa, lista);
			}

			ordenacao(listaAtualizada);
			LOGGER.info(getBundle().getMensagemComParametro("msgSucessoBuscarPor_", parametroEmpresaFilialBundle, "CNPJ", listaCnpj));

			return listaAtualizada;
		} catch (ManagerException e) {
			// The CNPJ list is rebuilt here because the local from the try block is out of scope
			// in the catch.
			String erro = getBundle().getMensagemComParametro("msgErroBuscarPor_", parametroEmpresaFilialBundle, "CNPJ", buildListCnpj(lista));
			LOGGER.error(erro, e);
			throw new NFeServiceException(erro, e);
		}
	}

	@Override
	public ParametroEmpresaFilial findByID(Long idEmpresa) throws NFeServiceException {
		try {
			LOGGER.info(getBundle().getMensagemComParametro("msgBuscandoPor_", parametroEmpresaFilialBundle, "ID", idEmpresa));
			ParametroEmpresaFilial retorno = this.parametroEmpresaManagerLocal.findByID(idEmpresa);
			LOGGER.info(getBundle().getMensagemComParametro("msgSucessoBuscarPor_", parametroEmpresaFilialBundle, "ID", idEmpresa));
			return retorno;
		} catch (ManagerException e) {
			String erro = getBundle().getMensagemComParametro("msgErroBuscarPor_", parametroEmpresaFilialBundle, "ID", idEmpresa);
			LOGGER.error(erro, e);
			throw new NFeServiceException(erro, e);
		}
	}

	/**
	 * Throws when the manual is missing or has no packages, so callers never receive an empty
	 * list. The result is a new ArrayList holding the manual's packages.
	 */
	public List<PacoteLiberacao> exibeTodosPacotesDoManual(Long idManual) throws NFeServiceException {
		try {
			LOGGER.info(getBundle().getMensagemComParametro("msgBuscandoPor_", parametroEmpresaFilialBundle, ID_MANUAL, idManual));
			Manual manual = this.manualManagerLocal.recuperaManualPorIdComPacotesLiberacao(idManual);
			// This NFeServiceException is not a ManagerException, so the catch below does not
			// intercept it.
			if (manual == null || manual.getPacoteLiberacao() == null || manual.getPacoteLiberacao().isEmpty()) {
				String erro = getBundle().getMensagemComParametro("msgErroBuscarPor_", parametroEmpresaFilialBundle, ID_MANUAL, idManual);
				LOGGER.info(erro);
				throw new NFeServiceException(erro);
			}
			return new ArrayList<>(manual.getPacoteLiberacao());
		} catch (ManagerException e) {
			// The manager failure is logged at info level and rethrown without its cause.
			String erro = getBundle().getMensagemComParametro("msgBuscandoPor_", parametroEmpresaFilialBundle, ID_MANUAL, idManual);
			LOGGER.info(erro);
			throw new NFeServiceException(erro);
		}
	}

	/**
	 * Same sequence as update, except that the manager inserts. Links are saved under the id of
	 * the newly persisted entity, so the input's id is not relied on.
	 */
	public ParametroEmpresaFilial insert(ParametroEmpresaFilial parametroEmpresa, Map<String, ParametroEmpresaFilialPL> mapaInicial,
	    Map<String, PacoteLiberacao> mapaSelecionados) throws NFeServiceException {
		try {
			ValidationUtils.isObjectValid(parametroEmpresa);
			DadosDeEnvioDeEmail dadosDeEnvioDeEmail = validaDadosDeEnvioDeEmail(parametroEmpresa.getDadosDeEnvioDeEmail());
			parametroEmpresa.setDadosDeEnvioDeEmail(dadosDeEnvioDeEmail);
			// This start message uses getMensagem without the entity label, unlike the other
			// messages here.
			LOGGER.info(getBundle().getMensagem("msgSalvandoDadosEntidade_"));
			ParametroEmpresaFilial novoParamEmpresa = this.parametroEmpresaManagerLocal.insert(parametroEmpresa);
			salvarParametroEmpresaFilialPL(mapaSelecionados, mapaInicial, novoParamEmpresa.getId());
			LOGGER.info(getBundle().getMensagemComParametro("msgSucessoSalvarBancoDados_", parametroEmpresaFilialBundle));
			return novoParamEmpresa;

		} catch (ManagerException e) {
			String erro = getBundle().getMensagemComParametro("msgErroSalvarDadosEntidade_", parametroEmpresaFilialBundle);
			LOGGER.error(erro, e);
			throw new NFeServiceException(erro, e);
		}
	}

	/**
	 * uf.getNomeEstado() runs while building the first log message, so a null uf fails with
	 * NullPointerException before the manager is reached.
	 */
	public List<ParametroEmpresaFilial> findByUF(UF uf) throws NFeServiceException {
		try {
			LOGGER.info(getBundle()
			    .getMensagemComParametro("msgBuscandoPor_", parametroEmpresaFilialBundle, UF, uf.getNomeEstado()));
			List<ParametroEmpresaFilial> parametrosEmpresas = this.parametroEmpresaManagerLocal.findByUF(uf);
			LOGGER.info(getBundle()
			    .getMensagemComParametro("msgSucessoBuscarPor_", parametroEmpresaFilialBundle, UF, uf.getNomeEstado()));
			return parametrosEmpresas;
		} catch (ManagerException e) {
			String erro = getBundle().getMensagemComParametro("msgErroBuscarPor_", parametroEmpresaFilialBundle, UF, uf.getNomeEstado());
			LOGGER.error(erro, e);
			throw new NFeServiceException(erro, e);
		}
	}

	/**
	 * maxResult is passed to the manager unchanged and also appears in the start message.
	 */
	public List<ParametroEmpresaFilial> findByUF(UF uf, Integer maxResult) throws NFeServiceException {
		try {
			LOGGER.info(getBundle().getMensagemComParametro("msgBuscandoPorComMaxResult_", parametroEmpresaFilialBundle, UF, uf.getNomeEstado(), maxResult));
			List<ParametroEmpresaFilial> parametrosEmpresas = this.parametroEmpresaManagerLocal.findByUF(uf, maxResult);
			LOGGER.info(getBundle().getMensagemComParametro("msgSucessoBuscarPor_", parametroEmpresaFilialBundle, UF, uf.getNomeEstado()));
			return parametrosEmpresas;
		} catch (ManagerException e) {
			String erro = getBundle().getMensagemComParametro("msgErroBuscarPor_", parametroEmpresaFilialBundle, UF, uf.getNomeEstado());
			LOGGER.error(erro, e);
			throw new NFeServiceException(erro, e);
		}
	}

	/**
	 * Returns the manager's full list unchanged.
	 */
	public List<ParametroEmpresaFilial> findAll() throws NFeServiceException {
		try {
			LOGGER.info(getBundle().getMensagemComParametro("msgFindAllBancoDados_", parametroEmpresaFilialBundle));
			List<ParametroEmpresaFilial> lista = this.parametroEmpresaManagerLocal.findAll();
			LOGGER.info(getBundle().getMensagemComParametro("msgSucessoListarTodos_", parametroEmpresaFilialBundle));
			return lista;
		} catch (ManagerException e) {
			String erro = getBundle().getMensagemComParametro("msgErroListarTodos_", parametroEmpresaFilialBundle);
			LOGGER.error(erro, e);
			throw new NFeServiceException(erro, e);
		}
	}

	/**
	 * Returns the single record the manager's CNPJ/IE lookup yields. Unlike findByCnpjIE, this
	 * returns one entity rather than a list.
	 */
	@Override
	public ParametroEmpresaFilial recuperaEmpresaPorCnpjIE(String cnpj, String ie) throws NFeServiceException {
		try {
			LOGGER.info(getBundle().getMensagemComParametro("msgBuscandoPor2Campos_", parametroEmpresaFilialBundle, "CNPJ", cnpj, IE, ie));

			ParametroEmpresaFilial empresarecuperadaPorCnpj = this.parametroEmpresaManagerLocal.findEmpresaByCnpjIEValidSingleResult(cnpj, ie);

			LOGGER.info(getBundle().getMensagemComParametro("msgSucessoBuscarPor2Campos_", parametroEmpresaFilialBundle, "CNPJ", cnpj, IE, ie));

			return empresarecuperadaPorCnpj;

		} catch (ManagerException e) {

			String erro = getBundle().getMensagemComParametro("msgErroBuscarPor_2_Campos_", parametroEmpresaFilialBundle, "CNPJ", cnpj, IE, ie);
			LOGGER.error(erro, e);
			throw new NFeServiceException(erro, e);
		}

	}

	/**
	 * List form of the CNPJ/IE lookup; the manager's list is returned unchanged.
	 */
	@Override
	public List<ParametroEmpresaFilial> findByCnpjIE(String cnpj, String ie) throws NFeServiceException {
		try {
			LOGGER.info(getBundle().getMensagemComParametro("msgBuscandoPor2Campos_", parametroEmpresaFilialBundle, "CNPJ", cnpj, IE, ie));

			List<ParametroEmpresaFilial> lista = this.parametroEmpresaManagerLocal.findByCnpjIE(cnpj, ie);

			LOGGER.info(getBundle().getMensagemComParametro("msgSucessoBuscarPor2Campos_", parametroEmpresaFilialBundle, "CNPJ", cnpj, IE, ie));

			return lista;

		} catch (ManagerException e) {
			String erro = getBundle().getMensagemComParametro("msgErroBuscarPor_2_Campos_", parametroEmpresaFilialBundle, "CNPJ", cnpj, IE, ie);
			LOGGER.error(erro, e);
			throw new NFeServiceException(erro, e);
		}

	}

	/**
	 * Same as findAll, with the row limit handed to the manager.
	 */
	public List<ParametroEmpresaFilial> findAll(Integer maxResult) throws NFeServiceException {
		try {
			LOGGER.info(getBundle().getMensagemComParametro("msgFindBancoDadosComMaxResult_", parametroEmpresaFilialBundle, maxResult));
			List<ParametroEmpresaFilial> lista = this.parametroEmpresaManagerLocal.findAll(maxResult);
			LOGGER.info(getBundle().getMensagemComParametro("msgSucessoListarTodos_", parametroEmpresaFilialBundle));
			return lista;
		} catch (ManagerException e) {
			String erro = getBundle().getMensagemComParametro("msgErroListarTodos_", parametroEmpresaFilialBundle);
			LOGGER.error(erro, e);
			throw new NFeServiceException(erro, e);
		}
	}

	/**
	 * The whole set of CNPJ/IE pairs goes to a single manager call, and the set's string form
	 * appears in the log.
	 */
	public List<ParametroEmpresaFilial> findByCNPJIE(Set<ParameterPairVO> cnpjIE) throws NFeServiceException {
		try {
			LOGGER.info(getBundle().getMensagemComParametro("msgBuscandoPor_", parametroEmpresaFilialBundle, CNPJIE, cnpjIE));
			List<ParametroEmpresaFilial> lista = this.parametroEmpresaManagerLocal.findByCNPJIE(cnpjIE);
			LOGGER.info(getBundle().getMensagemComParametro("msgSucessoBuscarPor_", parametroEmpresaFilialBundle, CNPJIE, cnpjIE));
			return lista;
		} catch (ManagerException e) {
			String erro = getBundle().getMensagemComParametro("msgErroBuscarPor_", parametroEmpresaFilialBundle, CNPJIE, cnpjIE);
			LOGGER.error(erro, e);
			throw new NFeServiceException(erro, e);
		}
	}

	/**
	 * Método que percorre todos os valores passados por parâmetro e recupera apenas as entidades que
	 * tiveram o selecionar alterado. Automaticamente já porpaga as mudanças para o banco de dados
	 * 
	 * @param mapaPacotes
	 * @param mapaParametros
	 * @param id
	 * @throws NFeServiceException
	 */
	private void salvarParametroEmpresaFilialPL(Map<String, PacoteLiberacao> mapaPacotes,
			Map<String, ParametroEmpresaFilialPL> mapaParametros, Long id) throws NFeServiceException {
		// Changes are collected first and written afterwards as at most two batch calls.
		List<ParametroEmpresaFilialPL> listaParaAdicionar = new ArrayList<>();
		List<ParametroEmpresaFilialPL> listaParaRemover = new ArrayList<>();

		// Every schema group is checked, and both maps are read by the enum constant's name(); map
		// keys that are not constant names are ignored.
		for (GrupoSchemaSefazEnum schema : GrupoSchemaSefazEnum.values()) {

			String nome = schema.name();
			ParametroEmpresaFilialPL plInicial = mapaParametros.get(nome);
			PacoteLiberacao plFinal = mapaPacotes.get(nome);

			// No link yet and a package selected: add a new link.
			if (plInicial == null) {
				if (plFinal != null) {
					listaParaAdicionar.add(new ParametroEmpresaFilialPL(id, plFinal.getId(), schema));
				}
			} else {
				// Package ids are compared with Long.equals. A different selection replaces the
				// link by adding the new one and removing the old. Example: initial X to package
				// 3, selected X to 7 gives add (id, 7, X) and remove the old X link. The same id
				// leaves it untouched.
				if (plFinal != null && !plInicial.getPacoteLiberacao().getId().equals(plFinal.getId())) {
					listaParaAdicionar.add(new ParametroEmpresaFilialPL(id, plFinal.getId(), schema));
					listaParaRemover.add(plInicial);
				} else if (plFinal == null) {
					listaParaRemover.add(plInicial);
				}
			}
		}

		ParametroEmpresaFilialPL plInicial = null;
		PacoteLiberacao plFinal = null;

		// Inserts run before removals, and each batch call is skipped when its list is empty.
		if (!listaParaAdicionar.isEmpty()) {
			this.parametroEmrpesaFilialPLBean.inserirLista(listaParaAdicionar);
		}

		if (!listaParaRemover.isEmpty()) {
			this.parametroEmrpesaFilialPLBean.removeCollection(listaParaRemover);
		}

	}

	/**
	 * Produces one CNPJ per input in input order, keeping duplicates and whatever getCnpjEmpresa
	 * returns, null included.
	 */
	private List<String> buildListCnpj(List<ParametroEmpresaFilial> listaParametrosEmpresa) {
		List<String> listaCnpjs = new ArrayList<>();
		for (ParametroEmpresaFilial parametroEmpresa : listaParametrosEmpresa) {
			listaCnpjs.add(parametroEmpresa.getCnpjEmpresa());
		}
		return listaCnpjs;
	}

	/**
	 * Output has the same size and order as the profile list. Each entry is the matched stored
	 * record when one exists, otherwise the profile object itself.
	 */
	private List<ParametroEmpresaFilial> agruparResultado(List<ParametroEmpresaFilial> listaParametrosEmpresa,
	    List<ParametroEmpresaFilial> listaParametrosEmpresaProfile) {
		List<ParametroEmpresaFilial> listaAtualizada = new ArrayList<>();
		ParametroEmpresaFilial parametroEmpresaAtualizado = null;
		for (ParametroEmpresaFilial parametroEmpresa : listaParametrosEmpresaProfile) {

			parametroEmpresaAtualizado = findParametroEmpresaByCnpjProfile(listaParametrosEmpresa, parametroEmpresa);

			if (parametroEmpresaAtualizado == null) {
				listaAtualizada.add(parametroEmpresa);
			} else {
				listaAtualizada.add(parametroEmpresaAtualizado);
			}
		}
		return listaAtualizada;
	}

	/**
	 * Linear scan that returns the first stored record equal to the profile by
	 * ParametroEmpresaFilial.equals, or null. The match is modified in place: branch description,
	 * company name and state registration are copied from the profile. The cost is one scan per
	 * profile entry.
	 */
	private ParametroEmpresaFilial findParametroEmpresaByCnpjProfile(List<ParametroEmpresaFilial> listaEmpresaFilial,
	    ParametroEmpresaFilial parametroEmpresaProfile) {
		ParametroEmpresaFilial parametroEmpresa;
		for (Iterator iterator = listaEmpresaFilial.iterator(); iterator.hasNext();) {
			parametroEmpresa = (ParametroEmpresaFilial) iterator.next();
			if (parametroEmpresa.equals(parametroEmpresaProfile)) {
				parametroEmpresa.setDescricaoFilial(parametroEmpresaProfile.getDescricaoFilial());
				parametroEmpresa.setRazaoSocial(parametroEmpresaProfile.getRazaoSocial());
				parametroEmpresa.setInscricaoEstadual(parametroEmpresaProfile.getInscricaoEstadual());
				return parametroEmpresa;
			}
		}
		return null;
	}

	/**
	 * Sorts the list in place by id, with null ids after all non-null ones. Two null ids compare
	 * equal, and Collections.sort is stable, so such entries keep their relative order. Example:
	 * ids [9, null, 2] become [2, 9, null].
	 */
	private void ordenacao(List<ParametroEmpresaFilial> lista) {
		Collections.sort(lista, new Comparator<ParametroEmpresaFilial>() {
			@Override
			public int compare(ParametroEmpresaFilial paramEmpresa1, ParametroEmpresaFilial paramEmpresa2) {
				if (paramEmpresa1.getId() == null && paramEmpresa2.getId() == null) {
					return 0;
				} else if (paramEmpresa1.getId() == null && paramEmpresa2.getId() != null) {
					return 1;
				} else if (paramEmpresa1.getId() != null && paramEmpresa2.getId() == null) {
					return -1;
				}

				return paramEmpresa1.getId().compareTo(paramEmpresa2.getId());
			}
		});
	}

	/**
	 * Like agruparResultado, but profile entries with no stored match are dropped, so the output
	 * can be shorter than the input.
	 */
	private List<ParametroEmpresaFilial> complementarResultado(List<ParametroEmpresaFilial> listaParametrosEmpresa,
			List<ParametroEmpresaFilial> listaParametrosEmpresaProfile) {
		List<ParametroEmpresaFilial> listaAtualizada = new ArrayList<>();
		ParametroEmpresaFilial parametroEmpresaAtualizado = null;
		for (ParametroEmpresaFilial parametroEmpresa : listaParametrosEmpresaProfile) {

			parametroEmpresaAtualizado = findParametroEmpresaByCnpjProfile(listaParametrosEmpresa, parametroEmpresa);

			if (parametroEmpresaAtualizado != null) {
				listaAtualizada.add(parametroEmpresaAtualizado);

			}
		}
		return listaAtualizada;
	}

	/**
	 * The setters let the injected dependencies be replaced from outside the container.
	 */
	public void setParametroEmpresaManager(ParametroEmpresaFilialManagerLocal parametroEmpresaManager) {
		this.parametroEmpresaManagerLocal = parametroEmpresaManager;
	}

	public void setPacoteLiberacaoManager(PacoteLiberacaoManagerLocal pacoteLiberacaoManager) {
		this.pacoteLiberacaoManagerLocal = pacoteLiberacaoManager;
	}

	public void setManualManager(ManualManagerLocal manualManager) {
		this.manualManagerLocal = manualManager;
	}

	public void setParametroEmrpesaFilialPLBean(ParametroEmpresaFilialPLBeanLocal parametroEmrpesaFilialPLBean) {
		this.parametroEmrpesaFilialPLBean = parametroEmrpesaFilialPLBean;
	}

}
