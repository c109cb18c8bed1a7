package br.com.bellevia.nfe.entrada.ws.sefaz;

import br.com.cscorp.commons.certificate.CertificadoVO;
import br.com.bellevia.nfe.entrada.entity.enums.ProcessoEnum;
import br.com.bellevia.nfe.entrada.entity.negocio.LogProcesso;
import br.com.bellevia.nfe.entrada.entity.negocio.NFeEntrada;
import br.com.bellevia.nfe.entrada.entity.sistema.Certificado;

import java.util.Date;

import javax.ejb.EJB;

/**
 * Classe que servirá de base para os tipos relacionados a ws da SEFAZ.
 *
 */
public class NFeWSSefazBaseBean {

    /**
     * Builds a log entry tied to the note by id only: the NFeEntrada holds just the id, with no
     * other fields filled.
     */
    public LogProcesso criaLog(String descricao, ProcessoEnum tipoProcesso, Long idNfe, Date dataOcorrencia) {
        LogProcesso log = new LogProcesso();
        log.setDescricao(descricao);
        log.setTipoProcesso(tipoProcesso);
        log.setDataOcorrencia(dataOcorrencia);
        NFeEntrada nfe = new NFeEntrada();
        nfe.setId(idNfe);
        log.setNfeEntrada(nfe);
        return log;
    }

    /**
     * Converte um tipo Certificado para CertificadoVO
     *
     * @param certificado {@link Certificado}
     * @return {@link CertificadoVO} correspondente ao certificado passado
     */
    protected CertificadoVO certificadoConverter(Certificado certificado) {
        // A null certificate gives a null CertificadoVO instead of an exception, so callers must
        // check the result.
        if (certificado != null) {
            CertificadoVO certVO = new CertificadoVO();
            certVO.setAlias(certificado.getAliasCertificado());
            certVO.setPassword(certificado.getSenhaCertificado());
            certVO.setPath(certificado.getCaminhoCertificado());
            return certVO;
        }
        return null;
    }

    /** Inicio do serviço WS */
    protected static final String MSG_CONSULTANDO_ = "consultando_";
    /**
     * These constants are bundle keys, not message text; they are resolved through
     * NFeWSSefazBundleBean.
     */
    protected static final String MSG_INICIANDO_WS_ = "iniciandoConsumo";
    protected static final String MSG_LOG_INICIANDO_CONSTRUCAO_TAG = "msgLogIniciandoConstrucaoTag";
    protected static final String MSG_LOG_ASSINANDO_XML_CHAVE_ACESSO = "msgLogAssinandoXMLChaveAcesso";
    protected static final String MSG_LOG_INICIANDO_VALIDACAO_XML = "msgLogIniciandoValidacaoXML";
    protected static final String MSG_SUCESSO_WS = "msgSucessoConsumo";

    /** Construcao tag */
    protected static final String MSG_LOG_SUCESSO_CONSTRUCAO_TAG = "msgLogSucessoConstrucaoTag";

    /** Assinatura */
    protected static final String MSG_LOG_SUCESSO_ASSINAR_XML_CHAVE_ACESSO = "msgLogSucessoAssinarXMLChaveAcesso";

    /**
     * Keys ending in an underscore are kept exactly as written, because each must match an entry
     * in the bundle.
     */
    protected static final String ERRO_AO_ASSINAR_O_XML = "erroAssinarXML";
    /** Validacao parametros */
    protected static final String ERRO_PARAM_OBRIGATORIO_ = "msgParamNulo";

    /** Validação construção XML */
    protected static final String ERRO_CONSTRUIR_XML_ = "erroConstruirXml_";

    /** Validação certificado */
    protected static final String ERRO_CERTIFICADO_NAO_EXISTE = "msgErroCertificadoNaoExiste_";
    /**
     * Renaming any of these values breaks the lookup, which then returns null and logs a
     * missing-key error.
     */
    protected static final String MSG_ERRO_CERTIFICADO_EXPIRADO = "msgErroCertificadoExpirado";
    protected static final String MSG_ERRO_VERIFICAR_CERTIFICADO_ = "msgErroVerificarCertificado_";
    protected static final String ERRO_XSD_NAO_EXISTE = "msgErroXsdNaoExiste_";
    protected static final String ERRO_VALIDAR_XML_POR_XSD_ = "msgErroValidarXmlPorXsd_";

    /* Mensagens de erro no parse da resposta */
    protected static final String MSG_LOG_ERRO_EFETUAR_PARSE_RESPOSTA_SEFAZ = "msgLogErroEfetuarParseRespostaSefaz";

    /* Mensagens de erro na leitura da resposta */
    protected static final String MSG_LOG_ERRO_LER_RESPOSTA_SEFAZ = "msgLogErroLerRespostaSefaz";

    /* Mensagens de erro da criacao da tag */
    protected static final String MSG_LOG_ERRO_CRIAR_TAG = "msgLogErroCriarTag";

    /* Mensagens de erro no consumo da assinatura */
    protected static final String MSG_LOG_ERRO_CONSUMO_ASSINATURA = "msgLogErroConsumoAssinatura";

    /* Mensagens de erro para leitura do arquivo */
    protected static final String MSG_ERRO_ARQUIVO_NAO_ENCOTNRADO_ = "msgErroArquivoNaoEncontrado_";

    /**
     * Injected by the container; outside it, setBundle must be called before getBundle returns
     * anything but null.
     */
    @EJB
    private NFeWSSefazBundleBean bundle;

    public NFeWSSefazBundleBean getBundle() {
        return bundle;
    }

    public void setBundle(NFeWSSefazBundleBean bundle) {
        this.bundle = bundle;
    }
}
