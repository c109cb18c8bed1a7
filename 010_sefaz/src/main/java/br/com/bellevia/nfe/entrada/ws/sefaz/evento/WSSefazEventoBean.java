package br.com.bellevia.nfe.entrada.ws.sefaz.evento;

import br.com.cscorp.commons.certificate.CertificadoVO;
import br.com.cscorp.commons.certificate.CertificateVerifier;
import br.com.cscorp.commons.certificate.exception.CertificateException;
import br.com.cscorp.commons.ws.saaj.PROTOCOLO;
import br.com.cscorp.commons.ws.saaj.SAAJConsumer;
import br.com.cscorp.commons.ws.saaj.SAAJConsumerException;
import br.com.cscorp.commons.ws.saaj.SAAJConsumerImpl;
import br.com.cscorp.commons.ws.saaj.SAAJEncoding;
import br.com.cscorp.commons.xml.assinatura.AssinarXMLService;
import br.com.cscorp.commons.xml.assinatura.AssinarXMLServiceImpl;
import br.com.cscorp.commons.xml.xpath.XPathReader;
import br.com.bellevia.commons.xml.validator.InvalidXMLException;
import br.com.bellevia.commons.xml.validator.XMLValidator;
import br.com.bellevia.enums.CodigoRetornoEnum;
import br.com.bellevia.nfe.entrada.entity.enums.TipoSchemaManifestacaoEnum;
import br.com.bellevia.nfe.entrada.entity.sistema.Certificado;
import br.com.bellevia.nfe.entrada.entity.sistema.PacoteLiberacao;
import br.com.bellevia.nfe.entrada.entity.sistema.ParametroEmpresaFilial;
import br.com.bellevia.nfe.entrada.entity.sistema.SefazWebService;
import br.com.bellevia.nfe.entrada.ws.sefaz.NFeWSSefazBaseBean;
import br.com.bellevia.nfe.entrada.ws.sefaz.WSSefazUtils;
import br.com.bellevia.nfe.entrada.ws.sefaz.exception.WSSefazServiceException;
import br.com.bellevia.nfe.entrada.ws.sefaz.interceptadores.CustomNFeSaajEventCallBack;
import br.com.bellevia.nfe.mapper.VersoesSchemasDisponiveisEnum;
import br.com.bellevia.nfe.mapper.evento.manifestacao.dto.EnviaManifestacaoDestRequestDTO;
import br.com.bellevia.nfe.mapper.evento.manifestacao.dto.RetEnviaManifestacaoDestResponseDTO;
import br.com.bellevia.nfe.mapper.evento.manifestacao.factory.XMLParserEnvEvento;
import br.com.bellevia.nfe.mapper.evento.manifestacao.factory.XMLParserEnvEventoFactory;
import br.com.bellevia.nfe.mapper.evento.manifestacao.factory.XMLParserRetEnvEvento;
import br.com.bellevia.nfe.mapper.evento.manifestacao.factory.XMLParserRetEnvEventoFactory;
import br.com.bellevia.nfe.mapper.evento.manifestacao.v100.binding.GerenciadorXMLUtil;
import br.com.bellevia.nfe.mapper.exception.XMLParserException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.xml.bind.JAXBException;

import org.apache.log4j.Logger;

/**
 * Implementação do Stateless que envia eventos de Manifestação do Destinatário para a SEFAZ.
 * <p>
 *
 */
@Stateless(name = "nfeWSSefazEventoBean")
@Local(WSSefazEventoBeanLocal.class)
public class WSSefazEventoBean extends NFeWSSefazBaseBean implements
		WSSefazEventoBeanLocal {

	
	private ParametroEmpresaFilial empresaFilial;
	
	
	private PacoteLiberacao pacoteLiberacao;
	
	
	private SefazWebService sefazWS;
	
	
	private VersoesSchemasDisponiveisEnum versaoConsulta;
	
	
	private EnviaManifestacaoDestRequestDTO requestEnvioManifestacao;
	
	
	private XMLParserEnvEvento requestParser;
	
	
	private XMLParserRetEnvEvento responseParser;
	
	
	private static final String STATUS_INVALIDO = "statusInvalido";

	
	private static final String REQUEST = "Resquest";
	
	
	private static final String PACOTE_LIBERACAO = "Pacote Libera\u00e7\u00e3o";
	
	
	private static final String WEBSERVICE = "WebService";
	
	
	private static final String EMPRESA = "Empresa";
	
	
	private static final String CERTIFICADO = "Certificado";

	
	private static final String ENV_EVENTO = "EnvEvento";

	
	private static final String MANIFESTACAO_DESTINATARIO = "Manifesta\u00e7\u00e3o Destinat\u00e1rio";

	
	/** {@inheritDoc} */
	@Override
	public Map<String, RetEnviaManifestacaoDestResponseDTO> solicitaManifestacaoDestinatario(
			final ParametroEmpresaFilial empresa,
			final PacoteLiberacao pacote, 
			final SefazWebService webservice,
			final EnviaManifestacaoDestRequestDTO request) throws WSSefazServiceException {
			
		//0 - Verifica Certificado
		verificaCertificado(empresa.getCertificado());
		
		//Realiza a Solicitacao (Requisicao + Processa Retorno)
		final Map<String, String> mapaXML = criaEventosXML(empresa, pacote, webservice, request);
		// All signed events go in a single request, with no split into lots of 20. Use the mass
		// method when the count can exceed that.
		final String respostaSefaz = enviaRequisicao(new ArrayList<String>(mapaXML.values()));
		final Map<String, RetEnviaManifestacaoDestResponseDTO> mapaRetornoManifestacao = processaRetornoSefaz(respostaSefaz);
		return mapaRetornoManifestacao;
	}

	
	/** {@inheritDoc} */
	@Override
	public Map<String, RetEnviaManifestacaoDestResponseDTO> solicitaManifestacaoDestinatarioEmMassa(
			final ParametroEmpresaFilial empresa,
			final PacoteLiberacao pacote, 
			final SefazWebService webservice,
			final EnviaManifestacaoDestRequestDTO request) throws WSSefazServiceException {
			
		int count = 0;
			
		//0 - Verifica Certificado
		verificaCertificado(empresa.getCertificado());
		
		//Realiza a Solicitacao (Requisicao + Processa Retorno)
		final Map<String, RetEnviaManifestacaoDestResponseDTO> mapaRetEnvioManifestacao = new HashMap<String, RetEnviaManifestacaoDestResponseDTO>();
		
		final Map<String, String> mapaXML = criaEventosXML(empresa, pacote, webservice, request);
		final Map<Integer, List<String>> mapaLoteXML = processaChavesEmGrupoLote(mapaXML);
		
		final int sizeMapa = mapaLoteXML.entrySet().size();
		
		// Each lot is sent as a separate request, and its response entries are merged into one
		// map. Keys repeated across lots would overwrite earlier results.
		for (final Map.Entry<Integer, List<String>> itemListaXML : mapaLoteXML.entrySet()) {
			try {
				
				final String respostaSefaz = enviaRequisicao(itemListaXML.getValue());
				final Map<String, RetEnviaManifestacaoDestResponseDTO> mapaRetornoManifestacao = processaRetornoSefaz(respostaSefaz);
				mapaRetEnvioManifestacao.putAll(mapaRetornoManifestacao);
		
			} catch (final WSSefazServiceException e) {
				LOGGER.error(getBundle().getMensagem(MSG_LOG_ERRO_ENVIAR_MANIFESTACAO_EM_MASSA), e);
				count++;
			}
		}
		
		// The mass send fails only when every lot failed. With partial failures, the successful
		// lots' results are returned and the failed lots are just logged, so a caller cannot tell
		// from the return value which access keys were never sent. sizeMapa is never 0 here
		// because criaEventosXML throws on an empty map.
		if (sizeMapa == count) {
			LOGGER.error("Erro no processo de envio da manifestação em massa");
			throw new WSSefazServiceException("Erro no processo de envio da manifestação em massa");
		}
		
		return mapaRetEnvioManifestacao;
	}
	
	/**
	 * Recebe um certificado e verifica se está expirado.
	 * 
	 * @param cert
	 *            certificado a ser verificado
	 * @throws WSSefazServiceException
	 *             caso não seja possível validar o certificado ou ele esteja
	 *             expirado.
	 */
	private void verificaCertificado(final Certificado cert) throws WSSefazServiceException {
		final CertificateVerifier verifier = new CertificateVerifier();
		try {
			// Expiry is checked from the certificate path, alias and password. Both an expired
			// certificate and a failed check abort the request before any XML is built.
			final boolean expirado = verifier.isExpirat(cert.getCaminhoCertificado(), cert.getAliasCertificado(), cert.getSenhaCertificado());
			if (expirado) {
				// Certificado expirado, finaliza a execução.
				final String erro = getBundle().getMensagem("msgErroCertificadoExpirado");
				LOGGER.error(erro);
				throw new WSSefazServiceException(erro);
			}
		} catch (final CertificateException e) {
			// Erro ao validar a data de expiração do certificado, finaliza a
			// execução.
			final String erro = getBundle().getMensagemComParametro("msgErroCertificadoExpirado", e.getMessage());
			LOGGER.error(erro, e);
			throw new WSSefazServiceException(erro, e);
		}
	}

	/**
	 * Cria e assina os XML dos eventos a serem enviados a SEFAZ.
	 * 
	 * @param request
	 *            requisição de eventos.
	 * @return mapa com o XML assinado de cada evento, indexado pela chave de acesso.
	 * @throws WSSefazServiceException
	 */
	private Map<String, String> criaEventosXML(final ParametroEmpresaFilial empresa,
	final PacoteLiberacao pacote,
	final SefazWebService webservice,
	final EnviaManifestacaoDestRequestDTO request) throws WSSefazServiceException {
	
		//0 - Limpa Referencias
		removeReferencias();
		
		//Realiza Validacao Negocial
		validaParametros(empresa, pacote, webservice, request);
		
		//Processo de Consulta de Manifestação
		String versao = GerenciadorXMLUtil.obtemVersaoSchemaEnvioManifestacao(
				TipoSchemaManifestacaoEnum.ENVCONFRECEBTO, pacoteLiberacao.getPropertiesSchemas());
		
		// The same version drives both the request and response parsers, so both sides of the
		// exchange use one schema version.
		versaoConsulta = VersoesSchemasDisponiveisEnum.lookupPorVersao(versao);
		
		//Define Parsers da Versao
		requestParser = XMLParserEnvEventoFactory.getDTOParser(versaoConsulta);
		responseParser = XMLParserRetEnvEventoFactory.getDTOParser(versaoConsulta);
		
		//Processa Request XML em Batch
		Map<String, String> mapa;
		try {
			// All events of the request are turned into XML at once, keyed by access key.
			mapa = requestParser.criaXMLEvento(requestEnvioManifestacao.getEventos());
		} catch (XMLParserException e) {
			final String erro = getBundle().getMensagemComParametro("erroConstruirXml_", CONSULTA_MANIFESTACAO);
			LOGGER.error(erro, e);
			throw new WSSefazServiceException(erro, e);
		}
	
		//Processa Assinatura XML dos Registros
		for (Iterator<String> iterator = mapa.keySet().iterator(); iterator.hasNext();) {
			
			String chave = iterator.next();
			String xml = mapa.get(chave);
			// Each stored XML is replaced by its signed form, keyed by the same access key, so
			// later steps can rely on every value in the map being signed.
			xml = WSSefazUtils.cleanDirtyXml(xml);
			xml = xml.replace("<ns2:evento", "<evento");
			xml = xml.replace("</ns2:evento", "</evento");
			xml = xml.replace("xmlns:ns2=\"http://www.w3.org/2000/09/xmldsig#\"", "");
			xml = xml.replace("<ns2:Signature/>", "");
			// Signing uses the reference "ID" + access key. The rewrites above strip the ns2
			// prefix and the empty Signature placeholder first, so the signer works on an
			// unprefixed evento element and inserts its own Signature.
			xml = assinarXML(xml, empresaFilial, chave);
			
			if (xml == null) {
				LOGGER.info(getBundle().getMensagemComParametro(MSG_LOG_REMOVENDO_XML_ENVIO_MANIFESTACAO, chave));
				// Removal through the iterator is the only way to drop an entry mid-loop without a
				// ConcurrentModificationException. An event that fails to sign is silently
				// excluded from the send rather than aborting the whole request.
				iterator.remove();
				//Remove Pois não possui assinatura.
				continue;
			} 
			// Overwriting the value of a key that already exists is not a structural change, so it
			// does not disturb the live iterator. Only removal goes through iterator.remove().
			mapa.put(chave, xml);
		}
		
		// Reached only when every event failed to sign. The XML parser's own errors are thrown
		// earlier, so callers always get a non-empty map of signed events.
		if (mapa.isEmpty()) {
			String msgErro = getBundle().getMensagemComParametro("msgLogErroConsumoAssinatura", CONSULTA_MANIFESTACAO);
			LOGGER.error(msgErro);
			throw new WSSefazServiceException(msgErro);
		}
		
		return mapa;
	}
	
	/**
	 * Envia e processa a resposta da solicitação a SEFAZ.
	 * 
	 * @param listaXML
	 *            Lista com o XML de envio a SEFAZ.
	 * @return a resposta da SEFAZ a solicitação.
	 * @throws WSSefazServiceException
	 */
	private String enviaRequisicao(final List<String> listaXML) throws WSSefazServiceException {
	
		final String envelope = processaEnvelope(listaXML);
		
		if (envelope != null) {
			try {
			
				LOGGER.info(getBundle().getMensagemComParametro("iniciandoConsumo", CONSULTA_MANIFESTACAO));
			
				final CertificadoVO certificaVO = certificadoConverter(empresaFilial.getCertificado());
				// The call always uses SOAP 1.2 framing. The headers come from the web service's
				// configured protocol type, and the client certificate is the company's.
				String resposta = consumer.enviaRequisicao(PROTOCOLO.SOAP1_2, WSSefazUtils.getHeaders(sefazWS.getTipoProtocoloSoap()),
					envelope, sefazWS.getCaminhoEndpoint(), certificaVO);
				// Only the retEnvEvento element is extracted from the SOAP response.
				// processaRetornoSefaz reads its XPaths relative to that root.
				resposta = WSSefazUtils.getResultado(resposta, TipoSchemaManifestacaoEnum.RETENVEVENTO.getTag());
		
				LOGGER.info(getBundle().getMensagem("msgSucessoConsumo"));
				
				return resposta;
			} catch (final SAAJConsumerException e) {
				final String msgErro = e.getMessage();
				LOGGER.error(msgErro, e);
				throw new WSSefazServiceException(msgErro, e);
			}
		}
			
		return null;
	}
	
  
	/**
	 * Processa o retorno da SEFAZ quanto ao envio dos eventos de manifestação.
	 * 
	 * @param resposta
	 *            STRING XML retornado pela SEFAZ.
	 * @return mapa de {@link RetEnviaManifestacaoDestResponseDTO} com o retorno do
	 *         Servidor da sefaz.
	 * @throws WSSefazServiceException
	 */
	private Map<String, RetEnviaManifestacaoDestResponseDTO> processaRetornoSefaz(final String resposta) throws WSSefazServiceException {
	
		LOGGER.debug(new StringBuilder(RESPONSE).append(resposta).toString());
	
		try { 
			// The response is read as UTF-8 bytes, matching the encoding the SAAJ consumer is
			// built with.
			final XPathReader reader = new XPathReader(resposta.getBytes("UTF-8"));
	
			//Processa Resposta
			final String status = reader.readString(CSTAT_LOTE);
			final String motivo = reader.readString(XMOTIVO_LOTE);
		
			// 128 = lote de eventos processado
			if (!"128".equals(status)) {
				final String msgErro = getBundle().getMensagemComParametro(STATUS_INVALIDO, status, motivo);
				LOGGER.error(msgErro);
				throw new WSSefazServiceException(msgErro);
			}
			 
			try {
					return responseParser.getDTOParser(resposta);
				} catch (XMLParserException e) {
					final String msgErro = getBundle().getMensagemComParametro("msgLogErroEfetuarParseRespostaSefaz", MANIFESTACAO_DESTINATARIO);
					LOGGER.error(msgErro, e);
					throw new WSSefazServiceException(msgErro, e);
				}
			} catch (final WSSefazServiceException e) {
				throw e;
			} catch (final Exception e) {
				final String msgErro = getBundle().getMensagem("msgLogErroLerRespostaSefaz");
				LOGGER.error(msgErro, e);
				throw new WSSefazServiceException(msgErro, e);
			}
		}
	
	/**
	 * 
	 * Realiza a Validacao Negocial na entrada.
	 * 
	 * @param empresa
	 * 		  Empresa a ser utilizada no processo
	 * @param pacote
	 *            Pacote de Liberação a ser utilizado no processo.
	 * @param webservice
	 *            o WebService a ser utilizado na solicitacao com a SEFAZ.
	 * @param request
	 *            requisição com os eventos de manifestação.
	 * 
	 * @throws WSSefazServiceException
	 * 
	 */
	private void validaParametros(final ParametroEmpresaFilial empresa,
			final PacoteLiberacao pacote, 
			final SefazWebService webservice,
			final EnviaManifestacaoDestRequestDTO request) throws WSSefazServiceException {
				
		LOGGER.info(getBundle().getMensagem(MSG_LOG_INICIO_VALIDACAO_MANIFESTACAO_DESTINATARIO));
		
		//Validacao
		
		String msgErro = null;
		
		//Parametros
		if (request == null) {
			msgErro = getBundle().getMensagemComParametro("msgParamNulo", REQUEST);
			LOGGER.error(msgErro);
			throw new WSSefazServiceException(msgErro);
		}
		
		if (pacote == null) {
			msgErro = getBundle().getMensagemComParametro("msgParamNulo", PACOTE_LIBERACAO);
			LOGGER.error(msgErro);
			throw new WSSefazServiceException(msgErro);
		}
		
		if (webservice == null) {
			msgErro = getBundle().getMensagemComParametro("msgParamNulo", WEBSERVICE);
			LOGGER.error(msgErro);
			throw new WSSefazServiceException(msgErro);
		}
		
		if (empresa == null) {
			msgErro = getBundle().getMensagemComParametro("msgParamNulo", EMPRESA);
			LOGGER.error(msgErro);
			throw new WSSefazServiceException(msgErro);
		}
		
		if (empresa.getCertificado() == null) {
			msgErro = getBundle().getMensagemComParametro("msgParamNulo", CERTIFICADO);
			LOGGER.error(msgErro);
			throw new WSSefazServiceException(msgErro);
		}
		
		LOGGER.info(getBundle().getMensagem(MSG_LOG_SUCESSO_VALIDACAO_MANIFESTACAO_DESTINATARIO));
		
		// The fields are assigned only after every check passes. After a failed validation, they
		// stay null from removeReferencias.
		requestEnvioManifestacao = request; 
		pacoteLiberacao = pacote;
		sefazWS = webservice;
		empresaFilial = empresa;
	}
	
	/**
	 * Remove as Referencias da Classe antes de uma nova execucao.
	 */
	private void removeReferencias() {
		
		requestEnvioManifestacao = null;
			
		pacoteLiberacao = null;
			
		sefazWS = null;
			
		empresaFilial = null;
		
		versaoConsulta = null;
		
		requestParser = null;
			
		responseParser = null;
	}
	
	/**
	 * Realiza o Processamento da Lista para LOTE de processamento (Limite São 20)
	 */
	private Map<Integer, List<String>> processaChavesEmGrupoLote(final Map<String, String> mapaXml) {
		
		// Lot indexes start at 0 and grow by one, so the keys are contiguous. The map is built
		// fresh on each call.
		int indexLote = 0;
		final Map<Integer, List<String>> mapaLotes = new HashMap<Integer, List<String>>();
		List<String> listaXmlManifestacao = Collections.emptyList();
		
		for(final String xmlManifestacao : mapaXml.values()) {
			listaXmlManifestacao = mapaLotes.get(indexLote);
				
			if (listaXmlManifestacao == null) {
					listaXmlManifestacao = new ArrayList<String>();
					mapaLotes.put(indexLote, listaXmlManifestacao);
			}
			
			listaXmlManifestacao.add(xmlManifestacao);
			
			// A lot is closed once it holds 20 XMLs, so each lot carries at most 20 events. For
			// example, 45 events give lot 0 = 20, lot 1 = 20 and lot 2 = 5. The order inside a lot
			// follows the HashMap iteration order, not the request order.
			if (listaXmlManifestacao.size() > 19) {
				indexLote++;
			}
			
		}
		
		return mapaLotes;
	}
	
	/**
	 * Cria o XML para ser enviado a sefaz.
	 * 
	 * @param listaXML
	 *            Lista com o XML assinado de cada evento.
	 * @return String com XML de envio a SEFAZ.
	 * @throws WSSefazServiceException
	 */
	private String processaEnvelope(final List<String> listaXML) throws WSSefazServiceException {
		LOGGER.info(getBundle().getMensagemComParametro("msgLogIniciandoConstrucaoTag", ENV_EVENTO));
	
		final String cabec = requestParser.getCabec(sefazWS.getUf());
	
		try {
			// The list is copied before it is handed to the parser, so the caller's lot list is
			// not shared with it.
			String dados = 
					requestParser.criaXMLEnvEvento(requestEnvioManifestacao, new ArrayList<String>(listaXML));
	
			dados = WSSefazUtils.cleanDirtyXml(dados);
			dados = dados.replace("<ns2:Signature/>", "");
			dados = dados.replace("<ns2:envEvento", "<envEvento");
			dados = dados.replace("</ns2:envEvento", "</envEvento");
			// After the envEvento-specific rewrites, any remaining ns2 prefix is removed, which
			// also turns a prefixed Signature into a bare one. The next line then restores the
			// XML-DSig namespace on it.
			dados = dados.replace("<ns2:", "<");
			dados = dados.replace("</ns2:", "</");
			// A bare Signature without its namespace would fall into the default namespace, so the
			// xmldsig namespace is added back explicitly.
			dados = dados.replace("<Signature>", "<Signature xmlns=\"http://www.w3.org/2000/09/xmldsig#\">");
	
			String envelope = sefazWS.getModeloEnvelopeSoap();
	
			envelope = WSSefazUtils.replaceCabec(envelope, cabec);
			envelope = WSSefazUtils.replaceDados(envelope, dados);
	
			// Schema validation runs on the body only, not on the SOAP envelope, and runs after
			// the envelope is built. An invalid body throws, and no request is sent.
			validaCorpoXML(dados);
			
			LOGGER.info(getBundle().getMensagemComParametro("msgLogSucessoConstrucaoTag", ENV_EVENTO));
	
			return envelope;
	
		} catch (final JAXBException e) {
			final String msgErro = getBundle().getMensagemComParametro("msgLogErroCriarTag", ENV_EVENTO);
			LOGGER.error(msgErro, e);
			throw new WSSefazServiceException(msgErro, e);
		}
	}
	
	/**
	 * Valida o XML que contem o corpo da requisição.
	 * 
	 * @param corpoXML
	 *            XML da requisicao a ser validado.
	 * @throws WSSefazServiceException
	 */
	private void validaCorpoXML(final String corpoXML) throws WSSefazServiceException {
	
		// The body is validated against the schema file registered under the ENVCONFRECEBTO tag of
		// the release package. This is the same tag used to pick the schema version.
		final String arquivo = (String) pacoteLiberacao.getPropertiesSchemas().get(TipoSchemaManifestacaoEnum.ENVCONFRECEBTO.getTag());
	
		if (arquivo == null) {
			final String msg = getBundle().getMensagemComParametro(CodigoRetornoEnum.ERRO_ARQUIVO_NAO_ENCONTRADO.getDescricao(), arquivo);
			LOGGER.info(msg);
			throw new WSSefazServiceException(msg);
		}
	
		try {
			LOGGER.info(getBundle().getMensagemComParametro("msgLogIniciandoValidacaoXML", corpoXML, arquivo));
			XMLValidator.getInstance().validar(corpoXML, arquivo);
		} catch (final InvalidXMLException e) {
			final String msg = getBundle().getMensagemComParametro(CodigoRetornoEnum.XML_INVALIDO.getDescricao());
			LOGGER.error(msg, e);
			throw new WSSefazServiceException(msg);
		}
	}
	
	/**
	 * Assina o XML do evento com o certificado da empresa.
	 * 
	 * @param xml
	 *            XML do evento a ser assinado.
	 * @param param
	 *            empresa cujo certificado será utilizado na assinatura.
	 * @param chAcesso
	 *            chave de acesso do evento.
	 * 
	 * @return XML assinado, ou null caso a assinatura falhe.
	 */
	private String assinarXML(final String xml,
							  final ParametroEmpresaFilial param,
							  final String chAcesso) {

		// A new signer is created per event. Any exception is logged and turned into null, which
		// the caller treats as "drop this event".
		final AssinarXMLService assinador = new AssinarXMLServiceImpl();
		
		try {
			LOGGER.info(getBundle().getMensagemComParametro("msgLogAssinandoXMLChaveAcesso", chAcesso));
			
			final String xmlAssinado = assinador.assinar(xml,
					new StringBuilder("ID").append(chAcesso).toString(),
					true,
					param.getCertificado().getSenhaCertificado(),
					param.getCertificado().getCaminhoCertificado());
			
			LOGGER.info(getBundle().getMensagemComParametro("msgLogSucessoAssinarXMLChaveAcesso", chAcesso));
			
			return xmlAssinado;
		} catch (final Exception e) {
			LOGGER.error(getBundle().getMensagemComParametro("erroAssinarXML", CONSULTA_MANIFESTACAO,  chAcesso), e);
		}
		
		return null;
	}
	
	private static final String RESPONSE = "Response : ";
	private static final String CSTAT_LOTE = "retEnvEvento/cStat";
	private static final String XMOTIVO_LOTE = "retEnvEvento/xMotivo";
	private static final String ID = "ID";
	private static Logger LOGGER = Logger.getLogger(WSSefazEventoBean.class);
	private static final String CONSULTA_MANIFESTACAO = "Consulta Manifestação";
	/**
	 * Built per bean instance, with UTF-8 encoding and the event callback.
	 */
	private SAAJConsumer consumer = new SAAJConsumerImpl(SAAJEncoding.UTF8, new CustomNFeSaajEventCallBack());
	
	//Mensagens
	private static final String MSG_LOG_INICIO_VALIDACAO_MANIFESTACAO_DESTINATARIO = "msgLogInicioValidacaoManifestacaoDestinatario";
	private static final String MSG_LOG_SUCESSO_VALIDACAO_MANIFESTACAO_DESTINATARIO = "msgLogSucessoValidacaoManifestacaoDestinatario";
	private static final String MSG_LOG_REMOVENDO_XML_ENVIO_MANIFESTACAO = "msgLogErroRemovendoXMLEnvioManifestacao";
	private static final String MSG_LOG_ERRO_ENVIAR_MANIFESTACAO_EM_MASSA = "msgLogErroEnviaManifestacaoEmMassa";
	
}
