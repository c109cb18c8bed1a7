/*
 * Requests the download of one NF-e by access key from SEFAZ on behalf of a company. solicita
 * loads the company parameters and builds a request from the company's CNPJ, environment and the
 * single key, then validates it. It then picks the release package for the manifestation schema
 * group and, inside that package, the download web service that matches the company's environment
 * and UF. The request is sent with the company's certificate. A missing package or web service
 * raises a localized not-registered error, and web-service failures also become
 * NFeServiceException.
 */
package br.com.bellevia.nfe.entrada.core.service.sefaz;

import br.com.bellevia.nfe.entrada.core.NFeBaseBean;
import br.com.bellevia.nfe.entrada.core.exception.NFeServiceException;
import br.com.bellevia.nfe.entrada.core.parametrizacao.ParametroEmpresaFilialBeanLocal;
import br.com.bellevia.nfe.entrada.entity.enums.GrupoSchemaSefazEnum;
import br.com.bellevia.nfe.entrada.entity.enums.TipoServicoWebServiceEnum;
import br.com.bellevia.nfe.entrada.entity.sistema.PacoteLiberacao;
import br.com.bellevia.nfe.entrada.entity.sistema.ParametroEmpresaFilial;
import br.com.bellevia.nfe.entrada.entity.sistema.ParametroEmpresaFilialPL;
import br.com.bellevia.nfe.entrada.entity.sistema.SefazWebService;
import br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.download.dto.DownloadNFeRequestDTO;
import br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.download.dto.DownloadNFeResponseDTO;
import br.com.bellevia.nfe.entrada.ws.sefaz.exception.WSSefazServiceException;
import br.com.bellevia.nfe.entrada.ws.sefaz.nf.destinados.WSSefazDownloadNFeBeanLocal;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * Classe responsavel pelas regras de negocio de download de notas fiscais
 *
 */
@Stateless(name = "nfeDownloadNFe")
@Local(DownloadNFeBeanLocal.class)
public class DownloadNFeBean extends NFeBaseBean implements DownloadNFeBeanLocal {

	/** EJB injetado */
	@EJB(mappedName = "nfeWSSefazDownload/local")
	private WSSefazDownloadNFeBeanLocal wsSefazDownload;
	/** EJB injetado */
	@EJB(mappedName = "nfeParametroEmpresaFilialBean/local")
	private ParametroEmpresaFilialBeanLocal parametroEmpresaFilialBeanLocal;

	/**
	 * Message key for the not-registered error; its argument names what is missing.
	 */
	private static final String ERRO_NAO_CADASTRADO = "erroNaoCadastrado_";

	private static final String INICIANDO_PROCESSO = "msgIniciandoProcesso_";

	private static String bundleDownload;

	@PostConstruct
	public void init() {
		// The field is static, so the label is shared by every instance; each new instance
		// resolves it again and logs the start of the process.
		bundleDownload = getBundle().getMensagem("downloadNFe");
		LOGGER.info(getBundle().getMensagemComParametro(INICIANDO_PROCESSO, bundleDownload));
	}

	@Override
	@SuppressWarnings("nls")
	public DownloadNFeResponseDTO solicita(Long idEmpresa, String chave) throws NFeServiceException {

		DownloadNFeResponseDTO response 	= null;
		DownloadNFeRequestDTO request 		= new DownloadNFeRequestDTO();
		// A null result is tolerated here: CNPJ and environment stay null and validaRequest
		// rejects the request, so the later steps never receive a null company.
		ParametroEmpresaFilial empresa 		= parametroEmpresaFilialBeanLocal.findByID(idEmpresa);

		if(empresa != null) {
			request.setCnpj(empresa.getCnpjEmpresa());
			request.setTpAmb(empresa.getAmbiente());
		}
		// A null or empty key leaves chNFe null, which validaRequest then rejects.
		if (StringUtils.isNotEmpty(chave)) {
			List<String> list = new ArrayList<String>();
			list.add(chave);
			request.setChNFe(list);
		}

		// Must run before the package lookup, because that lookup reads empresa without a null
		// check.
		validaRequest(request);

		PacoteLiberacao pacoteLiberacao = obtemPacoteLiberacaoParametroEmpresa(empresa);

		SefazWebService webservice 		= recuperaWebService(pacoteLiberacao, empresa);

		try {

			response = wsSefazDownload.solicitaDownload( empresa.getCertificado()
														,pacoteLiberacao
														,webservice
														,request);

			return response;

		} catch (WSSefazServiceException e) {

			LOGGER.error(e.getMessage());

			throw new NFeServiceException(e.getMessage(), e);
		}
	}

	/**
	 * Scans the package's web services and keeps the first whose type is MANIFESTACAO_DOWNLOAD and
	 * whose environment and UF equal the company's; the first match in iteration order wins. A
	 * null collection or no match at all throws the not-registered error for WebService.
	 */
	private SefazWebService recuperaWebService(final PacoteLiberacao pacoteLiberacao,
			final ParametroEmpresaFilial empresa) throws NFeServiceException {

		SefazWebService webservice = null;

		if (pacoteLiberacao.getSefazWebService() != null) {

			for (SefazWebService item : pacoteLiberacao.getSefazWebService()) {
				if(item.getTipoServicoWebService().equals(TipoServicoWebServiceEnum.MANIFESTACAO_DOWNLOAD)
						&& item.getAmbiente() == empresa.getAmbiente()
						&& item.getUf() == empresa.getUf()) {
					webservice = item;
					break;
				}
			}
		}

		if (webservice == null) {
			String erro = getBundle().getMensagemComParametro( ERRO_NAO_CADASTRADO,
					"WebService");
			throw new NFeServiceException(erro);
		}

		return webservice;
	}

	/**
	 * excecao becomes TRUE when any of the company's schema-group entries is EVENTO_MANIFESTACAO.
	 * It is then passed, with the company id and that same group, to
	 * recuperaPacoteLiberacaoEmpresa. For example, a list holding one EVENTO_MANIFESTACAO entry
	 * among others gives TRUE, and an empty list gives FALSE.
	 */
	private PacoteLiberacao obtemPacoteLiberacaoParametroEmpresa(ParametroEmpresaFilial parametroEmpresa) throws NFeServiceException {

		PacoteLiberacao pacoteLiberacao;
		Boolean excecao = Boolean.FALSE;

		if(!parametroEmpresa.getParametroEmpresaFilialPL().isEmpty()) {
			// The loop does not stop at the first hit; later matches only set the same value
			// again.
			for(ParametroEmpresaFilialPL item : parametroEmpresa.getParametroEmpresaFilialPL() ) {
				if(GrupoSchemaSefazEnum.EVENTO_MANIFESTACAO.equals(item.getGrupoSchema())) {
					excecao = Boolean.TRUE;
				}
			}
		}

		pacoteLiberacao = parametroEmpresaFilialBeanLocal.recuperaPacoteLiberacaoEmpresa(excecao,
				parametroEmpresa.getId()	,GrupoSchemaSefazEnum.EVENTO_MANIFESTACAO);

		// A null package is reported as not registered instead of being passed to
		// recuperaWebService, which would read from it.
		if (pacoteLiberacao == null) {
			String erro = getBundle().getMensagemComParametro( ERRO_NAO_CADASTRADO,
					"Pacote de Liberacao");
			throw new NFeServiceException(erro);
		}

		return  pacoteLiberacao;
	}

	/**
	 * Throws a message-less NFeServiceException when keys, CNPJ or environment are missing, or
	 * when there are fewer than 1 or more than 10 keys. The null checks come first, so the size
	 * checks never see a null list. With the single key built by solicita, the list holds exactly
	 * 1, so both size bounds pass.
	 */
	private void validaRequest(DownloadNFeRequestDTO request) throws NFeServiceException {
		if(request.getChNFe() == null){
			throw new NFeServiceException();
		}
		if(request.getCnpj() == null){
			throw new NFeServiceException();
		}
		if(request.getTpAmb() == null){
			throw new NFeServiceException();
		}
		if(request.getChNFe().size() > 10){
			throw new NFeServiceException();
		}
		if(request.getChNFe().size() < 1){
			throw new NFeServiceException();
		}
	}

	/**
	 * @param wsSefazDownload the wsSefazDownload to set
	 */
	public void setWsSefazDownload(WSSefazDownloadNFeBeanLocal wsSefazDownload) {
		this.wsSefazDownload = wsSefazDownload;
	}

	/**
	 * @param parametroEmpresaFilialBeanLocal the parametroEmpresaFilialBeanLocal to set
	 */
	public void setParametroEmpresaFilialBeanLocal(ParametroEmpresaFilialBeanLocal parametroEmpresaFilialBeanLocal) {
		this.parametroEmpresaFilialBeanLocal = parametroEmpresaFilialBeanLocal;
	}

	private static final Logger LOGGER = Logger.getLogger(DownloadNFeBean.class);
}
