/*
 * Imports an authorized NF-e document (nfeProc), which holds the signed note and its SEFAZ
 * protocol, reading values with the inherited xpathReader through the XPath constants. Validation
 * checks the recipient CNPJ and captures the recipient IE and the authorization date. The note is
 * then looked up by access key; when it is absent, the recipient company is resolved from the CNPJ
 * and IE. An NFeEntrada is built from the note's own elements, and the raw XML is stored in an
 * AUTORIZACAO repository record. Outcomes go into the inherited response, and state passes between
 * hooks through fields such as cnpjDestinatario, ieDestinatario and empresaFilial.
 */
package br.com.bellevia.nfe.entrada.core.negocio;

import br.com.bellevia.enums.CodigoRetornoEnum;
import br.com.bellevia.nfe.entrada.core.exception.NFeServiceException;
import br.com.bellevia.nfe.entrada.core.utils.DocumentoUtils;
import br.com.bellevia.nfe.entrada.core.utils.WSUtils;
import br.com.bellevia.nfe.entrada.domain.exception.ManagerException;
import br.com.bellevia.nfe.entrada.entity.enums.AmbienteEnum;
import br.com.bellevia.nfe.entrada.entity.enums.TipoFormaEmissaoEnum;
import br.com.bellevia.nfe.entrada.entity.enums.TipoOperacaoEnum;
import br.com.bellevia.nfe.entrada.entity.enums.TipoXMLEnum;
import br.com.bellevia.nfe.entrada.entity.negocio.NFeEntrada;
import br.com.bellevia.nfe.entrada.entity.negocio.NFeEntradaRepositorioXML;
import br.com.bellevia.nfe.entrada.entity.param.UF;
import br.com.bellevia.nfe.entrada.mapper.integracao.importacao.dto.ImportacaoRequestDTO;
import br.com.bellevia.nfe.entrada.mapper.integracao.importacao.dto.ImportacaoResponseDTO;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.Stateless;

import org.apache.log4j.Logger;

@Stateless(name = "nfeImportacaoProcXmlBean")
public class ImportacaoProcXMLBean extends ImportadorXMLBean {
			
	private static final Logger LOGGER = Logger.getLogger(ImportacaoProcXMLBean.class);
	
	/**
	 * Set by validacaoCamposXml and read by verificaXmlNaBase when the note is not stored, so
	 * validation must run first for it to hold a value.
	 */
	private String ieDestinatario;
	
	/**
	 * Paths are split between the signed note under NFe/infNFe and the authorization protocol
	 * under protNFe/infProt.
	 */
	public static final String EXP_VERSAO = "/nfeProc/NFe/infNFe/@versao";
	public static final String EXP_NUMERO_DOCUMENTO_FISCAL = "/nfeProc/NFe/infNFe/ide/nNF";
	public static final String EXP_DATA_EMISSAO_NF = "/nfeProc/NFe/infNFe/ide/dEmi";
	public static final String EXP_DATA_AUTORIZACAO_NF = "/nfeProc/protNFe/infProt/dhRecbto";	
	public static final String EXP_TIPO_OP = "/nfeProc/NFe/infNFe/ide/tpNF";
	public static final String EXP_SERIE_NF = "/nfeProc/NFe/infNFe/ide/serie";
	public static final String EXP_UF_EMISSAO = "/nfeProc/NFe/infNFe/ide/cUF";
	public static final String EXP_CNPJ_EMITENTE = "/nfeProc/NFe/infNFe/emit/CNPJ";
	public static final String EXP_CNPJ_DESTINATARIO = "/nfeProc/NFe/infNFe/dest/CNPJ";
	public static final String EXP_IE_DESTINATARIO = "/nfeProc/NFe/infNFe/dest/IE";
	public static final String EXP_AMBIENTE_SISTEMA = "/nfeProc/NFe/infNFe/ide/tpAmb";
	public static final String EXP_PROTOCOLO_AUTH = "/nfeProc/protNFe/infProt/nProt";
	public static final String EXP_CHAVE_ACESSO = "/nfeProc/protNFe/infProt/chNFe";
	public static final String EXP_FORMA_EMISSAO = "/nfeProc/NFe/infNFe/ide/tpEmis";
	public static final String EXP_STATUS_SEFAZ_XML_IMPORTADO = "/nfeProc/protNFe/infProt/cStat";
	public static final String EXP_VALOR_TOTAL ="/nfeProc/NFe/infNFe/total/ICMSTot/vNF";
	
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
		
		// Every branch returns the shared response. An invalid CNPJ stops before the IE is read, a
		// missing date only records PARAMETRO_EM_BRANCO, and any exception becomes
		// ERRO_NAO_CATALOGADO.
		try {
			cnpjDestinatario = xpathReader.readString(EXP_CNPJ_DESTINATARIO);
			
			if (!DocumentoUtils.isValidCNPJ(cnpjDestinatario)) {
				defineResponse(CodigoRetornoEnum.CNPJ_INVALIDO.getCodigo(), CodigoRetornoEnum.CNPJ_INVALIDO.getDescricao());
				return response;
			}
	
			ieDestinatario = xpathReader.readString(EXP_IE_DESTINATARIO);		
			// dataEmissao is filled from the protocol receipt time dhRecbto.
			dataEmissao = stringToDate(xpathReader.readString(EXP_DATA_AUTORIZACAO_NF), false);
			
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

		// Replaces the request XML with the part WSUtils extracts for the current type's tag; the
		// stored bytes and criaNFeEntrada both use that part.
		request.setXml(WSUtils.getResultado(request.getXml(), tipoXml.getTag()));
		
		NFeEntradaRepositorioXML repositorio = new NFeEntradaRepositorioXML();
		repositorio.setXml(request.getXml().getBytes("UTF-8")); 
		repositorio.setDataImportacao(new Date());
		// Every record built here is typed AUTORIZACAO, which is the type salvarRepositorio
		// searches for.
		repositorio.setTipoXMLImportado(TipoXMLEnum.AUTORIZACAO);
		repositorio.setVersaoSchema(xpathReader.readString(EXP_VERSAO));
		repositorio.setDataAutorizacaoSefaz(stringToDate(xpathReader.readString(EXP_DATA_AUTORIZACAO_NF), false));
		repositorio.setProtocolo(xpathReader.readString(EXP_PROTOCOLO_AUTH));
				
		// Null on extraction failure, with ERRO_EXTRAIR_PROC already in the response.
		NFeEntrada entrada = criaNFeEntrada(request.getXml());
		
		repositorio.setNfeEntrada(entrada);
		
		getLogger().info(getBundle().getMensagemComParametro("xmlUtilizado_", tipoXml.toString()));
		
		return repositorio;
	}

	@Override
	protected NFeEntrada criaNFeEntrada(String xml) {
		LOGGER.info(getBundle().getMensagemComParametro("criandoNFeDeXml_", tipoXml));
		
		try {
			LOGGER.info(getBundle().getMensagemComParametro("extraindoDadosXmlTipo_", tipoXml));

			// The type is set before any field is read, so the response carries it even when
			// extraction fails.
			response.setTipo(tipoXml);
			NFeEntrada nfe = new NFeEntrada();
			
			// Each field comes from its own element rather than from the access key.
			// Integer.valueOf and Short.valueOf throw on blank or non-numeric text, and that ends
			// in the catch.
			nfe.setNumeroDocumentoFiscal(Integer.valueOf(xpathReader.readString(EXP_NUMERO_DOCUMENTO_FISCAL)));
			nfe.setCnpjEmitente(xpathReader.readString(EXP_CNPJ_EMITENTE));
			nfe.setChaveAcesso(xpathReader.readString(EXP_CHAVE_ACESSO));
			nfe.setTipoFormaEmissao(TipoFormaEmissaoEnum.lookup(xpathReader.readString(EXP_FORMA_EMISSAO)));
			nfe.setStatusSefazDocXml(getStatus(xpathReader.readString(EXP_STATUS_SEFAZ_XML_IMPORTADO)));
			nfe.setUfEmissaoNF(UF.lookupPorCodigoUF(Integer.valueOf(xpathReader.readString(EXP_UF_EMISSAO))));
			nfe.setDataAutorizacao(stringToDate(xpathReader.readString(EXP_DATA_AUTORIZACAO_NF), false));
			nfe.setDataEmissao(stringToDate(xpathReader.readString(EXP_DATA_EMISSAO_NF), false));
			
			nfe.setSerieNF(Short.valueOf(xpathReader.readString(EXP_SERIE_NF)));
			nfe.setTipoOperacao(TipoOperacaoEnum.lookup(xpathReader.readString(EXP_TIPO_OP)));
			
			// vNF passes through a double before BigDecimal.valueOf, which uses the double's
			// shortest string form; for example, "1234.56" gives 1234.56.
			nfe.setValorTotal(BigDecimal.valueOf(Double.valueOf(xpathReader.readString(EXP_VALOR_TOTAL))));
			
			LOGGER.info(getBundle().getMensagemComParametro("sucessoExtrairDadosXmlTipo_", tipoXml));
			
			return nfe;
		} catch (Exception e) {
			response.setCodigoRetorno(CodigoRetornoEnum.ERRO_EXTRAIR_PROC.getCodigo());
			response.setDescricaoRetorno(getBundle().getMensagem(CodigoRetornoEnum.ERRO_EXTRAIR_PROC.getDescricao()));
			LOGGER.error(getBundle().getMensagemComParametro("erroExtrairDadosXmlTipo_", tipoXml), e);
			return null;
		}
	}

	@Override
	protected AmbienteEnum recuperaTipoAmbienteEnum() throws Exception {
		String codAmbiente = xpathReader.readString(EXP_AMBIENTE_SISTEMA);
		
		return AmbienteEnum.lookupPorCodigoStringAmbiente(codAmbiente);
	}
	
	@Override
	protected NFeEntrada verificaXmlNaBase(String chaveAcesso) {
		try {
			// A stored note supplies empresaFilial. For a note not yet stored, the company is
			// found from the recipient CNPJ and IE captured during validation, and null is
			// returned. A lookup failure also returns null.
			NFeEntrada base = findByChave(chaveAcesso, true);
			
			if (base == null) {
				empresaFilial = destinatarioExistente(cnpjDestinatario, ieDestinatario);
				return null;
			}
			
			empresaFilial = base.getParametroEmpresa();
			return base;
		} catch (NFeServiceException e) {
			return null;
		}
	}
	
	@Override
	protected String recuperaChaveAcesso() throws Exception {
		return xpathReader.readString(EXP_CHAVE_ACESSO);
	}
	
	@Override
	protected NFeEntradaRepositorioXML salvarRepositorio(NFeEntradaRepositorioXML repositorio, Long idNFe) throws NFeServiceException {
		try {
			// A bare entity carrying only the id links the record to the note.
			NFeEntrada nfe = new NFeEntrada();
			nfe.setId(idNFe);
			repositorio.setNfeEntrada(nfe);
			// Only the first AUTORIZACAO record found for the note is used.
			List<NFeEntradaRepositorioXML> repositorioBase =
					repositorioManager.findXMLRepositorioPorTipoXMLIdNFeEntrada(idNFe, TipoXMLEnum.AUTORIZACAO);
			
			if (repositorioBase.isEmpty()) {
				repositorio = insertRepositorio(repositorio);
			} else {
				NFeEntradaRepositorioXML repo = repositorioBase.get(0);
				// The stored entity is kept and only the newly imported values are copied onto it,
				// so its id and any other columns stay as stored before it is updated.
				repo.setDataAutorizacaoSefaz(repositorio.getDataAutorizacaoSefaz());
				repo.setDataImportacao(repositorio.getDataImportacao());
				repo.setProtocolo(repositorio.getProtocolo());
				repo.setTipoXMLImportado(repositorio.getTipoXMLImportado());
				repo.setVersaoSchema(repositorio.getVersaoSchema());
				repo.setXml(repositorio.getXml());
				
				repositorio = updateRepositorio(repo);
			}
			
			return repositorio;
		} catch (ManagerException e) {
			// Persistence errors are logged and rethrown as NFeServiceException with the bundle
			// message.
			String erro = getBundle().getMensagemComParametro("msgErroSalvarDadosEntidade_", nfeEntradaBundle);
			LOGGER.error(erro, e);
			throw new NFeServiceException(erro, e);
		}
	}

}
