/*
 * Exposes save, update and lookup of e-mail sending settings as a local stateless EJB. Each
 * operation forwards to an injected manager and returns its result. A manager failure becomes an
 * NFeServiceException whose message comes from the inherited message bundle and whose cause is the
 * original error.
 */
package br.com.bellevia.nfe.entrada.core.parametrizacao;

import br.com.bellevia.nfe.entrada.core.NFeBaseBean;
import br.com.bellevia.nfe.entrada.core.exception.NFeServiceException;
import br.com.bellevia.nfe.entrada.domain.exception.ManagerException;
import br.com.bellevia.nfe.entrada.domain.parametrizacao.DadosEnvioDeEmailManagerLocal;
import br.com.bellevia.nfe.entrada.entity.sistema.DadosDeEnvioDeEmail;

import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;

/**
 * Implementacao local de {@link DadosDeEnvioEmailBeanLocal}. Reponsavel pela
 * logica de negocio de {@link DadosDeEnvioDeEmailBean}
 * 
 * @see DadosDeEnvioEmailBeanLocal
 */
@Stateless(name = "nfeDadosDeEnvioDeEmailBean")
@Local(DadosDeEnvioEmailBeanLocal.class)
public class DadosDeEnvioDeEmailBean extends NFeBaseBean implements DadosDeEnvioEmailBeanLocal {

	/**
	 * Passed as a parameter to every bundle message below, so each error names this entity.
	 */
	private static final String DADOS_ENVIO_EMAIL = "Dados de Envio de E-Mail";

	/**
	 * The container resolves the manager by this mapped name; every data operation here depends on
	 * it.
	 */
	@EJB(mappedName = "nfeDadosDeEnvioDeEmailManager/local")
	private DadosEnvioDeEmailManagerLocal dadosEnvioDeEmailManager;

	public DadosDeEnvioDeEmailBean() {
	}

	@Override
	public DadosDeEnvioDeEmail insert(DadosDeEnvioDeEmail dadosDeEnvioDeEmail) throws NFeServiceException {
		try {
			return dadosEnvioDeEmailManager.insert(dadosDeEnvioDeEmail);
		} catch (ManagerException e) {
			// Keeps the ManagerException as the cause, so the low-level detail survives behind the
			// user-facing save message.
			throw new NFeServiceException(getBundle().getMensagemComParametro("msgErroSalvarDadosEntidade_", DADOS_ENVIO_EMAIL), e);
		}
	}

	public DadosDeEnvioDeEmail update(DadosDeEnvioDeEmail dadosDeEnvioDeEmail) throws NFeServiceException {
		try {
			return dadosEnvioDeEmailManager.update(dadosDeEnvioDeEmail);
		} catch (ManagerException e) {
			// Same wrapping as insert, but with the bundle's alteration message key.
			throw new NFeServiceException(getBundle().getMensagemComParametro("msgErroAlterarDadosEntidade_", DADOS_ENVIO_EMAIL), e);
		}
	}

	public void enviaEmail(Properties emissor, Properties destinatario, List<Map<String, String>> anexo)
			throws NFeServiceException {
	}

	/**
	 * Find by id parametro empresa filial.
	 *
	 * @param idEmpresa
	 *            the id empresa
	 * @return the dados de envio de email
	 * @throws NFeServiceException
	 *             the NF-e service exception
	 */
	public DadosDeEnvioDeEmail findByIdParametroEmpresaFilial(Long idEmpresa) throws NFeServiceException {
		try {
			return dadosEnvioDeEmailManager.findByIdParametroEmpresaFilial(idEmpresa);
		} catch (ManagerException e) {
			// The message gets three parameters: the entity label, the literal "ID" and the
			// idEmpresa value that was searched.
			throw new NFeServiceException(getBundle().getMensagemComParametro("msgErroBuscarPor_", DADOS_ENVIO_EMAIL, "ID", idEmpresa), e);
		}
	}

}
