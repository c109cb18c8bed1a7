package br.com.bellevia.nfe.entrada.ws.sefaz.evento;

import br.com.cscorp.commons.certificate.CertificadoVO;
import br.com.cscorp.commons.certificate.CertificateVerifier;
import br.com.cscorp.commons.certificate.exception.CertificateException;
import br.com.cscorp.commons.ws.saaj.PROTOCOLO;
import br.com.cscorp.commons.ws.saaj.SAAJConsumer;
import br.com.cscorp.commons.ws.saaj.SAAJConsumerException;
import br.com.cscorp.commons.ws.saaj.SAAJConsumerImpl;
import br.com.cscorp.commons.ws.saaj.SAAJEncoding;
import br.com.cscorp.commons.xml.xpath.XPathReader;
import br.com.bellevia.nfe.entrada.entity.enums.TipoSchemaManifestacaoEnum;
import br.com.bellevia.nfe.entrada.entity.sistema.Certificado;
import br.com.bellevia.nfe.entrada.entity.sistema.ParametroEmpresaFilial;
import br.com.bellevia.nfe.entrada.entity.sistema.SefazWebService;
import br.com.bellevia.nfe.entrada.mapper.enums.VersoesSchemasDisponiveisEnum;
import br.com.bellevia.nfe.entrada.mapper.exception.XMLParserException;
import br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.manifestacao.dto.RetEnviaManifestacaoDestResponseDTO;
import br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.manifestacao.factory.XMLParserRetEnvEvento;
import br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.manifestacao.factory.XMLParserRetEnvEventoFactory;
import br.com.bellevia.nfe.entrada.ws.sefaz.NFeWSSefazBaseBean;
import br.com.bellevia.nfe.entrada.ws.sefaz.WSSefazUtils;
import br.com.bellevia.nfe.entrada.ws.sefaz.exception.WSSefazServiceException;
import br.com.bellevia.nfe.entrada.ws.sefaz.interceptadores.CustomNFeSaajEventCallBack;

import java.util.Map;

import javax.ejb.Local;
import javax.ejb.Stateless;

import org.apache.log4j.Logger;

/**
 * Implementação do Stateless que envia eventos de Manifestação do Destinatário para a SEFAZ.
 * <p>
 * Os eventos chegam montados, assinados e validados (EventoManifestacaoSefazBean); aqui o envelope
 * é enviado e o retorno é lido.
 *
 */
@Stateless(name = "nfeWSSefazEventoBean")
@Local(WSSefazEventoBeanLocal.class)
public class WSSefazEventoBean extends NFeWSSefazBaseBean implements
		WSSefazEventoBeanLocal {

	
	private ParametroEmpresaFilial empresaFilial;
	
	
	private SefazWebService sefazWS;
	
	
	private VersoesSchemasDisponiveisEnum versaoConsulta;
	
	
	private XMLParserRetEnvEvento responseParser;
	
	
	private static final String STATUS_INVALIDO = "statusInvalido";

	
	private static final String REQUEST = "Resquest";
	
	
	private static final String VERSAO_SCHEMA = "Vers\u00e3o Schema";
	
	
	private static final String WEBSERVICE = "WebService";
	
	
	private static final String EMPRESA = "Empresa";
	
	
	private static final String CERTIFICADO = "Certificado";

	
	private static final String MANIFESTACAO_DESTINATARIO = "Manifesta\u00e7\u00e3o Destinat\u00e1rio";

	
	/** {@inheritDoc} */
	@Override
	public Map<String, RetEnviaManifestacaoDestResponseDTO> solicitaManifestacaoDestinatario(
			final ParametroEmpresaFilial empresa,
			final SefazWebService webservice,
			final String envelope,
			final VersoesSchemasDisponiveisEnum versaoSchema,
			final Map<String, String> mapaXML) throws WSSefazServiceException {
			
		//0 - Limpa Referencias
		removeReferencias();
		
		//Realiza Validacao Negocial
		validaParametros(empresa, webservice, envelope, versaoSchema, mapaXML);
		
		//Verifica Certificado
		verificaCertificado(empresa.getCertificado());
		
		//Define Parser da Versao
		responseParser = XMLParserRetEnvEventoFactory.getDTOParser(versaoConsulta);
		
		//Realiza a Solicitacao (Requisicao + Processa Retorno)
		// The envelope goes as one request; splitting into lots of 20 is the caller's job.
		final String respostaSefaz = enviaRequisicao(envelope);
		final Map<String, RetEnviaManifestacaoDestResponseDTO> mapaRetornoManifestacao = processaRetornoSefaz(respostaSefaz, mapaXML);
		return mapaRetornoManifestacao;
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
			// certificate and a failed check abort the request before anything is sent.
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
	 * Envia e processa a resposta da solicitação a SEFAZ.
	 * 
	 * @param envelope
	 *            Envelope SOAP de envio a SEFAZ.
	 * @return a resposta da SEFAZ a solicitação.
	 * @throws WSSefazServiceException
	 */
	private String enviaRequisicao(final String envelope) throws WSSefazServiceException {
	
		if (envelope != null) {
			try {
			
				LOGGER.info(getBundle().getMensagemComParametro("iniciandoConsumo", MANIFESTACAO_DESTINATARIO));
			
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
	 * @param mapaXML
	 *            XML assinado de cada evento enviado, indexado pelo id do evento.
	 * @return mapa de {@link RetEnviaManifestacaoDestResponseDTO} com o retorno do
	 *         Servidor da sefaz.
	 * @throws WSSefazServiceException
	 */
	private Map<String, RetEnviaManifestacaoDestResponseDTO> processaRetornoSefaz(final String resposta, final Map<String, String> mapaXML) throws WSSefazServiceException {
	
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
					return responseParser.getDTOParser(resposta, mapaXML);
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
	 * @param webservice
	 *            o WebService a ser utilizado na solicitacao com a SEFAZ.
	 * @param envelope
	 *            envelope SOAP com os eventos de manifestação.
	 * @param versaoSchema
	 *            versão do schema de envio da manifestação.
	 * @param mapaXML
	 *            XML assinado de cada evento enviado.
	 * 
	 * @throws WSSefazServiceException
	 * 
	 */
	private void validaParametros(final ParametroEmpresaFilial empresa,
			final SefazWebService webservice,
			final String envelope,
			final VersoesSchemasDisponiveisEnum versaoSchema,
			final Map<String, String> mapaXML) throws WSSefazServiceException {
				
		LOGGER.info(getBundle().getMensagem(MSG_LOG_INICIO_VALIDACAO_MANIFESTACAO_DESTINATARIO));
		
		//Validacao
		
		String msgErro = null;
		
		//Parametros
		if (envelope == null || mapaXML == null) {
			msgErro = getBundle().getMensagemComParametro("msgParamNulo", REQUEST);
			LOGGER.error(msgErro);
			throw new WSSefazServiceException(msgErro);
		}
		
		if (versaoSchema == null) {
			msgErro = getBundle().getMensagemComParametro("msgParamNulo", VERSAO_SCHEMA);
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
		versaoConsulta = versaoSchema;
		sefazWS = webservice;
		empresaFilial = empresa;
	}
	
	/**
	 * Remove as Referencias da Classe antes de uma nova execucao.
	 */
	private void removeReferencias() {
		
		sefazWS = null;
			
		empresaFilial = null;
		
		versaoConsulta = null;
		
		responseParser = null;
	}
	
	private static final String RESPONSE = "Response : ";
	private static final String CSTAT_LOTE = "retEnvEvento/cStat";
	private static final String XMOTIVO_LOTE = "retEnvEvento/xMotivo";
	private static final String ID = "ID";
	private static Logger LOGGER = Logger.getLogger(WSSefazEventoBean.class);
	/**
	 * Built per bean instance, with UTF-8 encoding and the event callback.
	 */
	private SAAJConsumer consumer = new SAAJConsumerImpl(SAAJEncoding.UTF8, new CustomNFeSaajEventCallBack());
	
	//Mensagens
	private static final String MSG_LOG_INICIO_VALIDACAO_MANIFESTACAO_DESTINATARIO = "msgLogInicioValidacaoManifestacaoDestinatario";
	private static final String MSG_LOG_SUCESSO_VALIDACAO_MANIFESTACAO_DESTINATARIO = "msgLogSucessoValidacaoManifestacaoDestinatario";
	
}
