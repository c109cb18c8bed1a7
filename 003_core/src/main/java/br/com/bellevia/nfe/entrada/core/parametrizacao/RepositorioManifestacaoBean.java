/*
 * Stateless EJB service for RepositorioManifestacao records. It validates entities and hands
 * insert, batch insert, list removal and lookup by access key to the injected manager, logging
 * each step with messages from the inherited bundle. The entity's display name is read once in
 * init and kept in repositorioBundle, which every method passes as the message parameter. So init
 * must run before any other call, whether the container runs it or a test calls it by hand after
 * setBundle. A ManagerException from the manager is logged and rethrown as NFeServiceException
 * with the same localized message and the original cause.
 */
package br.com.bellevia.nfe.entrada.core.parametrizacao;

import br.com.bellevia.nfe.entrada.core.NFeBaseBean;
import br.com.bellevia.nfe.entrada.core.exception.NFeServiceException;
import br.com.bellevia.nfe.entrada.core.utils.ValidationUtils;
import br.com.bellevia.nfe.entrada.domain.exception.ManagerException;
import br.com.bellevia.nfe.entrada.domain.negocio.RepositorioManifestacaoManagerLocal;
import br.com.bellevia.nfe.entrada.entity.sistema.RepositorioManifestacao;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;

import org.apache.log4j.Logger;

/**
 * 
 * @class RepositorioManifestacaoBean
 * @brief Classe com implementação da interface RepositorioManifestacaoBeanLocal
 *
 */
@Stateless(name = "nfeRepositorioManifestacaoBean")
@Local(RepositorioManifestacaoBeanLocal.class)
public class RepositorioManifestacaoBean extends NFeBaseBean implements RepositorioManifestacaoBeanLocal {

	/**
	 * Injected by the container under this local name; outside a container it stays null until
	 * setConsultaNFeDestinadosManagerLocal is called.
	 */
	@EJB(mappedName = "nfeRepositorioManifestacaoManager/local")
	private RepositorioManifestacaoManagerLocal consultaNFeDestinadosRepositorioManagerLocal;
	private static final Logger LOGGER = Logger.getLogger(RepositorioManifestacaoBean.class);
	/**
	 * Bundle key, not display text: init looks it up to get the entity name placed into log and
	 * error messages.
	 */
	private static final String REPO_MANIFESTACAO_BUNDLE = "repositorioManifestacao";
	private String repositorioBundle;

	@PostConstruct
	public void init() {
		// Needs the bundle to be set already; the name read here is reused by every method instead
		// of being looked up on each call.
		this.repositorioBundle = super.getBundle().getMensagem(REPO_MANIFESTACAO_BUNDLE);
	}

	@Override
	public RepositorioManifestacao insert(RepositorioManifestacao consultaNFeDestinadosRepositorio) throws NFeServiceException {
		try {
			LOGGER.info(super.getBundle().getMensagemComParametro("msgSalvandoDadosEntidade_", repositorioBundle));
			//Verifica se o Objeto é válido através dos validations annotations
			ValidationUtils.isObjectValid(consultaNFeDestinadosRepositorio);
			// Returns the manager's result rather than the argument, so the caller gets whatever
			// instance the manager hands back.
			RepositorioManifestacao repositorio = consultaNFeDestinadosRepositorioManagerLocal.insert(consultaNFeDestinadosRepositorio);
			LOGGER.info(super.getBundle().getMensagemComParametro("msgSucessoSalvarBancoDados_", repositorioBundle));
			return repositorio;
		} catch (ManagerException e) {
			String erro = super.getBundle().getMensagemComParametro("msgErroSalvarDadosEntidade_", repositorioBundle);
			LOGGER.error(erro, e);
			// Wrapping keeps the ManagerException as the cause, so the persistence stack trace
			// survives the change of layer.
			throw new NFeServiceException(erro, e);
		}
	}

	@Override
	public void removeList(Collection<RepositorioManifestacao> lista) throws NFeServiceException {
		try {
			LOGGER.info(super.getBundle().getMensagemComParametro("msgBuscandoPor_", repositorioBundle));
			// The collection is passed on with no checks, so an empty list still reaches the
			// manager.
			consultaNFeDestinadosRepositorioManagerLocal.removeCollection(lista);
		} catch (ManagerException e) {
			String erro = super.getBundle().getMensagemComParametro("msgErroRemoverListaDados", repositorioBundle);
			LOGGER.error(erro, e);
			throw new NFeServiceException(erro, e);
		}

	}

	@Override
	public List<RepositorioManifestacao> findByChaveAcesso(String chaveAcesso) throws NFeServiceException {
		try {
			LOGGER.info(super.getBundle().getMensagemComParametro("msgBuscandoPor_", repositorioBundle, "Chave Acesso", chaveAcesso));
			// Builds a column-to-value filter with one equality on chaveAcesso; a null key is
			// stored as a null value rather than dropped, and null is passed as the second
			// argument of findByColumnsResultList.
			Map<String, Object> query = new HashMap<String, Object>();
			query.put("chaveAcesso", chaveAcesso);
			List<RepositorioManifestacao> result = consultaNFeDestinadosRepositorioManagerLocal.findByColumnsResultList(query, null);
			LOGGER.info(super.getBundle().getMensagemComParametro("msgSucessoBuscarPor_", repositorioBundle, "Chave Acesso", chaveAcesso));
			return result;
		} catch (ManagerException e) {
			String erro = super.getBundle().getMensagemComParametro("msgErroSalvarDadosEntidade_", repositorioBundle);
			LOGGER.error(erro, e);
			throw new NFeServiceException(erro, e);
		}
	}

	@Override
	public void batchInsert(List<RepositorioManifestacao> listaRepositorioManifestacao) throws NFeServiceException {
		// An empty list skips validation, logging and the manager call, so nothing at all is
		// logged; a null list throws NullPointerException here.
		if (!listaRepositorioManifestacao.isEmpty()) {
			// Validation runs on each item before the single batch call starts.
			for (RepositorioManifestacao itemRepositorioManifestacao : listaRepositorioManifestacao) {
				//Verifica se o Objeto é válido através dos validations annotations
				ValidationUtils.isObjectValid(itemRepositorioManifestacao);
			}
			try {
				LOGGER.info(super.getBundle().getMensagemComParametro("msgSalvandoDadosEntidade_", repositorioBundle));
				consultaNFeDestinadosRepositorioManagerLocal.batchInsert(listaRepositorioManifestacao);
				LOGGER.info(super.getBundle().getMensagemComParametro("msgSucessoSalvarBancoDados_", repositorioBundle));
			} catch (ManagerException e) {
				String erro = super.getBundle().getMensagemComParametro("msgErroSalvarDadosEntidade_", repositorioBundle);
				LOGGER.error(erro, e);
				throw new NFeServiceException(erro, e);
			}
		}
	}
	
	public void setConsultaNFeDestinadosManagerLocal(RepositorioManifestacaoManagerLocal consultaNFeDestinadosRepositorioManagerLocal) {
		this.consultaNFeDestinadosRepositorioManagerLocal = consultaNFeDestinadosRepositorioManagerLocal;
	}

}
