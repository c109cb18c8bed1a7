/*
 * Exposes a SOAP operation that takes an import request as an XML string, normalizes and checks
 * it, and hands the embedded document to the import bean. The flow runs clean-up, non-empty check,
 * schema validation against a path found in system parameter 1, JAXB unmarshal, the import call,
 * and then marshalling the result. Every failure before the import, and a failed marshal
 * afterwards, becomes a small response envelope built by mensagemErroDefault instead of a SOAP
 * fault.
 */
package br.com.bellevia.nfe.entrada.ws.importacao;

import br.com.cscorp.commons.xml.jaxb.JaxbUtils;
import br.com.bellevia.commons.xml.validator.XMLValidator;
import br.com.cscorp.commons.xml.xpath.XPathReader;
import br.com.bellevia.enums.CodigoRetornoEnum;
import br.com.bellevia.nfe.entrada.core.exception.NFeServiceException;
import br.com.bellevia.nfe.entrada.core.negocio.ImportacaoXMLBeanLocal;
import br.com.bellevia.nfe.entrada.domain.exception.ManagerException;
import br.com.bellevia.nfe.entrada.domain.parametrizacao.ParametroSistemaManagerLocal;
import br.com.bellevia.nfe.entrada.entity.enums.TipoWSIntegracaoEnum;
import br.com.bellevia.nfe.entrada.entity.sistema.ParametroSistema;
import br.com.bellevia.nfe.entrada.entity.sistema.ParametroSistemaWSIntegracao;
import br.com.bellevia.nfe.entrada.ws.NFeWSBaseBean;
import br.com.bellevia.nfe.entrada.mapper.integracao.importacao.binding.request.v100.ImportacaoNFeEntradaRequest;
import br.com.bellevia.nfe.entrada.mapper.integracao.importacao.binding.response.v100.ImportacaoNFeEntradaResponse;
import br.com.bellevia.nfe.entrada.mapper.integracao.importacao.dto.ImportacaoRequestDTO;
import br.com.bellevia.nfe.entrada.mapper.integracao.importacao.dto.ImportacaoResponseDTO;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.Set;

import javax.ejb.EJB;
import javax.ejb.Remote;
import javax.ejb.Stateless;
import javax.jws.WebMethod;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

import org.apache.log4j.Logger;

@Stateless(name = "nfeImportacaoNFEntradaWS")
@Remote(value = WSImportacaoNFEntradaBeanRemote.class)
@SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
@WebService(serviceName = "WSImportacaoNFEntradaService", name = "WSImportacaoNFEntrada", targetNamespace = "http://nfe-entrada.example/nfe-entrada")
public class WSImportacaoNFEntradaBean extends NFeWSBaseBean implements WSImportacaoNFEntradaBeanRemote {
	/**
	 * Injected by the container; importarNFEntrada calls it with no null check, so the bean only
	 * works once injection has run.
	 */
	@EJB(mappedName = "nfeImportacaoXMLBean/local")
	private ImportacaoXMLBeanLocal importacaoBean;
	
	/**
	 * Injected by the container and used only by validaComXSD to find the schema path for the
	 * request version.
	 */
	@EJB(mappedName = "nfeParametroSistemaManager/local")
	private ParametroSistemaManagerLocal parametroSistemaManager;

	/**
	 * These are message-bundle keys, not the messages themselves; PARAMETRO_SISTEMA_NAO_CONTEM_WS
	 * takes the service name and version as parameters.
	 */
	private static final String PARAMETRO_SISTEMA_NAO_EXISTE    = "msgParametroSistemaNaoExiste";
	private static final String PARAMETRO_SISTEMA_NAO_CONTEM_WS = "msgParametroSistemaNaoContemWs_";
	private static final String SUCESSO_VALIDACAO_XML           = "msgSucessoValidacaoXML";
	private static final String VALIDANDO_CONTEUDO_XML          = "msgValidacaoConteudoXML";
	private static final String VALIDANDO_XML_SCHEMA            = "msgValidacaoXMLSchema";
	private static final String ERRO_OBTER_PARAMETRO_EMPRESA    = "msgErroObterParamEmpresa";
	private static final String ERRO_VALIDACAO_CONTEUDO_XML     = "msgErroValidacaoConteudoXML";
	private static final String ERRO_VALIDACAO_XML_SCHEMA       = "msgErroValidacaoXMLSchema";
	
	@WebMethod(operationName = "importacaoNF", action = "importaNF")
	@WebResult(name = "xmlRetornoImportacaoNF")
	public String importarNFEntrada(String xmlImportacao) {
		ImportacaoRequestDTO request = new ImportacaoRequestDTO();
		ImportacaoResponseDTO response = new ImportacaoResponseDTO();
		ImportacaoNFeEntradaResponse responseBinding = new ImportacaoNFeEntradaResponse();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		
		try {
			// A null argument throws here and is reported through the catch below as a parser
			// error.
			xmlImportacao = xmlImportacao.trim();
			xmlImportacao = xmlImportacao.replace("[\t\r\n]", "");
			// Only these two exact declaration strings are removed, wherever they occur, including
			// inside the nested document.
			xmlImportacao = xmlImportacao.replace("<?xml version=\"1.0\" encoding=\"UTF-8\"?>", "");
			xmlImportacao = xmlImportacao.replace("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"no\"?>", "");
			// Wrapping the content of the xml element in CDATA makes the nested document plain
			// text, so the schema check and JAXB treat it as a string that arrives through
			// binding.getXml().
			xmlImportacao = xmlImportacao.replace("<xml>", "<xml><![CDATA[");
			xmlImportacao = xmlImportacao.replace("</xml>", "]]></xml>");
			
			// The emptiness check comes first so that an empty body gets its own message rather
			// than an XPath failure.
			validaXml(xmlImportacao);
			validaComXSD(xmlImportacao);
			
			ImportacaoNFeEntradaRequest binding = JaxbUtils.unmarshal(JAXBContext.newInstance(ImportacaoNFeEntradaRequest.class),
					ImportacaoNFeEntradaRequest.class, xmlImportacao);
			
			request.setXml(binding.getXml());
			request.setVersao(binding.getVersao());
		} catch (Exception e) {
			// exceptions raised by the validations themselves carry no cause
			String detalhe = e.getCause() != null ? e.getCause().getMessage() : e.getMessage();
			return mensagemErroDefault(getBundle().getMensagemComParametro(FALHA_AO_REALIZAR, "unmarshal", detalhe),CodigoRetornoEnum.ERRO_PARSER);
		}
		
		// This call is outside the try, so its exceptions propagate to the container instead of
		// becoming an error envelope.
		response = importacaoBean.importarXML(request);
		
		// An uncatalogued error skips the response binding entirely; every other code, success or
		// not, is marshalled with the fields below.
		if(CodigoRetornoEnum.ERRO_NAO_CATALOGADO.getCodigo().equals(response.getCodigoRetorno())) {
			return mensagemErroDefault(getBundle().getMensagemComParametro(FALHA_AO_REALIZAR, "importação", response.getDescricaoRetorno()), CodigoRetornoEnum.ERRO_NAO_CATALOGADO);
		}
		
		responseBinding.setCnpj(response.getCnpj());
		responseBinding.setCodigoRetorno(response.getCodigoRetorno());
		responseBinding.setDescricaoRetorno(response.getDescricaoRetorno());
		responseBinding.setIe(response.getIe());

		// tipo is optional, and when present it is sent as the enum constant name.
		if(response.getTipo() != null)
			responseBinding.setTipo(response.getTipo().name());
		
		try {
			JaxbUtils.marshal(ImportacaoNFeEntradaResponse.class, responseBinding, out);
		} catch (JAXBException e) {
			return mensagemErroDefault(getBundle().getMensagemComParametro(FALHA_AO_REALIZAR, "marshal", e.getMessage()), CodigoRetornoEnum.ERRO_PARSER);
		}
		
		// Decoding with UTF-8 assumes the marshaller wrote UTF-8 bytes.
		return out.toString(Charset.forName("UTF-8"));
	}
	
	private void validaXml(String xml) throws NFeServiceException {
		LOGGER.info(getBundle().getMensagem(VALIDANDO_CONTEUDO_XML));

		if (xml != null && ! "".equals(xml)) {
			return;
		}

		String msg = getBundle().getMensagem(ERRO_VALIDACAO_CONTEUDO_XML);

		LOGGER.warn(msg);
		throw new NFeServiceException(msg);
	}
	
	/**
	 * The request's versao attribute picks which XSD validates it. For versao "1.00", the first
	 * parameter entry of type WS_IMPORTACAO_NFE_ENTRADA whose XSD version equals "1.00" supplies
	 * the path. Set iteration order decides between duplicates.
	 */
	private void validaComXSD(String xml) throws NFeServiceException {
		LOGGER.info(getBundle().getMensagem(VALIDANDO_XML_SCHEMA));

		String xsdPath = null;
		
		try {
			XPathReader xpathReader = new XPathReader(xml, true);
			
			String versao = xpathReader.readString("/importacaoNFeEntradaRequest/@versao");
			
			// The system parameters are always read from record id 1.
			ParametroSistema parametro = parametroSistemaManager.findByID(Long.valueOf(1));
			
			if (parametro == null) {
				throw new NFeServiceException(getBundle().getMensagem(PARAMETRO_SISTEMA_NAO_EXISTE));
			}

			Set<ParametroSistemaWSIntegracao> xsdIntegracao = parametro.getListaWebServiceNFe();
			
			if (xsdIntegracao != null) {
				for (ParametroSistemaWSIntegracao param : xsdIntegracao) {
					if (param.getTipoServicoIntegracao()
							.equals(TipoWSIntegracaoEnum.WS_IMPORTACAO_NFE_ENTRADA)
							&& param.getVersaoXSD().equals(versao)) {
						xsdPath = param.getCaminhoXSD();
						break;
					}
				}
			}
			
			// A missing versao attribute or no matching entry both end here, because equals never
			// matches and the path stays null.
			if (xsdPath == null) {
				throw new NFeServiceException(getBundle().getMensagemComParametro(
						PARAMETRO_SISTEMA_NAO_CONTEM_WS,
						TipoWSIntegracaoEnum.WS_IMPORTACAO_NFE_ENTRADA.getNome(),
						versao));
			}
			
			XMLValidator.getInstance().validar(xml, xsdPath);
			
			LOGGER.info(getBundle().getMensagem(SUCESSO_VALIDACAO_XML));
		} catch (ManagerException e) {
			String msg = getBundle().getMensagem(ERRO_OBTER_PARAMETRO_EMPRESA);
			
			LOGGER.warn(msg, e);
			
			throw new NFeServiceException(msg, e);
		} catch (Exception e) {
			String msg = getBundle().getMensagem(ERRO_VALIDACAO_XML_SCHEMA);
			
			LOGGER.warn(msg, e);
			
			throw new NFeServiceException(msg, e);
		}
	}

	/**
	 * erro is XML-escaped before being appended.
	 */
	private String mensagemErroDefault(String erro, CodigoRetornoEnum codigoRetorno) {
		StringBuilder sb = new StringBuilder();

		sb.append("<importacaoNFeEntradaResponse>");
		sb.append(new StringBuilder("<codigoRetorno>").append(codigoRetorno.getCodigo()).append("</codigoRetorno>").toString());
		// The ampersand is replaced first so that the entities added afterwards are not escaped
		// again. For example, "a<b&c" becomes "a&lt;b&amp;c", and a null erro appears as "null".
		sb.append(new StringBuilder("<descricaoRetorno>").append(String.valueOf(erro).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")).append("</descricaoRetorno>").toString());
		sb.append("</importacaoNFeEntradaResponse>");

		return sb.toString();
	}

	private static Logger LOGGER = Logger.getLogger(WSImportacaoNFEntradaBean.class);
}
