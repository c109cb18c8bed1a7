/*
 * Specializes the inherited XML import flow for NF-e cancellation documents (procCancNFe). Each
 * override reads the same parsed document through the inherited xpathReader, using the XPath
 * constants declared below. Problems are reported by writing a code and description into the
 * shared response field instead of throwing. The repository record keeps the raw XML together with
 * protocol, schema version and receipt date. Saving either inserts a note's first cancellation XML
 * or overwrites the one already stored.
 */
package br.com.bellevia.nfe.entrada.core.negocio;

import br.com.bellevia.enums.CodigoRetornoEnum;
import br.com.bellevia.nfe.entrada.core.exception.NFeServiceException;
import br.com.bellevia.nfe.entrada.core.utils.DocumentoUtils;
import br.com.bellevia.nfe.entrada.core.utils.WSUtils;
import br.com.bellevia.nfe.entrada.domain.exception.ManagerException;
import br.com.bellevia.nfe.entrada.entity.enums.AmbienteEnum;
import br.com.bellevia.nfe.entrada.entity.enums.TipoFormaEmissaoEnum;
import br.com.bellevia.nfe.entrada.entity.enums.TipoXMLEnum;
import br.com.bellevia.nfe.entrada.entity.negocio.NFeEntrada;
import br.com.bellevia.nfe.entrada.entity.negocio.NFeEntradaRepositorioXML;
import br.com.bellevia.nfe.entrada.entity.param.UF;
import br.com.bellevia.nfe.entrada.mapper.integracao.importacao.dto.ImportacaoRequestDTO;
import br.com.bellevia.nfe.entrada.mapper.integracao.importacao.dto.ImportacaoResponseDTO;

import java.util.Date;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.Stateless;

import org.apache.log4j.Logger;

@Stateless(name = "nfeImportacaoCancXmlBean")
public class ImportacaoCancXMLBean extends ImportadorXMLBean {

	/**
	 * Runs the inherited aoIniciar once the container has built the bean, before any business
	 * method.
	 */
	@PostConstruct
	public void init() {
		aoIniciar();
	}

	@Override
	protected ImportacaoResponseDTO validacaoCamposXml(String xml) {
		try {
			// Characters 6 to 19 of the access key are the 14-digit CNPJ. A key shorter than 20
			// characters throws here, and the catch below turns that into the uncatalogued-error
			// code.
			cnpjDestinatario = xpathReader.readString(EXP_CANC_CHAVE_ACESSO).substring(6, 20);
			if (!DocumentoUtils.isValidCNPJ(cnpjDestinatario)) {
				defineResponse(CodigoRetornoEnum.CNPJ_INVALIDO.getCodigo(), CodigoRetornoEnum.CNPJ_INVALIDO
						.getDescricao());
				return response;
			}

			dataEmissao = stringToDate(xpathReader.readString(EXP_CANC_DATA), false);
			// A missing date records a blank-parameter code naming the field, but execution still
			// falls through to return the same response.
			if (dataEmissao == null) {
				defineResponse(CodigoRetornoEnum.PARAMETRO_EM_BRANCO.getCodigo(),
						CodigoRetornoEnum.PARAMETRO_EM_BRANCO.getDescricao(), "Data Emissão");
			}
			return response;
		} catch (Exception e) {
			defineResponse(CodigoRetornoEnum.ERRO_NAO_CATALOGADO.getCodigo(), CodigoRetornoEnum.ERRO_NAO_CATALOGADO
					.getDescricao());
			return response;
		}
	}

	@Override
	protected NFeEntradaRepositorioXML criaNFeEntradaRepositorio(
			ImportacaoRequestDTO request) throws Exception  {
		// The request's XML is replaced by what WSUtils.getResultado yields for the tag of
		// tipoXml, so both the stored bytes and criaNFeEntrada work on that text.
		request.setXml(WSUtils.getResultado(request.getXml(), tipoXml.getTag()));
		NFeEntradaRepositorioXML repositorio = new NFeEntradaRepositorioXML();
		repositorio.setXml( request.getXml().getBytes("UTF-8") );
		repositorio.setDataImportacao(new Date());
		repositorio.setTipoXMLImportado(TipoXMLEnum.CANCELAMENTO);
		repositorio.setVersaoSchema(xpathReader.readString(EXP_CANC_VERSAO));
		repositorio.setDataAutorizacaoSefaz(stringToDate(xpathReader.readString(EXP_CANC_DATA), false));
		repositorio.setProtocolo(xpathReader.readString(EXP_NUMERO_PROTOCOLO_CANCELAMENTO));

		// If extraction fails, criaNFeEntrada returns null with the extraction error already
		// written into response, and the repository is returned with no note attached.
		NFeEntrada entrada = criaNFeEntrada(request.getXml());
		repositorio.setNfeEntrada(entrada);

		getLogger()
				.info(getBundle().getMensagemComParametro("xmlUtilizado_",
						tipoXml.toString()));
		return repositorio;
	}

	@Override
	protected NFeEntrada verificaXmlNaBase(String chaveAcesso) {
		try {
			NFeEntrada base = findByChave(chaveAcesso, true);
			// When a note is found, its company-branch parameters become the bean's empresaFilial.
			if (base == null) {
				defineResponse(CodigoRetornoEnum.XML_NAO_EXISTE.getCodigo(),
						CodigoRetornoEnum.XML_NAO_EXISTE.getDescricao());
				return null;
			}
			empresaFilial = base.getParametroEmpresa();
			return base;
		} catch (NFeServiceException e) {
			// A service failure yields null without writing any code into response, unlike the
			// not-found case above.
			return null;
		}
	}

	@Override
	protected NFeEntrada criaNFeEntrada(String xml) {
		final TipoXMLEnum responseType = TipoXMLEnum.CANCELAMENTO;
		LOGGER.info(getBundle().getMensagemComParametro("criandoNFeDeXml_",
				responseType));
		try {
			LOGGER.info(getBundle().getMensagemComParametro(
					"extraindoDadosXmlTipo_", responseType));
			NFeEntrada nfe = new NFeEntrada();
			// The response type is set before parsing, so it reads cancellation even when
			// extraction fails.
			response.setTipo(responseType);

			nfe.setChaveAcesso(xpathReader.readString(EXP_CANC_CHAVE_ACESSO));
			// The key is cut at fixed positions. Characters 22–24 give the series (for example
			// "001" becomes 1), 25–33 the document number, and 34 the emission-form code. A
			// non-numeric slice or a short key throws and is handled by the catch.
			String cnpj = nfe.getChaveAcesso().substring(6, 20);
			nfe.setCnpjEmitente(cnpj);
			String serie = nfe.getChaveAcesso().substring(22, 25);
			nfe.setSerieNF(Short.valueOf(serie));
			String nro = nfe.getChaveAcesso().substring(25, 34);
			nfe.setNumeroDocumentoFiscal(Integer.valueOf(nro));
			String tipo = nfe.getChaveAcesso().substring(34, 35);
			nfe.setTipoFormaEmissao(TipoFormaEmissaoEnum.lookup(tipo));
			nfe.setStatusSefazDocXml(getStatus(xpathReader
					.readString(EXP_CANC_STATUS)));
			nfe.setUfEmissaoNF(UF.lookupPorCodigoUF(Integer
					.valueOf(xpathReader.readString(EXP_CANC_UF))));
			nfe.setDataCancelamento(stringToDate(xpathReader.readString(EXP_CANC_DATA), true));

			LOGGER.info(getBundle().getMensagemComParametro(
					"sucessoExtrairDadosXmlTipo_", responseType));
			return nfe;
		} catch (Exception e) {
			// Any failure, including NumberFormatException and index errors, records the
			// cancellation-extraction code and returns null instead of propagating.
			response.setCodigoRetorno(CodigoRetornoEnum.ERRO_EXTRAIR_CANC.getCodigo());
			response.setDescricaoRetorno(getBundle().getMensagem(
					CodigoRetornoEnum.ERRO_EXTRAIR_CANC.getDescricao()));
			LOGGER.error(getBundle().getMensagemComParametro(
					"erroExtrairDadosXmlTipo_", responseType), e);
			return null;
		}
	}

	private static final Logger LOGGER = Logger
			.getLogger(ImportacaoCancXMLBean.class);

	@Override
	protected Logger getLogger() {
		return LOGGER;
	}

	/** XPATH DE CANCELAMENTO INTEGRAÇÃO XML **/
	public static final String EXP_NUMERO_PROTOCOLO_CANCELAMENTO = "/procCancNFe/retCancNFe/infCanc/nProt";
	public static final String EXP_CANC_CHAVE_ACESSO = "/procCancNFe/retCancNFe/infCanc/chNFe";
	public static final String EXP_CANC_STATUS = "/procCancNFe/retCancNFe/infCanc/cStat";
	public static final String EXP_CANC_UF = "/procCancNFe/retCancNFe/infCanc/cUF";
	public static final String EXP_CANC_DATA = "/procCancNFe/retCancNFe/infCanc/dhRecbto";
	public static final String EXP_CANC_VERSAO = "/procCancNFe/cancNFe/@versao";
	private static final String EXP_PROCCANC_AMBIENTE = "/procCancNFe/retCancNFe/infCanc/tpAmb";

	@Override
	protected NFeEntradaRepositorioXML salvarRepositorio(
			NFeEntradaRepositorioXML repositorio, Long idNFe)
			throws NFeServiceException {
		try {
			NFeEntrada nfe = new NFeEntrada();
			// Links the repository to a fresh NFeEntrada carrying only the id, replacing whatever
			// note criaNFeEntradaRepositorio attached.
			nfe.setId(idNFe);
			repositorio.setNfeEntrada(nfe);
			 // Only cancellation records of this note are looked up, so XML of other types for the
			 // same note is not overwritten.
			 List<NFeEntradaRepositorioXML> repositorioBase 
			 		= repositorioManager.findXMLRepositorioPorTipoXMLIdNFeEntrada(idNFe, TipoXMLEnum.CANCELAMENTO);
			 if(repositorioBase.isEmpty()) {
				 repositorio = this.insertRepositorio(repositorio);
			 } else {
				 // When records exist, only the first one is refreshed. It receives every field of
				 // the new repository except the note link, which it keeps.
				 NFeEntradaRepositorioXML repo = repositorioBase.get(0);
				 repo.setDataAutorizacaoSefaz(repositorio.getDataAutorizacaoSefaz());
				 repo.setDataImportacao(repositorio.getDataImportacao());
				 repo.setProtocolo(repositorio.getProtocolo());
				 repo.setTipoXMLImportado(repositorio.getTipoXMLImportado());
				 repo.setVersaoSchema(repositorio.getVersaoSchema());
				 repo.setXml(repositorio.getXml());
				 repositorio = this.updateRepositorio(repo);
			 }
			
			 return repositorio;
		} catch (ManagerException e) {
			// The ManagerException is logged and wrapped together with a bundle message built from
			// nfeEntradaBundle.
			String erro = getBundle().getMensagemComParametro("msgErroSalvarDadosEntidade_", nfeEntradaBundle);
			LOGGER.error(erro, e);
			throw new NFeServiceException(erro, e);
		}
	}

	@Override
	protected AmbienteEnum recuperaTipoAmbienteEnum() throws Exception {
		String codAmbiente = xpathReader.readString(EXP_PROCCANC_AMBIENTE);
		return AmbienteEnum.lookupPorCodigoStringAmbiente(codAmbiente);
	}

	@Override
	protected String recuperaChaveAcesso() throws Exception {
		return xpathReader.readString(EXP_CANC_CHAVE_ACESSO);
	}
}
