/*
 * Exports a company's incoming electronic invoices as a response DTO for one request. The caller's
 * CNPJ and IE are first resolved to a company parameter record, whose id scopes the search. The
 * manager then runs one of two searches: by authorization period when that period is given,
 * otherwise by import period, paged by a starting number and a maximum count. The results go to
 * the mapper, and both manager and mapper failures reach the caller as NFeServiceException
 * carrying a bundle message.
 */
package br.com.bellevia.nfe.entrada.core.integracao.wsexportacao;

import br.com.bellevia.nfe.entrada.core.NFeBaseBean;
import br.com.bellevia.nfe.entrada.core.exception.NFeServiceException;
import br.com.bellevia.nfe.entrada.core.parametrizacao.ParametroEmpresaFilialBeanLocal;
import br.com.bellevia.nfe.entrada.domain.exception.ManagerException;
import br.com.bellevia.nfe.entrada.domain.negocio.NFeEntradaManagerLocal;
import br.com.bellevia.nfe.entrada.entity.negocio.NFeEntrada;
import br.com.bellevia.nfe.entrada.entity.sistema.ParametroEmpresaFilial;
import br.com.bellevia.nfe.entrada.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.entrada.mapper.integracao.exportacao.dto.ExportacaoMapperDTO;
import br.com.bellevia.nfe.entrada.mapper.integracao.exportacao.dto.ExportacaoNFRequestDTO;
import br.com.bellevia.nfe.entrada.mapper.integracao.exportacao.dto.ExportacaoNFResponseDTO;

import java.util.Date;
import java.util.HashSet;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;

import org.apache.commons.collections.CollectionUtils;
import org.apache.log4j.Logger;

@Stateless(name = "nfeExportaNFeEntrada")
@Local(ExportacaoNFeEntradaBeanLocal.class)
public class ExportacaoNFeEntradaBean extends NFeBaseBean implements ExportacaoNFeEntradaBeanLocal {

	@EJB(mappedName = "nfeNFeEntradaManager/local")
	private NFeEntradaManagerLocal nfeEntradaManager;

	@EJB(mappedName = "nfeParametroEmpresaFilialBean/local")
	private ParametroEmpresaFilialBeanLocal parametroEmpresaBean;

	@PostConstruct
	public void init() {
	}

	@Override
	public ExportacaoNFResponseDTO exportacao(ExportacaoNFRequestDTO requestDTO) throws NFeServiceException {

		ExportacaoNFResponseDTO response = null;

		try {
			ExportacaoMapperDTO mapper = new ExportacaoMapperDTO();

			// Runs before any search and sits outside the catch blocks below, so an unknown
			// CNPJ/IE pair reaches the caller as the NFeServiceException raised in
			// recuperaEmpresaPorCnpjIE.
			ParametroEmpresaFilial parametroEmpresa = recuperaEmpresaPorCnpjIE(requestDTO.getCnpj(), requestDTO.getIe());

			List<NFeEntrada> exportacao = null;

			LOGGER.info(getBundle().getMensagem("msgRealizandoConsultaDados"));

			Date dataInicial = null;
			Date dataFinal = null;

			// The authorization period takes precedence; the import period is read only when no
			// authorization period is set, so a request must carry at least one of the two.
			if (requestDTO.getPeriodoAutorizacao() != null) {
				dataInicial = requestDTO.getPeriodoAutorizacao().getDataInicial();
				dataFinal = requestDTO.getPeriodoAutorizacao().getDataFinal();
				exportacao = nfeEntradaManager.findParaExportacaoPeriodoAutorizacao(dataInicial, dataFinal, requestDTO.getNumeroInicial(), requestDTO.getQuantidadeMaxima(), parametroEmpresa.getId());

			} else {
				dataInicial = requestDTO.getPeriodoImportacao().getDataInicial();
				dataFinal = requestDTO.getPeriodoImportacao().getDataFinal();
				exportacao = nfeEntradaManager.findParaExportacaoPeriodoImportacao(dataInicial, dataFinal, requestDTO.getNumeroInicial(), requestDTO.getQuantidadeMaxima(), parametroEmpresa.getId());

			}

			LOGGER.info(getBundle().getMensagem("msgSucessoConsultaDados"));
			LOGGER.info(getBundle().getMensagem("msgCriandoRetornoDados"));

			// The list is copied into a HashSet, so entries equal by equals collapse into one and
			// the manager's ordering is not passed to the mapper.
			response = mapper.mapperNFTODTOResponse(requestDTO, new HashSet<>(exportacao));

			LOGGER.info(getBundle().getMensagem("msgSucessoRetornoDados"));

		} catch (ManagerException e) {
			// Only the bundle message text is passed on; the ManagerException itself is not
			// attached to the new exception.
			LOGGER.warn(getBundle().getMensagem("msgErroConsultaDados"));
			throw new NFeServiceException(getBundle().getMensagem("msgErroConsultaDados"));
		} catch (MapperExportacaoException e) {
			// The same applies to mapping failures: the caller sees the message for the
			// response-building step.
			LOGGER.warn(getBundle().getMensagem("msgErroCriarRetornoDados"));
			throw new NFeServiceException(getBundle().getMensagem("msgErroCriarRetornoDados"));
		}
		return response;
	}

	/**
	 * When several records match the pair, the first one in the list is used; an empty or null
	 * list ends the export with an exception.
	 */
	private ParametroEmpresaFilial recuperaEmpresaPorCnpjIE(String cnpj, String ie) throws NFeServiceException {
		List<ParametroEmpresaFilial> listaParametroEmpresa = parametroEmpresaBean.findByCnpjIE(cnpj, ie);
		if (CollectionUtils.isEmpty(listaParametroEmpresa)) {
			String msg = getBundle().getMensagemComParametro("msgErroBuscarPor_2_Campos_", PARAMETRO_EMPRESA_FILIAL, "CNPJ", cnpj, "IE", ie);
			LOGGER.info(msg);
			throw new NFeServiceException(msg);
		}
		LOGGER.info(getBundle().getMensagem(SUCESSO_CADASTRO_EMPRESA_ENCONTRADO));
		return listaParametroEmpresa.get(0);
	}

	/**
	 * Lets the dependencies be set without a container, as the unit test does with mocks.
	 */
	public void setNfeEntradaManager(NFeEntradaManagerLocal nfeEntradaManager) {
		this.nfeEntradaManager = nfeEntradaManager;
	}

	public void setParametroEmpresaBean(ParametroEmpresaFilialBeanLocal parametroEmpresaBean) {
		this.parametroEmpresaBean = parametroEmpresaBean;
	}

	private static final Logger LOGGER = Logger.getLogger(ExportacaoNFeEntradaBean.class);
	private static final String PARAMETRO_EMPRESA_FILIAL = "ParametroEmpresaFilial";

	private static final String SUCESSO_CADASTRO_EMPRESA_ENCONTRADO = "msgSucessoCadastroEmpresaEncontrado";

}
