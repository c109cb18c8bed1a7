package br.com.bellevia.nfe.entrada.core.service.sefaz;

import br.com.cscorp.commons.certificate.CertificateVerifier;
import br.com.cscorp.commons.certificate.exception.CertificateException;
import br.com.cscorp.commons.xml.assinatura.AssinarXMLService;
import br.com.cscorp.commons.xml.assinatura.AssinarXMLServiceImpl;
import br.com.cscorp.commons.xml.xpath.XPathReader;
import br.com.bellevia.commons.xml.validator.InvalidXMLException;
import br.com.bellevia.commons.xml.validator.XMLValidator;
import br.com.bellevia.entrada.entity.vo.RetornoManifestacaoRepositorioVO;
import br.com.bellevia.enums.CodigoRetornoEnum;
import br.com.bellevia.nfe.entrada.core.NFeBaseBean;
import br.com.bellevia.nfe.entrada.core.exception.NFeServiceException;
import br.com.bellevia.nfe.entrada.core.negocio.NFeEntradaRepositorioXMLBeanLocal;
import br.com.bellevia.nfe.entrada.core.negocio.NfeEntradaBeanLocal;
import br.com.bellevia.nfe.entrada.core.parametrizacao.LogProcessoBeanLocal;
import br.com.bellevia.nfe.entrada.core.parametrizacao.PacoteLiberacaoBeanLocal;
import br.com.bellevia.nfe.entrada.core.parametrizacao.RepositorioManifestacaoBeanLocal;
import br.com.bellevia.nfe.entrada.entity.enums.CodigoRetornoManifestacaoEnum;
import br.com.bellevia.nfe.entrada.entity.enums.EventosManifestacaoEnum;
import br.com.bellevia.nfe.entrada.entity.enums.GrupoSchemaSefazEnum;
import br.com.bellevia.nfe.entrada.entity.enums.ProcessoEnum;
import br.com.bellevia.nfe.entrada.entity.enums.TipoSchemaManifestacaoEnum;
import br.com.bellevia.nfe.entrada.entity.enums.TipoServicoWebServiceEnum;
import br.com.bellevia.nfe.entrada.entity.enums.TipoXMLEnum;
import br.com.bellevia.nfe.entrada.entity.enums.VersaoEventoEnum;
import br.com.bellevia.nfe.entrada.entity.negocio.LogProcesso;
import br.com.bellevia.nfe.entrada.entity.negocio.NFeEntrada;
import br.com.bellevia.nfe.entrada.entity.negocio.NFeEntradaRepositorioXML;
import br.com.bellevia.nfe.entrada.entity.param.UF;
import br.com.bellevia.nfe.entrada.entity.sistema.Certificado;
import br.com.bellevia.nfe.entrada.entity.sistema.PacoteLiberacao;
import br.com.bellevia.nfe.entrada.entity.sistema.ParametroEmpresaFilial;
import br.com.bellevia.nfe.entrada.entity.sistema.ParametroEmpresaFilialPL;
import br.com.bellevia.nfe.entrada.entity.sistema.RepositorioManifestacao;
import br.com.bellevia.nfe.entrada.entity.sistema.SefazWebService;
import br.com.bellevia.nfe.entrada.mapper.enums.VersoesSchemasDisponiveisEnum;
import br.com.bellevia.nfe.entrada.mapper.exception.XMLParserException;
import br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.manifestacao.binding.v100.GerenciadorXMLUtil;
import br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.manifestacao.dto.DadosEnvioManifestacaoDestinatarioDTO;
import br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.manifestacao.dto.EnviaManifestacaoDestRequestDTO;
import br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.manifestacao.dto.EventoManifestacaoDTO;
import br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.manifestacao.dto.RetEnviaManifestacaoDestResponseDTO;
import br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.manifestacao.dto.RetEventoManifestacaoDTO;
import br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.manifestacao.factory.XMLParserEnvEvento;
import br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.manifestacao.factory.XMLParserEnvEventoFactory;
import br.com.bellevia.nfe.entrada.ws.sefaz.WSSefazUtils;
import br.com.bellevia.nfe.entrada.ws.sefaz.evento.WSSefazEventoBeanLocal;
import br.com.bellevia.nfe.entrada.ws.sefaz.exception.WSSefazServiceException;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.xml.bind.JAXBException;

import org.apache.log4j.Logger;

@Stateless(name = "nfeEventoManifestacaoSefazBean")
@Local(EventoManifestacaoSefazBeanLocal.class)
public class EventoManifestacaoSefazBean extends NFeBaseBean implements EventoManifestacaoSefazBeanLocal {

    @EJB(mappedName = "nfeWSSefazEventoBean/local")
    private WSSefazEventoBeanLocal wsSefazEventoBeanLocal;

    @EJB(mappedName = "nfePacoteLiberacaoBean/local")
    private PacoteLiberacaoBeanLocal pacoteLiberacaoBean;

    @EJB(mappedName = "nfeLogProcessoBean/local")
    private LogProcessoBeanLocal logProcessoBeanLocal;

    @EJB(mappedName = "nfeNFeEntradaBean/local")
    private NfeEntradaBeanLocal nfeEntradaBeanLocal;

    @EJB(mappedName = "nfeEntradaRepositorioXMLBean/local")
    private NFeEntradaRepositorioXMLBeanLocal nfeEntradaRepositorioXMLBeanLocal;

    @EJB(mappedName = "nfeRepositorioManifestacaoBean/local")
    private RepositorioManifestacaoBeanLocal repositorioManifestacaoBeanLocal;

    /* Objeto que possui os parâmetros necessários para envio da manifestação. */
    private List<DadosEnvioManifestacaoDestinatarioDTO> dadosEnvioManifDest;

    /* Objeto que possui os logs do processo para serem registrados no banco */
    private List<LogProcesso> logs;

    /* Mapa que armazena os IDs da tabela NFE_ENTRADA e as suas respectivas chaves de acesso. */
    private Map<String, Long> chavesPorIdNFe;

    /* Pacote de liberação que irá conter as tags e os nomes dos schemas. */
    private PacoteLiberacao pacoteLiberacao;

    /* WebService da Sefaz que receberá o envio da manifestação. */
    private SefazWebService sefazWs;

    /* Objeto que possui os dados de envio da manifestação do destinatario. */
    private EnviaManifestacaoDestRequestDTO requestManifestacao;

    /* Versão do schema de envio da manifestação. */
    private VersoesSchemasDisponiveisEnum versaoSchema;

    /* Parser que irá gerar os XMLs de envio de evento. */
    private XMLParserEnvEvento requestParser;

    /* Parâmetro Empresa Filial */
    private ParametroEmpresaFilial empresaFilial;

    /* Mapa contendo as Chaves de Acesso da Manifestação agrupadas em lotes. */
    private Map<Integer, List<String>> mapaChaveAcesso;

    /* Objeto que armazenará uma lista de retornos para serem salvos na base de dados. */
    private RetornoManifestacaoRepositorioVO retornoManifestacao;

    /* Mensagem de erro para que seja exibida caso não seja encontrado o caminho do certificado. */
    private static final String CERTIFICADO_INEXISTENTE = "msgErroCaminhoCertificadoNaoCadastrado";

    @PostConstruct
    public void init() {
        logs = new ArrayList<LogProcesso>();
        chavesPorIdNFe = new HashMap<String, Long>();
        mapaChaveAcesso = new HashMap<Integer, List<String>>();

    }

    /**
     * Solicita ao WebService a manifestação do destinatario. 
     * @return 
     *     Mapa contendo a chave de acesso como Chave e o Response da Manifestação
     *     como valor. 
     * 
     * @throws NFeServiceException
     *     Exceção lançada caso não seja possível enviar a manifestação.
     * 
     */
    @Override
    public Map<String, RetEnviaManifestacaoDestResponseDTO> enviaManifestacaoDestinatario(
            ParametroEmpresaFilial parametroEmpresa, List<DadosEnvioManifestacaoDestinatarioDTO> dadosEnvio)
        throws NFeServiceException
    {

        Map<String, RetEnviaManifestacaoDestResponseDTO> response;
        Map<String, String> mapaXML = null;
        String envelope;

        // The bean keeps per-call state in fields, so everything from a previous call is reset
        // before this send starts.
        clearObjetos();

        try
        {
            preparaEnvioManifestacao(parametroEmpresa, dadosEnvio);

            mapaXML = criaEventosXML();

            envelope = processaEnvelope(new ArrayList<String>(mapaXML.values()));

            response =
                wsSefazEventoBeanLocal.solicitaManifestacaoDestinatario(parametroEmpresa, sefazWs,
                    envelope, versaoSchema, mapaXML);

            return response;
        }
        catch (WSSefazServiceException e)
        {
            String erro = e.getMessage();
            LOGGER.error(erro, e);
            throw new NFeServiceException(erro, e);
        }
        finally
        {
            // The logs collected so far, including start-of-process entries, are persisted even
            // when the send fails.
            if (!logs.isEmpty())
            {
                logProcessoBeanLocal.batchInsert(logs);
            }
        }
    }

    /**
     * Envio da manifestação em massa. O sistema aglutina as manifestações em lotes de 20 notas
     * para enviar para a Sefaz.
     * @param parametroEmpresa
     * @param dadosEnvio
     * @return
     * @throws NFeServiceException
     */
    public Map<String, RetEnviaManifestacaoDestResponseDTO> enviaManifestacaoDestinatarioEmMassa(
            ParametroEmpresaFilial parametroEmpresa, List<DadosEnvioManifestacaoDestinatarioDTO> dadosEnvio)
        throws NFeServiceException
    {
        Map<Integer, List<String>> mapaLoteXML;

        Map<String, String> mapaXML;
        Map<String, RetEnviaManifestacaoDestResponseDTO> mapaResponse;

        String envelope = null;
        Long idNfe = null;

        try
        {
            clearObjetos();
            preparaEnvioManifestacao(parametroEmpresa, dadosEnvio);
            mapaXML = criaEventosXML();
            mapaLoteXML = processaChavesEmGrupoLote(mapaXML);

            mapaResponse = new HashMap<String, RetEnviaManifestacaoDestResponseDTO>();
            // Each lote is sent independently. A failure in one is logged against its keys' NFes
            // and does not stop the remaining lotes, so the result can be partial.
            for (Map.Entry<Integer, List<String>> itemListaXML : mapaLoteXML.entrySet())
            {
                try
                {
                    envelope = processaEnvelope(new ArrayList<String>(itemListaXML.getValue()));

                    // Every batch receives the full mapaXML, not only this lote's entries, while
                    // the envelope carries only this lote's XMLs.
                    mapaResponse.putAll(wsSefazEventoBeanLocal.solicitaManifestacaoDestinatario(parametroEmpresa,
                        sefazWs, envelope, versaoSchema, mapaXML));
                }
                catch (NFeServiceException e)
                {
                    LOGGER.error(getBundle().getMensagem(MSG_LOG_ERRO_ENVIAR_MANIFESTACAO_EM_MASSA), e);
                    // mapaChaveAcesso is keyed by the same lote index as mapaLoteXML. It may hold
                    // fewer keys than XMLs when reading a key failed.
                    for (String chaveAcesso : mapaChaveAcesso.get(itemListaXML.getKey()))
                    {
                        idNfe = chavesPorIdNFe.get(chaveAcesso);
                        if (idNfe != null)
                        {
                            logs.add(criaLog(e.getMessage(), ProcessoEnum.MANIFESTACAO, idNfe, new Date()));
                        }
                    }
                }
                catch (WSSefazServiceException e)
                {
                    LOGGER.error(getBundle().getMensagem(MSG_LOG_ERRO_ENVIAR_MANIFESTACAO_EM_MASSA), e);
                    for (String chaveAcesso : mapaChaveAcesso.get(itemListaXML.getKey()))
                    {
                        idNfe = chavesPorIdNFe.get(chaveAcesso);
                        if (idNfe != null)
                        {
                            logs.add(criaLog(e.getMessage(), ProcessoEnum.MANIFESTACAO, idNfe, new Date()));
                        }
                    }
                }
            }

            return mapaResponse;
        }
        finally
        {
            if (!logs.isEmpty())
            {
                logProcessoBeanLocal.batchInsert(logs);
            }
            // This is cleared in finally so that lote keys from this call never survive into a
            // later call on the same bean instance.
            mapaChaveAcesso.clear();
        }
    }

    /**
     * Salva os retornos da manifestação enviados pela Sefaz, gravando os repositórios
     * de XML e atualizando as NFes de entrada vinculadas.
     * 
     * @param respostaManifestacaoSefaz
     *            Mapa com a chave de acesso e o retorno da Sefaz.
     * @param manifestacaoIndividual
     *            Indica se a manifestação foi de uma única nota.
     * @return Mapa com os retornos válidos da manifestação.
     * @throws NFeServiceException
     *             Exceção gerada caso não seja possível processar os retornos.
     */
    @Override
    public Map<String, RetEnviaManifestacaoDestResponseDTO> salvaManifestacoes(
            Map<String, RetEnviaManifestacaoDestResponseDTO> respostaManifestacaoSefaz,
            boolean manifestacaoIndividual) throws NFeServiceException
    {
        try
        {
            // Only the logs are reset here, because chavesPorIdNFe is still needed for the
            // empty-response message below.
            logs.clear();

            retornoManifestacao = new RetornoManifestacaoRepositorioVO();
            Map<String, NFeEntrada> mapaNFeEntrada = processaMapaNFeEntrada(respostaManifestacaoSefaz);

            Map<String, RetEnviaManifestacaoDestResponseDTO> mapaResponse =
                processaRetornoManifestacao(respostaManifestacaoSefaz, mapaNFeEntrada, manifestacaoIndividual);

            // The order is: XML repository entries, then standalone manifestations, then NFe
            // updates. All three run only if processing returned without throwing.
            nfeEntradaRepositorioXMLBeanLocal.batchInsert(retornoManifestacao.getListaNFeEntradaRepositorioXML());

            repositorioManifestacaoBeanLocal.batchInsert(retornoManifestacao.getListaRepositorioManifestacao());

            nfeEntradaBeanLocal.batchUpdate(new ArrayList<NFeEntrada>(mapaNFeEntrada.values()));

            return mapaResponse;
        }
        finally
        {
            if (!logs.isEmpty())
            {
                logProcessoBeanLocal.batchInsert(logs);
            }
        }
    }

    /**
     * Limpa os objetos para realizar um novo envio de Manifestação.
     */
    private void clearObjetos()
    {
        logs.clear();
        chavesPorIdNFe.clear();

        pacoteLiberacao = null;
        sefazWs = null;
        requestManifestacao = null;
        dadosEnvioManifDest = null;
        empresaFilial = null;
        versaoSchema = null;
        requestParser = null;
    }

    /**
     * Cria os objetos sefazWebService e pacoteLiberacao con base na parametrizacao enviado na
     * chamada ao WebService. 
     * 
     * @param parametroEmpresa
     *     Parametrizacao que será utilizado para obter as as configurações do WebService.
     * @param dadosEnvio
     *     Dados utilizados no envio da manifestação.
     * @throws NFeServiceException
     *     Exceção lançada caso não seja possível obter a parametrização do WebService.
     */
    private void preparaEnvioManifestacao(ParametroEmpresaFilial parametroEmpresa,
            List<DadosEnvioManifestacaoDestinatarioDTO> dadosEnvio) throws NFeServiceException
    {
        dadosEnvioManifDest = dadosEnvio;

        // The order matters. Validation and the certificate check happen before anything is
        // logged. logaInicioManifestacao fills chavesPorIdNFe, which later steps use to attach
        // logs. sefazWs must exist before processaRequestManifestacaoDestinatario, which reads its
        // endpoint.
        validaDados();

        validaCertificado(parametroEmpresa);

        logaInicioManifestacao();

        LOGGER.info(getBundle().getMensagemComParametro("msgBuscandoEntidadeVinculadoCom", PACOTE_LIBERACAO, PARAMETRO_EMPESA_FILIAL));
        
        pacoteLiberacao = obtemPacoteLiberacaoParametroEmpresa(parametroEmpresa);
        
        LOGGER.info(getBundle().getMensagemComParametro("msgBuscandoEntidadeVinculadoCom", "Sefaz WebService", PACOTE_LIBERACAO));
        
        // The endpoint is chosen from the first item only. Its tpAmb and UF apply to the whole
        // batch.
        sefazWs = obtemSefazWebService(pacoteLiberacao.getSefazWebService(), dadosEnvio.get(0));

        LOGGER.info(getBundle().getMensagem(MSG_LOG_PROCESSANDO_DADOS_MANIFESTACAO_DESTINATARIO));

        requestManifestacao =
            processaRequestManifestacaoDestinatario(dadosEnvioManifDest,
                new EnviaManifestacaoDestRequestDTO());
    }

    /**
     * Válida os dados que serão utilizados na manifestação do destinatário. 
     * 
     * @throws NFeServiceException
     *      Exceção gerada caso os dados sejam inválidos.
     */
    private void validaDados() throws NFeServiceException
    {
        if (dadosEnvioManifDest == null || dadosEnvioManifDest.isEmpty())
        {
            String msgErro = getBundle().getMensagem(ERRO_DADOS_ENVIO_MANIFESTACAO);
            LOGGER.info(msgErro);
            throw new NFeServiceException(msgErro);
        }
    }

    /**
     * Realiza o log inicial do processo de envio de Manifestação. 
     */
    private void logaInicioManifestacao()
    {
        String msg = null;

        // Items without an idNFe get no start log and no key mapping, so later failures for them
        // produce no log entries.
        for (DadosEnvioManifestacaoDestinatarioDTO item : dadosEnvioManifDest)
        {
            if (item.getIdNFe() != null)
            {
                msg = getBundle().getMensagemComParametro(INICIO_MANIFESTACAO, item.getTpEvento().getDescricao());

                logs.add(criaLog(msg, ProcessoEnum.MANIFESTACAO, item.getIdNFe(), new Date()));
                chavesPorIdNFe.put(item.getChNFe(), item.getIdNFe());
            }
        }
    }

    /**
     * Valida o certificado da empresa que irá assinar o evento da Manifestação. 
     * 
     * @param parametroEmpresa
     *     Parametrização da empresa que possui o certificado.
     * @throws NFeServiceException
     *     Exceção lançada caso o certificado tenha problemas.
     */
    private void validaCertificado(ParametroEmpresaFilial parametroEmpresa) throws NFeServiceException
    {
        
        if (parametroEmpresa == null)
        {
            String msgErro = getBundle().getMensagemComParametro("msgCampoObrigatorio_", EMPRESA);
            LOGGER.error(msgErro);
            throw new NFeServiceException(msgErro);
        }

        Certificado certificado = parametroEmpresa.getCertificado();

        // A certificate is required. Its file must exist and must not be expired before the
        // company parameters are kept in empresaFilial for signing.
        if (certificado != null)
        {
            File information = new File(certificado.getCaminhoCertificado());
            
            if (!information.exists())
            {
                throw new NFeServiceException(getBundle().getMensagemComParametro(CodigoRetornoEnum.ERRO_ARQUIVO_NAO_ENCONTRADO.getDescricao(), certificado.getCaminhoCertificado()));
            }

            CertificateVerifier verifier = new CertificateVerifier();
            
            try
            {
                boolean expirado =
                    verifier.isExpirat(certificado.getCaminhoCertificado(), certificado.getAliasCertificado(),
                        certificado.getSenhaCertificado());
                
                if (expirado)
                {
                    String erro = getBundle().getMensagem("certificadoExpirado");
                    LOGGER.error(erro);
                    throw new NFeServiceException(erro);
                }
            }
            catch (CertificateException e)
            {
                // Any CertificateException is reported with the expired-certificate message,
                // whatever its cause.
                String erro = getBundle().getMensagemComParametro("certificadoExpirado", e.getMessage());
                LOGGER.error(erro, e);
                throw new NFeServiceException(erro, e);
            }
            
            empresaFilial = parametroEmpresa;
            
            return;
        }
        
        throw new NFeServiceException(getBundle().getMensagem(CERTIFICADO_INEXISTENTE));
    }

    /**
     * Obtem o Pacote de Liberação vinculado ao Parâmetro Empresa Filial e
     * carrega as suas propriedades e associações.
     * 
     * @param parametroEmpresa
     *            Parâmetro Empresa Filial que possui o vínculo com o Pacote de Liberação.
     * @return Pacote de Liberação carregado com todas as propriedades e
     *         associações.
     * @throws NFeServiceException Exceção gerada caso o PL não possua o vínculo com o Parâmetro de Empresa.
     */
    private PacoteLiberacao obtemPacoteLiberacaoParametroEmpresa(ParametroEmpresaFilial parametroEmpresa) throws NFeServiceException
    {
        PacoteLiberacao pctLiberacao = null;

        // The first package linked to the EVENTO_MANIFESTACAO schema group is used. It is then
        // reloaded with its relationships, because only the reloaded entity carries the schema
        // properties checked below.
        if (!parametroEmpresa.getParametroEmpresaFilialPL().isEmpty())
        {
            for (ParametroEmpresaFilialPL item : parametroEmpresa.getParametroEmpresaFilialPL())
            {
                if (GrupoSchemaSefazEnum.EVENTO_MANIFESTACAO.equals(item.getGrupoSchema()))
                {
                    pctLiberacao = item.getPacoteLiberacao();
                    break;
                }
            }
        }

        if (pctLiberacao == null)
        {
            String erro = getBundle().getMensagemComParametro("erroNaoCadastrado_", PACOTE_LIBERACAO);

            throw new NFeServiceException(erro);
        }
        
        pctLiberacao = pacoteLiberacaoBean.findByIdComRelacionamentos(pctLiberacao.getId());

        if (pctLiberacao.getPropertiesSchemas() == null || pctLiberacao.getPropertiesSchemas().isEmpty())
        {
            String erro = getBundle().getMensagemComParametro("erroNaoCadastrado_", PROPRIEDADES_SCHEMAS);

            throw new NFeServiceException(erro);
        }

        return pctLiberacao;
    }

    /**
     * Obtem um sefaz webservice contendo a URL a ser executada pelo WSSefaz. 
     * A recuperação do WebService será feita perante os dados do DTO.
     * 
     * @param setSefazWebService
     *     Set de Entidades que contém a URL do WebService.
     * @return SefazWebService com o endpoint buscado para a execução do WS. 
     * @throws NFeServiceException
     *     Exceção lançada caso a URL não tenha sido encontrada.
     */
    private SefazWebService obtemSefazWebService(Set<SefazWebService> setSefazWebService,
            DadosEnvioManifestacaoDestinatarioDTO dadosEnvio) throws NFeServiceException
    {
        SefazWebService sefazWebService = null;
        UF uf = UF.lookupPorCodigoUF(dadosEnvio.getCodigoUFOrgao());

        if (setSefazWebService == null || setSefazWebService.isEmpty())
        {
            String erro = getBundle().getMensagemComParametro("erroNaoCadastrado_", "Sefaz WebService");

            throw new NFeServiceException(erro);
        }

        for (SefazWebService itemSefazWebService : setSefazWebService)
        {
            // A web service matches only when all three agree: manifestation send type, the item's
            // tpAmb as text equal to the ambiente code, and the same UF instance as the one looked
            // up from the item's órgão code.
            if (TipoServicoWebServiceEnum.MANIFESTACAO_ENVIO.equals(itemSefazWebService.getTipoServicoWebService())
                && dadosEnvio.getTpAmb().equals(String.valueOf(itemSefazWebService.getAmbiente().getCodAmbiente()))
                && itemSefazWebService.getUf() == uf)
            {
                sefazWebService = itemSefazWebService;
                break;
            }
        }

        if (sefazWebService == null)
        {
            StringBuilder parametros = new StringBuilder();

            parametros.append("Tipo WebService [").append(TipoServicoWebServiceEnum.MANIFESTACAO_ENVIO).append("], ");
            parametros.append("Ambiente [").append(dadosEnvio.getTpAmb()).append("], ");
            parametros.append("UF [").append(dadosEnvio.getCodigoUFOrgao()).append("]");

            String erro = getBundle().getMensagemComParametro("msgErroParametrizacao", "Sefaz WebService", parametros.toString());
            LOGGER.error(erro);

            throw new NFeServiceException(erro);
        }

        return sefazWebService;
    }

    /**
     * Popula o objeto que irá armazenará o evento manifestação do destinatário valorado 
     * com os dados da DadosManifestacaoDestinatarioDTO.
     *  
     * @param dadosEnvio
     *      DTO com os dados do MANIFESTAÇÃO.
     * @param requestManifestacao
     *      Objeto que armazenará o evento do MANIFESTAÇÃO.
     * @return
     *      Objeto que armazenará o evento do MANIFESTAÇÃO com o seu
     *      valor populado.
     */
    private EnviaManifestacaoDestRequestDTO processaRequestManifestacaoDestinatario(
            List<DadosEnvioManifestacaoDestinatarioDTO> dadosEnvio, EnviaManifestacaoDestRequestDTO requestManifestacao)
    {
        List<EventoManifestacaoDTO> listaEvento = new ArrayList<EventoManifestacaoDTO>();
        EventoManifestacaoDTO evento = null;

        // When the endpoint is one of the two national event reception URLs, every event gets
        // órgão code 91 instead of the per-item UF code. This requires sefazWs to be set before
        // this method runs.
        boolean ambienteNacional = "https://hom.nfe.fazenda.gov.br/RecepcaoEvento/RecepcaoEvento.asmx".equals(sefazWs.getCaminhoEndpoint()) 
                                || "https://www.nfe.fazenda.gov.br/RecepcaoEvento/RecepcaoEvento.asmx".equals(sefazWs.getCaminhoEndpoint());
        
        for(DadosEnvioManifestacaoDestinatarioDTO item : dadosEnvio)
        {
            evento = new EventoManifestacaoDTO();

            evento.setChNFe(item.getChNFe());
            evento.setCnpj(item.getCnpj());

            // No ambiente nacional é utilizado o código nacional da Sefaz
            if(ambienteNacional)
            {
                // 91 is the code used for the national environment, as the comment above states.
                evento.setCodigoUFOrgao("91");
            }
            else
            {
                evento.setCodigoUFOrgao(item.getCodigoUFOrgao());    
            }
            
            evento.setDescEvento(item.getTpEvento().getNome());
            evento.setTpAmb(item.getTpAmb());
            evento.setTpEvento(item.getTpEvento().getCodigo().toString());
            evento.setxJust(item.getxJust());

            Calendar dataHoraEvento = Calendar.getInstance();
            SimpleDateFormat simpleDF = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
            // The pattern Z yields an offset like -0300; this rewrites only the first "-hh"
            // followed by two digits into "-hh:mm", e.g. 2024-05-10T14:30:00-0300 becomes
            // 2024-05-10T14:30:00-03:00. The date part also contains "-dd" pairs, but the regex
            // needs four digits after the hyphen, so "-05-1" never matches. A positive offset such
            // as +0100 is left unchanged.
            String dataAlterada = simpleDF.format(dataHoraEvento.getTime()).replaceFirst("(-\\d{2})(\\d{2})",
                "$1:$2");
            evento.setDhEvento(dataAlterada);

            evento.setnSeqEvento("1");
            evento.setVerEvento(VersaoEventoEnum.V100.getVersaoEvento());

            StringBuilder strBuilder = new StringBuilder();

            // The event id is "ID" + tpEvento + chNFe + "0" + nSeqEvento. Since nSeqEvento is
            // always "1" here, the suffix is always "01". Other code relies on this layout:
            // criaEventosXML reads the access key back from it with substring(8, 52).
            strBuilder.append("ID").append(evento.getTpEvento()).append(evento.getChNFe())
                .append(new StringBuilder("0").append(evento.getnSeqEvento()).toString());

            String idEvento = strBuilder.toString();

            evento.setIdEvento(idEvento);
            listaEvento.add(evento);
        }

        requestManifestacao.setEventos(listaEvento);

        return requestManifestacao;
    }

    /**
     * Método que divide os XMLs de evento em lotes de 20 para que 
     * seja realizado o envio em massa.
     * @param mapaXml
     *      Mapa contendo os XMLs de Evento de todas as notas a serem manifestadas.
     * @return
     *      Mapa contendo os XMLs de evento agrupados por Lote.
     */
    private Map<Integer, List<String>> processaChavesEmGrupoLote(Map<String, String> mapaXml)
    {
        mapaChaveAcesso.clear();
        int indexLote = 0;

        Map<Integer, List<String>> mapaLotes = new HashMap<Integer, List<String>>();
        List<String> listaXmlManifestacao = Collections.emptyList();
        List<String> listaChaveAcesso = Collections.emptyList();

        String chaveAcesso = null;
        XPathReader xPathReader = null;

        for (String xmlManifestacao : mapaXml.values())
        {
            // listaChaveAcesso is only replaced when a new lote starts. It stays paired with
            // listaXmlManifestacao because both are created together under the same index.
            listaXmlManifestacao = mapaLotes.get(indexLote);

            if (listaXmlManifestacao == null)
            {
                listaXmlManifestacao = new ArrayList<String>();
                listaChaveAcesso = new ArrayList<String>();
                mapaLotes.put(indexLote, listaXmlManifestacao);
                mapaChaveAcesso.put(indexLote, listaChaveAcesso);
            }

            listaXmlManifestacao.add(xmlManifestacao);

            // Leitura da chave de acesso do XML de evento.

            try
            {
                xPathReader = new XPathReader(xmlManifestacao);
                // chNFe holds the bare 44-digit key. A read failure is only logged by the catch
                // below, and this lote then holds the XML without a key entry.
                chaveAcesso = xPathReader.readString(EXP_CHAVE_ACESSO);
                listaChaveAcesso.add(chaveAcesso);
            }
            catch (Exception e)
            {
                LOGGER.error(getBundle().getMensagem(MSG_LOG_ERRO_LER_XML_ENVIO_MANIFESTACAO));
            }

            // A lote is closed once it reaches 20 XMLs, so keys go into lotes 0, 1, 2, ... of at
            // most 20 each. For example, 45 events give lotes of 20, 20 and 5.
            if (listaXmlManifestacao.size() > 19)
            {
                indexLote++;
            }
        }

        return mapaLotes;
    }

    /**
     * Cria os XMLs para a tag detEvento e posteriormente e realiza a assinatura destes eventos.
     * @return
     *      Mapa contendo os eventos assinados.
     * @throws NFeServiceException
     *      Exceção lançada caso o evento não tenha sido devidamente assinado.
     */
    private Map<String, String> criaEventosXML() throws NFeServiceException
    {
        validaRequestManifestacao();

        String versao =
            GerenciadorXMLUtil.obtemVersaoSchemaEnvioManifestacao(TipoSchemaManifestacaoEnum.ENVCONFRECEBTO,
                pacoteLiberacao.getPropertiesSchemas());

        versaoSchema = VersoesSchemasDisponiveisEnum.lookupPorVersao(versao);

        requestParser = XMLParserEnvEventoFactory.getDTOParser(versaoSchema);

        Map<String, String> mapa;
        
        String chaveAcesso = null;
        String idEvento = null;
        Long idNfe = null;
        String msg = null;

        try
        {
            mapa = requestParser.criaXMLEvento(requestManifestacao.getEventos());

            for (EventoManifestacaoDTO itemEvento : requestManifestacao.getEventos())
            {
                chaveAcesso = itemEvento.getChNFe();
                idEvento = itemEvento.getIdEvento();
                idNfe = chavesPorIdNFe.get(chaveAcesso);

                // A missing XML is logged per note, but the send continues with the XMLs that were
                // created.
                if (mapa.get(idEvento) == null && idNfe != null)
                {
                    msg = getBundle().getMensagemComParametro(MSG_LOG_ERRO_CRIAR_TAG_EVENTO_MANIFESTACAO, chaveAcesso);
                    logs.add(criaLog(msg, ProcessoEnum.MANIFESTACAO, idNfe, new Date()));
                }
            }
        }
        catch (XMLParserException e)
        {
            String erro =
                getBundle().getMensagemComParametro("erroConstruirXml_", CONSULTA_MANIFESTACAO);

            LOGGER.error(erro, e);
            throw new NFeServiceException(erro, e);
        }

        Iterator<Map.Entry<String, String>> iteratorMapa = mapa.entrySet().iterator();

        while (iteratorMapa.hasNext())
        {
            Map.Entry<String, String> itemMapa = iteratorMapa.next();
            String chave = itemMapa.getKey();
            String xml = itemMapa.getValue();

            // Namespace prefixes produced by the marshaller are stripped before signing, so that
            // the signature covers the XML exactly as it is sent.
            xml = WSSefazUtils.cleanDirtyXml(xml);

            xml = xml.replace("<ns2:evento", "<evento");

            xml = xml.replace("</ns2:evento", "</evento");

            xml = xml.replace("xmlns:ns2=\"http://www.w3.org/2000/09/xmldsig#\"", "");

            xml = xml.replace("<ns2:Signature/>", "");

            // A null result means signing failed. That event is dropped from the map, and the send
            // goes on with the rest.
            xml = assinarXML(xml, empresaFilial, chave);

            if (xml == null)
            {
                msg = getBundle().getMensagemComParametro(MSG_LOG_REMOVENDO_XML_ENVIO_MANIFESTACAO, chave);
                LOGGER.info(msg);

                iteratorMapa.remove();

                // The map key is the event id, "ID" + a six-character tpEvento + the 44-digit key,
                // so substring(8, 52) recovers the chNFe. This works only while tpEvento has
                // exactly six characters.
                idNfe = chavesPorIdNFe.get(chave.substring(8, 52));

                if (idNfe != null)
                {
                    logs.add(criaLog(msg, ProcessoEnum.MANIFESTACAO, idNfe, new Date()));
                }
            }
            else
            {
                itemMapa.setValue(xml);
            }
        }

        // The call fails only when every event failed to sign.
        if (mapa.isEmpty())
        {
            String msgErro = getBundle().getMensagemComParametro("msgLogErroConsumoAssinatura", CONSULTA_MANIFESTACAO);
            LOGGER.error(msgErro);
            throw new NFeServiceException(msgErro);
        }

        return mapa;
    }

    /**
     * Realiza a validação do REQUEST do MANIFESTACAO.
     * @throws NFeServiceException
     */
    private void validaRequestManifestacao() throws NFeServiceException
    {
        LOGGER.info(getBundle().getMensagem(MSG_LOG_INICIO_VALIDACAO_MANIFESTACAO_DESTINATARIO));

        String msgErro = null;

        if (requestManifestacao == null)
        {
            msgErro = getBundle().getMensagemComParametro("msgCampoObrigatorio_", REQUEST);

            LOGGER.error(msgErro);

            throw new NFeServiceException(msgErro);
        }

        LOGGER.info(getBundle().getMensagem(MSG_LOG_SUCESSO_VALIDACAO_MANIFESTACAO_DESTINATARIO));
    }

    /**
     * Assina o XML do de Eventos do Manifestação
     * @param xml
     * @param param
     * @param chAcesso
     * @return
     */
    private String assinarXML(String xml, ParametroEmpresaFilial param, String chAcesso)
    {
        AssinarXMLService assinador = new AssinarXMLServiceImpl();
        try
        {

            LOGGER.info(getBundle().getMensagemComParametro("msgLogAssinandoXMLChaveAcesso", chAcesso));

            String xmlAssinado =
                assinador.assinar(xml, chAcesso, true, param.getCertificado().getSenhaCertificado(), param
                    .getCertificado().getCaminhoCertificado());

            LOGGER.info(getBundle().getMensagemComParametro("msgLogSucessoAssinarXMLChaveAcesso", chAcesso));
            return xmlAssinado;
        }
        catch (Exception e)
        {
            LOGGER.error(getBundle().getMensagemComParametro("erroAssinarXML", CONSULTA_MANIFESTACAO, chAcesso), e);
            // Any signing error is logged and turned into null, which criaEventosXML treats as a
            // signal to drop the event.
            return null;
        }
    }

    /**
     * Processa o envelope SOAP para ser utilizado no MANIFESTAÇÃO.
     * @return envelope
     *     XML Valido para ser enviado no WS modelo EnvEvento.xml.
     * @throws NFeServiceException 
     */
    private String processaEnvelope(List<String> listaXML) throws NFeServiceException
    {
        LOGGER.info(getBundle().getMensagemComParametro("msgLogIniciandoConstrucaoTag", ENV_EVENTO));

        String cabec = requestParser.getCabec(sefazWs.getUf());

        try
        {
            String dados = requestParser.criaXMLEnvEvento(new ArrayList<String>(listaXML));

            dados = WSSefazUtils.cleanDirtyXml(dados);

            dados = dados.replace("<ns2:Signature/>", "");
            dados = dados.replace("<ns2:envEvento", "<envEvento");
            dados = dados.replace("</ns2:envEvento", "</envEvento");
            // These replacements remove every remaining ns2 prefix. The Signature element then
            // gets the xmldsig namespace declared directly on it.
            dados = dados.replace("<ns2:", "<");
            dados = dados.replace("</ns2:", "</");

            dados = dados.replace("<Signature>", "<Signature xmlns=\"http://www.w3.org/2000/09/xmldsig#\">");

            String envelope = sefazWs.getModeloEnvelopeSoap();
            envelope = WSSefazUtils.replaceCabec(envelope, cabec);
            envelope = WSSefazUtils.replaceDados(envelope, dados);

            // Validação do EnvEvento de acordo com o XSD
            validaCorpoXML(dados);

            LOGGER.info(getBundle().getMensagemComParametro("msgLogSucessoConstrucaoTag", ENV_EVENTO));
            return envelope;
        }
        catch (JAXBException e)
        {
            String msgErro = getBundle().getMensagemComParametro("msgLogErroCriarTag", ENV_EVENTO);
            LOGGER.error(msgErro, e);
            throw new NFeServiceException(msgErro, e);
        }
    }

    /**
     * Válida o corpo do XML de envio de manifestação do desinatario contra o XSD.
     * @param corpoXML
     *      Corpo do XML que armazene os dados do envio da manifestação.
     * @throws NFeServiceException
     *      Exceção gerada caso o XML não seja valido.
     */
    private void validaCorpoXML(String corpoXML) throws NFeServiceException
    {

        String arquivo =
            (String) pacoteLiberacao.getPropertiesSchemas().get(TipoSchemaManifestacaoEnum.ENVCONFRECEBTO.getTag());

        // A null schema file name aborts the send. The message is built with that null value.
        if (arquivo == null)
        {
            String msg =
                getBundle().getMensagemComParametro(CodigoRetornoEnum.ERRO_ARQUIVO_NAO_ENCONTRADO.getDescricao(), arquivo);
            LOGGER.info(msg);
            throw new NFeServiceException(msg);
        }

        try
        {
            LOGGER.info(getBundle().getMensagemComParametro("msgLogIniciandoValidacaoXML", corpoXML, arquivo));
            XMLValidator validator = XMLValidator.getInstance();
            validator.validar(corpoXML, arquivo);
        }
        catch (InvalidXMLException e)
        {
            String msg = getBundle().getMensagem(CodigoRetornoEnum.XML_INVALIDO.getDescricao());
            LOGGER.error(msg, e);
            // The cause is not attached to this exception; it is only logged.
            throw new NFeServiceException(msg);
        }
    }

    /**
     * Recupera todas as NFe de entrada vinculadas às chaves de acesso listadas no mapa
     * respostaManifestacaoSefaz
     * 
     * @param respostaManifestacaoSefaz
     *            Mapa com as chaves de acesso e os retornos da Sefaz
     * @return Mapa com a chave de acesso como chave e a NFE Entrada
     * @throws NFeServiceException
     *             Exceção lançada pelo serviço caso ocorra uma exceção na
     *             consulta das NFes.
     */
    private Map<String, NFeEntrada> processaMapaNFeEntrada(
            Map<String, RetEnviaManifestacaoDestResponseDTO> respostaManifestacaoSefaz)
            throws NFeServiceException
    {
        List<String> listaChaves = new ArrayList<String>();
        Map<String, NFeEntrada> mapaNFeEntrada = new HashMap<String, NFeEntrada>();

        for (Map.Entry<String, RetEnviaManifestacaoDestResponseDTO> itemMapa : respostaManifestacaoSefaz.entrySet())
        {
            listaChaves.add(itemMapa.getKey());
        }

        List<NFeEntrada> listaNfeEntrada = nfeEntradaBeanLocal.findPorChaves(listaChaves);

        for (NFeEntrada itemNFeEntrada : listaNfeEntrada)
        {
            mapaNFeEntrada.put(itemNFeEntrada.getChaveAcesso(), itemNFeEntrada);
        }

        // These are method-local lists, so clearing them does not affect the returned map.
        listaNfeEntrada.clear();
        listaChaves.clear();

        return mapaNFeEntrada;
    }

    /**
     * Realiza o tratamento dos retornos dos eventos da Manifestação.
     * 
     * @param response
     *            Retorno do WSSEFAZ do evento da Manifestação.
     * @param mapaNFeEntrada
     *            Mapa contendo a NFe Entrada vinculadas aos eventos.
     * @return Mapa com o retorno dos eventos da Manifestação do destinatário.
     * @throws NFeServiceException
     *             Exceção lançada caso não haja retorno ou o status CSTAT seja inválido.
     */
    private Map<String, RetEnviaManifestacaoDestResponseDTO> processaRetornoManifestacao(
            Map<String, RetEnviaManifestacaoDestResponseDTO> response, Map<String, NFeEntrada> mapaNFeEntrada,
            boolean manifestacaoIndividual) throws NFeServiceException
    {
        String msgErro = null;

        Map<String, RetEnviaManifestacaoDestResponseDTO> mapaResponse = new HashMap<String, RetEnviaManifestacaoDestResponseDTO>();
        List<NFeEntradaRepositorioXML> listaNFeEntradaRepositorioXML = new ArrayList<NFeEntradaRepositorioXML>();
        List<RepositorioManifestacao> listaRepositorioManifestacao = new ArrayList<RepositorioManifestacao>();
        if (!response.values().isEmpty())
        {
            NFeEntrada nfeEntrada = null;
            Long idNfe = null;
            String msg = null;
            String status = null;
            String descricaoEvento = null;
            String chaveAcesso = null;
            String motivo = null;
            boolean statusValido = false;
            boolean eventoConclusivo = false;
            EventosManifestacaoEnum eventosManifestacaoEnum = null;

            for (RetEnviaManifestacaoDestResponseDTO item : response.values())
            {
                status = item.getRetornoManifestacao().getcStat();
                chaveAcesso = item.getRetornoManifestacao().getChNFe();
                nfeEntrada = mapaNFeEntrada.get(chaveAcesso);
                idNfe = nfeEntrada == null ? null : nfeEntrada.getId();

                // Only 135 and 136 count as accepted. An accepted event is stored either as an NFe
                // repository entry or, when the key has no NFeEntrada, as a standalone
                // RepositorioManifestacao.
                statusValido =
                    CodigoRetornoManifestacaoEnum._135.getCodigo().equals(status)
                        || CodigoRetornoManifestacaoEnum._136.getCodigo().equals(status);

                eventosManifestacaoEnum = EventosManifestacaoEnum.lookupPorCodigoEventoString(item.getRetornoManifestacao().getTpEvento());

                // Only Ciência da Operação is non-conclusive. Every other event type, and an
                // unknown code that resolves to null, counts as conclusive.
                eventoConclusivo = EventosManifestacaoEnum.ENVIO_MANIFESTACAO_CIENCIA_OPERACAO.equals(eventosManifestacaoEnum) ? false : true;

                String msgAtualizacaoEventoConclusivo = null;

                if(statusValido)
                {
                    if(nfeEntrada == null)
                    {
                        RepositorioManifestacao repositorio = processaRepositorioManifestacao(chaveAcesso, item);
                        listaRepositorioManifestacao.add(repositorio);
                    }
                    else
                    {
                        nfeEntrada.setEventoConclusivo(eventoConclusivo);
                        NFeEntradaRepositorioXML nfeEntradaRepositorio = processaDadosRepositorio(item, nfeEntrada);
                        listaNFeEntradaRepositorioXML.add(nfeEntradaRepositorio);
                    }

                    mapaResponse.put(chaveAcesso, item);
                    descricaoEvento = item.getRetornoManifestacao().getxEvento();
                    msg = getBundle().getMensagemComParametro(SUCESSO_ENVIO_MANIFESTACAO, descricaoEvento, status);
                }
                else
                {
                    motivo = item.getRetornoManifestacao().getxMotivo();
                    msg = getBundle().getMensagemComParametro(MANIFESTACAO_STATUS_INVALIDO, status, motivo);

                    if(nfeEntrada != null)
                    {
                        // This branch keeps the current flag unless the status is 640 on a
                        // non-conclusive or unset note, or the status is 655. In those two cases
                        // the else branch forces eventoConclusivo to true. Status 573 on a note
                        // whose flag differs from, or lacks, this event's conclusiveness updates
                        // the flag to match the event.
                        if((nfeEntrada.getEventoConclusivo() != null && nfeEntrada.getEventoConclusivo() || !CodigoRetornoManifestacaoEnum._640.getCodigo().equals(status))
                            && !CodigoRetornoManifestacaoEnum._655.getCodigo().equals(status))
                        {
                            if((nfeEntrada.getEventoConclusivo() == null || (eventoConclusivo != nfeEntrada.getEventoConclusivo())) && CodigoRetornoManifestacaoEnum._573.getCodigo().equals(status))
                            {
                                nfeEntrada.setEventoConclusivo(eventoConclusivo);
                                msgAtualizacaoEventoConclusivo = getBundle().getMensagemComParametro(STATUS_MANIFESTACAO_ATUALIZADO, status);
                            }
                        }
                        else
                        {
                            nfeEntrada.setEventoConclusivo(true);
                            msgAtualizacaoEventoConclusivo = getBundle().getMensagemComParametro(STATUS_MANIFESTACAO_ATUALIZADO, status);
                        }
                    }
                }

                if (idNfe != null)
                {
                    logs.add(criaLog(msg, ProcessoEnum.MANIFESTACAO, idNfe, new Date()));

                    if(msgAtualizacaoEventoConclusivo != null)
                    {
                        logs.add(criaLog(msgAtualizacaoEventoConclusivo, ProcessoEnum.MANIFESTACAO, idNfe, new Date()));
                    }
                }
            }

            // statusValido and motivo still hold the values from the last response iterated. For
            // an individual manifestação there is one response, so this throws when that single
            // status is neither 135 nor 136. It throws only after the logs and flag changes above
            // have been collected; the finally in salvaManifestacoes persists the logs, but the
            // batch inserts and updates are skipped.
            if(manifestacaoIndividual && !statusValido)
            {
                msgErro = getBundle().getMensagemComParametro(STATUS_INVALIDO, status, motivo);
                LOGGER.error(msgErro);
                throw new NFeServiceException(msgErro);
            }

            retornoManifestacao.setListaNFeEntradaRepositorioXML(listaNFeEntradaRepositorioXML);
            retornoManifestacao.setListaRepositorioManifestacao(listaRepositorioManifestacao);
        }
        else
        {
            // An empty response map is always an error. The message lists the keys registered when
            // the send was prepared.
            msgErro = getBundle().getMensagemComParametro(MANIFESTACAO_SEM_RETORNO_EVENTO, chavesPorIdNFe.keySet());
            LOGGER.error(msgErro);
            throw new NFeServiceException(msgErro);
        }

        return mapaResponse;
    }

    private RepositorioManifestacao processaRepositorioManifestacao(String chaveAcesso, RetEnviaManifestacaoDestResponseDTO retornoSefaz)
    {
        RepositorioManifestacao repositorio = new RepositorioManifestacao();

        repositorio.setChaveAcesso(chaveAcesso);
        repositorio.setTipoXML(EventosManifestacaoEnum.lookupPorCodigoEventoString(retornoSefaz.getRetornoManifestacao().getTpEvento()));

        // The repository entry is stored even without a return body. In that case it has no XML.
        if(retornoSefaz.getRetornoManifestacao() != null)
        {
            repositorio.setXml(retornoSefaz.getRetornoManifestacao().getXml());
        }

        return repositorio;
    }
    
    /**
     * Builds the XML repository entry of a NFe from the sefaz return.
     * 
     * @param retornoSefaz
     *            Return comes from sefaz, using the schema object in it to read
     *            the data.
     * @param nfeEntradaVinculado
     *            Object that already have data, now it will be complemented
     *            with retornoSefaz data.
     * @throws NFeServiceException
     *             When an error occurs while reading the XML or parsing its date time.
     */
    private NFeEntradaRepositorioXML processaDadosRepositorio(RetEnviaManifestacaoDestResponseDTO retornoSefaz,
            NFeEntrada nfeEntradaVinculado) throws NFeServiceException
    {
        NFeEntradaRepositorioXML nfeEntradaRepositorio = new NFeEntradaRepositorioXML();

        nfeEntradaRepositorio.setDataImportacao(new Date());
        nfeEntradaRepositorio.setNfeEntrada(nfeEntradaVinculado);

        // Without a return body, the entry has only the import date and the linked NFe.
        if (retornoSefaz.getRetornoManifestacao() != null)
        {
            RetEventoManifestacaoDTO retEventoManifestacao = retornoSefaz.getRetornoManifestacao();

            nfeEntradaRepositorio.setXml(retEventoManifestacao.getXml());
            nfeEntradaRepositorio.setVersaoSchema(retEventoManifestacao.getVersaoSchema());
            nfeEntradaRepositorio.setTipoXMLImportado(TipoXMLEnum.lookupPorCodigoEventoString(retEventoManifestacao
                .getTpEvento()));

            try
            {
                XPathReader xPathReader = new XPathReader(retEventoManifestacao.getXml());
                SimpleDateFormat simpleDF = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
                String dataAlterada =
                    xPathReader.readString(EXP_EVENTO_DATA).replaceFirst("(-\\d{2}):(\\d{2})",
                        "$1$2");
                Date dataAutorizacao = simpleDF.parse(dataAlterada);
                nfeEntradaRepositorio.setDataAutorizacaoSefaz(dataAutorizacao);
                nfeEntradaRepositorio.setProtocolo(xPathReader.readString(EXP_EVENTO_PROT));
            }
            catch (Exception ex)
            {
                LOGGER.error(ex.getMessage(), ex);
                throw new NFeServiceException("Erro ao ler arquivo de retorno da manifestação da sefaz");
            }
        }

        return nfeEntradaRepositorio;
    }

    public void setWSSefazConsultaNFeBeanLocal(WSSefazEventoBeanLocal wsSefazEventoBeanLocal)
    {
        this.wsSefazEventoBeanLocal = wsSefazEventoBeanLocal;
    }

    /**
     * @param pacoteLiberacaoBeanLocal
     */
    public void setPacoteLiberacaoBeanLocal(PacoteLiberacaoBeanLocal pacoteLiberacaoBeanLocal)
    {
        this.pacoteLiberacaoBean = pacoteLiberacaoBeanLocal;
    }

    /**
     * @param logProcessoBeanLocal
     */
    public void setLogProcessoBeanLocal(LogProcessoBeanLocal logProcessoBeanLocal)
    {
        this.logProcessoBeanLocal = logProcessoBeanLocal;
    }

    /* Objeto de Log do serviço */
    private static final Logger LOGGER = Logger.getLogger(EventoManifestacaoSefazBean.class);

    /* Mensagens para serem utilizadas no log tanto para a exibição durante a 
     * execução do método como para ser exibida na tela. */

    private static final String ERRO_DADOS_ENVIO_MANIFESTACAO = "msgErroDadosManifestacao";
    private static final String INICIO_MANIFESTACAO = "inicioManifestacaoTipo";
    private static final String SUCESSO_ENVIO_MANIFESTACAO = "sucessoManifestacao";
    private static final String MANIFESTACAO_STATUS_INVALIDO = "log_manifestacaoStatusInvalido";
    private static final String STATUS_INVALIDO = "statusInvalido";
    private static final String MANIFESTACAO_SEM_RETORNO_EVENTO = "manifestacaoSemRetornoEvento";
    private static final String STATUS_MANIFESTACAO_ATUALIZADO = "statusManifestacaoAtualizado";
    private static final String CONSULTA_MANIFESTACAO = "Consulta Manifestação";
    private static final String ENV_EVENTO = "EnvEvento";
    private static final String REQUEST = "Resquest";

    private static final String PACOTE_LIBERACAO = "Pacote Liberação";
    private static final String PROPRIEDADES_SCHEMAS = "Propriedades Schemas";
    private static final String EMPRESA = "Empresa";
    private static final String PARAMETRO_EMPESA_FILIAL = "Parametro Empresa Filial";

    private static final String EXP_CHAVE_ACESSO = "/evento/infEvento/chNFe";
    private static final String EXP_EVENTO_PROT = "/procEventoNFe/retEvento/infEvento/nProt";
    private static final String EXP_EVENTO_DATA = "/procEventoNFe/retEvento/infEvento/dhRegEvento";

    private static final String MSG_LOG_INICIO_VALIDACAO_MANIFESTACAO_DESTINATARIO =
        "msgLogInicioValidacaoManifestacaoDestinatario";
    private static final String MSG_LOG_SUCESSO_VALIDACAO_MANIFESTACAO_DESTINATARIO =
        "msgLogSucessoValidacaoManifestacaoDestinatario";
    private static final String MSG_LOG_REMOVENDO_XML_ENVIO_MANIFESTACAO = "msgLogErroRemovendoXMLEnvioManifestacao";
    private static final String MSG_LOG_ERRO_ENVIAR_MANIFESTACAO_EM_MASSA = "msgLogErroEnviaManifestacaoEmMassa";
    private static final String MSG_LOG_ERRO_CRIAR_TAG_EVENTO_MANIFESTACAO =
        "msgLogErroCriarTagEventoEnvioManifestacao";
    private static final String MSG_LOG_ERRO_LER_XML_ENVIO_MANIFESTACAO = "msgLogErroLerXmlEnvioManifestacao";
    private static final String MSG_LOG_PROCESSANDO_DADOS_MANIFESTACAO_DESTINATARIO =
        "msgLogProcessandoDadosManifestacaoDestinatario";
}
