/*
 * Service layer for system manuals. It wraps the manual manager's list, count, search, insert and
 * update calls with bundle-based log messages. It also converts ManagerException into
 * NFeServiceException. Removal is the one step with real logic: it asks the release-package
 * manager which of the given manuals are referenced by packages. Only the unreferenced manuals are
 * deleted, and the referenced ones are handed back to the caller. Two bundle labels, one for
 * manuals and one for release packages, are read once in init and reused in messages. Tests must
 * therefore set the bundle and call init before using the bean.
 */
package br.com.bellevia.nfe.entrada.core.parametrizacao;

import br.com.bellevia.nfe.entrada.core.NFeBaseBean;
import br.com.bellevia.nfe.entrada.core.exception.NFeServiceException;
import br.com.bellevia.nfe.entrada.core.utils.ValidationUtils;
import br.com.bellevia.nfe.entrada.domain.PacoteLiberacaoManagerLocal;
import br.com.bellevia.nfe.entrada.domain.exception.ManagerException;
import br.com.bellevia.nfe.entrada.domain.parametrizacao.ManualManagerLocal;
import br.com.bellevia.nfe.entrada.entity.sistema.Manual;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;

import org.apache.log4j.Logger;

/**
 * Bean de Manual do Sistema
 *
 */
@Stateless(name = "nfeManualBean")
@Local( value = ManualBeanLocal.class )
public class ManualBean extends NFeBaseBean implements ManualBeanLocal {

	/**
	 * Declaração de Log
	 */
	private static final Logger LOGGER = Logger.getLogger(ManualBean.class);

	/**
	 * Injeção do manualManager
	 */
	@EJB(mappedName = "nfeManualManager/local")
	private ManualManagerLocal manualManagerLocal;

	/**
	 * Used only by removeCollection, to find which manual ids are referenced by release packages.
	 */
	@EJB(mappedName = "nfePacoteLiberacaoManager/local")
	private PacoteLiberacaoManagerLocal pacoteLiberacaoManagerLocal;

	/**
	 * Campo para armazenar o nome do bundle
	 */
	private String manualBundle;
	
	/**
	 * Label of the release-package entity, used only in the message logged for a manual that
	 * cannot be removed.
	 */
	private String pacoteLiberacaoBundle;

	/**
	 * Constante MANUAL.
	 */
	private static final String MANUAL = "manual";
	
	/**
	 * Constante PACOTE_LIBERACAO.
	 */
	private static final String PACOTE_LIBERACAO = "pacoteLiberacao";

	/**
	 * Método de inicialização
	 */
	@PostConstruct
	public void init() {
		// Both labels are resolved once here; every later message reuses these fields instead of
		// querying the bundle again.
		this.manualBundle = this.getBundle().getMensagem(MANUAL);
		this.pacoteLiberacaoBundle = this.getBundle().getMensagem(PACOTE_LIBERACAO);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see br.com.bellevia.nfe.entrada.core.parametrizacao.ManualBeanLocal#
	 * findAllComRelacionamento()
	 */
	@Override
	public List<Manual> findAllComRelacionamento() throws NFeServiceException {
		try {
			LOGGER.info(this.getBundle()
					.getMensagemComParametro("msgFindBancoDados_", this.manualBundle));
			List<Manual> lista = this.manualManagerLocal.findAllComRelacionamento();
			LOGGER.info(this.getBundle()
					.getMensagemComParametro("msgSucessoListarTodos_", this.manualBundle));
			return lista;
		} catch (ManagerException e) {
			String erro = this.getBundle().getMensagemComParametro("msgErroListarTodos_",
					this.manualBundle);
			LOGGER.error(erro, e);
			throw new NFeServiceException(erro, e);
		}
	}

	/**
	 * Método usado para listar todos os Manuais com relacionamentos
	 * 
	 * @param maxResult
	 *            {@link Integer} com o máximo de resultados que podem ser retornados
	 * @return {@link List}<Manual> lista de Manuais
	 */
	@Override
	public List<Manual> findAllComRelacionamento(Integer maxResult) throws NFeServiceException {
		try {
			LOGGER.info(this.getBundle().getMensagemComParametro(
					"msgFindBancoDadosComMaxResult_", this.manualBundle, maxResult));
			// maxResult is passed to the manager unchanged; how a null or non-positive value is
			// treated is up to the manager.
			List<Manual> lista = this.manualManagerLocal.findAllComRelacionamento(maxResult);
			LOGGER.info(this.getBundle()
					.getMensagemComParametro("msgSucessoListarTodos_", this.manualBundle));
			return lista;
		} catch (ManagerException e) {
			String erro = this.getBundle().getMensagemComParametro("msgErroListarTodos_",
					this.manualBundle);
			LOGGER.error(erro, e);
			throw new NFeServiceException(erro, e);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see br.com.bellevia.nfe.entrada.core.parametrizacao.ManualBeanLocal#findAll()
	 */
	@Override
	public List<Manual> findAll() throws NFeServiceException {	 
			try {
				LOGGER.info(this.getBundle()
						.getMensagemComParametro("msgFindBancoDados_", this.manualBundle));
				List<Manual> manuais = this.manualManagerLocal.findAll();
				LOGGER.info(this.getBundle()
						.getMensagemComParametro("msgSucessoListarTodos_", this.manualBundle));
				return manuais;
			} catch (ManagerException e) {
				String erro = this.getBundle().getMensagemComParametro("msgErroListarTodos_",
						this.manualBundle);
				LOGGER.error(erro, e);
				throw new NFeServiceException(erro, e);
			}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see br.com.bellevia.nfe.entrada.core.parametrizacao.ManualBeanLocal#findAll(
	 * java.lang.Integer)
	 */
	@Override
	public List<Manual> findAll(Integer maxResult) throws NFeServiceException {
		try {
			LOGGER.info(this.getBundle().getMensagemComParametro(
					"msgFindBancoDadosComMaxResult_", this.manualBundle, maxResult));
			List<Manual> lista = this.manualManagerLocal.findAll(maxResult);
			LOGGER.info(this.getBundle()
					.getMensagemComParametro("msgSucessoListarTodos_", this.manualBundle));
			return lista;
		} catch (ManagerException e) {
			String erro = this.getBundle().getMensagemComParametro("msgErroListarTodos_",
					this.manualBundle);
			LOGGER.error(erro, e);
			throw new NFeServiceException(erro, e);
		}
	}

	/**
	 * Método usado para atualizar um Manual
	 * 
	 * @param manual
	 *            {@link Manual} a ser atualizado
	 * @return {@link Manual} com o manual retornado
	 * 
	 */
	@Override
	public Manual update(Manual manual) throws NFeServiceException {
		try {
			LOGGER.info(this.getBundle()
					.getMensagemComParametro("msgAlterandoDadosNaEntidade_", this.manualBundle));
			// Validation runs before the manager is touched, so an invalid manual never reaches
			// update. Its exceptions are not caught by the ManagerException handler.
			ValidationUtils.isObjectValid(manual);
			Manual manualRetorno = this.manualManagerLocal.update(manual);
			LOGGER.info(this.getBundle().getMensagemComParametro("msgSucessoAlterarDados_",
					this.manualBundle));
			return manualRetorno;
		} catch (ManagerException e) {
			String erro = this.getBundle().getMensagemComParametro("msgErroAlterarDadosEntidade_",
					this.manualBundle);
			LOGGER.error(erro, e);
			throw new NFeServiceException(erro, e);
		}
	}

	/*
	 * (non-Javadoc)
	 * @see br.com.bellevia.nfe.entrada.core.parametrizacao.ManualBeanLocal#insert(br.com.bellevia.nfe.entrada.entity.sistema.Manual)
	 */
	@Override
	public Manual insert(Manual manual) throws NFeServiceException {
	    try {
	      LOGGER.info(
	          this.getBundle().getMensagemComParametro("msgSalvandoDadosEntidade_", this.manualBundle));
  			// Same order as update: validate first, then insert, and return the instance the
  			// manager gives back rather than the argument.
  			ValidationUtils.isObjectValid(manual);
  			Manual manualRetorno = manualManagerLocal.insert(manual);
  			LOGGER.info(this.getBundle().getMensagemComParametro("msgSucessoSalvarBancoDados_",
  					this.manualBundle));
  			return manualRetorno;
       } catch (ManagerException e) {
  		// The log line carries only the message. The ManagerException is attached solely as the
  		// cause of the thrown exception.
  		LOGGER.error(this.getBundle().getMensagemComParametro("msgErroSalvarDadosEntidade_", this.manualBundle));
			throw new NFeServiceException(this.getBundle().getMensagemComParametro("msgErroSalvarDadosEntidade_", this.manualBundle), e);
    } 
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see br.com.bellevia.nfe.entrada.core.parametrizacao.ManualBeanLocal#removeCollection
	 * (java.util.Collection)
	 */
	@Override
	public List<Manual> removeCollection(Collection<Manual> manuais) throws NFeServiceException {
		LOGGER.info(this.getBundle()
				.getMensagemComParametro("msgRemovendoListaDados_", this.manualBundle));
		try {
			// Collects the ids of all manuals passed in, so the release-package manager can be
			// queried once for the whole batch instead of once per manual.
			List<Long> listaIdRemocao = new ArrayList<Long>();
			for (Manual itemManual: manuais) {
				listaIdRemocao.add(itemManual.getId());
			}
			// Busca vinculos com pacotes de liberacao
			List<Long> idsUtilizadosPeloPacoteLiberacao = this.pacoteLiberacaoManagerLocal.findAllManualUtilizadoByIdIn(listaIdRemocao);
			// Manuais deste lote que nao estao vinculados a pacotes de liberacao
			List<Long> idsPossoRemover = new ArrayList<Long>();
			List<Manual> manuaisComVinculos = new ArrayList<Manual>();
			for (Manual manual: manuais) {
				// The isEmpty test only short-circuits the contains lookup. A manual whose id
				// appears in the referenced list is kept aside, and every other id becomes a
				// removal candidate.
				if (!idsUtilizadosPeloPacoteLiberacao.isEmpty() && idsUtilizadosPeloPacoteLiberacao.contains(manual.getId())) {
					LOGGER.info(
							this.getBundle().getMensagemComParametro(
									"msgRelacionamentosCom_", this.manualBundle, "ID", manual.getId(), this.pacoteLiberacaoBundle));
					manuaisComVinculos.add(manual);
				} else {
					idsPossoRemover.add(manual.getId());
				}
			}
			// Teste para garantir que ao menos um manual possa ser removido
			if (manuais.size() == manuaisComVinculos.size()) {
				LOGGER.info(this.getBundle()
						.getMensagemComParametro("msgTodosVinculados", this.manualBundle));
				return manuaisComVinculos;
			} else {
				// Removal works on instances loaded again by the manager from the candidate ids,
				// not on the objects the caller passed in.
				List<Manual> listaManual = this.manualManagerLocal.findAllByIdIn(idsPossoRemover);
				LOGGER.info(this.getBundle()
						.getMensagemComParametro("msgRemovendoListaDados_", this.manualBundle));
				this.manualManagerLocal.removeCollection(listaManual);
				LOGGER.info(this.getBundle()
						.getMensagemComParametro("msgDadosRemovidosComSucessoEntidade_", this.manualBundle));
				// Both branches return the manuals that were kept. An empty result means every
				// manual given was removed.
				return manuaisComVinculos;
			}
		} catch (ManagerException e) {
			String erro = this.getBundle().getMensagemComParametro("msgErroRemoverListaDados",
					this.manualBundle);
			LOGGER.error(erro, e);
			throw new NFeServiceException(erro, e);
		}
	}

	/*
	 * (non-Javadoc)
	 * @see br.com.bellevia.nfe.entrada.core.parametrizacao.ManualBeanLocal#findByColumnsResultList(java.util.Map, java.lang.Integer)
	 */
	@Override
	public List<Manual> findByColumnsResultList( Map<String, Object> query, Integer maxResult ) throws NFeServiceException {
		try {
			LOGGER.info(this.getBundle().getMensagemComParametro("msgBuscandoPorMapa_", this.manualBundle, query));
			List<Manual> retorno = this.manualManagerLocal.findByColumnsResultList(query, maxResult);
			LOGGER.info(
					this.getBundle().getMensagemComParametro("msgSucessoBuscarPorMapa_", this.manualBundle, query));
			return retorno;
		} catch (ManagerException e) {
			// Unlike the other methods, this one logs and rethrows the manager's own message
			// instead of a bundle-built one.
			LOGGER.error( e.getMessage(), e );
			throw new NFeServiceException( e.getMessage(), e );
		}
	}
	
	@Override
	public Long count() throws NFeServiceException {
		try{
			LOGGER.info(this.getBundle().getMensagemComParametro("buscandoQuantidade_", this.manualBundle));
			// The manager's count is returned as is. The log messages around it use key names
			// without the msg prefix.
			Long count = this.manualManagerLocal.count();
			LOGGER.info(this.getBundle().getMensagemComParametro("sucessoBuscarQuantidade_", this.manualBundle));
			return count;
		}catch(ManagerException e){
			String erro = this.getBundle().getMensagemComParametro("erroBuscarQuantidade_", this.manualBundle);
			LOGGER.error(erro, e);
			throw new NFeServiceException(erro, e);
		}
	}

	/**
	 * Metodo para injetar o mock na classe de teste unitario
	 * 
	 * @param manualManagerLocal
	 *            {@link ManualManagerLocal}
	 */
	public void setManualManager(ManualManagerLocal manualManagerLocal) {
		this.manualManagerLocal = manualManagerLocal;
	}

	/**
	 * Metodo para injetar o mock na classe de teste unitario
	 * 
	 * @param pacoteLiberacaoManagerLocal
	 *            {@link PacoteLiberacaoManagerLocal}
	 */
	public void setPacoteLiberacaoManagerLocal(PacoteLiberacaoManagerLocal pacoteLiberacaoManagerLocal) {
		// Needed in tests because removeCollection calls this manager before any deletion.
		this.pacoteLiberacaoManagerLocal = pacoteLiberacaoManagerLocal;
	}
}
