/*
 * Queries the status of one NF-e by access key through a SOAP call and returns the parsed response
 * DTO. solicitaStatusNF rejects null arguments and checks certificate expiry. It then picks
 * request and response parsers from the schema version in the package properties and fills the
 * webservice's envelope template with the header and data XML. It validates the data against the
 * XSD, sends the envelope with the certificate and parses the extracted return element. Each bean
 * instance holds one SAAJ consumer whose callback runs the PE and MS header adapters.
 */
package br.com.bellevia.nfe.entrada.ws.sefaz.nf.consulta;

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
import br.com.bellevia.nfe.entrada.entity.param.UF;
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
import br.com.bellevia.nfe.entrada.mapper.sefaz.consultasituacao.dto.ConsultaSitNFeRequestDTO;
import br.com.bellevia.nfe.entrada.mapper.sefaz.consultasituacao.dto.ConsultaSitNFeResponseDTO;
import br.com.bellevia.nfe.entrada.mapper.sefaz.consultasituacao.factory.XMLParserConsSitNFe;
import br.com.bellevia.nfe.entrada.mapper.sefaz.consultasituacao.factory.XMLParserConsSitNFeFactory;
import br.com.bellevia.nfe.entrada.mapper.sefaz.consultasituacao.factory.XMLParserRetConsSitNFe;
import br.com.bellevia.nfe.entrada.mapper.sefaz.consultasituacao.factory.XMLParserRetConsSitNFeFactory;

import java.io.File;

import javax.ejb.Local;
import javax.ejb.Stateless;

import org.apache.log4j.Logger;

@Stateless(name = "nfeWSSefazConsultaBean")
@Local(WSSefazConsultaNFeBeanLocal.class)
public class WSSefazConsultaNFeBean extends NFeWSSefazBaseBean implements WSSefazConsultaNFeBeanLocal {

	/**
	 * Label inserted into the start-of-call log message.
	 */
	private static final String CONSULTA_NF = "Consulta NF";

	private static Logger logger = Logger.getLogger(WSSefazConsultaNFeBean.class);

	/**
	 * One consumer per bean instance, UTF-8 encoded; its callback's beforeSend and afterSend hooks
	 * run the PE and MS adapters.
	 */
	private SAAJConsumer consumer = new SAAJConsumerImpl(SAAJEncoding.UTF8, new CustomNFeSaajEventCallBack());


	@Override
	public ConsultaSitNFeResponseDTO solicitaStatusNF(final PacoteLiberacao pacote, final SefazWebService webservice, final ConsultaSitNFeRequestDTO req, final Certificado certificado)
			throws WSSefazServiceException {
		// Null checks run in this order, so when several arguments are null the error names the
		// request first.
		if(req == null) {
			throw new WSSefazServiceException(getBundle().getMensagemComParametro("msgParamNulo", "Resquest"));
		}
		if(pacote == null) {
			throw new WSSefazServiceException(getBundle().getMensagemComParametro("msgParamNulo", "Pacote"));
		}
		if(webservice == null) {
			throw new WSSefazServiceException(getBundle().getMensagemComParametro("msgParamNulo", "WebService"));
		}
		if(certificado == null) {
			throw new WSSefazServiceException(getBundle().getMensagemComParametro("msgParamNulo", "Certificado"));
		}

		// Runs outside the try below, so its WSSefazServiceException reaches the caller unwrapped.
		verificaCertificado(certificado);

		try {
			logger.info(getBundle().getMensagemComParametro("iniciandoConsumo", CONSULTA_NF));

			// The schema version sets both the version stamped on the request and the choice of
			// parsers, so request and response are handled with the same version.
			final String versao = GerenciadorXMLUtil.obtemVersaoSchemaNFe(TipoSchemaSefazEnum.CONSSITNFE, pacote.getPropertiesSchemas());
			final VersoesSchemasDisponiveisEnum versaoConsulta = VersoesSchemasDisponiveisEnum.lookupPorVersao(versao);

			req.setVersao(versaoConsulta);

			final XMLParserConsSitNFe requestParser =
					XMLParserConsSitNFeFactory.getDTOParser(versaoConsulta);
			final XMLParserRetConsSitNFe responseParser =
					XMLParserRetConsSitNFeFactory.getDTOParser(versaoConsulta);

			// The data XML comes from the request DTO, and the header comes from the UF code in
			// the key, e.g. a key starting with 35 gives Integer 35 for the UF lookup.
			String dados = requestParser.getDTOParser(req);
			// Os dois primeiros dígitos da chave de acesso são o código da UF
			final String cabec = requestParser.getCabec(UF.lookupPorCodigoUF(Integer.valueOf(req.getChNFe().subSequence(0, 2).toString())));

			// Cleaning happens before both envelope insertion and XSD validation, so the validated
			// text is the text that is sent.
			dados = WSSefazUtils.cleanDirtyXml(dados);

			String envelope = webservice.getModeloEnvelopeSoap();
			envelope = WSSefazUtils.replaceCabec(envelope, cabec);
			envelope = WSSefazUtils.replaceDados(envelope, dados);

			// The path is keyed by the enum name CONSSITNFE in the same properties that gave the
			// version; a missing key aborts the call below.
			final String caminhoXsd = (String) pacote.getPropertiesSchemas().get(TipoSchemaSefazEnum.CONSSITNFE.name());
			final File fileCertificado = new File(certificado.getCaminhoCertificado());

			if (caminhoXsd == null) {
				final String msg = getBundle().getMensagemComParametro("msgErroXsdNaoExiste_", caminhoXsd);
				logger.error(msg);
				throw new WSSefazServiceException(msg);
			}

			// The certificate file is only checked for existence here; expiry was already checked
			// by verificaCertificado.
			if (!fileCertificado.exists()) {
				final String msg = getBundle().getMensagemComParametro("msgErroCertificadoNaoExiste_", certificado.getCaminhoCertificado());
				logger.error(msg);
				throw new WSSefazServiceException(msg);
			}

			// A validation failure is wrapped with the XSD path in the message and the original
			// exception as cause.
			try {
				logger.debug(getBundle().getMensagemComParametro("msgLogIniciandoValidacaoXML", dados, caminhoXsd));
				XMLValidator.getInstance().validar(dados, caminhoXsd);
			} catch (final InvalidXMLException e) {
				final String msg = getBundle().getMensagemComParametro("msgErroValidarXmlPorXsd_", caminhoXsd);
				logger.error(msg, e);
				throw new WSSefazServiceException(msg, e);
			}

			final CertificadoVO certificaVO = certificadoConverter(certificado);

			// The SOAP 1.2 protocol is fixed, while the HTTP headers come from the webservice's
			// configured SOAP protocol type and the endpoint from its stored path.
			String result = consumer.enviaRequisicao(PROTOCOLO.SOAP1_2, WSSefazUtils.getHeaders(webservice.getTipoProtocoloSoap()), envelope, webservice.getCaminhoEndpoint(), certificaVO);

			logger.info(getBundle().getMensagem("msgSucessoConsumo"));
			// Keeps only the part of the response named by the RETCONSSITNFE value, which the
			// response parser then maps to the DTO.
			result = WSSefazUtils.getResultado(result, TipoSchemaSefazEnum.RETCONSSITNFE.getValor());

			return responseParser.getDTOParser(result);
		} catch (XMLParserException e) {
			logger.error(e.getMessage(), e);
			throw new WSSefazServiceException(e.getMessage(), e);
		} catch (SAAJConsumerException e) {
			logger.error(e.getMessage(), e);
			throw new WSSefazServiceException(e.getMessage(), e);
		}
	}

	/**
	 * Throws when isExpirat, given the certificate path, alias and password, returns true; a
	 * CertificateException from the check is rethrown wrapped under the same expiry message key,
	 * with its text as parameter.
	 */
	private void verificaCertificado(final Certificado certificado) throws WSSefazServiceException {
		final CertificateVerifier verifier = new CertificateVerifier();
		final Certificado cert = certificado;
		try {
			final boolean expirado = verifier.isExpirat(cert.getCaminhoCertificado(), cert.getAliasCertificado(), cert.getSenhaCertificado());
			if (expirado) {
				final String erro = this.getBundle().getMensagem("msgErroCertificadoExpirado");
				this.logger.error(erro);
				throw new WSSefazServiceException(erro);
			}
		} catch (final CertificateException e) {
			final String erro = this.getBundle().getMensagemComParametro("msgErroCertificadoExpirado", e.getMessage());
			this.logger.error(erro, e);
			throw new WSSefazServiceException(erro, e);
		}
	}

}
