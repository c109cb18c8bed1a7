/*
 * Imports an NF-e XML document sent in a request. It validates the request, works out the XML
 * type, and hands the work to one of three importer beans: authorization, cancellation, or any
 * other event. Once the delegate returns, it queues process-log entries for success or failure.
 * For a successful authorization whose company has automatic acknowledgement turned on, it also
 * sends a recipient manifestation event and saves what comes back. Per-call state lives in the
 * response and logs fields, which importarXML resets and the finally block persists, while
 * findByChave separately pulls the access key from an XML and looks up the stored entry.
 */
package br.com.bellevia.nfe.entrada.core.negocio;

import br.com.cscorp.commons.xml.xpath.XPathReader;
import br.com.bellevia.enums.CodigoRetornoEnum;
import br.com.bellevia.nfe.entrada.core.NFeBaseBean;
import br.com.bellevia.nfe.entrada.core.exception.NFeServiceException;
import br.com.bellevia.nfe.entrada.core.parametrizacao.LogProcessoBeanLocal;
import br.com.bellevia.nfe.entrada.core.parametrizacao.ParametroEmpresaFilialBeanLocal;
import br.com.bellevia.nfe.entrada.core.service.sefaz.EventoManifestacaoSefazBeanLocal;
import br.com.bellevia.nfe.entrada.domain.exception.ManagerException;
import br.com.bellevia.nfe.entrada.domain.negocio.NFeEntradaManagerLocal;
import br.com.bellevia.nfe.entrada.domain.negocio.NFeEntradaRepositorioXMLManagerLocal;
import br.com.bellevia.nfe.entrada.entity.enums.ProcessoEnum;
import br.com.bellevia.nfe.entrada.entity.enums.TipoXMLEnum;
import br.com.bellevia.nfe.entrada.entity.negocio.LogProcesso;
import br.com.bellevia.nfe.entrada.entity.negocio.NFeEntrada;
import br.com.bellevia.nfe.entrada.entity.sistema.ParametroEmpresaFilial;
import br.com.bellevia.nfe.entrada.entity.util.XMLRecognizer;
import br.com.bellevia.nfe.entrada.mapper.integracao.importacao.dto.ImportacaoRequestDTO;
import br.com.bellevia.nfe.entrada.mapper.integracao.importacao.dto.ImportacaoResponseDTO;
import br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.manifestacao.dto.DadosEnvioManifestacaoDestinatarioDTO;
import br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.manifestacao.dto.RetEnviaManifestacaoDestResponseDTO;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * The response and logs fields carry state for a single importarXML call, so they are rebuilt at
 * the start of every call on this instance.
 */
@Stateless(name = "nfeImportacaoXMLBean")
@Local(ImportacaoXMLBeanLocal.class)
public class ImportacaoXMLBean extends NFeBaseBean implements ImportacaoXMLBeanLocal {

    @EJB(mappedName = "nfeNFeEntradaManager/local")
    private NFeEntradaManagerLocal nfeEntradaManager;
    @EJB
    private ImportacaoProcXMLBean importadorProc;
    @EJB
    private ImportacaoCancXMLBean importadorCanc;
    @EJB
    private ImportacaoEventoXMLBean importadorEvento;

    @EJB(mappedName = "nfeEventoManifestacaoSefazBean/local")
    private EventoManifestacaoSefazBeanLocal eventoManifestacaoSefazBeanLocal;
    @EJB(mappedName= "nfeParametroEmpresaFilialBean/local")
    private ParametroEmpresaFilialBeanLocal parametroEmpresaFilialBeanLocal;
    @EJB(mappedName= "nfeEntradaRepositorioXMLManager/local")
    protected NFeEntradaRepositorioXMLManagerLocal repositorioManager;
    @EJB(mappedName="nfeLogProcessoBean/local")
    protected LogProcessoBeanLocal logProcessoBeanLocal;
    
    /**
     * Log entries collected during one importarXML call and written together in its finally block.
     */
    private List<LogProcesso> logs;
    /**
     * Entity name read from the bundle in init, used only in the message logged when saving the
     * process logs fails.
     */
    private String logNomeBundle;
    private static final String LOG_NOME_BUNDLE = "logProcessoEntidade";
    /**
     * XPath to the access key in an authorization document, used both by the automatic
     * acknowledgement and by findByChave.
     */
    private static final String EXP_CHAVE_ACESSO = "/nfeProc/protNFe/infProt/chNFe";
    private static final String CHAVE_ACESSO = "chaveAcesso";
    private static final String NFE_ENTRADA = "nfeEntrada";
    protected static final String XML = "XML";
    protected static final String REQUEST = "Request";
    
    private static final String LOG_CIENCIA_AUTOMATICA = "log_manifestacaoCienciaAutomatica";
    
    /**
     * The three keys below take two parameters: the type description, then either the document
     * status on success or the return description on error.
     */
    private static final String LOG_SUCESSO_IMPORTACAO = "log_SucessoImportacaoComStatus_";
    private static final String LOG_SUCESSO_ATUALIZACAO = "log_SucessoAtualizacaoComStatus_";
    private static final String LOG_ERRO_IMPORTACAO = "log_ErroImportacaoComStatus_";
    private static final Logger LOGGER = Logger.getLogger(ImportacaoXMLBean.class);
    
    /**
     * Static but rewritten by every init; it holds the bundle text used as the entity name in
     * findByChave's lookup messages.
     */
    private static String nfeEntradaBundle;
    
    /**
     * Response under construction; validaRequest and defineResponse write into it, so it must
     * exist before validaRequest runs.
     */
    private ImportacaoResponseDTO response;
    
    /**
     * Runs once per bean instance, after injection, to resolve bundle texts and create the log
     * list.
     */
    @PostConstruct
    public void init(){
        nfeEntradaBundle = getBundle().getMensagem(NFE_ENTRADA);
        logNomeBundle = getBundle().getMensagem(LOG_NOME_BUNDLE);
        logs = new ArrayList<LogProcesso>();
    }


    @Override
    public ImportacaoResponseDTO importarXML(ImportacaoRequestDTO request) {

        // A fresh response starts with a blank return code, which validaRequest relies on to tell
        // whether a validation step failed.
        response = new ImportacaoResponseDTO();
        
        // Drops entries left over from an earlier call on this same instance.
        logs.clear();
        
        try {

            // On a null request or empty XML this sets a PARAMETRO_EM_BRANCO code on the response
            // and throws; the catch then keeps that code, because it is not null.
            validaRequest(request);

            String xml = request.getXml();
            xml = xml.trim();

            // The trimmed text is only used for type detection; the manifestation step below reads
            // the untrimmed request XML.
            TipoXMLEnum tipo = XMLRecognizer.recognazer(xml);

            ImportadorXMLBean importador = null;
            // Only AUTORIZACAO and CANCELAMENTO get dedicated importers; every other recognized
            // type goes to the event importer.
            switch (tipo) {
            case AUTORIZACAO:
                importador = importadorProc;
                break;
            case CANCELAMENTO:
                importador = importadorCanc;
                break;
            default:
                importador = importadorEvento;
                break;
            }

            // Replaces the response checked by validaRequest with the one the delegate built.
            response = importador.importar(request, tipo);
            
            // Anything other than the two success codes counts as a failure. A null return code
            // makes equals throw here, which the catch turns into ERRO_NAO_CATALOGADO.
            if (!(response.getCodigoRetorno().equals(CodigoRetornoEnum.SUCESSO_IMPORTACAO.getCodigo()) ||
                  response.getCodigoRetorno().equals(CodigoRetornoEnum.SUCESSO_UPDATE_IMPORTACAO.getCodigo()))) {
                
                // A failure is logged only when the delegate identified a stored NF-e, since every
                // log entry is tied to that id.
                if (response.getIdNFe() != null) {
                    
                    String msgLog = getBundle().getMensagemComParametro(
                            LOG_ERRO_IMPORTACAO, 
                            response.getTipo().getDescricao(), 
                            response.getDescricaoRetorno());
                    
                    logs.add(criaLog(msgLog, ProcessoEnum.IMPORTACAO, response.getIdNFe(), new Date()));
                }
            } else {
    
                //Sucesso
                
                //Grava o log de sucesso
                String msgLog = null;
                // An update of an already imported document gets its own message key; in both
                // cases the message shows the document status.
                if (response.getCodigoRetorno().equals(CodigoRetornoEnum.SUCESSO_UPDATE_IMPORTACAO.getCodigo())) {
                    msgLog = getBundle().getMensagemComParametro(
                            LOG_SUCESSO_ATUALIZACAO, 
                            response.getTipo().getDescricao(), 
                            response.getStatusDoc());
                    
                } else {
                    msgLog = getBundle().getMensagemComParametro(
                            LOG_SUCESSO_IMPORTACAO, 
                            response.getTipo().getDescricao(), 
                            response.getStatusDoc());
                }
                    
                logs.add(criaLog(msgLog, ProcessoEnum.IMPORTACAO, response.getIdNFe(), new Date()));

                // Automatic acknowledgement applies only to authorization documents, looked up by
                // the CNPJ and IE the importer returned.
                if (response.getTipo() == TipoXMLEnum.AUTORIZACAO) {

                    ParametroEmpresaFilial empresa = parametroEmpresaFilialBeanLocal
                            .recuperaEmpresaPorCnpjIE(response.getCnpj(), response.getIe());

                    if (empresa.getCienciaAutomatica()) {

                        String msg = getBundle().getMensagem(LOG_CIENCIA_AUTOMATICA);
                        logs.add(criaLog(msg, ProcessoEnum.IMPORTACAO, response.getIdNFe(), new Date()));
                        
                        DadosEnvioManifestacaoDestinatarioDTO dadosEnvio = new DadosEnvioManifestacaoDestinatarioDTO();

                        // Parses the original request XML a second time to get the access key,
                        // which the response does not carry.
                        XPathReader reader = new XPathReader(request.getXml(), true);
                        String chaveAcesso = reader.readString(EXP_CHAVE_ACESSO);

                        dadosEnvio.setChNFe(chaveAcesso);
                        dadosEnvio.setIdNFe(response.getIdNFe());

                        dadosEnvio.setCnpj(empresa.getCnpjEmpresa());
                        // Under the NF-e key layout, the first two digits of the access key are
                        // the issuing state code, e.g. a key starting 35 gives "35".
                        dadosEnvio.setCodigoUFOrgao(chaveAcesso.substring(0, 2));
                        dadosEnvio.setTpAmb(String.valueOf(empresa.getAmbiente().getCodAmbiente()));
                        dadosEnvio.setTpEvento(TipoXMLEnum.ENVIO_MANIFESTACAO_CIENCIA_OPERACAO);

                        // The manifestation service takes a list, so the single event is wrapped
                        // in a one-element list.
                        List<DadosEnvioManifestacaoDestinatarioDTO> lista = new ArrayList<DadosEnvioManifestacaoDestinatarioDTO>();
                        lista.add(dadosEnvio);

                        Map<String, RetEnviaManifestacaoDestResponseDTO> mapaRetorno = null;

                        mapaRetorno = eventoManifestacaoSefazBeanLocal.enviaManifestacaoDestinatario(empresa, lista);
                        // Whatever the service returned is saved straight away.
                        eventoManifestacaoSefazBeanLocal.salvaManifestacoes(mapaRetorno, true);
                    }
                }
            }

        } catch (Exception e) {
            // A code already set by validaRequest or the delegate is kept, so a failure during
            // acknowledgement still returns the success code and is only logged. Otherwise the
            // response becomes ERRO_NAO_CATALOGADO, with the exception message inserted into its
            // description.
            if (response == null || response.getCodigoRetorno() == null) {
                response = new ImportacaoResponseDTO();
                String erro = getBundle().getMensagemComParametro(CodigoRetornoEnum.ERRO_NAO_CATALOGADO.getDescricao(), e.getMessage());
                response.setCodigoRetorno(CodigoRetornoEnum.ERRO_NAO_CATALOGADO.getCodigo());
                response.setDescricaoRetorno(erro);
                LOGGER.error(erro, e);
            } else {
                LOGGER.error(e.getMessage(), e);
            }
            
        } finally {
            // Runs on success and on failure; a failed save is only logged, so the caller still
            // gets the response.
            try {
                logProcessoBeanLocal.batchInsert(logs);
            } catch (NFeServiceException e) {
                LOGGER.info(getBundle().getMensagemComParametro("msgErroSalvarDadosEntidade_", logNomeBundle));
            }
        }

        return response;
    }

    /**
     * Picks the key path by document type: nfeProc for authorization, procCancNFe for
     * cancellation, procEventoNFe for anything else. Parse or read errors become
     * NFeServiceException with the invalid-XML message. A lookup error is logged and returns null,
     * so a null result can mean either not found or failed. comEmpresa selects the manager lookup
     * that also loads the company.
     */
    @Override
    public NFeEntrada  findByChave(String xml, boolean comEmpresa) throws NFeServiceException {

        String chaveAcesso = null;
        try {
            XPathReader xpathReader = new XPathReader(xml, true);

            TipoXMLEnum tipoXml = XMLRecognizer.recognazer(xml);

            if (TipoXMLEnum.AUTORIZACAO == tipoXml) {
                chaveAcesso = xpathReader.readString(EXP_CHAVE_ACESSO);
            } else if (TipoXMLEnum.CANCELAMENTO == tipoXml) {
                chaveAcesso = xpathReader.readString("/procCancNFe/retCancNFe/infCanc/chNFe");
            } else {
                chaveAcesso = xpathReader.readString("/procEventoNFe/retEvento/infEvento/chNFe");
            }
        } catch (Exception e) {
            LOGGER.error("Erro ao buscar chave de acesso");
            throw new NFeServiceException(getBundle().getMensagem("msgXmlInvalido"));
        }

        NFeEntrada encontrada = null;
        // When the key is null, no lookup is made and null is returned.
        if (chaveAcesso != null) {
            LOGGER.info(getBundle().getMensagemComParametro("msgBuscandoPor_", nfeEntradaBundle, CHAVE_ACESSO, chaveAcesso));
            try {
                if (comEmpresa) {
                    encontrada = nfeEntradaManager.findByChaveComEmpresa(chaveAcesso);
                } else {
                    encontrada = nfeEntradaManager.findByChave(chaveAcesso);
                }
            } catch (ManagerException e) {
                String erro = getBundle().getMensagemComParametro("msgErroBuscarPor_", nfeEntradaBundle, CHAVE_ACESSO,
                        chaveAcesso);
                LOGGER.error(erro, e);
                return null;
            }
        }

        return encontrada;
    }
    
    /**
     * Valida os parâmetros de entrada
     * 
     * @param request
     * @throws NFeServiceException 
     */
    protected void validaRequest(ImportacaoRequestDTO request) throws NFeServiceException {
        if (request == null) {
            defineResponse(CodigoRetornoEnum.PARAMETRO_EM_BRANCO.getCodigo(), 
                    CodigoRetornoEnum.PARAMETRO_EM_BRANCO.getDescricao(), 
                    REQUEST);
        }
        
        // isEmpty lets whitespace-only XML through; it is trimmed to an empty string and passed on
        // to type detection.
        if (request != null && StringUtils.isEmpty(request.getXml())) {
            defineResponse(CodigoRetornoEnum.PARAMETRO_EM_BRANCO.getCodigo(), 
                    CodigoRetornoEnum.PARAMETRO_EM_BRANCO.getDescricao(), 
                    XML);
        }
        
        // Both checks above only record the problem on the response; this single test turns any
        // recorded code into the exception.
        if (!StringUtils.isBlank(response.getCodigoRetorno())) {
            throw new NFeServiceException(response.getDescricaoRetorno());
        }
    }

    /**
     * These setters replace the container-injected references, letting collaborators be supplied
     * directly.
     */
    public void setImportadorProc(ImportacaoProcXMLBean importadorProc) {
        this.importadorProc = importadorProc;
    }

    public void setImportadorCanc(ImportacaoCancXMLBean importadorCanc) {
        this.importadorCanc = importadorCanc;
    }

    public void setImportadorEvento(ImportacaoEventoXMLBean importadorEvento) {
        this.importadorEvento = importadorEvento;
    }
    
    /**
     * With msg, descricao is treated as a bundle key formatted with msg and logged as an error;
     * without msg, it is a plain key logged at info. Either way, the resolved text becomes the
     * return description.
     */
    protected void defineResponse(String codigo, String descricao, String msg) {
        response.setCodigoRetorno(codigo);
        String texto = null;
        if (msg != null) {
            texto = getBundle().getMensagemComParametro(descricao, msg);
            LOGGER.error(texto);
        } else { 
            texto = getBundle().getMensagem(descricao);
            LOGGER.info(texto);
        }
        response.setDescricaoRetorno(texto);
    }
    
    /**
     * extensa selects the date-and-time pattern yyyy-MM-dd'T'HH:mm:ss instead of the date-only
     * one. A new formatter is built on each call. parse reads from the start of the string, so
     * trailing text after a match is ignored.
     */
    protected Date stringToDate(String valor, boolean extensa) throws Exception{
        SimpleDateFormat simpleDF;
        if (extensa){
            simpleDF = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        } else {
            simpleDF = new SimpleDateFormat("yyyy-MM-dd");
        }
        
        try{
            return simpleDF.parse(valor);
        } catch(ParseException e){
            // ParseException is wrapped in a plain Exception that keeps its message and cause.
            throw new Exception(e.getMessage(),e);
        }
    }
    
    public void setNfeEntradaManager(NFeEntradaManagerLocal nfeEntradaManager) {
        this.nfeEntradaManager = nfeEntradaManager;
    }
    
    public void setLogProcessoBeanLocal(LogProcessoBeanLocal logProcessoBeanLocal) {
        this.logProcessoBeanLocal = logProcessoBeanLocal;
    }
    
    public void setParametroEmpresaFilialBeanLocal(ParametroEmpresaFilialBeanLocal parametroEmpresaFilialBeanLocal) {
        this.parametroEmpresaFilialBeanLocal = parametroEmpresaFilialBeanLocal;
    }

    public void setEventoManifestacaoSefazBeanLocal(EventoManifestacaoSefazBeanLocal eventoManifestacaoSefazBeanLocal) {
        this.eventoManifestacaoSefazBeanLocal = eventoManifestacaoSefazBeanLocal;
    }


    public void setRepositorioManager(NFeEntradaRepositorioXMLManagerLocal repositorioManager) {
        this.repositorioManager = repositorioManager;
    }
}
