/*
 * Queries the NF-e documents issued to a recipient through a SOAP call and returns the parsed
 * result with individuals' entries filtered out. solicitaConsulta fixes the service and indicator
 * fields on the request and rejects null arguments. It checks certificate expiry, picks parsers
 * from the manifestation schema version and fills the envelope template. It then sends the
 * envelope with the certificate and parses the extracted return element. removeConsultaCPF drops
 * returns that carry only a CPF and occurrences whose access key lacks a valid CNPJ. The SAAJ
 * consumer is held per instance and can be swapped through setConsumer.
 */
package br.com.bellevia.nfe.entrada.ws.sefaz.nf.destinados;

import br.com.cscorp.commons.certificate.CertificadoVO;
import br.com.cscorp.commons.certificate.CertificateVerifier;
import br.com.cscorp.commons.certificate.exception.CertificateException;
import br.com.cscorp.commons.ws.saaj.PROTOCOLO;
import br.com.cscorp.commons.ws.saaj.SAAJConsumer;
import br.com.cscorp.commons.ws.saaj.SAAJConsumerImpl;
import br.com.cscorp.commons.ws.saaj.SAAJEncoding;
import br.com.bellevia.nfe.entrada.entity.enums.TipoSchemaManifestacaoEnum;
import br.com.bellevia.nfe.entrada.entity.sistema.Certificado;
import br.com.bellevia.nfe.entrada.entity.sistema.PacoteLiberacao;
import br.com.bellevia.nfe.entrada.entity.sistema.SefazWebService;
import br.com.bellevia.nfe.entrada.ws.sefaz.CNPJValidator;
import br.com.bellevia.nfe.entrada.ws.sefaz.NFeWSSefazBaseBean;
import br.com.bellevia.nfe.entrada.ws.sefaz.WSSefazUtils;
import br.com.bellevia.nfe.entrada.ws.sefaz.exception.WSSefazServiceException;
import br.com.bellevia.nfe.entrada.ws.sefaz.interceptadores.CustomNFeSaajEventCallBack;
import br.com.bellevia.nfe.entrada.mapper.enums.VersoesSchemasDisponiveisEnum;
import br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.manifestacao.binding.v100.GerenciadorXMLUtil;
import br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.consulta.dto.ConsultaNFDestRequestDTO;
import br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.consulta.dto.ConsultaNFDestResponseDTO;
import br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.consulta.dto.ConsultaNFDestResponseOcorrenciasDTO;
import br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.consulta.dto.ConsultaNFDestResponseRetDTO;
import br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.consulta.factory.XMLParserConsNFeDest;
import br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.consulta.factory.XMLParserConsNFeDestFactory;
import br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.consulta.factory.XMLParserRetConsNFeDest;
import br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.consulta.factory.XMLParserRetConsNFeDestFactory;

import java.util.ArrayList;
import java.util.List;

import javax.ejb.Local;
import javax.ejb.Stateless;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

@Stateless(name = "nfeWsSefazConsultaNFDestBean")
@Local(WSSefazConsultaNFDestBeanLocal.class)
public class WSSefazConsultaNFDestBean extends NFeWSSefazBaseBean implements WSSefazConsultaNFDestBeanLocal {

    /**
     * Label inserted into the start and error log messages.
     */
    private static final String CONSULTA_NF_DEST = "Consulta de NFs do destinatário";

    private static Logger logger = Logger.getLogger(WSSefazConsultaNFDestBean.class);

    /**
     * Default consumer, UTF-8, with the PE and MS adapter callback; setConsumer can replace it.
     */
    private SAAJConsumer consumer = new SAAJConsumerImpl(SAAJEncoding.UTF8, new CustomNFeSaajEventCallBack());

    /**
     * Holds the same bundle key that the null checks use as a literal; it is protected so
     * subclasses can share it.
     */
    protected static final String ERRO_PARAM_OBRIGATORIO_ = "msgParamNulo";

    /**
     * Bundle key for the catch-all error message, formatted with the operation label.
     */
    protected static final String ERRO_CONSTRUIR_XML_ = "erroConstruirXml_";


    @Override
    public ConsultaNFDestResponseDTO solicitaConsulta(Certificado certificado,
                                                      PacoteLiberacao pacote, SefazWebService webservice, ConsultaNFDestRequestDTO request)
            throws WSSefazServiceException {


        // Logged before any argument check, so it appears even for calls that are rejected.
        logger.info(getBundle().getMensagemComParametro("iniciandoConsumo", CONSULTA_NF_DEST));

        if (request == null) {
            throw new WSSefazServiceException(getBundle().getMensagemComParametro(
                    "msgParamNulo", "Resquest"));
        }

        // The request is changed before pacote, webservice and certificado are checked, so a call
        // rejected later still leaves these values set on the caller's DTO; both indicators are
        // fixed at 0.
        request.setxServ(CONSULTAR_NFE_DEST);
        request.setIndEmi("0");
        request.setIndNFe("0");

        if (pacote == null) {
            throw new WSSefazServiceException(getBundle().getMensagemComParametro(
                    "msgParamNulo", "Pacote"));
        }
        if (webservice == null) {
            throw new WSSefazServiceException(getBundle().getMensagemComParametro(
                    "msgParamNulo", "WebService"));
        }
        if (certificado == null) {
            throw new WSSefazServiceException(getBundle().getMensagemComParametro(
                    "msgParamNulo", "Certificado"));
        }

        // Called outside the try, though the first catch would rethrow its exception unchanged
        // anyway.
        verificaCertificado(certificado);

        try {
            // The version comes from the manifestation schema properties under the CONSNFEDEST
            // key, not from the NF-e ones.
            final String versao = GerenciadorXMLUtil.obtemVersaoSchemaEnvioManifestacao(
                    TipoSchemaManifestacaoEnum.CONSNFEDEST, pacote.getPropertiesSchemas());

            final VersoesSchemasDisponiveisEnum versaoConsulta = VersoesSchemasDisponiveisEnum.lookupPorVersao(versao);

            request.setVersao(versaoConsulta);

            final XMLParserConsNFeDest requestParser =
                    XMLParserConsNFeDestFactory.getDTOParser(versaoConsulta);
            final XMLParserRetConsNFeDest responseParser =
                    XMLParserRetConsNFeDestFactory.getDTOParser(versaoConsulta);

            String dados = requestParser.getDTOParser(request);
            // The header uses the UF carried on the request itself, not one derived from an access
            // key.
            final String cabec = requestParser.getCabec(request.getUf());

            dados = WSSefazUtils.cleanDirtyXml(dados);


            String envelope = webservice.getModeloEnvelopeSoap();
            envelope = WSSefazUtils.replaceCabec(envelope, cabec);
            envelope = WSSefazUtils.replaceDados(envelope, dados);


            final CertificadoVO certificaVO = certificadoConverter(certificado);


            // Unlike the single-note query, no XSD validation or certificate file check comes
            // before the send.
            String result = consumer.enviaRequisicao(PROTOCOLO.SOAP1_2,
                    WSSefazUtils.getHeaders(webservice.getTipoProtocoloSoap()), envelope,
                    webservice.getCaminhoEndpoint(), certificaVO);

            // Extraction uses the RETCONSNFEDEST tag, and the parsed DTO is filtered before it is
            // returned.
            result = WSSefazUtils.getResultado(result, TipoSchemaManifestacaoEnum.RETCONSNFEDEST.getTag());
            return removeConsultaCPF(responseParser.getDTOParser(result));

        } catch (WSSefazServiceException e) {
            throw e;
        } catch (Exception e) {
            logger.error(this
                    .getBundle()
                    .getMensagemComParametro(ERRO_CONSTRUIR_XML_, CONSULTA_NF_DEST)
                    + e);
            throw new WSSefazServiceException(this.getBundle()
                    .getMensagemComParametro(ERRO_CONSTRUIR_XML_, CONSULTA_NF_DEST), e);
        }
    }

    /**
     * Changes and returns the same DTO, editing the lists returned by its getters directly.
     */
    private ConsultaNFDestResponseDTO removeConsultaCPF(
            final ConsultaNFDestResponseDTO consulta) {

        //Caso ocorra retorno na tag <retNFe>, removo as pessoas físicas (CPF)
        if (consulta.getRetornos() != null) {
            // Iterating a copy lets entries be removed from the live list without disturbing the
            // loop; e.g. an entry with CPF set and CNPJ empty is removed, while one with both set,
            // or neither, stays.
            final List<ConsultaNFDestResponseRetDTO> lista = new ArrayList<ConsultaNFDestResponseRetDTO>(consulta.getRetornos());
            for (final ConsultaNFDestResponseRetDTO item : lista) {
                if (!StringUtils.isEmpty(item.getCpf())
                        && StringUtils.isEmpty(item.getCnpj())) {
                    consulta.getRetornos().remove(item);
                }
            }
        }

        //Nas ocorrências, removo as que não trazem um CNPJ válido na chave de acesso (posições 6 a 20)
        if (consulta.getOcorrencias() != null) {
            final List<ConsultaNFDestResponseOcorrenciasDTO> ocorrencias = new ArrayList<ConsultaNFDestResponseOcorrenciasDTO>(consulta.getOcorrencias());

            for (final ConsultaNFDestResponseOcorrenciasDTO item : ocorrencias) {

                // Takes the 14 characters at indices 6 to 19, which in the standard 44-digit key
                // follow the two UF digits and four year-month digits.
                final boolean valido = CNPJValidator.isValidCNPJ(item.getChNFe().substring(6, 20));
                if (!valido) {
                    consulta.getOcorrencias().remove(item);
                }
            }
            // Both exits return the same object; a null occurrence list simply skips this block.
            return consulta;
        }
        return consulta;
    }

    /**
     * Same expiry check as the single-note bean: it returns quietly when isExpirat is false, and
     * otherwise, or on CertificateException, throws WSSefazServiceException with the expiry
     * message.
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

    /**
     * Replaces the consumer used by later solicitaConsulta calls, including whatever callback it
     * carries.
     */
    public void setConsumer(final SAAJConsumer consumer) {
        this.consumer = consumer;
    }

    /**
     * Being static, this constant can be declared after its use in solicitaConsulta; it is the
     * xServ value set on each non-null request.
     */
    private static final String CONSULTAR_NFE_DEST = "CONSULTAR NFE DEST";

}
