/*
 * Downloads NF-e documents through a SOAP 1.2 web service and returns the parsed reply as a
 * DownloadNFeResponseDTO. solicitaDownload checks its arguments, then calls verificaCertificado to
 * confirm the certificate file exists and has not expired. It reads the schema version from the
 * release package's schema properties and uses that version to pick both the request serializer
 * and the response parser. It then fills the envelope template, sends it with the certificate,
 * cuts the retDownloadNFe element out of the reply and parses it. A failure at any stage becomes a
 * WSSefazServiceException.
 */
package br.com.bellevia.nfe.entrada.ws.sefaz.nf.destinados;

import br.com.cscorp.commons.certificate.CertificadoVO;
import br.com.cscorp.commons.certificate.CertificateVerifier;
import br.com.cscorp.commons.certificate.exception.CertificateException;
import br.com.cscorp.commons.ws.saaj.PROTOCOLO;
import br.com.cscorp.commons.ws.saaj.SAAJConsumer;
import br.com.cscorp.commons.ws.saaj.SAAJConsumerException;
import br.com.cscorp.commons.ws.saaj.SAAJConsumerImpl;
import br.com.cscorp.commons.ws.saaj.SAAJEncoding;
import br.com.bellevia.nfe.entrada.entity.enums.TipoSchemaManifestacaoEnum;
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
import br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.download.dto.DownloadNFeRequestDTO;
import br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.download.dto.DownloadNFeResponseDTO;
import br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.download.factory.XMLParserDownloadFactory;
import br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.download.factory.XMLParserDownloadNFe;
import br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.download.factory.XMLParserRetDownloadFactory;
import br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.download.factory.XMLParserRetDownloadNFe;

import java.io.File;

import javax.ejb.Local;
import javax.ejb.Stateless;

import org.apache.log4j.Logger;

/**
 * As a stateless bean, any pooled instance may serve a call, so the SAAJ consumer field is the
 * only state an instance keeps between calls.
 */
@Stateless(name = "nfeWSSefazDownload")
@Local(WSSefazDownloadNFeBeanLocal.class)
public class WSSefazDownloadNFeBean extends NFeWSSefazBaseBean implements WSSefazDownloadNFeBeanLocal{

    /**
     * Only used as the parameter of the start-of-call log message.
     */
    private static final String DOWNLOAD_NFE = "Download NFe";

    /**
     * The version lookup, the parser setup, the transport call and the reply parse each report
     * failure as a WSSefazServiceException with a fixed text, and none of them passes the original
     * exception on as its cause.
     */
    @Override
    public DownloadNFeResponseDTO solicitaDownload(Certificado certificado, PacoteLiberacao pacoteLiberacao,
                                                   SefazWebService webService, DownloadNFeRequestDTO request)
            throws WSSefazServiceException {

        logger.info(getBundle().getMensagemComParametro("iniciandoConsumo", DOWNLOAD_NFE));

        // The request is the first thing checked because the next line writes to it, so a later
        // null argument still leaves the caller's request with xServ already changed.
        if (request == null) {
            throw new WSSefazServiceException(getBundle().getMensagemComParametro("msgParamNulo", "Resquest"));
        }
        // This overwrites any xServ the caller set, so this bean always sends the same service
        // value.
        request.setxServ("DOWNLOAD NFE");
        if (pacoteLiberacao == null) {
            throw new WSSefazServiceException(getBundle().getMensagemComParametro("msgParamNulo", "Pacote"));
        }
        if (webService == null) {
            throw new WSSefazServiceException(getBundle().getMensagemComParametro("msgParamNulo", "WebService"));
        }
        if (certificado == null) {
            throw new WSSefazServiceException(getBundle().getMensagemComParametro("msgParamNulo", "Certificado"));
        }
        // Runs before any XML is built, so a missing or expired certificate stops the call before
        // any parsing or network work.
        verificaCertificado(certificado);
        String versao = null;
        VersoesSchemasDisponiveisEnum versaoConsulta = null;
        try {
            // Any exception from the version lookup or from mapping the version to the enum
            // collapses into one message.
            versao = GerenciadorXMLUtil.obtemVersaoSchemaEnvioManifestacao(TipoSchemaManifestacaoEnum.DOWNLOADNFE, pacoteLiberacao.getPropertiesSchemas());
            versaoConsulta = VersoesSchemasDisponiveisEnum.lookupPorVersao(versao);
        } catch (Exception e) {
            throw new WSSefazServiceException("Falha ao obter o versão para consulta");
        }
        // The resolved version is stored on the request before the request is serialized below.
        request.setVersao(versaoConsulta);
        String dados = null;
        String cabec = null;
        XMLParserRetDownloadNFe parserResponse = null;
        try {
            // The response parser is built here, before the call, so a version with no parser
            // fails before anything is sent.
            parserResponse = XMLParserRetDownloadFactory.getDTOParser(versaoConsulta);
            XMLParserDownloadNFe parserRequest = XMLParserDownloadFactory.getDTOParser(versaoConsulta);
            dados = parserRequest.getDTOParser(request);
            dados = WSSefazUtils.cleanDirtyXml(dados);
            // The header takes its UF from the web service configuration, not from the request.
            cabec = parserRequest.getCabec(webService.getUf());
        } catch (Exception e) {
            throw new WSSefazServiceException("Falha instanciar o parser da versão");
        }
        // The header is substituted first and the payload second, using the web service's stored
        // envelope template.
        String envelope = webService.getModeloEnvelopeSoap();
        envelope = WSSefazUtils.replaceCabec(envelope, cabec);
        envelope = WSSefazUtils.replaceDados(envelope, dados);
        CertificadoVO certificaVO = certificadoConverter(certificado);
        String result = null;
        try {
            // The protocol is always SOAP 1.2, while the HTTP headers follow the web service's
            // configured protocol type.
            result = consumer.enviaRequisicao(PROTOCOLO.SOAP1_2, WSSefazUtils.getHeaders(webService.
                            getTipoProtocoloSoap()), envelope, webService.getCaminhoEndpoint(),
                    certificaVO);
        } catch (SAAJConsumerException e) {
            throw new WSSefazServiceException("falha ao consumir o webservice");
        }
        // The tag that selects the reply body comes from the RETDOWNLOADNFE enum constant.
        result = WSSefazUtils.getResultado(result, TipoSchemaManifestacaoEnum.RETDOWNLOADNFE.getTag());
        try {
            return parserResponse.getDTOParser(result);
        } catch (XMLParserException e) {
            throw new WSSefazServiceException("Falha ao realizar o parser da resposta");
        }
    }

    /**
     * Verifica o certificado.
     *
     * @param certificado
     * @throws WSSefazServiceException
     */
    private void verificaCertificado(Certificado certificado) throws WSSefazServiceException {
        // The file is checked before the expiry check, so a wrong path gets its own file-not-found
        // message and never reaches the verifier.
        CertificateVerifier verifier = new CertificateVerifier();
        Certificado cert = certificado;
        File file = new File(cert.getCaminhoCertificado());
        if (!file.exists()) {
            String erro = getBundle().getMensagemComParametro("msgErroArquivoNaoEncontrado_", cert.getCaminhoCertificado());
            logger.error(erro);
            throw new WSSefazServiceException(erro);
        }
        try {
            // The verifier gets the path, alias and password. If it returns true, the certificate
            // counts as expired and the method throws.
            boolean expirado = verifier.isExpirat(cert.getCaminhoCertificado(),
                    cert.getAliasCertificado(), cert.getSenhaCertificado());
            if (expirado) {
                String erro = getBundle().getMensagem("msgErroCertificadoExpirado");
                logger.error(erro);
                throw new WSSefazServiceException(erro);
            }
        } catch (CertificateException e) {
            // A CertificateException from the check is reported under the same expiry message key,
            // with the exception's own message as the parameter and the exception chained as the
            // cause.
            String erro = getBundle().getMensagemComParametro("msgErroCertificadoExpirado", e.getMessage());
            logger.error(erro, e);
            throw new WSSefazServiceException(erro, e);

        }
    }

    /**
     * Each bean instance gets its own consumer, built with UTF-8 encoding and the custom event
     * callback.
     */
    private SAAJConsumer consumer = new SAAJConsumerImpl(SAAJEncoding.UTF8, new CustomNFeSaajEventCallBack());
    private static Logger logger = Logger.getLogger(WSSefazDownloadNFeBean.class);
}
