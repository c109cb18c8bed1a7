/*
 * Exposes a SOAP operation that takes a recipient's manifestation on an NF-e as an XML string and
 * answers with a result XML string. The request is tidied, checked against an XSD chosen by its
 * version attribute, unmarshalled, matched to a company by CNPJ and IE, wrapped as a one-event DTO
 * list and passed to the manifestation service. The service's entry for the access key is then
 * copied into the response. Each failure stops the flow and returns a hand-built error XML with
 * its own code: 500 for validation or parsing, 499 for an unknown company, 498 for a missing
 * justification, 497 for a send failure and 496 for response marshalling.
 */
package br.com.bellevia.nfe.entrada.ws.manifestacao;

import br.com.cscorp.commons.xml.jaxb.JaxbUtils;
import br.com.bellevia.commons.xml.validator.XMLValidator;
import br.com.cscorp.commons.xml.xpath.XPathReader;
import br.com.bellevia.nfe.entrada.core.exception.NFeServiceException;
import br.com.bellevia.nfe.entrada.core.parametrizacao.ParametroEmpresaFilialBeanLocal;
import br.com.bellevia.nfe.entrada.core.service.sefaz.EventoManifestacaoSefazBeanLocal;
import br.com.bellevia.nfe.entrada.domain.exception.ManagerException;
import br.com.bellevia.nfe.entrada.domain.parametrizacao.ParametroSistemaManagerLocal;
import br.com.bellevia.nfe.entrada.entity.enums.TipoWSIntegracaoEnum;
import br.com.bellevia.nfe.entrada.entity.enums.TipoXMLEnum;
import br.com.bellevia.nfe.entrada.entity.sistema.ParametroEmpresaFilial;
import br.com.bellevia.nfe.entrada.entity.sistema.ParametroSistema;
import br.com.bellevia.nfe.entrada.entity.sistema.ParametroSistemaWSIntegracao;
import br.com.bellevia.nfe.entrada.ws.NFeWSBaseBean;
import br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.manifestacao.dto.DadosEnvioManifestacaoDestinatarioDTO;
import br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.manifestacao.dto.RetEnviaManifestacaoDestResponseDTO;
import br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.manifestacao.dto.RetEventoManifestacaoDTO;
import br.com.bellevia.nfe.entrada.mapper.integracao.manifestacao.binding.request.v100.ManifestacaoNFEntrada;
import br.com.bellevia.nfe.entrada.mapper.integracao.manifestacao.binding.response.v100.RetManifestacaoNFEntrada;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ejb.EJB;
import javax.ejb.Remote;
import javax.ejb.Stateless;
import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * BARE parameter style makes the single String parameter and the String result the whole body
 * element, named by the WebParam and WebResult annotations.
 */
@SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
@WebService(serviceName = "WSManifestacaoNFEntradaService", name = "WSManifestacaoNFEntrada", targetNamespace = "http://www.bellevia.com.br/WSManifestacaoNFEntradaService")
@Stateless(name = "nfeManifestacao")
@Remote(WSManifestacaoNFeEntradaBeanLocal.class)
public class WSManifestacaoNFeEntradaBean extends NFeWSBaseBean implements WSManifestacaoNFeEntradaBeanLocal {
	/**
	 * Sends the event list and returns the results keyed by access key.
	 */
	@EJB(mappedName = "nfeEventoManifestacaoSefazBean/local")
	private EventoManifestacaoSefazBeanLocal eventoManifestacao;

	/**
	 * Used by buscaEmpresa to find company and branch settings by CNPJ and IE.
	 */
	@EJB(mappedName = "nfeParametroEmpresaFilialBean/local")
	private ParametroEmpresaFilialBeanLocal parametroEmpresaFilialBean;

	/**
	 * Supplies the system parameter record whose web service entries map an XSD version to a
	 * schema path.
	 */
	@EJB(mappedName = "nfeParametroSistemaManager/local")
	private ParametroSistemaManagerLocal parametroSistemaManager;

	/**
	 * The String constants below are message bundle keys, not message texts.
	 */
	private static final String PARAMETRO_SISTEMA_SEM_WS_ = "msgSemWSIntegracao";

	private static final String PARAMETRO_SISTEMA_NAO_EXISTE = "msgParametroSistemaNaoExiste";

	private static final String ERRO_OBTER_PARAMETRO_EMPRESA = "msgErroObterParamEmpresa";

	private static final String SUCESSO_VALIDACAO_XML = "msgSucessoValidacaoXML";

	private static final String ERRO_VALIDACAO_XML_SCHEMA = "msgErroValidacaoXMLSchema";

	private static final String VALIDANDO_XML_SCHEMA = "msgValidacaoXMLSchema";

	/**
	 * Passed as the parameter of the start-of-call log message.
	 */
	private static final Object MANIFESTACAO = "Manifestação";

	private static final String JUSTIFICATIVA_OBRIGATORIA = "msgJustificativaObrigatoria";

	private static final String EMPRESA_NAO_ENCOTRADA_ = "msgEmpresaNaoEncontrada";

	private static final Logger LOG = Logger.getLogger(WSManifestacaoNFeEntradaBean.class);

	/**
	 * Checked failures are turned into error XML from criaMensagemErro rather than thrown, so the
	 * SOAP caller reads the outcome from codigoRetorno.
	 */
	@WebResult(name = "retManifestacaoNFEntrada")
	@WebMethod(operationName = "manifestacaoNFEntrada", action = "manifestarNF")
	public String manifestar(
			@WebParam(name = "manifestacaoNFEntrada") String envioManifestacao) {

		// Cleaning runs first, so both the XSD check and JAXB see the tidied text.
		envioManifestacao = cleanDirtyXML(envioManifestacao);

		RetManifestacaoNFEntrada retorno = new RetManifestacaoNFEntrada();
		ParametroEmpresaFilial empresa = null;
		DadosEnvioManifestacaoDestinatarioDTO request = null;
		ManifestacaoNFEntrada manifestaocao = null;

		LOG.info(getBundle().getMensagemComParametro(
				"msgIniciandoWebservice", MANIFESTACAO));

		try {
			// Nothing is parsed yet when this fails, so the CNPJ is passed as null and the error
			// shows "?".
			validaComXSD(envioManifestacao);
		} catch (NFeServiceException e1) {
			LOG.error(e1.getMessage(), e1);
			return criaMensagemErro("500", e1.getMessage(), null);
		}

		try {
			manifestaocao = JaxbUtils.unmarshal(
					JAXBContext.newInstance(ManifestacaoNFEntrada.class),
					ManifestacaoNFEntrada.class, envioManifestacao);
		} catch (JAXBException e) {
			LOG.error(e.getMessage(), e);
			return criaMensagemErro(
					"500", e.getMessage(), null);
		}

		// The company found here supplies the UF code and environment sent onward; the request
		// itself carries neither.
		empresa = buscaEmpresa(manifestaocao.getCnpjDestinatario(), manifestaocao.getIeDestinatario());
		if (empresa == null) {
			String erro = getBundle().getMensagem(EMPRESA_NAO_ENCOTRADA_);
			LOG.error(erro);
			return criaMensagemErro("499", erro, manifestaocao.getCnpjDestinatario());
		}

		request = new DadosEnvioManifestacaoDestinatarioDTO();
		request.setChNFe(manifestaocao.getChNFe());
		request.setCnpj(manifestaocao.getCnpjDestinatario());
		// The event code string is mapped to TipoXMLEnum, which validaJustificativa then tests.
		request.setTpEvento(TipoXMLEnum.lookupPorCodigoEventoString(manifestaocao.getTpEvento()));
		request.setxJust(manifestaocao.getXJust());
		request.setCodigoUFOrgao(String.valueOf(empresa.getUf().getCodigoIbge()));
		request.setTpAmb(String.valueOf(empresa.getAmbiente().getCodAmbiente()));

		// Runs after the DTO is built so the mapped event type is used, and refuses the request
		// before anything is sent.
		if (!validaJustificativa(request.getTpEvento(), request.getxJust())) {
			String msg = getBundle().getMensagem(JUSTIFICATIVA_OBRIGATORIA);
			return criaMensagemErro("498", msg, manifestaocao.getCnpjDestinatario());
		}

		// The service takes a list, which here holds only this event.
		List<DadosEnvioManifestacaoDestinatarioDTO> eventos = new ArrayList<DadosEnvioManifestacaoDestinatarioDTO>();
		eventos.add(request);

		Map<String, RetEnviaManifestacaoDestResponseDTO> mapaRetorno = null;
		RetEnviaManifestacaoDestResponseDTO response = null;
		try {
			mapaRetorno = eventoManifestacao.enviaManifestacaoDestinatario(empresa, eventos);
			// Only the entry for this request's access key is read; any other keys in the map are
			// ignored.
			response = mapaRetorno.get(manifestaocao.getChNFe());
		} catch (NFeServiceException e) {
			LOG.error(e.getMessage(), e);
			return criaMensagemErro("497", e.getMessage(), manifestaocao.getCnpjDestinatario());
		}

		// With no matching entry or no event result, retorno is marshalled with none of these
		// fields set and the caller gets a normal reply, not an error.
		if (response != null && response.getRetornoManifestacao() != null) {
			RetEventoManifestacaoDTO ret = response.getRetornoManifestacao();
			retorno.setChNFe(ret.getChNFe());
			retorno.setCnpjDestinatario(ret.getCnpjDest());
			retorno.setNProt(ret.getnProt());
			retorno.setXMotivo(ret.getxMotivo());
			retorno.setCodigoRetorno(ret.getcStat());
			retorno.setDhRegEvento(ret.getDhRegEvento());
		}

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			LOG.info(getBundle().getMensagem("msgProcessandoResposta"));
			JaxbUtils.marshal(RetManifestacaoNFEntrada.class, retorno, out);
		} catch (JAXBException e) {
			LOG.error(e.getMessage(), e);
			return criaMensagemErro("496", e.getMessage(), manifestaocao.getCnpjDestinatario());
		}

		// The marshalled bytes are decoded as UTF-8.
		return out.toString(Charset.forName("UTF-8"));
	}	

	/**
	 * Busca XSD da versão passada no XML de manifestação e efetua a validação.
	 * 
	 * @param xml XML de manifestação a validar
	 * @throws NFeServiceException
	 */
	private void validaComXSD(final String xml) throws NFeServiceException {

		LOG.info(getBundle().getMensagem(VALIDANDO_XML_SCHEMA));

		String xsdPath = null;

		try {
			XPathReader reader = new XPathReader(xml, true);
			// The version attribute on the root element selects the schema.
			String versao = reader.readString("/manifestacaoNFEntrada/@versao");

			// System parameters are read from the record with ID 1.
			ParametroSistema parametro = parametroSistemaManager.findByID(1l);
			if (parametro == null) {
				throw new NFeServiceException(getBundle().getMensagem(PARAMETRO_SISTEMA_NAO_EXISTE));
			}
			Set<ParametroSistemaWSIntegracao> xsdIntegracao = parametro.getListaWebServiceNFe();

			if (xsdIntegracao != null) {
				// The first entry of the solicitation type whose XSD version equals the request
				// version wins; the Set's iteration order decides between duplicates.
				for (ParametroSistemaWSIntegracao param : xsdIntegracao) {
					if (param.getTipoServicoIntegracao().equals(TipoWSIntegracaoEnum.WS_MANIFESTACAO_SOLICITACAO)
							&& param.getVersaoXSD().equals(versao)) {
						xsdPath = param.getCaminhoXSD();
						break;
					}
				}
			}

			// For example, version "1.00" with only a "2.00" entry leaves xsdPath null, and the
			// bundle message names the service and the version.
			if (xsdPath == null) {
				String erro = getBundle().getMensagemComParametro(
						PARAMETRO_SISTEMA_SEM_WS_,	TipoWSIntegracaoEnum.WS_MANIFESTACAO_SOLICITACAO.getNome(), versao);
				LOG.info(erro);
				throw new NFeServiceException(erro);
			}

			XMLValidator.getInstance().validar(xml, xsdPath);
			LOG.info(getBundle().getMensagem(SUCESSO_VALIDACAO_XML));

		} catch (ManagerException e) {
			String msg = getBundle().getMensagem(ERRO_OBTER_PARAMETRO_EMPRESA);
			LOG.warn(msg, e);
			throw new NFeServiceException(msg, e);
		} catch (Exception e) {
			String msg = getBundle().getMensagem(ERRO_VALIDACAO_XML_SCHEMA);
			LOG.warn(msg, e);
			throw new NFeServiceException(msg, e);
		}

	}

	/**
	 * Trims, drops newlines, shrinks double spaces to one and turns tabs into spaces. replaceAll
	 * makes a single pass, so four spaces become two, and tabs are replaced after the space step,
	 * so a tab beside a space leaves two spaces.
	 */
	private String cleanDirtyXML(String envioManifestacao) {
		envioManifestacao = envioManifestacao.trim();
		envioManifestacao = envioManifestacao.replaceAll("\n", "");
		envioManifestacao = envioManifestacao.replaceAll("  ", " ");
		envioManifestacao = envioManifestacao.replaceAll("\t", " ");
		return envioManifestacao;
	}

	/**
	 * Only the operation-not-performed event needs a justification. StringUtils.isEmpty treats
	 * null and "" as missing, but whitespace counts as present.
	 */
	private boolean validaJustificativa(TipoXMLEnum tpEvento, String just) {
		if (tpEvento == TipoXMLEnum.ENVIO_MANIFESTACAO_OPERACAO_NAO_REALIZADA && StringUtils.isEmpty(just)) {
			return false;
		}
		return true;
	}

	/**
	 * Builds the error reply as text rather than through JAXB, so the 496 path can still answer
	 * after marshalling fails. CNPJ and message are XML-escaped, the code is appended as is, and a
	 * null CNPJ or code becomes "?". For example, ("499", msg, "123") gives cnpjDestinatario 123
	 * and codigoRetorno 499.
	 */
	private String criaMensagemErro(final String codigo, final String msg, final String cnpj) {
		StringBuilder sb = new StringBuilder();
		sb.append("<retManifestacaoNFEntrada xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:noNamespaceSchemaLocation=\"RetManifestacaoNFEntrada.xsd\">");
		sb.append("<cnpjDestinatario>");
		if (cnpj != null) {
			sb.append(StringEscapeUtils.escapeXml(cnpj));			
		} else {
			sb.append("?");
		}
		sb.append("</cnpjDestinatario>");
		
		sb.append("<codigoRetorno>");
		if (codigo != null) {
			sb.append(codigo);			
		} else {
			sb.append("?");
		}
		sb.append("</codigoRetorno>");

		sb.append("<xMotivo>").append(StringEscapeUtils.escapeXml(msg)).append("</xMotivo>");
		sb.append("</retManifestacaoNFEntrada>");
		
		// Every error reply is also logged at info level.
		LOG.info(sb.toString());
		
		return sb.toString();
	}

	/**
	 * Returns the first match for CNPJ and IE, or null when none match or the lookup throws. The
	 * exception is only logged, so the caller answers 499 in both cases.
	 */
	private ParametroEmpresaFilial buscaEmpresa(String cnpjDestinatario, String ieDestinatario) {
		ParametroEmpresaFilial empresa = null;
		try {
			List<ParametroEmpresaFilial> lista = parametroEmpresaFilialBean.findByCnpjIE(cnpjDestinatario, ieDestinatario);
			if (!lista.isEmpty()) {
				empresa = lista.get(0);
			}
		} catch (NFeServiceException e) {
			LOG.error(e.getMessage(), e);
		}
		return empresa;
	}
}
