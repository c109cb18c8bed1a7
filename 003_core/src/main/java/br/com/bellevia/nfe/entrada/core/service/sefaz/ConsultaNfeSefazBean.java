/*
 * Checks the SEFAZ status of NF-e access keys, either one key at a time or in bulk grouped by
 * state. For a single key, it builds the request DTO from the key, the environment and the release
 * package version. It then picks the matching consultation endpoint from the package's web service
 * set, using the state code in the key's first two digits. Next it checks that the company's
 * certificate file exists and is not expired, and only then hands the call to the injected web
 * service bean. The bulk method first finds the latest release package for each state, removes
 * states without one from the caller's map, then runs the single-key method for each remaining
 * key.
 */
package br.com.bellevia.nfe.entrada.core.service.sefaz;

import br.com.cscorp.commons.certificate.CertificateVerifier;
import br.com.cscorp.commons.certificate.exception.CertificateException;
import br.com.bellevia.entrada.entity.vo.ConsultaSefazServicoVO;
import br.com.bellevia.enums.CodigoRetornoEnum;
import br.com.bellevia.nfe.entrada.core.NFeBaseBean;
import br.com.bellevia.nfe.entrada.core.exception.NFeServiceException;
import br.com.bellevia.nfe.entrada.domain.PacoteLiberacaoManagerLocal;
import br.com.bellevia.nfe.entrada.domain.exception.ManagerException;
import br.com.bellevia.nfe.entrada.entity.enums.AmbienteEnum;
import br.com.bellevia.nfe.entrada.entity.enums.GrupoSchemaSefazEnum;
import br.com.bellevia.nfe.entrada.entity.enums.TipoServicoWebServiceEnum;
import br.com.bellevia.nfe.entrada.entity.param.UF;
import br.com.bellevia.nfe.entrada.entity.sistema.Certificado;
import br.com.bellevia.nfe.entrada.entity.sistema.PacoteLiberacao;
import br.com.bellevia.nfe.entrada.entity.sistema.ParametroEmpresaFilial;
import br.com.bellevia.nfe.entrada.entity.sistema.SefazWebService;
import br.com.bellevia.nfe.entrada.mapper.enums.VersoesSchemasDisponiveisEnum;
import br.com.bellevia.nfe.entrada.mapper.sefaz.consultasituacao.dto.ConsultaSitNFeRequestDTO;
import br.com.bellevia.nfe.entrada.mapper.sefaz.consultasituacao.dto.ConsultaSitNFeResponseDTO;
import br.com.bellevia.nfe.entrada.ws.sefaz.exception.WSSefazServiceException;
import br.com.bellevia.nfe.entrada.ws.sefaz.nf.consulta.WSSefazConsultaNFeBeanLocal;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;

import org.apache.log4j.Logger;

/**
 * 
 * <b>WEBSERVICE SEFAZ - Consulta notas fiscais</b>
 * <p>
 * <b>{@link ConsultaNfeSefazBean}</b> - Consulta Situação NF-e - Verifica a
 * situação da Nota Fiscal no âmbito da SEFAZ a partir da chave da NF-e.
 * </p>
 * 
 */
@Stateless(name = "nfeWSconsultaNfeSefazBean")
@Local(ConsultaNfeSefazBeanLocal.class)
public class ConsultaNfeSefazBean extends NFeBaseBean
		implements ConsultaNfeSefazBeanLocal {

	/**
	 * Bean that performs the actual web service call; the setter further down can replace it.
	 */
	@EJB(mappedName = "nfeWSSefazConsultaBean/local")
	private WSSefazConsultaNFeBeanLocal wsSefazConsultaNFeBeanLocal;

	@EJB(mappedName = "nfePacoteLiberacaoManager/local")
	private PacoteLiberacaoManagerLocal pacoteLiberacaoManagerLocal;

	/**
	 * Bundle key logged when the bulk method receives an empty map.
	 */
	private static final String NENHUMA_FALHA_DE_COMUNICACAO = "msgNenhumaFalhaDeComunicacao";

	/**
	 * Constante que determina o serviço a ser consultado em um
	 * {@link SefazWebService}.
	 */
	private static final String CONSULTAR = "CONSULTAR";

	/**
	 * Envia o xml para a consulta da situação da NF
	 * {@inheritDoc}
	 */
	@Override
	public ConsultaSitNFeResponseDTO consultaNfe(String chaveNfe,
			PacoteLiberacao pacoteLiberacao, AmbienteEnum tipoAmbiente,
			ParametroEmpresaFilial empresa) throws NFeServiceException {

		// The request DTO and the endpoint are both derived before the certificate is touched, so
		// a parametrization error is reported before any certificate check.
		ConsultaSitNFeRequestDTO consultaSitNfeRequest = processaConsultaSitNFeRequestDTO(
				chaveNfe, pacoteLiberacao, tipoAmbiente);

		// Throws NFeServiceException when the package has no endpoint matching the key's state and
		// the environment.
		SefazWebService sefazWebService = obtemSefazWebService(
				pacoteLiberacao.getSefazWebService(), chaveNfe, tipoAmbiente);

		Certificado certificado;
		try {
			certificado = empresa.getCertificado();

			// Testing the path first yields a specific "file not found" message that carries the
			// path, instead of a failure from the verifier.
			if (!new File(certificado.getCaminhoCertificado()).exists()) {
				throw new NFeServiceException(getBundle()
						.getMensagemComParametro(
								CodigoRetornoEnum.ERRO_ARQUIVO_NAO_ENCONTRADO.getDescricao(),
								certificado.getCaminhoCertificado()));
			}

			/**
			 * verificar se o certificado está expirado.
			 */
			CertificateVerifier certificateVerifier = new CertificateVerifier();
			try {
				// The verifier opens the key store with path, alias and password; a
				// CertificateException from it is reported as an invalid certificate, not as
				// expired.
				boolean isExpirat = certificateVerifier.isExpirat(
						certificado.getCaminhoCertificado(),
						certificado.getAliasCertificado(),
						certificado.getSenhaCertificado());

				if (isExpirat) {
					throw new NFeServiceException(getBundle()
							.getMensagemComParametro(CERTIFICADO_EXPIRADO));
				}
			} catch (CertificateException ce) {
				// The bundle key itself, not a resolved message, becomes the log text and
				// exception message here.
				String erro = CERTIFICADO_INVALIDO;
				LOGGER.error(erro, ce);
				throw new NFeServiceException(erro, ce);
			}

			// Reached only after both certificate checks pass; communication failures arrive as
			// WSSefazServiceException and are rewrapped below with the same message.
			return wsSefazConsultaNFeBeanLocal.solicitaStatusNF(
					pacoteLiberacao, sefazWebService, consultaSitNfeRequest,
					certificado);

		} catch (WSSefazServiceException e) {
			LOGGER.error(e.getMessage(), e);
			throw new NFeServiceException(e.getMessage(), e);
		}

	}

	/**
	 * Consulta as chaves em Massa por UF
	 */
	public List<ConsultaSitNFeResponseDTO> consultaNfeMassa(
			Map<UF, List<String>> chaves, AmbienteEnum ambiente,
			ParametroEmpresaFilial empresa) throws NFeServiceException {
		// An empty map returns null rather than an empty list, so callers must handle both.
		if (chaves.isEmpty()) {
			LOGGER.error(getBundle().getMensagem(
					NENHUMA_FALHA_DE_COMUNICACAO));
			return null;
		}

		Map<UF, PacoteLiberacao> pacotesEstado = new HashMap<UF, PacoteLiberacao>();
		List<ConsultaSitNFeResponseDTO> listaResponse = new ArrayList<ConsultaSitNFeResponseDTO>();
		ConsultaSefazServicoVO consultaVO = null;
		PacoteLiberacao pacote = null;

		// Itera sobre uma cópia, pois UFs sem pacote são removidas do mapa
		for (UF uf : new ArrayList<UF>(chaves.keySet())) {
			consultaVO = new ConsultaSefazServicoVO();
			consultaVO.setSchema(GrupoSchemaSefazEnum.NFE);
			consultaVO.setAmbiente(ambiente);
			consultaVO.setTipoWS(TipoServicoWebServiceEnum.NFE_CONSULTA);
			consultaVO.setUf(uf);
			try {
				// Looks up the latest package for the NF-e schema, this environment and this
				// state. A null result and a ManagerException are treated alike: the state is
				// removed from the caller's own map, so its keys are skipped.
				pacote = pacoteLiberacaoManagerLocal
						.buscaUltimoPacoteLiberacao(consultaVO);
				if (pacote == null) {
					chaves.remove(uf);
					LOGGER.info(getBundle().getMensagemComParametro(
							ERRO_WS_NAO_ENCONTRADO, uf.getNomeEstado()));
				} else {
					pacotesEstado.put(uf, pacote);
				}
			} catch (ManagerException e) {
				LOGGER.error(e.getMessage(), e);
				chaves.remove(uf);
				LOGGER.info(getBundle().getMensagemComParametro(
						ERRO_WS_NAO_ENCONTRADO, uf.getNomeEstado()));
			}
		}
		// After the first loop every state left in chaves has an entry in pacotesEstado, so pacote
		// is not null here.
		for (UF uf : chaves.keySet()) {
			pacote = pacotesEstado.get(uf);
			for (String chave : chaves.get(uf)) {
				try {
					// A failing key is only logged, so the result can hold fewer entries than
					// there are keys and gives no sign of which ones failed. For example, a key
					// whose first two digits name a state other than the map's UF fails if the
					// package has no endpoint for that state.
					ConsultaSitNFeResponseDTO response = consultaNfe(chave,
							pacote, ambiente, empresa);
					listaResponse.add(response);
				} catch (NFeServiceException nf) {
					LOGGER.error(nf.getMessage(), nf);
				}
			}
		}

		// Holds only the responses of successful calls, in map and list iteration order.
		return listaResponse;
	}

	/**
	 * Recupera o objeto SefazWebService responsável por uma E-Nota
	 * 
	 * @param setSefazWebService
	 * @param chaveNfe
	 * @param tipoAmbiente
	 * @return sefazWebService
	 * @throws NFeServiceException
	 */
	private SefazWebService obtemSefazWebService(
			Set<SefazWebService> setSefazWebService, String chaveNfe,
			AmbienteEnum tipoAmbiente) throws NFeServiceException {

		// Obtem o Objeto
		SefazWebService sefazWebService = null;

		// Recuperando o codigo UF da chave
		Integer codigoUF = Integer.parseInt(chaveNfe.subSequence(0, 2)
				.toString());

		// Buscando o UF realcionado com o codigo
		UF uf = UF.lookupPorCodigoUF(codigoUF);

		// Takes the first entry matching type, state and environment; if several match, the set's
		// iteration order decides.
		for (SefazWebService itemSefazWebService : setSefazWebService) {

			if (TipoServicoWebServiceEnum.NFE_CONSULTA
					.equals(itemSefazWebService.getTipoServicoWebService())
					&& itemSefazWebService.getUf().equals(uf)
					&& tipoAmbiente.equals(itemSefazWebService.getAmbiente())) {

				sefazWebService = itemSefazWebService;
				break;
			}

		}

		// Reached when no entry matched, including when the set is empty.
		if (sefazWebService == null) {

			// Builds the text of the three criteria, e.g. "Tipo WebService [NFE_CONSULTA], UF
			// [..], Ambiente [..]", for the parametrization error message.
			StringBuilder parametros = new StringBuilder();
			parametros.append("Tipo WebService [")
					.append(TipoServicoWebServiceEnum.NFE_CONSULTA)
					.append("], ").append("UF [").append(uf).append("], ")
					.append("Ambiente [").append(tipoAmbiente).append("]");

			throw new NFeServiceException(getBundle()
					.getMensagemComParametro("msgErroParametrizacao",
							"Sefaz WebService", parametros.toString()));
		}

		return sefazWebService;
	}

	/**
	 * Processa o DTO de request.
	 * 
	 * @param chave
	 * @param pacoteLiberacao
	 * @param tipoAmbiente
	 * @return ConsultaSitNFeRequestDTO
	 */
	private ConsultaSitNFeRequestDTO processaConsultaSitNFeRequestDTO(
			String chave, PacoteLiberacao pacoteLiberacao,
			AmbienteEnum tipoAmbiente) {

		ConsultaSitNFeRequestDTO consultaSitNfeRequest = new ConsultaSitNFeRequestDTO();
		consultaSitNfeRequest.setChNFe(chave);
		// tAmb carries the environment's numeric code as a string.
		consultaSitNfeRequest.settAmb(String.valueOf(tipoAmbiente
				.getCodAmbiente()));
		// The schema version comes from the release package, so each state's request follows the
		// version of the package that was found for it.
		consultaSitNfeRequest.setVersao(VersoesSchemasDisponiveisEnum
				.lookupPorVersao(pacoteLiberacao.getVersao()));
		// xServ is always the fixed CONSULTAR value.
		consultaSitNfeRequest.setxServ(CONSULTAR);

		return consultaSitNfeRequest;
	}

	/**
	 * @param wsSefazConsultaNFeBeanLocal
	 *            the wsSefazConsultaNFeBeanLocal to set
	 */
	public void setWSSefazConsultaNFeBeanLocal(WSSefazConsultaNFeBeanLocal wsSefazConsultaNFeBeanLocal) {
		this.wsSefazConsultaNFeBeanLocal = wsSefazConsultaNFeBeanLocal;
	}

	/**
	 * @param pacoteLiberacaoManagerLocal
	 *            the pacoteLiberacaoManager to set
	 */
	public void setPacoteLiberacaoManagerLocal(PacoteLiberacaoManagerLocal pacoteLiberacaoManagerLocal) {
		this.pacoteLiberacaoManagerLocal = pacoteLiberacaoManagerLocal;
	}

	/**
	 * Declared late but static, so it is set at class load, before any method runs.
	 */
	private final static Logger LOGGER = Logger
			.getLogger(ConsultaNfeSefazBean.class);

	/**
	 * Bundle key logged with the state name when a state has no release package or its lookup
	 * fails.
	 */
	private static final String ERRO_WS_NAO_ENCONTRADO = "msgErroPLNaoEncontradoComWS_";

	/**
	 * Chave para a mensagem de certificado inválido
	 */
	private static final String CERTIFICADO_INVALIDO = "certificadoInvalido";

	/**
	 * Chave para a mensagem de certificado expirado
	 */
	private static final String CERTIFICADO_EXPIRADO = "certificadoExpirado";
}
