/*
 * Queries the SEFAZ service status for a company. It loads the company-branch parameters by id,
 * marks the request as a status query, and passes the request, release package, chosen web service
 * and the company's certificate to the injected status web-service bean. The label resolved in
 * init is used only in the log messages of the parameter lookup, so init must run before any
 * query. Failures of the lookup or of the web-service call are logged and rethrown as
 * NFeServiceException.
 */
package br.com.bellevia.nfe.entrada.core.service.sefaz;

import br.com.bellevia.nfe.entrada.core.NFeBaseBean;
import br.com.bellevia.nfe.entrada.core.exception.NFeServiceException;
import br.com.bellevia.nfe.entrada.domain.exception.ManagerException;
import br.com.bellevia.nfe.entrada.domain.parametrizacao.ParametroEmpresaFilialManagerLocal;
import br.com.bellevia.nfe.entrada.entity.sistema.PacoteLiberacao;
import br.com.bellevia.nfe.entrada.entity.sistema.ParametroEmpresaFilial;
import br.com.bellevia.nfe.entrada.entity.sistema.SefazWebService;
import br.com.bellevia.nfe.entrada.mapper.sefaz.statusservico.dto.StatusSefazRequestDTO;
import br.com.bellevia.nfe.entrada.mapper.sefaz.statusservico.dto.StatusSefazResponseDTO;
import br.com.bellevia.nfe.entrada.ws.sefaz.exception.WSSefazServiceException;
import br.com.bellevia.nfe.entrada.ws.sefaz.nf.status.WsSefazNFStatusServicoBeanLocal;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.ejb.Stateless;

import org.apache.log4j.Logger;

/**
 * Session Bean implementation class ConsultaStatusServicoBean.
 * 
 */
@Stateless(name = "nfeConsultaStatusServicoBean")
public class ConsultaStatusServicoBean extends NFeBaseBean implements ConsultaStatusServicoBeanLocal {

	@PostConstruct
	public void init() {
		// Resolves the label for company parameters once per bean instance;
		// buscaParametroEmpresaFilial passes it into every info and error message it builds.
		parametroEmpresaFilialBundle = getBundle().getMensagem(PARAMETRO_EMPRESA_FILIAL);
	}

	@EJB(mappedName = "nfeWsSefazStatusServicoBean/local")
	private WsSefazNFStatusServicoBeanLocal sefazStatusServico;

	@EJB(mappedName = "nfeParametroEmpresaFilialManager/local")
	private ParametroEmpresaFilialManagerLocal empresaFilialManagerLocal;

	@Override
	@SuppressWarnings("nls")
	public StatusSefazResponseDTO consultaStatusService(PacoteLiberacao pacoteLiberacao, SefazWebService webservice,
			StatusSefazRequestDTO request, Long idEmpresa) throws NFeServiceException {

		// Runs first, so a failed lookup aborts before the request is touched or the web service
		// is called.
		ParametroEmpresaFilial parametroEmpresaFilial = buscaParametroEmpresaFilial(idEmpresa);

		// Overwrites whatever service code the caller put on the request, so the caller's own DTO
		// is changed by this call.
		request.setxServ(CONSULTA_STATUS);

		try {

			// Only the certificate is taken from the company parameters; the package, web service
			// and request are passed on unchanged, and the response comes back as is.
			StatusSefazResponseDTO response = sefazStatusServico.solicitaStatusSefaz(pacoteLiberacao, webservice,
					request, parametroEmpresaFilial.getCertificado());

			return response;

		} catch (WSSefazServiceException e) {

			LOGGER.error(e.getMessage(), e);

			// Keeps the web-service exception as the cause and reuses its message.
			throw new NFeServiceException(e.getMessage(), e);
		}

	}

	/**
	 * Fetches the parameters through the manager by id and logs before and after the fetch. A
	 * ManagerException becomes an NFeServiceException whose localized message names the id, and a
	 * null result from find is returned without a check.
	 */
	private ParametroEmpresaFilial buscaParametroEmpresaFilial(final Long idEmpresa) throws NFeServiceException {

		try {

			LOGGER.info(getBundle().getMensagemComParametro("msgBuscandoPor_", parametroEmpresaFilialBundle, "ID",
					idEmpresa));

			ParametroEmpresaFilial retornoParametroEmpresaFilial = empresaFilialManagerLocal.find(idEmpresa);

			LOGGER.info(getBundle().getMensagemComParametro("msgSucessoBuscarPor_", parametroEmpresaFilialBundle, "ID",
					idEmpresa));

			return retornoParametroEmpresaFilial;

		} catch (ManagerException e) {

			String erro = getBundle().getMensagemComParametro("msgErroBuscarPor_", parametroEmpresaFilialBundle, "ID",
					idEmpresa);

			LOGGER.error(erro, e);

			throw new NFeServiceException(erro, e);
		}

	}

	/**
	 * @param sefazStatusServico the wSSefazConsultaNFeBeanLocal to set
	 */
	public void setWSSefazConsultaNFeBeanLocal(WsSefazNFStatusServicoBeanLocal sefazStatusServico) {
		this.sefazStatusServico = sefazStatusServico;
	}

	/**
	 * @param empresaFilialManagerLocal the empresaFilialManagerLocal to set
	 */
	public void setEmpresaFilialManager(ParametroEmpresaFilialManagerLocal empresaFilialManagerLocal) {
		this.empresaFilialManagerLocal = empresaFilialManagerLocal;
	}

	private static final Logger LOGGER = Logger.getLogger(ConsultaStatusServicoBean.class);

	/**
	 * Service code written into every status request before it is sent.
	 */
	private static final String CONSULTA_STATUS = "STATUS"; //$NON-NLS-1$

	private String parametroEmpresaFilialBundle;

	private static final String PARAMETRO_EMPRESA_FILIAL = "parametroEmpresaFilial"; //$NON-NLS-1$
}
