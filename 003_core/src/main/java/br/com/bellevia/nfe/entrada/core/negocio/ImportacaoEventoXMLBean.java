/*
 * Imports a processed NF-e event document (procEventoNFe) for a note that must already be stored.
 * Each overridden hook reads its values with the inherited xpathReader through the XPath
 * constants. Validation checks the recipient CNPJ and registration date, the stored note is looked
 * up by access key, and a repository record is built with the raw XML and a partial NFeEntrada
 * decoded from the access key, then saved. Results and errors are written into the inherited
 * response, and the hooks share inherited fields such as cnpjDestinatario, dataEmissao,
 * empresaFilial and tipoXml.
 */
package br.com.bellevia.nfe.entrada.core.negocio;

import br.com.bellevia.enums.CodigoRetornoEnum;
import br.com.bellevia.nfe.entrada.core.exception.NFeServiceException;
import br.com.bellevia.nfe.entrada.core.utils.DocumentoUtils;
import br.com.bellevia.nfe.entrada.core.utils.ValidationUtils;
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

@Stateless(name = "nfeImportacaoEventoXmlBean")
public class ImportacaoEventoXMLBean extends ImportadorXMLBean {
	
	private static final Logger LOGGER = Logger.getLogger(ImportacaoEventoXMLBean.class);
	
	/**
	 * The version is read from the event that was sent; every other value comes from the SEFAZ
	 * return block retEvento.
	 */
	public static final String EXP_EVENTO_VERSAO = "/procEventoNFe/evento/@versao";
	public static final String EXP_EVENTO_PROT = "/procEventoNFe/retEvento/infEvento/nProt";
	public static final String EXP_EVENTO_TIPO = "/procEventoNFe/evento/infEvento/tpEvento";
	public static final String EXP_EVENTO_CHAVE = "/procEventoNFe/retEvento/infEvento/chNFe";
	public static final String EXP_EVENTO_STATUS = "/procEventoNFe/retEvento/infEvento/cStat";
	public static final String EXP_EVENTO_AMBIENTE = "/procEventoNFe/retEvento/infEvento/tpAmb";
	public static final String EXP_EVENTO_CNPJ_DEST = "/procEventoNFe/retEvento/infEvento/CNPJDest";
	public static final String EXP_EVENTO_DATA = "/procEventoNFe/retEvento/infEvento/dhRegEvento";
		
	/**
	 * Runs the inherited setup once the container has built the bean, before any business method.
	 */
	@PostConstruct
	public void init() {
		aoIniciar();
	}
	
	@Override
	protected Logger getLogger() {
		return LOGGER;
	}
		
	@Override
	protected ImportacaoResponseDTO validacaoCamposXml(String xml) {
		
		// Every branch returns the shared response. An invalid CNPJ stops at once, a missing date
		// only records PARAMETRO_EM_BRANCO, and any exception from reading or parsing becomes
		// ERRO_NAO_CATALOGADO.
		try {
			cnpjDestinatario = xpathReader.readString(EXP_EVENTO_CNPJ_DEST);
			
			if (!DocumentoUtils.isValidCNPJ(cnpjDestinatario)) {
				defineResponse(CodigoRetornoEnum.CNPJ_INVALIDO.getCodigo(), CodigoRetornoEnum.CNPJ_INVALIDO.getDescricao());
				return response;
			}
	
			// dataEmissao is filled from the event registration time dhRegEvento.
			dataEmissao = stringToDate(xpathReader.readString(EXP_EVENTO_DATA), false);
			
			if(dataEmissao == null) {
				defineResponse(CodigoRetornoEnum.PARAMETRO_EM_BRANCO.getCodigo(), CodigoRetornoEnum.PARAMETRO_EM_BRANCO.getDescricao(), "Data Emiss\u00e3o");
			}

			return response;
		} catch (Exception e) {
			defineResponse(CodigoRetornoEnum.ERRO_NAO_CATALOGADO.getCodigo(), CodigoRetornoEnum.ERRO_NAO_CATALOGADO.getDescricao());
			return response;
		}
	}
		
	@Override
	protected NFeEntradaRepositorioXML criaNFeEntradaRepositorio(ImportacaoRequestDTO request) throws Exception {

		// Replaces the request XML with the part WSUtils extracts for the current type's tag, so
		// the stored bytes and the later criaNFeEntrada call both use that part.
		request.setXml(WSUtils.getResultado(request.getXml(), tipoXml.getTag()));
		
		NFeEntradaRepositorioXML repositorio = new NFeEntradaRepositorioXML();
		repositorio.setXml(request.getXml().getBytes("UTF-8")); 
		repositorio.setDataImportacao(new Date());
		repositorio.setTipoXMLImportado(TipoXMLEnum.AUTORIZACAO);
		repositorio.setVersaoSchema(xpathReader.readString(EXP_EVENTO_VERSAO));
		repositorio.setDataAutorizacaoSefaz(stringToDate(xpathReader.readString(EXP_EVENTO_DATA), false));
		repositorio.setProtocolo(xpathReader.readString(EXP_EVENTO_PROT));
				
		// The stored type comes from the event code of tipoXml and replaces the AUTORIZACAO value
		// set above.
		repositorio.setTipoXMLImportado(TipoXMLEnum.lookupPorCodigoEvento(tipoXml.getCodigo()));
		
		// On extraction failure this is null, so the record carries no NFeEntrada and the response
		// already holds ERRO_EXTRAIR_EVENTO.
		NFeEntrada entrada = criaNFeEntrada(request.getXml());
		
		repositorio.setNfeEntrada(entrada);
		
		getLogger().info(getBundle().getMensagemComParametro("xmlUtilizado_", tipoXml.toString()));
		
		return repositorio;
	}
	
	@Override
	protected NFeEntrada criaNFeEntrada(String xml) {
		TipoXMLEnum responseType = null;
		
		try {
			responseType = TipoXMLEnum.lookupPorCodigoEventoString(xpathReader.readString("procEventoNFe/retEvento/infEvento/tpEvento"));
			LOGGER.info(getBundle().getMensagemComParametro("criandoNFeDeXml_", responseType));
			LOGGER.info(getBundle().getMensagemComParametro("extraindoDadosXmlTipo_", responseType));

			NFeEntrada nfe = new NFeEntrada();
			response.setTipo(responseType);
			nfe.setChaveAcesso(xpathReader.readString(EXP_EVENTO_CHAVE));
			// Fields are cut from the 44-digit access key by position: UF code at 0–1, emitter
			// CNPJ at 6–19, series at 22–24, number at 25–33 and emission form at 34. For example,
			// series "001" becomes 1 and number "000000123" becomes 123. A null or short key, or
			// non-digits in these positions, throws and ends in the catch.
			String cnpj = nfe.getChaveAcesso().substring(6, 20);
			nfe.setCnpjEmitente(cnpj);
			String serie = nfe.getChaveAcesso().substring(22, 25);
			nfe.setSerieNF(Short.valueOf(serie));
			String nro = nfe.getChaveAcesso().substring(25, 34);
			nfe.setNumeroDocumentoFiscal(Integer.valueOf(nro));
			String tipo = nfe.getChaveAcesso().substring(34, 35);
			nfe.setTipoFormaEmissao(TipoFormaEmissaoEnum.lookup(tipo));
			nfe.setUfEmissaoNF(UF.lookupPorCodigoUF(Integer.valueOf(nfe.getChaveAcesso().substring(0, 2))));
			
			// Only a cancellation gets a cancellation date and the CANCELAMENTO status; every
			// other event type gets the AUTORIZACAO status code.
			if (responseType == TipoXMLEnum.EVENTO_CANCELAMENTO) {
				nfe.setDataCancelamento(stringToDate(xpathReader.readString(EXP_EVENTO_DATA), false));
			}

			if (responseType == TipoXMLEnum.EVENTO_CANCELAMENTO) {
				nfe.setStatusSefazDocXml(getStatus(TipoXMLEnum.CANCELAMENTO.getCodigo().toString()));
			} else {
				nfe.setStatusSefazDocXml(getStatus(TipoXMLEnum.AUTORIZACAO.getCodigo().toString()));
			}

			LOGGER.info(getBundle().getMensagemComParametro("sucessoExtrairDadosXmlTipo_", responseType));

			return nfe;
		} catch (Exception e) {
			response.setCodigoRetorno(CodigoRetornoEnum.ERRO_EXTRAIR_EVENTO.getCodigo());
			response.setDescricaoRetorno(getBundle().getMensagem(CodigoRetornoEnum.ERRO_EXTRAIR_EVENTO.getDescricao()));
			LOGGER.error(getBundle().getMensagemComParametro("erroExtrairDadosXmlTipo_", responseType), e);
			return null;
		}
		
	}

	@Override
	protected AmbienteEnum recuperaTipoAmbienteEnum() throws Exception {
		String codAmbiente = xpathReader.readString(EXP_EVENTO_AMBIENTE);
		
		return AmbienteEnum.lookupPorCodigoStringAmbiente(codAmbiente);
	}

	@Override
	protected String recuperaChaveAcesso() throws Exception {
		return xpathReader.readString(EXP_EVENTO_CHAVE);
	}
	
	@Override
	protected NFeEntrada verificaXmlNaBase(String chaveAcesso) {
		// An event needs the note it refers to. A missing note sets XML_NAO_EXISTE and returns
		// null; otherwise empresaFilial is taken from the stored note. A lookup failure also
		// returns null and leaves the response unchanged.
		try {
			NFeEntrada base = findByChave(chaveAcesso, true);
			
			if (base == null) {
				defineResponse(CodigoRetornoEnum.XML_NAO_EXISTE.getCodigo(), CodigoRetornoEnum.XML_NAO_EXISTE.getDescricao());
				return null;
			}

			empresaFilial = base.getParametroEmpresa();
			
			return base;
		} catch (NFeServiceException e) {
			return null;
		}
	}
	
	@Override
	protected NFeEntradaRepositorioXML salvarRepositorio(NFeEntradaRepositorioXML repositorio, Long idNFe) throws NFeServiceException {
		try {
			// A bare entity carrying only the id links the record to the stored note.
			NFeEntrada nfe = new NFeEntrada();
			nfe.setId(idNFe);
			
			// Correction letters are always inserted as new records, so several can accumulate for
			// one note.
			if (TipoXMLEnum.CCE == tipoXml) {
				repositorio.setNfeEntrada(nfe);
				repositorio.setTipoXMLImportado(TipoXMLEnum.CCE);
				repositorio = insertRepositorio(repositorio);
			} else {
				TipoXMLEnum tipo = TipoXMLEnum.lookupPorCodigoEvento(tipoXml.getCodigo());
				// Other events keep one record per type and note. When one exists, the new object
				// takes the first match's id and its creation and modification dates, and is
				// updated in its place; otherwise it is inserted.
				List<NFeEntradaRepositorioXML> repositorioBase = repositorioManager.findXMLRepositorioPorTipoXMLIdNFeEntrada(idNFe, tipo);
				repositorio.setNfeEntrada(nfe);
				ValidationUtils.isObjectValid(repositorio);	
				
				if (repositorioBase.isEmpty()) {
					repositorio = insertRepositorio(repositorio);
				} else {
					NFeEntradaRepositorioXML repo = repositorioBase.get(0);
					repositorio.setDataCriacao(repo.getDataCriacao());
					repositorio.setDataModificacao(repo.getDataModificacao());
					
					repositorio.setId(repo.getId());
					repositorio = updateRepositorio(repositorio);
				}
			}
			
			return repositorio;
		} catch (ManagerException e) {
			String erro = getBundle().getMensagemComParametro("msgErroSalvarDadosEntidade_", nfeEntradaBundle);
			LOGGER.error(erro, e);
			throw new NFeServiceException(erro, e);
		}
	}
	
}
