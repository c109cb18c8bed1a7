/*
 * Looks up the ParametroSistemaWSIntegracao records that belong to a given ParametroSistema. It
 * passes the call to the injected manager and logs the lookup. A ManagerException is logged and
 * rethrown as NFeServiceException with a localized message. The entity label for those messages is
 * read from the bundle once, after construction.
 */
package br.com.bellevia.nfe.entrada.core.parametrizacao;

import br.com.bellevia.nfe.entrada.core.NFeBaseBean;
import br.com.bellevia.nfe.entrada.core.exception.NFeServiceException;
import br.com.bellevia.nfe.entrada.domain.exception.ManagerException;
import br.com.bellevia.nfe.entrada.domain.parametrizacao.ParametroSistemaWSIntegracaoManagerLocal;
import br.com.bellevia.nfe.entrada.entity.sistema.ParametroSistema;
import br.com.bellevia.nfe.entrada.entity.sistema.ParametroSistemaWSIntegracao;

import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;

import org.apache.log4j.Logger;

/**
 * Classe de controle da entidade ParametroSistemaWSIntegracao.
 *
 */
@Stateless(name = "nfeParametroSistemaWSIntegracaoBean")
@Local(ParametroSistemaWSIntegracaoBeanLocal.class)
public class ParametroSistemaWSIntegracaoBean extends NFeBaseBean implements ParametroSistemaWSIntegracaoBeanLocal {

	@EJB(mappedName = "nfeParametroSistemaWSIntegracaoManager/local")
	private ParametroSistemaWSIntegracaoManagerLocal parametroSistemaWSIntegracaoManagerLocal;

	private static final Logger LOGGER = Logger.getLogger(ParametroSistemaWSIntegracaoBean.class);

	/**
	 * Localized entity label set in init. It is null until init has run.
	 */
	private String parametroSistemaWSIntregacaoBundle;

	private static final String PARAMETRO_SISTEMA_WS_INTEGRACAO = "parametroSistemaWSIntegracao";

	@PostConstruct
	public void init() {
		this.parametroSistemaWSIntregacaoBundle = getBundle().getMensagem(PARAMETRO_SISTEMA_WS_INTEGRACAO);
	}

	@Override
	public List<ParametroSistemaWSIntegracao> findByParametroSistema(final ParametroSistema parametroSistema)
			throws NFeServiceException {

		try {

			LOGGER.info(getBundle().getMensagemComParametro("msgBuscandoPor_", this.parametroSistemaWSIntregacaoBundle));

			// The manager's list is returned as it comes, with no null or empty handling here. A
			// null parameter is passed straight through.
			final List<ParametroSistemaWSIntegracao> lista = parametroSistemaWSIntegracaoManagerLocal
					.findByParametroSistema(parametroSistema);

			return lista;

		} catch (final ManagerException e) {
			// The same label that the info log used goes into the error message, which becomes the
			// message of the thrown exception.
			final String erro = getBundle().getMensagemComParametro("msgErroBuscarPor_",
					this.parametroSistemaWSIntregacaoBundle);
			LOGGER.error(erro, e);
			throw new NFeServiceException(erro, e);
		}
	}

	public void setParametroSistemaWSIntegracaoManagerLocal(
			final ParametroSistemaWSIntegracaoManagerLocal parametroSistemaWSIntegracaoManagerLocal) {
		this.parametroSistemaWSIntegracaoManagerLocal = parametroSistemaWSIntegracaoManagerLocal;
	}
}
