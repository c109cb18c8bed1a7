package br.com.bellevia.nfe.entrada.core.parametrizacao;

import br.com.bellevia.nfe.entrada.core.NFeBaseBean;
import br.com.bellevia.nfe.entrada.core.exception.NFeServiceException;
import br.com.bellevia.nfe.entrada.domain.exception.ManagerException;
import br.com.bellevia.nfe.entrada.domain.negocio.ConsultaNFeDestinadosRepositorioManagerLocal;
import br.com.bellevia.nfe.entrada.entity.sistema.ConsultaNFeDestinadosRepositorio;

import java.util.Collection;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;

import org.apache.log4j.Logger;

/**
 * Classe responsável pelos cadastros básicos dos repositórios de XMLs das notas consultadas
 */
@Stateless(name = "nfeConsultaNFeDestinadosRepositorioBean")
@Local(ConsultaNFeDestinadosRepositorioBeanLocal.class)
public class ConsultaNFeDestinadosRepositorioBean extends NFeBaseBean
		implements ConsultaNFeDestinadosRepositorioBeanLocal {

	/**
	 * Every message below is looked up through getBundle(), so a bundle must be set before any
	 * method is called.
	 */
	private static final Logger LOGGER = Logger
			.getLogger(ConsultaNFeDestinadosRepositorioBean.class);
	/**	Nome da entidade no arquivo de properties*/
	private static final String CONSULTA_DESTINADOS_REPO_BUNDLE = "consultaNFeDestinadosRepositorio";
	/**	Nome do texto identificador da propriedade da entidade no arquivo de properties*/
	private String ConsultaNFeDestinadosRepositorioBundleName;
	/**	Constante Id Consulta Destinados**/
	private static final String ID_CONSULTA_DEST = "Id Consulta Destinados";
	/**
	 * Objeto Manager de ConsultaNFeDestinadosRepositorio
	 */
	@EJB(mappedName = "nfeConsultaNFeDestinadosRepositorioManager/local")
	private ConsultaNFeDestinadosRepositorioManagerLocal consultaNFeDestinadosRepositorioManagerLocal;
	
	/**
	 * Inicializacao do bundle de mensagens.
	 */
	@PostConstruct
	public void init(){
		// Resolves the entity's display name once, at post-construct time; tests that build the
		// bean with new must set it some other way, or it stays null in the log messages.
		ConsultaNFeDestinadosRepositorioBundleName = getBundle().getMensagem(CONSULTA_DESTINADOS_REPO_BUNDLE);
	}

	/**
	 * Método responsável por inserir os dados de uma consulta realiza no banco de dados. 
	 * @param consultaNFeDestinadosRepositorio:
	 *            objeto de repositório de XML de notas buscadas
	 * @return entidade de repositório de XML de notas buscadas 
	 * @throws NFeServiceException
	 */	
	@Override
	public ConsultaNFeDestinadosRepositorio insert(
			ConsultaNFeDestinadosRepositorio consultaNFeDestinadosRepositorio)
					throws NFeServiceException {
		// Each operation logs a start and a success message around the manager call, and turns
		// ManagerException into NFeServiceException.
		try {
			LOGGER.info(getBundle().getMensagemComParametro(
					"msgSalvandoDadosEntidade_", ConsultaNFeDestinadosRepositorioBundleName));
			ConsultaNFeDestinadosRepositorio repositorio = consultaNFeDestinadosRepositorioManagerLocal
					.insert(consultaNFeDestinadosRepositorio);
			LOGGER.info(getBundle().getMensagemComParametro(
					"msgSucessoSalvarBancoDados_", ConsultaNFeDestinadosRepositorioBundleName));
			return repositorio;
		} catch (ManagerException e) {
			// The same bundle text is logged and used as the exception message, so the log and the
			// caller see identical wording.
			String erro = getBundle().getMensagemComParametro(
					"msgErroSalvarDadosEntidade_", ConsultaNFeDestinadosRepositorioBundleName);
			LOGGER.error(erro, e);
			throw new NFeServiceException(erro, e);
		}
	}
	
	/**
	 * Método responsável por buscar por consulta de NF-E realizada.
	 * 
	 * @param idConsultaNFeDestinado: objeto código de consulta de NF-Es buscadas
	 * @return Entidade repositório das notas consultadas.
	 * @throws NFeServiceException 
	 */		
	@Override
	public ConsultaNFeDestinadosRepositorio findByIdConsultaNFeDestinado(Long idConsultaNFeDestinado) 
			throws NFeServiceException{
		try {
			LOGGER.info(getBundle().getMensagemComParametro(
					"msgBuscandoPor_", ConsultaNFeDestinadosRepositorioBundleName, ID_CONSULTA_DEST, idConsultaNFeDestinado));
			// Whatever the manager returns, including null, is handed back unchanged.
			ConsultaNFeDestinadosRepositorio repositorio = consultaNFeDestinadosRepositorioManagerLocal.findByIdConsultaNFeDestinado(idConsultaNFeDestinado);	
			LOGGER.info(getBundle().getMensagemComParametro(
					"msgSucessoBuscarPor_", ConsultaNFeDestinadosRepositorioBundleName, ID_CONSULTA_DEST, idConsultaNFeDestinado));
			return repositorio;
		} catch (ManagerException e) {
			// Unlike the other methods, this one neither logs the failure nor sets a message; only
			// the cause is kept.
			throw new NFeServiceException("",e);
		}
	}
	
	/**
	 * Método responsável por remover todos os cadastros de consultas de XMLs de NF-E
	 * 
	 * @param lista de consultas
	 * @throws NFeServiceException 
	 */	
	@Override
	public void removeList(Collection<ConsultaNFeDestinadosRepositorio> lista) throws NFeServiceException {
		
		try {
			// Reuses the "searching by" message key with one parameter, even though this method
			// removes records.
			LOGGER.info(getBundle().getMensagemComParametro(
					"msgBuscandoPor_", ConsultaNFeDestinadosRepositorioBundleName));
			// The collection goes straight to the manager; an empty list is passed on and not
			// rejected here.
			consultaNFeDestinadosRepositorioManagerLocal.removeCollection(lista);
		} catch (ManagerException e) {
			String erro = getBundle().getMensagemComParametro(
					"msgErroRemoverListaDados", ConsultaNFeDestinadosRepositorioBundleName);
			LOGGER.error(erro, e);
			throw new NFeServiceException(erro, e);
		}
		
	}

	/**
	 * Setter used outside the container to inject the manager, for example a Mockito mock in
	 * tests.
	 */
	public void setConsultaNFeDestinadosManagerLocal(
			ConsultaNFeDestinadosRepositorioManagerLocal consultaNFeDestinadosRepositorioManagerLocal) {
		this.consultaNFeDestinadosRepositorioManagerLocal = consultaNFeDestinadosRepositorioManagerLocal;
	}

}
