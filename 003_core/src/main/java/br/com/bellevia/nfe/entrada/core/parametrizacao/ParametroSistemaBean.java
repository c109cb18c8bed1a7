/*
 * Keeps one ParametroSistema entity in memory for the whole application and serves it to callers.
 * The entity with id 1 is loaded once at startup. insert and update validate the entity, pass it
 * to the manager and replace the cached entity with the manager's result. Because the bean is a
 * singleton, every caller of getParametroSistema and getParametrosSistemaWSIntegracao sees the
 * last entity loaded, inserted or updated. Manager failures on write are logged and rethrown as
 * NFeServiceException.
 */
package br.com.bellevia.nfe.entrada.core.parametrizacao;

import br.com.bellevia.nfe.entrada.core.NFeBaseBean;
import br.com.bellevia.nfe.entrada.core.exception.NFeServiceException;
import br.com.bellevia.nfe.entrada.core.utils.ValidationUtils;
import br.com.bellevia.nfe.entrada.domain.exception.ManagerException;
import br.com.bellevia.nfe.entrada.domain.parametrizacao.ParametroSistemaManagerLocal;
import br.com.bellevia.nfe.entrada.entity.sistema.ParametroSistema;
import br.com.bellevia.nfe.entrada.entity.sistema.ParametroSistemaWSIntegracao;

import java.util.Set;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Singleton;

import org.apache.log4j.Logger;

/**
 * Classe de negócio da entidade ParametroSistema.
 * 
 */
@Singleton(name = "nfeParametroSistemaBean")
@Local(ParametroSistemaBeanLocal.class)
public class ParametroSistemaBean extends NFeBaseBean implements ParametroSistemaBeanLocal {

	@EJB(mappedName = "nfeParametroSistemaManager/local")
	private ParametroSistemaManagerLocal parametroSistemaManagerLocal;

	/**
	 * Cached entity shared by all callers. It stays null if the startup lookup fails and nothing
	 * has been inserted or updated since.
	 */
	private ParametroSistema parametroSistema;

	/**
	 * Localized entity label read from the bundle. It is used as the parameter of every log and
	 * error message here.
	 */
	private String parametroSistemaBundle;

	private static final Logger LOGGER = Logger.getLogger(ParametroSistemaBean.class);

	private static final String PARAMETRO_SISTEMA = "parametroSistema";

	@PostConstruct
	public void init() {

		try {

			// The label is read before the lookup so that the catch block can use it in its
			// message.
			this.parametroSistemaBundle = getBundle().getMensagem(PARAMETRO_SISTEMA);
			this.parametroSistema = this.parametroSistemaManagerLocal.findByID(1L);
		} catch (final ManagerException e) {

			// A lookup failure is only logged, not rethrown, so the bean still starts with a null
			// cached entity.
			final String erro = getBundle().getMensagemComParametro("msgErroBuscarPor_", this.parametroSistemaBundle,
					"ID", 1L);
			LOGGER.error(erro, e);
		}
	}

	@Override
	public ParametroSistema update(final ParametroSistema parametroSistema) throws NFeServiceException {

		try {

			LOGGER.info(getBundle().getMensagemComParametro("msgAlterandoDadosNaEntidade_", this.parametroSistemaBundle));

			// realizada a validação com a annotation do Bean Validation.
			ValidationUtils.isObjectValid(parametroSistema);

			// The cache is replaced only when the manager call succeeds. On ManagerException it
			// keeps its previous entity.
			this.parametroSistema = this.parametroSistemaManagerLocal.update(parametroSistema);

			LOGGER.info(getBundle().getMensagemComParametro("msgSucessoAlterarDados_", this.parametroSistemaBundle));

		} catch (final ManagerException e) {

			final String erro = getBundle().getMensagemComParametro("msgErroAlterarDadosEntidade_",
					this.parametroSistemaBundle);
			LOGGER.error(erro, e);
			throw new NFeServiceException(erro, e);
		}

		// Returns the entity the manager gave back, not the argument that was passed in.
		return this.parametroSistema;
	}

	@Override
	public ParametroSistema insert(final ParametroSistema parametroSistema) throws NFeServiceException {

		try {
			LOGGER.info(getBundle().getMensagemComParametro("msgSalvandoDadosEntidade_", this.parametroSistemaBundle));

			// realizada a validação com a annotation do Bean Validation.
			ValidationUtils.isObjectValid(parametroSistema);

			this.parametroSistema = this.parametroSistemaManagerLocal.insert(parametroSistema);

			LOGGER.info(getBundle().getMensagemComParametro("msgSucessoSalvarBancoDados_", this.parametroSistemaBundle));

		} catch (final ManagerException e) {

			final String erro = getBundle().getMensagemComParametro("msgErroSalvarDadosEntidade_",
					this.parametroSistemaBundle);
			LOGGER.error(erro, e);
			throw new NFeServiceException(erro, e);
		}

		return this.parametroSistema;
	}

	@Override
	public Set<ParametroSistemaWSIntegracao> getParametrosSistemaWSIntegracao() {

		if (parametroSistema != null) {

			// Returns the entity's own set as it is, with no copy or null check.
			return parametroSistema.getListaWebServiceNFe();
		}
		// Callers get null, not an empty set, when no entity is cached.
		return null;
	}

	@Override
	public ParametroSistema getParametroSistema() {
		return parametroSistema;
	}

	public void setParametroSistemaManagerLocal(final ParametroSistemaManagerLocal parametroSistemaManagerLocal) {
		this.parametroSistemaManagerLocal = parametroSistemaManagerLocal;
	}

}
