/*
 * Stateless EJB that asks the SEFAZ "destinados" web service for the NF-e addressed to a company's
 * CNPJ and stores what comes back. solicita drives the flow. It validates the request and picks
 * the company's release package and matching web service. It fills the request from the company
 * and the last stored NSU, checks the certificate file and calls the service. It then hands a
 * successful response to salvaConsultaNFe. That method groups the returned summaries and event
 * occurrences by access key and turns each group into a ConsultaNFeDestinados entity. Each entity
 * is either inserted as new or merged into the stored row with the same key. The public CRUD and
 * search methods delegate to the manager and rethrow ManagerException as NFeServiceException with
 * a bundle message.
 */
package br.com.bellevia.nfe.entrada.core.negocio;

import br.com.bellevia.entrada.entity.vo.FiltroConsultaDestinados;
import br.com.bellevia.enums.CodigoRetornoEnum;
import br.com.bellevia.nfe.entrada.core.NFeBaseBean;
import br.com.bellevia.nfe.entrada.core.exception.NFeServiceException;
import br.com.bellevia.nfe.entrada.core.parametrizacao.RespostaBeanLocal;
import br.com.bellevia.nfe.entrada.core.utils.ValidationUtils;
import br.com.bellevia.nfe.entrada.domain.PacoteLiberacaoManagerLocal;
import br.com.bellevia.nfe.entrada.domain.exception.ManagerException;
import br.com.bellevia.nfe.entrada.domain.negocio.ConsultaNFeDestinadosManagerLocal;
import br.com.bellevia.nfe.entrada.entity.enums.AmbienteEnum;
import br.com.bellevia.nfe.entrada.entity.enums.GrupoSchemaSefazEnum;
import br.com.bellevia.nfe.entrada.entity.enums.SituacaoManifestacaoEnum;
import br.com.bellevia.nfe.entrada.entity.enums.SituacaoNFEnum;
import br.com.bellevia.nfe.entrada.entity.enums.TipoEventoEnum;
import br.com.bellevia.nfe.entrada.entity.enums.TipoProtocoloSoapEnum;
import br.com.bellevia.nfe.entrada.entity.enums.TipoRespostaNFEnum;
import br.com.bellevia.nfe.entrada.entity.enums.TipoServicoWebServiceEnum;
import br.com.bellevia.nfe.entrada.entity.sistema.Certificado;
import br.com.bellevia.nfe.entrada.entity.sistema.ConsultaNFeDestinados;
import br.com.bellevia.nfe.entrada.entity.sistema.PacoteLiberacao;
import br.com.bellevia.nfe.entrada.entity.sistema.ParametroEmpresaFilial;
import br.com.bellevia.nfe.entrada.entity.sistema.ParametroEmpresaFilialPL;
import br.com.bellevia.nfe.entrada.entity.sistema.RespostaEvento;
import br.com.bellevia.nfe.entrada.entity.sistema.RespostaNFe;
import br.com.bellevia.nfe.entrada.entity.sistema.SefazWebService;
import br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.consulta.dto.ConsultaNFDestRequestDTO;
import br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.consulta.dto.ConsultaNFDestResponseDTO;
import br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.consulta.dto.ConsultaNFDestResponseOcorrenciasDTO;
import br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.consulta.dto.ConsultaNFDestResponseRetDTO;
import br.com.bellevia.nfe.entrada.ws.sefaz.exception.WSSefazServiceException;
import br.com.bellevia.nfe.entrada.ws.sefaz.nf.destinados.WSSefazConsultaNFDestBeanLocal;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;

import org.apache.commons.lang.ArrayUtils;
import org.apache.log4j.Logger;

@Stateless(name = "nfeConsultaNFeDestinadosBean")
@Local(ConsultaNFeDestinadosBeanLocal.class)
public class ConsultaNFeDestinadosBean extends NFeBaseBean implements ConsultaNFeDestinadosBeanLocal {

    /**
     * Log output from this bean goes to the category of the ConsultaNFeDestinados entity class.
     */
    private static final Logger LOGGER = Logger.getLogger(ConsultaNFeDestinados.class);

    /**
     * solicita accepts only this cStat. Any other value is logged and thrown as "Erro: cStat -
     * xMotivo", and nothing is persisted.
     */
    private static final String STATUS_COM_RESULTADO = "138";
    private static final String DATA_ULTIMA_CONSULTA_CONTINUIDADE = "Data Última Consulta Continuidade";
    private static final String PROC = "PROC";
    private static final String CANC = "CANC";
    private static final String PACOTE_LIBERACAO = "Pacote Liberação";
    private static final String PROPRIEDADES_SCHEMAS = "Propriedades Schemas";
    private static final String SALVANDO_CONSULTA = "salvandoConsulta";
    private static final String MSG_INICIANDO_PROCESSO_ = "msgIniciandoProcesso_";
    private static final String WEBSERVICE_NAO_ENCONTRADO = "webserviceNaoEncontrado";
    private static final String PARAMETRO_OBRIGATORIO = "parametroObrigatorio_";
    private static final String CONSULTA_ENTIDADE = "consultaEntidade";

    /**
     * Static, so one value is shared by every bean instance. It is filled in init and passed as
     * the entity-name parameter to most log and error messages.
     */
    private static String consultaNFeBundle;

    /**
     * Runs after injection and before any business method, so getBundle() is available here. Each
     * new instance re-reads the same bundle key into the static field.
     */
    @PostConstruct
    public void init() {
        consultaNFeBundle = getBundle().getMensagem(CONSULTA_ENTIDADE);
    }

    /**
     * Serves CRUD, filter and key searches. consultaDestinadosManager below is bound to the same
     * mapped name but is only used by buscaUltimoNSU.
     */
    @EJB(mappedName = "nfeConsultaNFeDestinadosManager/local")
    private ConsultaNFeDestinadosManagerLocal consultaNFeManager;

    @EJB(mappedName = "nfeRespostaBean/local")
    private RespostaBeanLocal respostaBean;

    @EJB(mappedName = "nfeConsultaNFeDestinadosManager/local")
    private ConsultaNFeDestinadosManagerLocal consultaDestinadosManager;

    @EJB(mappedName = "nfeWsSefazConsultaNFDestBean/local")
    private WSSefazConsultaNFDestBeanLocal wsSefazConsultaDestinados;

    @EJB(mappedName = "nfePacoteLiberacaoManager/local")
    private PacoteLiberacaoManagerLocal pacoteLiberacaoManager;

    public ConsultaNFeDestinados insert(ConsultaNFeDestinados consultaNFeDestinados)
            throws NFeServiceException {

        // The validation helper runs before the manager call. Its result is not stored here.
        ValidationUtils.isObjectValid(consultaNFeDestinados);
        ConsultaNFeDestinados consultaNFe = null;
        try {
            LOGGER.info(getBundle().getMensagemComParametro("msgSalvandoDadosEntidade_", consultaNFeBundle));
            // The manager's returned entity is passed back, so callers should use it rather than
            // the argument.
            consultaNFe = consultaNFeManager.insert(consultaNFeDestinados);
            return consultaNFe;
        } catch (ManagerException e) {
            String erro = getBundle().getMensagemComParametro("msgErroSalvarDadosEntidade_", consultaNFeBundle);
            LOGGER.error(erro, e);
            throw new NFeServiceException(erro, e);
        }
    }

    public ConsultaNFeDestinados update(ConsultaNFeDestinados consultaNFeDestinados)
            throws NFeServiceException {

        // atualiza also calls this public method to save the stored row after its NSU has been
        // merged.
        ValidationUtils.isObjectValid(consultaNFeDestinados);
        ConsultaNFeDestinados consultaNFe = null;
        try {
            LOGGER.info(getBundle().getMensagemComParametro("msgAlterandoDadosNaEntidade_", consultaNFeBundle));
            consultaNFe = consultaNFeManager.update(consultaNFeDestinados);
            return consultaNFe;
        } catch (ManagerException e) {
            String erro = getBundle().getMensagemComParametro("msgErroAlterarDadosEntidade_", consultaNFeBundle);
            LOGGER.error(erro, e);
            throw new NFeServiceException(erro, e);
        }
    }

    public List<ConsultaNFeDestinados> findByColumnsResultList(Map<String, Object> query, Integer maxResult)
            throws NFeServiceException {
        try {
            LOGGER.info(getBundle().getMensagemComParametro("msgBuscandoPorMapa_", consultaNFeBundle, query));
            List<ConsultaNFeDestinados> lista =
                    consultaNFeManager.findByColumnsResultList(query, maxResult);
            LOGGER.info(getBundle().getMensagemComParametro("msgSucessoBuscarPorMapa_", consultaNFeBundle, query));
            return lista;
        } catch (ManagerException e) {
            String erro = getBundle().getMensagemComParametro("msgErroBuscarPorMapa_", consultaNFeBundle, query);
            LOGGER.error(erro, e);
            throw new NFeServiceException(erro, e);
        }
    }

    public Date findByDataUltimaConsultaContinuidade(String cnpjDestinatario) throws NFeServiceException {
        try {
            // The three parameters fill the bundle template as field name, search column and
            // value.
            LOGGER.info(getBundle().getMensagemComParametro("msgBuscandoPor_", DATA_ULTIMA_CONSULTA_CONTINUIDADE, "CNPJ Destinatário", cnpjDestinatario));
            Date dataUltimaConsultaContinuidade = consultaNFeManager.findByDataUltimaConsultaContinuidade(cnpjDestinatario);
            LOGGER.info(getBundle().getMensagemComParametro("msgSucessoBuscarPor_", DATA_ULTIMA_CONSULTA_CONTINUIDADE, "CNPJ Destinatário", cnpjDestinatario));
            return dataUltimaConsultaContinuidade;
        } catch (ManagerException e) {
            String msgErro = getBundle().getMensagemComParametro("msgErroBuscarPor_", DATA_ULTIMA_CONSULTA_CONTINUIDADE, "CNPJ Destinatário", cnpjDestinatario);
            // The full bundle message is logged, but the thrown exception carries a fixed text
            // with the cause attached.
            LOGGER.info(msgErro, e);
            throw new NFeServiceException("Erro ao buscar Data da Última Consulta Continuidade para o CNPJ Destinatário", e);
        }
    }

    public void salvaConsultaNFe(ConsultaNFDestResponseDTO response, String cnpjDestinatario) throws NFeServiceException {
        LOGGER.info(getBundle().getMensagem(SALVANDO_CONSULTA));
        // Maps each access key to a mixed list of summary and occurrence DTOs. converteEmEntidade
        // consumes it.
        Map<String, List<Object>> grupoChaveAcesso =
                agrupaPorChaveAcesso(response);
        Date dataConsultaContinuidade = null;
        // Any indCont other than "0", including null, counts as "more results pending". Only an
        // exact "0" stamps the continuity date with the current time. Example: indCont "1" leaves
        // the date null on every entity built below.
        boolean indicadorContinuidade = !"0".equals(response.getIndCont());

        if (!indicadorContinuidade) {
            dataConsultaContinuidade = new Date();
        }
        List<ConsultaNFeDestinados> listaConsultaNFe = new ArrayList<ConsultaNFeDestinados>();
        // The list is filled in place, one entity per access key. The environment is resolved from
        // the response's tpAmb code.
        converteEmEntidade(grupoChaveAcesso, listaConsultaNFe, cnpjDestinatario, dataConsultaContinuidade,
                AmbienteEnum.lookupPorCodigoStringAmbiente(response.getTpAmb()));
        if (!listaConsultaNFe.isEmpty()) {
            salvaVinculados(listaConsultaNFe);
        }
    }

    public List<ConsultaNFeDestinados> filtrar(FiltroConsultaDestinados filtro) throws NFeServiceException {
        // filtro.toString() runs before the try block, so filtro must not be null.
        LOGGER.info(getBundle().getMensagemComParametro("msgFiltrandoDadosEntidade_", consultaNFeBundle, filtro.toString()));
        List<ConsultaNFeDestinados> resultado = null;

        try {
            resultado = consultaNFeManager.filtrar(filtro);
            LOGGER.info(getBundle().getMensagem("msgSucessoFiltrar"));
        } catch (ManagerException e) {
            String msgErro = getBundle().getMensagem("msgErroFiltrar");
            LOGGER.error(msgErro, e);
            throw new NFeServiceException(msgErro, e);
        }

        return resultado;
    }

    public ConsultaNFDestResponseDTO solicita(ConsultaNFDestRequestDTO request, ParametroEmpresaFilial empresaFilial)
            throws NFeServiceException {

        LOGGER.info(getBundle().getMensagemComParametro(MSG_INICIANDO_PROCESSO_, "Consulta de Destinados"));

        // Only checks that request and its CNPJ are not null. The CNPJ is still required here even
        // though it is replaced with the company's CNPJ further down.
        validaParams(request);

        PacoteLiberacao pacoteLiberacao = null;

        try {
            // The package is the one registered for EVENTO_MANIFESTACAO, loaded with its schema
            // properties and web services. Failures are logged and rethrown wrapped.
            pacoteLiberacao = obtemPacoteLiberacaoParametroEmpresa(empresaFilial);
        } catch (NFeServiceException e) {
            LOGGER.error(e.getMessage(), e);
            throw new NFeServiceException(e.getMessage(), e);
        }

        // Needs the loaded package because the endpoint list comes from its relationships.
        SefazWebService sefazWebService = buscaWebService(pacoteLiberacao, empresaFilial);

        // The company's CNPJ always overrides whatever the caller put in the request. indEmi and
        // indNFe are fixed to "0" on every call.
        request.setCnpj(empresaFilial.getCnpjEmpresa());
        request.setIndEmi("0");
        request.setIndNFe("0");
        // A null NSU means nothing has been stored for this CNPJ yet, so the query starts from
        // "0". Otherwise it resumes after the highest NSU already saved. Example: stored maximum
        // 4521 sends ultNSU "4521".
        Long ultimoNSU = buscaUltimoNSU(empresaFilial.getCnpjEmpresa());
        if (ultimoNSU == null) {
            request.setUltNSU("0");
        } else {
            request.setUltNSU(String.valueOf(ultimoNSU));
        }

        ConsultaNFDestResponseDTO response = null;
        try {
            Certificado certificado = empresaFilial.getCertificado();
            // Checks that the certificate file exists on disk before any network call. This
            // NFeServiceException is not a WSSefazServiceException, so the catch below lets it
            // pass unchanged.
            if (!new File(certificado.getCaminhoCertificado()).exists()) {
                throw new NFeServiceException(getBundle()
                        .getMensagemComParametro(CodigoRetornoEnum.ERRO_ARQUIVO_NAO_ENCONTRADO.getDescricao(),
                                certificado.getCaminhoCertificado()));
            }
            response = wsSefazConsultaDestinados
                    .solicitaConsulta(empresaFilial.getCertificado(), pacoteLiberacao, sefazWebService, request);
        } catch (WSSefazServiceException e) {
            // Web service failures are rethrown with a "Falha ao solicitar consulta:" prefix and
            // the original as cause.
            throw new NFeServiceException(new StringBuilder("Falha ao solicitar consulta: ").append(e.getMessage()).toString(), e);
        }

        if (!STATUS_COM_RESULTADO.equalsIgnoreCase(response.getcStat())) {
            String erro = new StringBuilder("Erro: ").append(response.getcStat()).append(" - ").append(response.getxMotivo()).toString();
            LOGGER.error(erro);
            throw new NFeServiceException(erro);
        }

        // Persistence happens only after the status check. A rejected query leaves the stored NSU
        // unchanged, so the next call retries from the same point.
        salvaConsultaNFe(response, empresaFilial.getCnpjEmpresa());

        return response;
    }

    /**
     * Builds key to DTO list using HashMap, so key order is not defined. Within one key, all
     * summaries come first in response order, then all occurrences. Example: summaries [A-PROC,
     * A-CANC] and occurrences [A-event, B-event] give {A:[PROC, CANC, event], B:[event]}. Either
     * list may be null and is then skipped.
     */
    private Map<String, List<Object>> agrupaPorChaveAcesso(ConsultaNFDestResponseDTO response) {
        Map<String, List<Object>> grupoChaveAcesso = new HashMap<String, List<Object>>();

        if (response.getRetornos() != null) {
            for (ConsultaNFDestResponseRetDTO item : response.getRetornos()) {
                List<Object> list = grupoChaveAcesso.get(item.getChNFe());
                if (list == null) {
                    list = new ArrayList<Object>();
                    grupoChaveAcesso.put(item.getChNFe(), list);
                }
                list.add(item);
            }
        }
        // With no occurrences the map holds only summaries, which may also be empty.
        if (response.getOcorrencias() == null) {
            return grupoChaveAcesso;
        }
        for (ConsultaNFDestResponseOcorrenciasDTO ocorrencias : response.getOcorrencias()) {
            List<Object> list = grupoChaveAcesso.get(ocorrencias.getChNFe());
            if (list == null) {
                list = new ArrayList<Object>();
                grupoChaveAcesso.put(ocorrencias.getChNFe(), list);
            }
            list.add(ocorrencias);
        }

        return grupoChaveAcesso;
    }

    /**
     * Splits the converted entities into new ones, which are inserted, and ones already stored
     * under the same access key, which are merged. listaConsultaNFe is changed in place.
     */
    private void salvaVinculados(List<ConsultaNFeDestinados> listaConsultaNFe) throws NFeServiceException {
        List<String> chaves = new ArrayList<String>();

        if (listaConsultaNFe.isEmpty()) {
            return;
        }
        for (ConsultaNFeDestinados consultaNFe : listaConsultaNFe) {
            chaves.add(consultaNFe.getChaveAcesso());
        }

        // One query fetches every stored entity whose access key is in the batch.
        List<ConsultaNFeDestinados> listaBase = findPorChaves(chaves);
        List<ConsultaNFeDestinados> listaAux = new ArrayList<ConsultaNFeDestinados>(listaConsultaNFe);

        // Both removeAll calls match through ConsultaNFeDestinados.equals. After them, listaAux
        // holds entities with no stored equal and listaConsultaNFe holds those that have one.
        // Example: incoming A and B with A stored leaves listaAux [B] and listaConsultaNFe [A].
        listaAux.removeAll(listaBase);
        listaConsultaNFe.removeAll(listaAux);

        if (!listaAux.isEmpty()) {
            for (ConsultaNFeDestinados consultaNFeDestinados : listaAux) {
                // New rows go in one at a time through insert. Their response and event sets
                // travel with the entity.
                insert(consultaNFeDestinados);
            }
        }
        if (!listaConsultaNFe.isEmpty()) {
            atualiza(listaConsultaNFe, listaBase);
        }
    }

    /**
     * Each item must have an equal in listaBase, which salvaVinculados guarantees. Otherwise
     * indexOf returns -1 and get fails.
     */
    private void atualiza(List<ConsultaNFeDestinados> listaConsultaNFe, List<ConsultaNFeDestinados> listaBase)
            throws NFeServiceException {
        for (ConsultaNFeDestinados item : listaConsultaNFe) {
            int index = listaBase.indexOf(item);
            ConsultaNFeDestinados consultaBase = listaBase.get(index);
            // Copying the stored id first makes the child responses and events, which point at
            // this item, attach to the existing row when they are batch-inserted.
            item.setId(consultaBase.getId());
            if (!item.getRespostaEvento().isEmpty()) {
                respostaBean.batchInsertRespostaEvento(new ArrayList<RespostaEvento>(item.getRespostaEvento()));
            }
            if (!item.getRespostaNFe().isEmpty()) {
                respostaBean.batchInsertRespostaNFe(new ArrayList<RespostaNFe>(item.getRespostaNFe()));
            }
            // The stored NSU only ever moves up. Example: stored 120 and item 150 give 150, while
            // item 100 keeps 120.
            if (item.getUltimoNSU() > consultaBase.getUltimoNSU()) {
                consultaBase.setUltimoNSU(item.getUltimoNSU());
            }

            // The stored instance is saved, not the incoming item. Only the NSU merge changes the
            // row's own fields here.
            update(consultaBase);
        }
    }

    private List<ConsultaNFeDestinados> findPorChaves(List<String> chaves) throws NFeServiceException {
        List<ConsultaNFeDestinados> lista = new ArrayList<ConsultaNFeDestinados>();

        try {
            LOGGER.info(getBundle()
                    .getMensagemComParametro("msgBuscandoPor_", consultaNFeBundle, "Chave de acesso", ArrayUtils.toString(chaves)));
            // Matches the chaveAcesso column against every key in the list at once.
            lista = consultaNFeManager.findAllByColumnsIn("chaveAcesso", chaves);
            LOGGER.info(getBundle().getMensagemComParametro("msgSucessoBuscarPor_", consultaNFeBundle, "CNPJ",
                    ArrayUtils.toString(chaves)));
        } catch (Exception e) {
            String erro = getBundle().getMensagemComParametro("msgErroBuscarPor_", consultaNFeBundle, consultaNFeBundle,
                    ArrayUtils.toString(chaves));
            LOGGER.error(erro, e);
            throw new NFeServiceException(erro, e);
        }

        return lista;
    }

    /**
     * For each access key, builds one entity from its DTO group. Header fields come from whichever
     * DTO in the group is read last. The group yields at most one RespostaNFe plus one
     * RespostaEvento per occurrence. Each entity is appended to listaConsultaNFe, and its key is
     * removed from grupoChaveAcesso.
     */
    private void converteEmEntidade(Map<String, List<Object>> grupoChaveAcesso, List<ConsultaNFeDestinados> listaConsultaNFe,
                                    String cnpjDestinatario, Date dataConsultaContinuidade,
                                    AmbienteEnum ambiente) {
        RespostaNFe respostaPROC = null;
        RespostaNFe respostaCANC = null;
        Set<RespostaEvento> listaEventos = new HashSet<RespostaEvento>();
        // Iterating a copy lets grupoChaveAcesso lose entries inside the loop without a
        // ConcurrentModificationException.
        Map<String, List<Object>> mapAux = new HashMap<String, List<Object>>(grupoChaveAcesso);

        for (Map.Entry<String, List<Object>> map : mapAux.entrySet()) {
            ConsultaNFDestResponseRetDTO consultaDTO = null;
            ConsultaNFeDestinados consultaEntity = null;
            // A copy of the group is walked so the PROC summary can be removed from the original
            // list during the loop. The copy still feeds recuperaUltimoNSU with every DTO.
            List<Object> listaAux = new ArrayList<Object>(map.getValue());

            consultaEntity = new ConsultaNFeDestinados();
            listaEventos = new HashSet<RespostaEvento>();

            for (Object consultaNFe : listaAux) {
                if (consultaNFe instanceof ConsultaNFDestResponseRetDTO) {
                    consultaDTO = (ConsultaNFDestResponseRetDTO) consultaNFe;

                    consultaEntity.setChaveAcesso(consultaDTO.getChNFe());
                    consultaEntity.setDataConsultaContinuidade(dataConsultaContinuidade);
                    consultaEntity.setTipoOperacao(consultaDTO.getTpNF());
                    consultaEntity.setCnpjDestinatario(cnpjDestinatario);
                    // The emitter CNPJ is the 14 characters at indexes 6 to 19 of the access key.
                    // A key shorter than 20 characters throws StringIndexOutOfBoundsException.
                    consultaEntity.setCnpjEmitente(consultaDTO.getChNFe().substring(6, 20));
                    consultaEntity.setAmbiente(ambiente);

                    // With several PROC summaries for one key, the last one read wins. The same
                    // holds for CANC.
                    if (PROC.equals(consultaDTO.getTipoResumoNota())) {
                        respostaPROC = new RespostaNFe();
                        respostaPROC.setInscricaoEstadual(consultaDTO.getIe());
                        respostaPROC.setNome(consultaDTO.getxNome());
                        respostaPROC.setDataEmissao(consultaDTO.getdEmi());
                        respostaPROC.setDhRecbto(consultaDTO.getDhRecbto());
                        respostaPROC.setTipoRespostaNF(consultaDTO.getTipo());
                        respostaPROC.setSituacaoNF(SituacaoNFEnum.lookupPorCodigo(consultaDTO.getcSitNFe()));
                        respostaPROC.setSituacaoManifestacao(SituacaoManifestacaoEnum.lookupPorCodigo(consultaDTO.getcSitConf()));
                        // A non-numeric NSU string makes Long.valueOf throw NumberFormatException,
                        // which aborts the whole conversion.
                        respostaPROC.setNSU(Long.valueOf(consultaDTO.getNsu()));
                        respostaPROC.setConsultaNFeDestinados(consultaEntity);
                        respostaPROC.setValorNF(consultaDTO.getvNF());
                        // Removes the DTO from the list held in grupoChaveAcesso. This is safe
                        // because the loop iterates listaAux.
                        map.getValue().remove(consultaNFe);
                    } else if (CANC.equals(consultaDTO.getTipoResumoNota())) {
                        respostaCANC = new RespostaNFe();
                        respostaCANC.setInscricaoEstadual(consultaDTO.getIe());
                        // The type is forced to CANCELADA instead of the DTO's own tipo value.
                        respostaCANC.setTipoRespostaNF(TipoRespostaNFEnum.CANCELADA);
                        respostaCANC.setNome(consultaDTO.getxNome());
                        respostaCANC.setDataEmissao(consultaDTO.getdEmi());
                        respostaCANC.setDhRecbto(consultaDTO.getDhRecbto());
                        respostaCANC.setNSU(Long.valueOf(consultaDTO.getNsu()));
                        respostaCANC.setSituacaoNF(SituacaoNFEnum.lookupPorCodigo(consultaDTO.getcSitNFe()));
                        respostaCANC
                                .setSituacaoManifestacao(SituacaoManifestacaoEnum.lookupPorCodigo(consultaDTO.getcSitConf()));
                        respostaCANC.setValorNF(consultaDTO.getvNF());
                        respostaCANC.setConsultaNFeDestinados(consultaEntity);
                    }
                } else if (consultaNFe instanceof ConsultaNFDestResponseOcorrenciasDTO) {
                    ConsultaNFDestResponseOcorrenciasDTO cceDTO = (ConsultaNFDestResponseOcorrenciasDTO) consultaNFe;

                    consultaEntity.setChaveAcesso(cceDTO.getChNFe());
                    consultaEntity.setDataConsultaContinuidade(dataConsultaContinuidade);
                    consultaEntity.setTipoOperacao(cceDTO.getTpNF());
                    consultaEntity.setCnpjDestinatario(cnpjDestinatario);
                    consultaEntity.setCnpjEmitente(cceDTO.getChNFe().substring(6, 20));
                    consultaEntity.setAmbiente(ambiente);

                    RespostaEvento evento = new RespostaEvento();
                    evento.setDhEvento(cceDTO.getDhEvento());
                    evento.setDhRecbto(cceDTO.getDhRecebto());
                    evento.setnSeqEvento(cceDTO.getnSeqEvento());
                    evento.setTpEvento(TipoEventoEnum.lookupPorCodigo(cceDTO.getTpEvento()));
                    evento.setxCorrecao(cceDTO.getxCorrecao());
                    evento.setConsultaNFeDestinados(consultaEntity);
                    // Unlike summaries, occurrence NSUs already arrive as Long.
                    evento.setNSU(cceDTO.getNsu());

                    listaEventos.add(evento);
                }
            }
            // The entity's key is the group's map key, so this drops the processed group from the
            // caller's map.
            grupoChaveAcesso.remove(consultaEntity.getChaveAcesso());

            // Both holders are reset to null on every path below, so a summary never carries over
            // to the next key's entity.
            Set<RespostaNFe> listaNFe = new HashSet<RespostaNFe>();

            // A cancelled summary takes precedence over the processed one
            if (respostaCANC != null) {
                respostaCANC.setConsultaNFeDestinados(consultaEntity);
                listaNFe.add(respostaCANC);
                respostaCANC = null;
                respostaPROC = null;
            } else if (respostaPROC != null) {
                respostaPROC.setConsultaNFeDestinados(consultaEntity);
                listaNFe.add(respostaPROC);
                respostaPROC = null;
            }

            consultaEntity.setRespostaNFe(listaNFe);
            consultaEntity.setRespostaEvento(listaEventos);
            // Taken over the full copied group, so summaries and occurrences both count toward the
            // entity's highest NSU.
            consultaEntity.setUltimoNSU(recuperaUltimoNSU(listaAux));

            listaConsultaNFe.add(consultaEntity);
        }
    }

    /**
     * Returns the highest NSU in the list, starting from 0, so an empty list gives 0. Example:
     * summaries "5" and "12" and an occurrence 9 give 12. A null occurrence NSU would fail on
     * unboxing.
     */
    private Long recuperaUltimoNSU(List<?> lista) {
        Long ultimoNSU = 0l;

        for (Object item : lista) {
            if (item instanceof ConsultaNFDestResponseRetDTO) {
                String nsu = ((ConsultaNFDestResponseRetDTO) item).getNsu();
                if (ultimoNSU < Long.valueOf(nsu)) {
                    ultimoNSU = Long.valueOf(nsu);
                }
            } else if (item instanceof ConsultaNFDestResponseOcorrenciasDTO) {
                Long nsu = ((ConsultaNFDestResponseOcorrenciasDTO) item).getNsu();
                if (ultimoNSU < nsu) {
                    ultimoNSU = nsu;
                }
            }
        }

        return ultimoNSU;
    }

    private void validaParams(ConsultaNFDestRequestDTO request) throws NFeServiceException {
        if (request == null) {
            // Only the presence of the request and its CNPJ is checked. The CNPJ's format is not
            // validated here.
            throw new NFeServiceException(getBundle().getMensagemComParametro(PARAMETRO_OBRIGATORIO, "ConsultaNFeDTORequest"));
        }
        if (request.getCnpj() == null) {
            throw new NFeServiceException(getBundle().getMensagemComParametro(PARAMETRO_OBRIGATORIO, "CNPJ Destinatário"));
        }
    }

    private PacoteLiberacao obtemPacoteLiberacaoParametroEmpresa(ParametroEmpresaFilial parametroEmpresa)
            throws NFeServiceException {
        PacoteLiberacao pctLiberacao = null;

        try {
            // The first entry with group EVENTO_MANIFESTACAO is used, and later matches are
            // ignored.
            for (ParametroEmpresaFilialPL item : parametroEmpresa.getParametroEmpresaFilialPL()) {
                if (GrupoSchemaSefazEnum.EVENTO_MANIFESTACAO.equals(item.getGrupoSchema())) {
                    pctLiberacao = item.getPacoteLiberacao();
                    break;
                }
            }

            // This error and the empty-schema one below are not ManagerException, so they
            // propagate without passing through the catch block.
            if (pctLiberacao == null) {
                String erro = getBundle().getMensagemComParametro("erroNaoCadastrado_", PACOTE_LIBERACAO);
                throw new NFeServiceException(erro);
            }

            // Reloads by id to get the relationships, including the schema properties and web
            // services used afterwards.
            pctLiberacao = pacoteLiberacaoManager.findByIdComRelacionamentos(pctLiberacao.getId());

            if (pctLiberacao.getPropertiesSchemas() == null || pctLiberacao.getPropertiesSchemas().isEmpty()) {
                String erro = getBundle().getMensagemComParametro("erroNaoCadastrado_", PROPRIEDADES_SCHEMAS);
                throw new NFeServiceException(erro);
            }
        } catch (ManagerException e) {
            // Only a failed reload reaches here. By then pctLiberacao is already set, so its id
            // goes into the message.
            String erro = getBundle().getMensagemComParametro("msgErroBuscarPor_", PACOTE_LIBERACAO, "ID",
                    pctLiberacao.getId());
            LOGGER.error(erro, e);
            throw new NFeServiceException(erro, e);
        }
        return pctLiberacao;
    }

    private SefazWebService buscaWebService(PacoteLiberacao pacoteLiberacao, ParametroEmpresaFilial empresaFilial)
            throws NFeServiceException {
        SefazWebService sefazResponse = null;
        // An empty or absent endpoint list gives "not registered", while a non-empty list without
        // a match gives webserviceNaoEncontrado.
        if (pacoteLiberacao.getSefazWebService() != null && !pacoteLiberacao.getSefazWebService().isEmpty()) {
            for (SefazWebService item : pacoteLiberacao.getSefazWebService()) {
                // All four must match: the company's environment and UF, SOAP 1.2, and the
                // consulta-destinados service type. The first match is used.
                if (item.getAmbiente().equals(empresaFilial.getAmbiente())
                        && item.getTipoProtocoloSoap().equals(TipoProtocoloSoapEnum.SOAP1_2)
                        && item.getTipoServicoWebService().equals(TipoServicoWebServiceEnum.MANIFESTACAO_CONSULTA_DESTINADOS)
                        && item.getUf().equals(empresaFilial.getUf())) {
                    sefazResponse = item;
                    break;
                }
            }
            if (sefazResponse == null) {
                String erro = getBundle().getMensagem(WEBSERVICE_NAO_ENCONTRADO);
                LOGGER.error(erro);
                throw new NFeServiceException(erro);
            }
        } else {
            String erro = getBundle().getMensagemComParametro("erroNaoCadastrado_", "Sefaz WebService");
            throw new NFeServiceException(erro);
        }

        return sefazResponse;
    }

    private Long buscaUltimoNSU(String cnpj) throws NFeServiceException {
        try {
            LOGGER.info(getBundle().getMensagemComParametro("msgBuscandoPor_", consultaNFeBundle, "CNPJ", cnpj));
            // May return null when nothing is stored. solicita turns that into "0".
            Long ultimoNSU = consultaDestinadosManager.findByUltimoNSUDestinatario(cnpj);
            LOGGER.info(getBundle().getMensagemComParametro("msgSucessoBuscarPor_", consultaNFeBundle, "CNPJ", cnpj));
            return ultimoNSU;
        } catch (ManagerException e) {
            String erro = getBundle().getMensagemComParametro("msgErroBuscarPor_", consultaNFeBundle, "CNPJ", cnpj);
            LOGGER.error(erro);
            throw new NFeServiceException(erro, e);
        }
    }

    /**
     * These setters let the collaborators be set directly instead of through container injection.
     */
    public void setConsultaNFeManager(ConsultaNFeDestinadosManagerLocal consultaNFeManager) {
        this.consultaNFeManager = consultaNFeManager;
    }

    public void setRespostaBean(RespostaBeanLocal respostaBean) {
        this.respostaBean = respostaBean;
    }

    public void setConsultaDestinadosManager(
            ConsultaNFeDestinadosManagerLocal consultaDestinadosManager) {
        this.consultaDestinadosManager = consultaDestinadosManager;
    }

    public void setWsSefazConsultaDestinados(
            WSSefazConsultaNFDestBeanLocal wsSefazConsultaDestinados) {
        this.wsSefazConsultaDestinados = wsSefazConsultaDestinados;
    }

    public void setPacoteLiberacaoManager(PacoteLiberacaoManagerLocal pacoteLiberacaoManager) {
        this.pacoteLiberacaoManager = pacoteLiberacaoManager;
    }
}
