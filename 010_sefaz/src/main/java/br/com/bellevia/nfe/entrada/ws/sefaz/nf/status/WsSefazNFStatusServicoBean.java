/*
 * Asks a SOAP 1.2 web service for its operating status and returns the parsed reply as a
 * StatusSefazResponseDTO. solicitaStatusSefaz checks its arguments and the certificate's expiry,
 * then reads the CONSSTATSERV schema version from the release package properties and picks
 * matching request and response parsers. It builds the payload and the envelope, checks the
 * payload against the XSD path taken from the same properties, and confirms the certificate file
 * exists. It then sends the envelope with the certificate, cuts out the retConsStatServ element
 * and parses it. Parser and transport failures are logged and rethrown with their original message
 * and cause.
 */
package br.com.bellevia.nfe.entrada.ws.sefaz.nf.status;

import br.com.cscorp.commons.certificate.CertificadoVO;
import br.com.cscorp.commons.certificate.CertificateVerifier;
import br.com.cscorp.commons.certificate.exception.CertificateException;
import br.com.cscorp.commons.ws.saaj.PROTOCOLO;
import br.com.cscorp.commons.ws.saaj.SAAJConsumer;
import br.com.cscorp.commons.ws.saaj.SAAJConsumerException;
import br.com.cscorp.commons.ws.saaj.SAAJConsumerImpl;
import br.com.cscorp.commons.ws.saaj.SAAJEncoding;
import br.com.bellevia.commons.xml.validator.InvalidXMLException;
import br.com.bellevia.commons.xml.validator.XMLValidator;
import br.com.bellevia.nfe.entrada.entity.enums.TipoSchemaSefazEnum;
import br.com.bellevia.nfe.entrada.entity.sistema.Certificado;
import br.com.bellevia.nfe.entrada.entity.sistema.PacoteLiberacao;
import br.com.bellevia.nfe.entrada.entity.sistema.SefazWebService;
import br.com.bellevia.nfe.entrada.ws.sefaz.NFeWSSefazBaseBean;
import br.com.bellevia.nfe.entrada.ws.sefaz.WSSefazUtils;
import br.com.bellevia.nfe.entrada.ws.sefaz.exception.WSSefazServiceException;
import br.com.bellevia.nfe.entrada.ws.sefaz.interceptadores.CustomNFeSaajEventCallBack;
import br.com.bellevia.nfe.entrada.mapper.enums.VersoesSchemasDisponiveisEnum;
import br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.manifestacao.binding.v100.GerenciadorXMLUtil;
import br.com.bellevia.nfe.entrada.mapper.exception.XMLParserException;
import br.com.bellevia.nfe.entrada.mapper.sefaz.statusservico.dto.StatusSefazRequestDTO;
import br.com.bellevia.nfe.entrada.mapper.sefaz.statusservico.dto.StatusSefazResponseDTO;
import br.com.bellevia.nfe.entrada.mapper.sefaz.statusservico.factory.XMLParserConsStatServ;
import br.com.bellevia.nfe.entrada.mapper.sefaz.statusservico.factory.XMLParserConsStatServFactory;
import br.com.bellevia.nfe.entrada.mapper.sefaz.statusservico.factory.XMLParserRetConsStatServ;
import br.com.bellevia.nfe.entrada.mapper.sefaz.statusservico.factory.XMLParserRetConsStatServFactory;

import java.io.File;

import javax.ejb.Local;
import javax.ejb.Stateless;

import org.apache.log4j.Logger;

/**
 * Follows the same stateless pattern as the download bean; the consumer field is the only state an
 * instance keeps.
 */
@Stateless(name = "nfeWsSefazStatusServicoBean")
@Local(WsSefazNFStatusServicoBeanLocal.class)
public class WsSefazNFStatusServicoBean extends NFeWSSefazBaseBean implements WsSefazNFStatusServicoBeanLocal {

	/**
	 * The parentheses have no effect; the value is only a label for the log messages.
	 */
	private static final String STATUS_DE_SERVICO = ("Status de Servico");
	/**
	 * The element name used to cut the status reply out of the SOAP response.
	 */
	private static final String RET_CONS_STAT_SERV = "retConsStatServ";

	/**
	 * All four arguments must be non-null, and request.getUf() must also be non-null, because both
	 * the header and the debug log dereference it.
	 */
	@Override
	public StatusSefazResponseDTO solicitaStatusSefaz(PacoteLiberacao pacoteLiberacao, SefazWebService webservice,
			StatusSefazRequestDTO request, Certificado certificado) throws WSSefazServiceException {

		if (request == null) {
			throw new WSSefazServiceException(getBundle().getMensagemComParametro("msgParamNulo", "Request"));
		}
		if (pacoteLiberacao == null) {
			throw new WSSefazServiceException(getBundle().getMensagemComParametro("msgParamNulo", "Pacote"));
		}
		if (webservice == null) {
			throw new WSSefazServiceException(getBundle().getMensagemComParametro("msgParamNulo", "WebService"));
		}
		if (certificado == null) {
			throw new WSSefazServiceException(getBundle().getMensagemComParametro("msgParamNulo", "Certificado"));
		}

		// Unlike the download bean, this check only tests expiry; the certificate file's existence
		// is tested later, inside the try block.
		verificaCertificado(certificado);

		try {

			// The start is logged only after the argument and certificate checks pass.
			logger.info(getBundle().getMensagemComParametro("iniciandoConsumo", STATUS_DE_SERVICO));

			/* seleciona o parser concreto para a versao do schema */
			final VersoesSchemasDisponiveisEnum versaoSchema = VersoesSchemasDisponiveisEnum
					.lookupPorVersao(GerenciadorXMLUtil.obtemVersaoSchemaNFe(TipoSchemaSefazEnum.CONSSTATSERV,
							pacoteLiberacao.getPropertiesSchemas()));
			// The version is set on the request before serialization, and the same version picks
			// both parsers, so the request and reply formats match.
			request.setVersao(versaoSchema);

			final XMLParserConsStatServ servicoParserRequest = XMLParserConsStatServFactory.getDTOParser(versaoSchema);
			final XMLParserRetConsStatServ servicoParserReponse = XMLParserRetConsStatServFactory
					.getDTOParser(versaoSchema);

			/* converte requisicao DTO -> XML */
			String dados = servicoParserRequest.getDTOParser(request);
			// The header's UF comes from the request here, not from the web service configuration.
			String cabec = servicoParserRequest.getCabec(request.getUf());

			/* remove caracteres indesejados */
			dados = WSSefazUtils.cleanDirtyXml(dados);

			/* substitui cabecalho e dados no envelope modelo */
			String envelope = webservice.getModeloEnvelopeSoap();
			// The header is substituted first and the payload second.
			envelope = WSSefazUtils.replaceCabec(envelope, cabec);
			envelope = WSSefazUtils.replaceDados(envelope, dados);

			/* valida requisicao XML x XSD */
			String caminhoXsd = (String) pacoteLiberacao.getPropertiesSchemas()
					.get(TipoSchemaSefazEnum.CONSSTATSERV.name());
			// The XSD path is read from the same properties map, keyed by the enum constant's
			// name, that supplied the schema version.
			File fileCertificado = new File(certificado.getCaminhoCertificado());
			// Only a missing path entry is rejected here; whether the XSD file exists is left to
			// the validator.
			if (caminhoXsd == null) {
				String msg = getBundle().getMensagemComParametro("msgErroXsdNaoExiste_", caminhoXsd);
				logger.error(msg);
				throw new WSSefazServiceException(msg);
			}
			if (!fileCertificado.exists()) {
				String msg = getBundle().getMensagemComParametro("msgErroCertificadoNaoExiste_",
						certificado.getCaminhoCertificado());
				logger.error(msg);
				throw new WSSefazServiceException(msg);
			}
			try {
				logger.debug(getBundle().getMensagemComParametro("msgLogIniciandoValidacaoXML", dados, caminhoXsd));
				// Only the payload is validated, not the whole SOAP envelope. On failure, the
				// thrown message names only the XSD path.
				XMLValidator.getInstance().validar(dados, caminhoXsd);
			} catch (InvalidXMLException e) {
				String msg = getBundle().getMensagemComParametro("msgErroValidarXmlPorXsd_", caminhoXsd);
				logger.error(msg);
				throw new WSSefazServiceException(msg);
			}

			/* envia a requisicao */
			logger.debug(getBundle().getMensagemComParametro("consultando_",
					new Object[]{new String[]{STATUS_DE_SERVICO, request.getUf().name(), envelope}}));
			// The certificate is converted only after validation passes, just before the network
			// call.
			CertificadoVO certificaVO = certificadoConverter(certificado);
			String result = consumer.enviaRequisicao(PROTOCOLO.SOAP1_2,
					WSSefazUtils.getHeaders(webservice.getTipoProtocoloSoap()), envelope,
					webservice.getCaminhoEndpoint(), certificaVO);

			/* extrai xml resposta */
			result = WSSefazUtils.getResultado(result, RET_CONS_STAT_SERV);

			/* realiza o parse resposta acima */
			return servicoParserReponse.getDTOParser(result);
		} catch (XMLParserException e) {
			// Only parser and transport exceptions are wrapped here; any runtime exception from
			// earlier steps passes through unchanged.
			logger.error(e.getMessage(), e);
			throw new WSSefazServiceException(e.getMessage(), e);
		} catch (SAAJConsumerException e) {
			logger.error(e.getMessage(), e);
			throw new WSSefazServiceException(e.getMessage(), e);
		}
	}

	/**
	 * Verifica o certificado.
	 *
	 * @param certificado
	 * @throws WSSefazServiceException
	 */
	private void verificaCertificado(Certificado certificado) throws WSSefazServiceException {
		// Any CertificateException from the expiry check is reported under the expiry message key
		// with its own message and is chained as the cause.
		CertificateVerifier verifier = new CertificateVerifier();
		Certificado cert = certificado;
		try {
			boolean expirado = verifier.isExpirat(cert.getCaminhoCertificado(), cert.getAliasCertificado(),
					cert.getSenhaCertificado());
			if (expirado) {
				String erro = getBundle().getMensagem("msgErroCertificadoExpirado");
				logger.error(erro);
				throw new WSSefazServiceException(erro);
			}
		} catch (CertificateException e) {
			String erro = getBundle().getMensagemComParametro("msgErroCertificadoExpirado", e.getMessage());
			logger.error(erro, e);
			throw new WSSefazServiceException(erro, e);
		}
	}

	private static Logger logger = Logger.getLogger(WsSefazNFStatusServicoBean.class);
	/**
	 * Each bean instance gets its own consumer, built with UTF-8 encoding and the custom event
	 * callback.
	 */
	private SAAJConsumer consumer = new SAAJConsumerImpl(SAAJEncoding.UTF8, new CustomNFeSaajEventCallBack());
}
