/*
 * Service layer for the stored XML records of an incoming NFe. Each method validates its input
 * where it takes an entity, logs a start message, hands the work to the injected manager, logs
 * success and returns the manager's result unchanged. Any ManagerException is turned into an
 * NFeServiceException that carries a localized message and the original cause. The entity display
 * name is read from the bundle once, at init, and becomes the first parameter of every message.
 */
package br.com.bellevia.nfe.entrada.core.negocio;

import br.com.bellevia.nfe.entrada.core.NFeBaseBean;
import br.com.bellevia.nfe.entrada.core.exception.NFeServiceException;
import br.com.bellevia.nfe.entrada.core.utils.ValidationUtils;
import br.com.bellevia.nfe.entrada.domain.exception.ManagerException;
import br.com.bellevia.nfe.entrada.domain.negocio.NFeEntradaRepositorioXMLManagerLocal;
import br.com.bellevia.nfe.entrada.entity.enums.TipoXMLEnum;
import br.com.bellevia.nfe.entrada.entity.negocio.NFeEntradaRepositorioXML;

import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;

import org.apache.log4j.Logger;

/**
 * BEAN do componente NFeEntradaRepositorioXML.
 * 
 */
@Stateless(name = "nfeEntradaRepositorioXMLBean")
@Local(NFeEntradaRepositorioXMLBeanLocal.class)
public class NFeEntradaRepositorioXMLBean extends NFeBaseBean implements NFeEntradaRepositorioXMLBeanLocal {

	/**
	 * The container injects the manager by this mapped name; outside a container it is null until
	 * setnfeEntradaRepositorioManagerLocal is called.
	 */
	@EJB(mappedName = "nfeEntradaRepositorioXMLManager/local")
	private NFeEntradaRepositorioXMLManagerLocal nfeEntradaRepositorioManagerLocal;

	/** Logger. */
	private static final Logger LOGGER = Logger.getLogger(NFeEntradaRepositorioXMLBean.class);

	/**
	 * Entity display name used in every log and error message; it stays null until init runs.
	 */
	private String nfeNFRepositorioXmlBundle;

	private static final String ENTIDADE_NFE_NF_REPOSITORIO_XML = "entidadeNFeNFRepositorioXml";

	/**
	 * Field labels passed as message parameters, so lookup logs name the criteria together with
	 * their values.
	 */
	private static final String ID_NFE_ENTRADA = "ID_NFE_ENTRADA";

	private static final String TIPO_XML = "TIPO_XML";

	@PostConstruct
	public void init() {
		// Runs once after injection; getBundle() must already return a usable bundle here, or
		// every later message loses its entity name.
		nfeNFRepositorioXmlBundle = getBundle().getMensagem(ENTIDADE_NFE_NF_REPOSITORIO_XML);
	}

	public NFeEntradaRepositorioXML insert(NFeEntradaRepositorioXML nfeEntradaEventos) throws NFeServiceException {
		try {
			// Validation sits inside the try, but only ManagerException is caught, so a validation
			// failure leaves the method as thrown and the manager is never called.
			ValidationUtils.isObjectValid(nfeEntradaEventos);
			LOGGER.info(getBundle().getMensagemComParametro("msgSalvandoDadosEntidade_", nfeNFRepositorioXmlBundle));
			NFeEntradaRepositorioXML retornoNFe = nfeEntradaRepositorioManagerLocal.insert(nfeEntradaEventos);
			LOGGER.info(getBundle().getMensagemComParametro("msgSucessoSalvarBancoDados_",nfeNFRepositorioXmlBundle));
			return retornoNFe;
		} catch (ManagerException e) {
			// The ManagerException is kept as the cause, so its stack trace survives in both the
			// log and the thrown NFeServiceException.
			String erro = getBundle().getMensagemComParametro("msgErroSalvarDadosEntidade_", nfeNFRepositorioXmlBundle);
			LOGGER.error(erro, e);
			throw new NFeServiceException(erro, e);
		}
	}

	/**
	 * Follows the same path as insert: validate, log, delegate to the manager's update, log, and
	 * wrap any ManagerException.
	 */
	public NFeEntradaRepositorioXML update(NFeEntradaRepositorioXML nfeEntradaEventos) throws NFeServiceException {
		try {
			ValidationUtils.isObjectValid(nfeEntradaEventos);
			LOGGER.info(getBundle().getMensagemComParametro("msgAlterandoDadosNaEntidade_", nfeNFRepositorioXmlBundle));
			NFeEntradaRepositorioXML retornoNFe = nfeEntradaRepositorioManagerLocal.update(nfeEntradaEventos);
			LOGGER.info(getBundle().getMensagemComParametro("msgSucessoAlterarDados_",nfeNFRepositorioXmlBundle));
			return retornoNFe;
		} catch (ManagerException e) {
			String erro = getBundle().getMensagemComParametro("msgErroAlterarDadosEntidade_", nfeNFRepositorioXmlBundle);
			LOGGER.error(erro, e);
			throw new NFeServiceException(erro, e);
		}
	}

	@Override
	public List<NFeEntradaRepositorioXML> findAllByIdEntrada(Long idNFeEntradaRepositorio) throws NFeServiceException {
		try {
			// The id goes into the message and then to the manager exactly as received, with no
			// null check here.
			LOGGER.info(getBundle().getMensagemComParametro("msgBuscandoPor_", nfeNFRepositorioXmlBundle, ID_NFE_ENTRADA, idNFeEntradaRepositorio));
			List<NFeEntradaRepositorioXML> listaRetornoNFe = nfeEntradaRepositorioManagerLocal.findAllByIdEntrada(idNFeEntradaRepositorio);
			LOGGER.info(getBundle().getMensagemComParametro("msgSucessoBuscarPor_", nfeNFRepositorioXmlBundle, ID_NFE_ENTRADA, idNFeEntradaRepositorio));
			return listaRetornoNFe;
		} catch (ManagerException e) {
			String erro = getBundle().getMensagemComParametro("msgErroBuscarPor_", nfeNFRepositorioXmlBundle, ID_NFE_ENTRADA, idNFeEntradaRepositorio);
			LOGGER.error(erro, e);
			throw new NFeServiceException(erro, e);
		}
	}

	/**
	 * Passes the entry id and the list of XML types to the manager together and returns the
	 * manager's list without changing it.
	 */
	public List<TipoXMLEnum> findEventosManifestacao(Long idNFeEntradaEvento, List<TipoXMLEnum> listaTipoXml) throws NFeServiceException {
		try {
			LOGGER.info(getBundle().getMensagemComParametro("msgBuscandoPor2Campos_", nfeNFRepositorioXmlBundle, ID_NFE_ENTRADA, idNFeEntradaEvento, TIPO_XML, listaTipoXml));
			List<TipoXMLEnum> retornoListaTipoXml = nfeEntradaRepositorioManagerLocal.findEventosManifestacao(idNFeEntradaEvento, listaTipoXml);
			LOGGER.info(getBundle().getMensagemComParametro("msgSucessoBuscarPor2Campos_", nfeNFRepositorioXmlBundle, ID_NFE_ENTRADA, idNFeEntradaEvento, TIPO_XML, listaTipoXml));
			return retornoListaTipoXml;
		} catch (ManagerException e) {
			String erro = getBundle().getMensagemComParametro("msgErroBuscarPor_2_Campos_", nfeNFRepositorioXmlBundle, ID_NFE_ENTRADA, idNFeEntradaEvento, TIPO_XML, listaTipoXml);
			LOGGER.info(erro, e);
			throw new NFeServiceException(erro, e);
		}
	}
	
	@Override
	public void batchInsert(List<NFeEntradaRepositorioXML> listaNFeEntradaRepositorioXML) throws NFeServiceException {
		
		// An empty list returns at once, with no log and no manager call; a null list throws
		// NullPointerException at this check.
		if (listaNFeEntradaRepositorioXML.isEmpty()) {
			return;
		}
		
		// Validando objetos
		for (NFeEntradaRepositorioXML itemNFeEntradaRepositorioXML : listaNFeEntradaRepositorioXML) {
			ValidationUtils.isObjectValid(itemNFeEntradaRepositorioXML);
		}
		
		try {
			LOGGER.info(getBundle().getMensagemComParametro("msgSalvandoDadosEntidade_", nfeNFRepositorioXmlBundle));
			// The whole list goes to the manager in a single call, so how much is saved when it
			// fails depends on the manager.
			nfeEntradaRepositorioManagerLocal.batchInsert(listaNFeEntradaRepositorioXML);
			LOGGER.info(getBundle().getMensagemComParametro("msgSucessoSalvarBancoDados_", nfeNFRepositorioXmlBundle));
		} catch (ManagerException e) {
			String erro = getBundle().getMensagemComParametro("msgErroSalvarDadosEntidade_", nfeNFRepositorioXmlBundle);
			LOGGER.error(erro, e);
			throw new NFeServiceException(erro, e);
		}
		
	}
	/**
	 * Lets code that runs outside a container inject the manager; the test uses it to install a
	 * mock.
	 */
	public void setnfeEntradaRepositorioManagerLocal(NFeEntradaRepositorioXMLManagerLocal nfeEntradaRepositorioManagerLocal) {
		this.nfeEntradaRepositorioManagerLocal = nfeEntradaRepositorioManagerLocal;
	}

}
