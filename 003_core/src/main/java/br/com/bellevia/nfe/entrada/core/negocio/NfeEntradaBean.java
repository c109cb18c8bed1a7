/*
 * Stateless EJB that fronts the incoming NF-e manager and the stored-XML repository bean. Most
 * methods follow one pattern: log a start message built from the resource bundle, delegate to the
 * injected manager, log success, and on ManagerException log the error and rethrow it as
 * NFeServiceException carrying the same text. The entity and company-branch names used in those
 * messages are resolved once in init, so init must run before the other methods.
 * recuperaDadosNotaEntrada is different: it loads an entry's stored XML records, parses the main
 * one with a parser chosen by schema version, and then overlays any cancellation data.
 */
package br.com.bellevia.nfe.entrada.core.negocio;

import br.com.bellevia.entrada.entity.vo.NFeEntradaVO;
import br.com.bellevia.nfe.entrada.core.NFeBaseBean;
import br.com.bellevia.nfe.entrada.core.exception.NFeServiceException;
import br.com.bellevia.nfe.entrada.core.utils.ValidationUtils;
import br.com.bellevia.nfe.entrada.domain.exception.ManagerException;
import br.com.bellevia.nfe.entrada.domain.filtro.FiltroNFeEntrada;
import br.com.bellevia.nfe.entrada.domain.negocio.NFeEntradaManagerLocal;
import br.com.bellevia.nfe.entrada.entity.enums.TipoXMLEnum;
import br.com.bellevia.nfe.entrada.entity.negocio.NFeEntrada;
import br.com.bellevia.nfe.entrada.entity.negocio.NFeEntradaRepositorioXML;
import br.com.bellevia.nfe.entrada.entity.param.UF;
import br.com.bellevia.nfe.entrada.mapper.enums.VersoesSchemasDisponiveisEnum;
import br.com.bellevia.nfe.entrada.mapper.exception.XMLParserException;
import br.com.bellevia.nfe.entrada.mapper.nota.autorizacao.factory.XMLParserProcNFe;
import br.com.bellevia.nfe.entrada.mapper.nota.autorizacao.factory.XMLParserProcNFeFactory;
import br.com.bellevia.nfe.entrada.mapper.nota.cancelamento.factory.XMLParserCancImp;
import br.com.bellevia.nfe.entrada.mapper.nota.cancelamento.factory.XMLParserCancNFeFactory;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.TCancVO;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.TNFeVO;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;

import org.apache.commons.lang.ArrayUtils;
import org.apache.log4j.Logger;

/**
 * Implementacao de NfeEntradaBean manager
 * 
 */
@Stateless(name = "nfeNFeEntradaBean")
@Local(NfeEntradaBeanLocal.class)
public class NfeEntradaBean extends NFeBaseBean implements NfeEntradaBeanLocal {
	/** Objeto Manager Injetado */
	@EJB(mappedName = "nfeNFeEntradaManager/local")
	private NFeEntradaManagerLocal nfeEntradaManagerLocal;
	/** Objeto Manager Injetado */
	@EJB(mappedName = "nfeEntradaRepositorioXMLBean/local")
	private NFeEntradaRepositorioXMLBeanLocal nfeEntradaRepositorioXMLBeanLocal;
	/** Referencia para String contendo nome da entidade do Properties */
	private String nfeEntradaBundle;
	/** Referencia para String contendo nome da entidade do Properties */
	private String parametroEmpresaFilialBundle;

	/** Nome da chave da entidade para obter o valor contido no arquivo properties */
	private static final String PARAMETRO_EMPRESA_FILIAL = "parametroEmpresaFilial";

	/** Nome da chave da entidade para obter o valor contido no arquivo properties */
	private static final String NFE_ENTRADA = "nfeEntrada";

	/**
	 * Label for the field in the findByUF log and error messages; the state name is shown next to
	 * it.
	 */
	private static final String UF = "UF";

	/**
	 * Bundle key for the error raised when a filter is null or has no idParametroEmpresaFilial.
	 */
	private static final String ERRO_CNPJ_DESTINATARIO = "msgErroCnpjDestinatarioNaoPreenchido";

	/** Logger */
	private static final Logger LOGGER = Logger.getLogger(NfeEntradaBean.class);

	/**
	 * The container calls this after injection. It turns the bundle keys into the entity names
	 * that every log and error message embeds. It runs after construction, so it overwrites any
	 * value set earlier through setNfeEntradaBundle.
	 */
	@PostConstruct
	public void init() {
		this.nfeEntradaBundle = getBundle().getMensagem(NFE_ENTRADA);
		this.parametroEmpresaFilialBundle = getBundle().getMensagem(PARAMETRO_EMPRESA_FILIAL);
	}	
	
	/** 
	 * {@inheritDoc}
	 */
	public List<NFeEntrada>findByUF(UF uf) throws NFeServiceException {
		List<NFeEntrada> retorno = null;		
		try {
			// uf is dereferenced here and in the catch, so a null uf raises NullPointerException
			// rather than NFeServiceException.
			LOGGER.info(getBundle().getMensagemComParametro("msgBuscandoPor_",  this.nfeEntradaBundle, UF, uf.getNomeEstado()));
			retorno = this.nfeEntradaManagerLocal.findByUF(uf);
			LOGGER.info(getBundle().getMensagemComParametro("msgSucessoBuscarPor_",  this.nfeEntradaBundle, UF, uf.getNomeEstado()));
		} catch (ManagerException e) {
			String erro = getBundle().getMensagemComParametro("msgErroBuscarPor_", this.nfeEntradaBundle, UF, uf.getNomeEstado());
			LOGGER.error(erro, e);
			throw new NFeServiceException(erro, e);
		}
		return retorno;
	}
	
	/** 
	 * {@inheritDoc}
	 */
	public NFeEntrada insert(NFeEntrada nfeEntrada) throws NFeServiceException {

		// Validation runs before the try, so whatever it throws is not converted by the
		// ManagerException handler below.
		ValidationUtils.isObjectValid(nfeEntrada);

		// Stays null only if the manager itself returns null; a failure leaves through the throw
		// instead.
		NFeEntrada retorno = null;
		try {
			LOGGER.info(getBundle().getMensagemComParametro("msgSalvandoDadosEntidade_", this.nfeEntradaBundle));
			retorno = this.nfeEntradaManagerLocal.insert(nfeEntrada);
			LOGGER.info(getBundle().getMensagemComParametro("msgSucessoSalvarBancoDados_", this.nfeEntradaBundle));
		} catch (ManagerException e) {
			String erro = getBundle().getMensagemComParametro("msgErroSalvarDadosEntidade_", this.nfeEntradaBundle);
			LOGGER.error(erro, e);
			throw new NFeServiceException(erro, e);
		}
		return retorno;
	}
	
	/** 
	 * {@inheritDoc}
	 */
	public NFeEntrada update(NFeEntrada nfeEntrada) throws NFeServiceException {

		// Same ordering as insert: validation happens before logging and before the manager call.
		ValidationUtils.isObjectValid(nfeEntrada);

		NFeEntrada retorno = null;
		try {
			LOGGER.info(getBundle().getMensagemComParametro("msgAlterandoDadosNaEntidade_", this.nfeEntradaBundle));
			retorno = this.nfeEntradaManagerLocal.update(nfeEntrada);
			LOGGER.info(getBundle().getMensagemComParametro("msgSucessoAlterarDados_", this.nfeEntradaBundle));
		} catch (ManagerException e) {
			String erro = getBundle().getMensagemComParametro("msgErroAlterarDadosEntidade_", this.nfeEntradaBundle);
			LOGGER.error(erro, e);
			throw new NFeServiceException(erro, e);
		}
		return retorno;
	}
	
	/** 
	 * {@inheritDoc}
	 */
	public List<NFeEntrada> findAllNfeComStatusPorDataEmissao(Long idParametroEmpresaFilial, Date data) throws NFeServiceException {
		List<NFeEntrada> retorno = null;
		try {
			LOGGER.info(getBundle().getMensagemComParametro("msgFindAllBancoDados_",  this.nfeEntradaBundle));
			// Both the company-branch id and the emission date go to the manager unchanged; this
			// method does no date or id checks.
			retorno = this.nfeEntradaManagerLocal.findAllNfeComStatusPorDataEmissao(idParametroEmpresaFilial, data);
			LOGGER.info(getBundle().getMensagemComParametro("msgSucessoListarTodos_", this.nfeEntradaBundle));
		} catch (ManagerException e) {
			String erro = getBundle().getMensagemComParametro("msgErroListarTodos_",this.nfeEntradaBundle);
			LOGGER.error(erro, e);
			throw new NFeServiceException(erro, e);
		}
		return retorno;
	}
	
	/** 
	 * {@inheritDoc}
	 */
	public NFeEntrada findByIdComRelacionamento(Long idNFe) throws NFeServiceException {
		NFeEntrada entrada = null;
		try {
			// The id is shown in the messages under the fixed label "ID".
			LOGGER.info(getBundle().getMensagemComParametro("msgBuscandoPor_",  this.nfeEntradaBundle, "ID", idNFe));
			entrada = this.nfeEntradaManagerLocal.findByIdComRelacionamento(idNFe);
			LOGGER.info(getBundle().getMensagemComParametro("msgSucessoBuscarPor_",  this.nfeEntradaBundle, "ID", idNFe));
		} catch (ManagerException e) {
			String erro = getBundle().getMensagemComParametro("msgErroBuscarPor_", this.nfeEntradaBundle, "ID", idNFe);
			LOGGER.error(erro, e);
			throw new NFeServiceException(erro, e);
		}
		return entrada;
	}
	
	/** 
	 * {@inheritDoc}
	 */
	public NFeEntrada findByIdComEventos(Long idNFe) throws NFeServiceException {
		NFeEntrada entrada = null;
		try {
			LOGGER.info(getBundle().getMensagemComParametro("msgBuscandoPor_",  this.nfeEntradaBundle, "ID", idNFe));
			// Differs from findByIdComRelacionamento only in the manager lookup it calls; the
			// messages are identical.
			entrada = this.nfeEntradaManagerLocal.findByIdComEventos(idNFe);
			LOGGER.info(getBundle().getMensagemComParametro("msgSucessoBuscarPor_",  this.nfeEntradaBundle, "ID", idNFe));
		} catch (ManagerException e) {
			String erro = getBundle().getMensagemComParametro("msgErroBuscarPor_", this.nfeEntradaBundle, "ID", idNFe);
			LOGGER.error(erro, e);
			throw new NFeServiceException(erro, e);
		}
		return entrada;
	}
	
	/**
	 * Single-result lookup by a column-to-value map. The map object itself is passed into the log
	 * and error messages.
	 */
	public NFeEntrada findByColumnsSingleResult(Map<String, Object> query) throws NFeServiceException {
		NFeEntrada entrada = null;
		try {
			LOGGER.info(getBundle().getMensagemComParametro("msgBuscandoPorMapa_", this.nfeEntradaBundle,	query));
			entrada = this.nfeEntradaManagerLocal.findByColumnsSingleResult(query);
			LOGGER.info(getBundle().getMensagemComParametro("msgSucessoBuscarPorMapa_", this.nfeEntradaBundle,	query));
		} catch (ManagerException e) {
			String erro = getBundle().getMensagemComParametro("msgErroBuscarPorMapa_", this.nfeEntradaBundle,	query);
			LOGGER.error(erro, e);
			throw new NFeServiceException(erro, e);
		}
		return entrada;
	}
	
	/**
	 * Overload that also passes an entity name to the manager; that name does not appear in the
	 * log messages.
	 */
	public NFeEntrada findByColumnsSingleResult(Map<String, Object> query, String entidade) throws NFeServiceException {
		NFeEntrada entrada = null;
		try {
			LOGGER.info(getBundle().getMensagemComParametro("msgBuscandoPorMapa_", this.nfeEntradaBundle,	query));
			entrada = this.nfeEntradaManagerLocal.findByColumnsSingleResult(query, entidade);
			LOGGER.info(getBundle().getMensagemComParametro("msgSucessoBuscarPorMapa_", this.nfeEntradaBundle,	query));
		} catch (ManagerException e) {
			String erro = getBundle().getMensagemComParametro("msgErroBuscarPorMapa_", this.nfeEntradaBundle,	query);
			LOGGER.error(erro, e);
			throw new NFeServiceException(erro, e);
		}
		return entrada;
	}
	
	
	/** 
	 * {@inheritDoc}
	 */
	public List<NFeEntrada> filtroNfeEntrada(FiltroNFeEntrada filtro) throws NFeServiceException {

		// Must run before the try because filtro.toString() below would fail on a null filter.
		validaFiltroNfeEntrada(filtro);

		List<NFeEntrada> retorno = null;

		try {
			LOGGER.info(getBundle().getMensagemComParametro("msgFiltrandoDadosEntidade_", this.nfeEntradaBundle, filtro.toString()));
			retorno = this.nfeEntradaManagerLocal.filtroNfeEntrada(filtro);
			// Unlike the other methods, the success and failure messages here are fetched without
			// the entity name as a parameter.
			LOGGER.info(getBundle().getMensagem("msgSucessoFiltrar"));
		} catch (ManagerException e) {
			String msgErro = getBundle().getMensagem("msgErroFiltrar");
			LOGGER.error(msgErro, e);
			throw new NFeServiceException(msgErro, e);
		}
		return retorno;
	}

	/** 
	 * {@inheritDoc}
	 */
	public TNFeVO recuperaDadosNotaEntrada(Long repositorioXML) throws NFeServiceException {
		try {
			// The argument is used as the entry id to fetch every stored XML record of that entry.
			List<NFeEntradaRepositorioXML> repositorioXmlEntrada = this.nfeEntradaRepositorioXMLBeanLocal.findAllByIdEntrada(repositorioXML);
			NFeEntradaRepositorioXML repositorio = null;

			// Takes the first record in list order whose type is authorization, cancellation or
			// cancellation event. Later matching records are ignored here.
			for(NFeEntradaRepositorioXML rep : repositorioXmlEntrada) {
				if(TipoXMLEnum.AUTORIZACAO == rep.getTipoXMLImportado() || TipoXMLEnum.CANCELAMENTO == rep.getTipoXMLImportado() || 
						rep.getTipoXMLImportado() == TipoXMLEnum.EVENTO_CANCELAMENTO) {
					repositorio = rep;
					break;
				}
			}

			// An empty list, or one with no record of those three types, ends here with a fixed
			// message.
			if (repositorio == null ) {
				throw new NFeServiceException("Nao encontrado ");
			}
			
			VersoesSchemasDisponiveisEnum versaoSchema = null;
			// Only schema versions that map to V110 or V200 are accepted. Any other value fails
			// with the raw version text in the message.
			switch (VersoesSchemasDisponiveisEnum.lookupPorVersao(repositorio.getVersaoSchema())) {
			case V110:
				versaoSchema = VersoesSchemasDisponiveisEnum.V110;
				break;
			case V200:
				versaoSchema = VersoesSchemasDisponiveisEnum.V200;
				break;
			default:
				throw new NFeServiceException("Versao nao suportada! " + repositorio.getVersaoSchema());
			}	

			// The factory supplies a parser for the chosen version; the stored bytes are then
			// decoded as UTF-8 before parsing.
			XMLParserProcNFe xmlParser =	XMLParserProcNFeFactory.getXmlParser(versaoSchema);
			// Convertendo o XML
			TNFeVO vo = xmlParser.getProcNFeToNFeVOTerceiros(new String(repositorio.getXml(), "UTF-8"));

			// Second pass over all records. Each cancellation-type record overwrites the same
			// fields on vo, so when there are several, the last one in the list decides.
			for(NFeEntradaRepositorioXML repositorioElement : repositorioXmlEntrada) {
				if(repositorioElement.getTipoXMLImportado().equals(TipoXMLEnum.CANCELAMENTO) || repositorioElement.getTipoXMLImportado().equals(TipoXMLEnum.EVENTO_CANCELAMENTO)) {
					vo.setCancelamento(recuperaDadosEventoDeCancelamento(repositorioElement.getXml(), repositorioElement.getTipoXMLImportado()));
					// A cancellation status equal to "135" is replaced by the event type; any
					// other status is copied as is. Example: status "135" with event type T gives
					// T as codigoStatusXML.
					vo.setCodigoStatusXML(vo.getCancelamento().getCodigoStatus().equals("135") ? vo.getCancelamento().getTpEvento() : vo.getCancelamento().getCodigoStatus());

					// The receipt time comes from the cancellation's dhRecbto, or from dhRegEvento
					// when that is null.
					if (vo.getCancelamento().getDhRecbto() != null) {
						vo.setDhRecbto(vo.getCancelamento().getDhRecbto());
					} else {
						vo.setDhRecbto(vo.getCancelamento().getDhRegEvento());
					}

					// The protocol number on vo is replaced by the cancellation's protocol.
					vo.setnProt(vo.getCancelamento().getProtocolo());
				}
			}

			return vo;
		} catch (XMLParserException xpe) {
			// Parse and encoding failures are wrapped without a bundle message. The
			// NFeServiceExceptions thrown above are not caught and pass through unchanged.
			throw new NFeServiceException(xpe);
		} catch (UnsupportedEncodingException e) {
			throw new NFeServiceException(e);
		}
	}

	/** 
	 * {@inheritDoc}
	 */
	public List<NFeEntrada> findByChaveComStatus(Long idParametroEmpresaFilial, String chaveDeAcesso) throws NFeServiceException {
		List<NFeEntrada> retorno = null;
		try {
			// Both the company-branch id and the access key appear in the start, success and error
			// messages.
			LOGGER.info(getBundle().getMensagemComParametro("msgBuscandoPor2Campos_", this.nfeEntradaBundle,	"idParametroEmpresaFilial", idParametroEmpresaFilial, "ChaveDeAcesso", chaveDeAcesso));
			retorno = this.nfeEntradaManagerLocal.findByChaveComStatus(idParametroEmpresaFilial, chaveDeAcesso);
			LOGGER.info(getBundle().getMensagemComParametro("msgSucessoBuscarPor2Campos_", this.nfeEntradaBundle,	"idParametroEmpresaFilial", idParametroEmpresaFilial, "ChaveDeAcesso", chaveDeAcesso));
		} catch (ManagerException e) {			
			String msgErro = getBundle().getMensagemComParametro("msgErroBuscarPor_2_Campos_", this.nfeEntradaBundle,	"idParametroEmpresaFilial", idParametroEmpresaFilial, "ChaveDeAcesso", chaveDeAcesso);
			LOGGER.error(msgErro, e);
			throw new NFeServiceException(msgErro, e);
		}
		return retorno;
	}

	
	/**
	 * {@inheritDoc}
	 * @param listaChaves - Lista de chaves para buscar as NF-e
	 */
	@Override
	public List<NFeEntrada> findPorChaves(List<String> listaChaves) throws NFeServiceException {
		// Starts as an empty list, so an empty key list returns an empty list without calling the
		// manager or logging. A null list fails with NullPointerException at the isEmpty check.
		List<NFeEntrada> lista = new ArrayList<NFeEntrada>();
		try {
			if(!listaChaves.isEmpty()) {
				LOGGER.info(getBundle().getMensagemComParametro("msgBuscandoPor_", this.nfeEntradaBundle, "Chave de acesso",	ArrayUtils.toString(listaChaves)));
				lista = this.nfeEntradaManagerLocal.findPorChaves(listaChaves);
				LOGGER.info(getBundle().getMensagemComParametro("msgSucessoBuscarPor_", this.nfeEntradaBundle, "Chave de acesso",	ArrayUtils.toString(listaChaves)));			
			} 
			
		} catch (ManagerException e) {			
			String erro = getBundle().getMensagemComParametro("msgErroBuscarPor_", this.nfeEntradaBundle,	"Chave de acesso",  ArrayUtils.toString(listaChaves));
			LOGGER.error(erro, e);
			throw new NFeServiceException(erro, e);
		}
		return lista;
	}
	
	/** 
	 * {@inheritDoc}
	 */
	public List<NFeEntradaVO> findPorParametroEmpresaFilial(Long idparametroEmpresaFilial, Boolean eventoConclusivo, Date dataLimite) throws NFeServiceException{
		// This empty list is replaced by the manager's result whenever the call succeeds.
		List<NFeEntradaVO> lista = new ArrayList<NFeEntradaVO>();
		try {
			// The company-branch entity name resolved in init serves as the field label here.
			LOGGER.info(getBundle().getMensagemComParametro("msgBuscandoPor_", this.nfeEntradaBundle, this.parametroEmpresaFilialBundle,	idparametroEmpresaFilial));
			// The conclusive-event flag and the limit date are passed through as given, including
			// null.
			lista = this.nfeEntradaManagerLocal.findPorParametroEmpresaFilial(idparametroEmpresaFilial, eventoConclusivo, dataLimite);
			LOGGER.info(getBundle().getMensagemComParametro("msgSucessoBuscarPor_", this.nfeEntradaBundle, this.parametroEmpresaFilialBundle,	idparametroEmpresaFilial));			
		} catch (ManagerException e) {			
			String erro = getBundle().getMensagemComParametro("msgErroBuscarPor_", this.nfeEntradaBundle,	this.parametroEmpresaFilialBundle, idparametroEmpresaFilial);
			LOGGER.error(erro, e);
			throw new NFeServiceException(erro, e);
		}
		return lista;
	}

	/** 
	 * {@inheritDoc}
	 */
	@Override
	public void batchUpdate(List<NFeEntrada> listaNFeEntrada) throws NFeServiceException {
		// An empty list is a no-op. Otherwise every item goes through validation before the single
		// batch call to the manager.
		if(!listaNFeEntrada.isEmpty()) {
			for(NFeEntrada itemNFeEntrada : listaNFeEntrada) {
				ValidationUtils.isObjectValid(itemNFeEntrada);
			}
			try {
				LOGGER.info(getBundle().getMensagemComParametro("msgAlterandoDadosNaEntidade_", this.nfeEntradaBundle));
				this.nfeEntradaManagerLocal.batchUpdate(listaNFeEntrada);
				LOGGER.info(getBundle().getMensagemComParametro("msgSucessoAlterarDados_", this.nfeEntradaBundle));
			} catch (ManagerException e) {
				String erro = getBundle().getMensagemComParametro("msgErroAlterarDadosEntidade_", this.nfeEntradaBundle);
				LOGGER.error(erro, e);
				throw new NFeServiceException(erro, e);
			}
		}
	}	

	/** 
	 * Método responsável por obter os dados da tag evento do xml de cancelamento
	 * @param xml
	 * @param tpXmlCanc
	 * @return
	 * @throws XMLParserException
	 */
	private TCancVO recuperaDadosEventoDeCancelamento(byte[] xml, TipoXMLEnum tpXmlCanc) throws XMLParserException {
		XMLParserCancImp parser = null;
		// The factory picks the cancellation parser from both the raw bytes and the record type.
		// The same bytes are then decoded for parsing.
		parser = XMLParserCancNFeFactory.getXMLCancParser(xml, tpXmlCanc);
		// This decodes the bytes as UTF-8, as the procNFe above is.
		return parser.getParserCancToCancelamentoVO(new String(xml, Charset.forName("UTF-8")));
	}
	
	/** 
	 * Método responsável por validar o filtro de NfeEntrada
	 * @param filtro
	 * @throws NFeServiceException
	 */
	private void validaFiltroNfeEntrada(FiltroNFeEntrada filtro) throws NFeServiceException {
		// A null filter and a filter missing the company-branch id both raise the same bundle
		// message.
		if(filtro == null || filtro.getIdParametroEmpresaFilial() == null){
			throw new NFeServiceException(getBundle().getMensagem(ERRO_CNPJ_DESTINATARIO));
		}
	}

	/**
	 *  Método setter
	 * 
	 * @param nfeEntradaManagerLocal
	 *            the nfeEntradaManagerLocal to set
	 */
	public void setNFeEntradaManagerLocal(NFeEntradaManagerLocal nfeEntradaManagerLocal) {
		// Replaces the container-injected manager; every delegating method uses whichever instance
		// was set last.
		this.nfeEntradaManagerLocal = nfeEntradaManagerLocal;
	}

	/**
	 *  Método setter
	 * 
	 * @param nfeEntradaBundle
	 *            the nfeEntradaBundle to set
	 */
	public void setNfeEntradaBundle(String nfeEntradaBundle) {
		// Overrides the name resolved in init. If this is called before init runs, init overwrites
		// it.
		this.nfeEntradaBundle = nfeEntradaBundle;
	}

	/**
	 * @param nfeEntradaRepositorioXMLBeanLocal
	 *            the nfeEntradaRepositorioXMLBeanLocal to set
	 */
	public void setNfeEntradaRepositorioXMLBeanLocal(NFeEntradaRepositorioXMLBeanLocal nfeEntradaRepositorioXMLBeanLocal) {
		// Replaces the injected repository bean that recuperaDadosNotaEntrada reads stored XML
		// records from.
		this.nfeEntradaRepositorioXMLBeanLocal = nfeEntradaRepositorioXMLBeanLocal;
	}

}
