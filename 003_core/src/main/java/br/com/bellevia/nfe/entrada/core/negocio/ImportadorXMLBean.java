/*
 * Imports one NF-e XML document and reports the outcome as an ImportacaoResponseDTO carrying a
 * return code and a description, never as a thrown exception. importar drives the flow. It
 * validates the request and runs subclass hooks that check fields and extract the access key. It
 * looks up any stored note, validates the XML against an XSD from a release package, and checks
 * the document's status with the SEFAZ query service. It then inserts a new note or updates the
 * stored one, and moves pending manifestation events into the note's XML repository. State is
 * shared through instance fields (response, empresaFilial, dataEmissao, tipoXml, xmlRequest,
 * chaveAcesso, logs) that hooks and helpers read and write. aoIniciar must run before importar,
 * because it fills the static bundle names and the allowed-status list.
 */
package br.com.bellevia.nfe.entrada.core.negocio;

import br.com.bellevia.commons.xml.validator.XMLValidator;
import br.com.cscorp.commons.xml.xpath.XPathReader;
import br.com.bellevia.entrada.entity.vo.ConsultaSefazServicoVO;
import br.com.bellevia.enums.CodigoRetornoEnum;
import br.com.bellevia.nfe.entrada.core.NFeBaseBean;
import br.com.bellevia.nfe.entrada.core.NFeCoreBundleBean;
import br.com.bellevia.nfe.entrada.core.exception.NFeServiceException;
import br.com.bellevia.nfe.entrada.core.parametrizacao.LogProcessoBeanLocal;
import br.com.bellevia.nfe.entrada.core.service.sefaz.ConsultaNfeSefazBeanLocal;
import br.com.bellevia.nfe.entrada.core.utils.ValidationUtils;
import br.com.bellevia.nfe.entrada.domain.PacoteLiberacaoManagerLocal;
import br.com.bellevia.nfe.entrada.domain.exception.ManagerException;
import br.com.bellevia.nfe.entrada.domain.negocio.CodigoSefazManagerLocal;
import br.com.bellevia.nfe.entrada.domain.negocio.NFeEntradaManagerLocal;
import br.com.bellevia.nfe.entrada.domain.negocio.NFeEntradaRepositorioXMLManagerLocal;
import br.com.bellevia.nfe.entrada.domain.negocio.RepositorioManifestacaoManagerLocal;
import br.com.bellevia.nfe.entrada.domain.parametrizacao.ParametroEmpresaFilialManagerLocal;
import br.com.bellevia.nfe.entrada.entity.enums.AmbienteEnum;
import br.com.bellevia.nfe.entrada.entity.enums.EventosManifestacaoEnum;
import br.com.bellevia.nfe.entrada.entity.enums.GrupoSchemaSefazEnum;
import br.com.bellevia.nfe.entrada.entity.enums.ProcessoEnum;
import br.com.bellevia.nfe.entrada.entity.enums.TipoServicoWebServiceEnum;
import br.com.bellevia.nfe.entrada.entity.enums.TipoXMLEnum;
import br.com.bellevia.nfe.entrada.entity.negocio.CodigoSefaz;
import br.com.bellevia.nfe.entrada.entity.negocio.LogProcesso;
import br.com.bellevia.nfe.entrada.entity.negocio.NFeEntrada;
import br.com.bellevia.nfe.entrada.entity.negocio.NFeEntradaRepositorioXML;
import br.com.bellevia.nfe.entrada.entity.param.UF;
import br.com.bellevia.nfe.entrada.entity.sistema.PacoteLiberacao;
import br.com.bellevia.nfe.entrada.entity.sistema.ParametroEmpresaFilial;
import br.com.bellevia.nfe.entrada.entity.sistema.RepositorioManifestacao;
import br.com.bellevia.nfe.entrada.mapper.integracao.importacao.dto.ImportacaoRequestDTO;
import br.com.bellevia.nfe.entrada.mapper.integracao.importacao.dto.ImportacaoResponseDTO;
import br.com.bellevia.nfe.entrada.mapper.sefaz.consultasituacao.dto.ConsultaSitNFeResponseDTO;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ejb.EJB;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * Subclasses supply parsing and lookup through the abstract hooks below. This class never assigns
 * empresaFilial or dataEmissao a non-null value, so the hooks run before isValidoXml have to set
 * them for an import to get past the destination and schema checks.
 */
public abstract class ImportadorXMLBean extends NFeBaseBean
{

    /**
     * Each manager is injected by the container under its mapped name; the public setters further
     * down can replace any of them.
     */
    @EJB(mappedName = "nfeCodigoSefazManager/local")
    protected CodigoSefazManagerLocal codigoSefazManager;
    
    @EJB(mappedName = "nfeNFeEntradaManager/local")
    protected NFeEntradaManagerLocal nfeEntradaManager;
    
    @EJB(mappedName = "nfeParametroEmpresaFilialManager/local")
    protected ParametroEmpresaFilialManagerLocal empresaFilialManager;
    
    @EJB(mappedName = "nfeEntradaRepositorioXMLManager/local")
    protected NFeEntradaRepositorioXMLManagerLocal repositorioManager;
    
    @EJB(mappedName = "nfeWSconsultaNfeSefazBean/local")
    protected ConsultaNfeSefazBeanLocal consultaNFe;
    
    @EJB(mappedName = "nfePacoteLiberacaoManager/local")
    protected PacoteLiberacaoManagerLocal pacoteLiberacaoManager;
    
    @EJB(mappedName = "nfeRepositorioManifestacaoManager/local")
    protected RepositorioManifestacaoManagerLocal repositorioManifestacaoManager;

    @EJB(mappedName = "nfeLogProcessoBean/local")
    protected LogProcessoBeanLocal logProcessoBean;

    /**
     * Log entries gathered during one import by insertRepositorioSemExcecao. They are written only
     * by the batchInsert in inseriManifestacaoDoRepositorio, so entries from an import without
     * manifestations are discarded when the next call resets the list.
     */
    private List<LogProcesso> logs;
    
    /**
     * Entity display names resolved from the bundle in aoIniciar and used only as parameters of
     * log messages. Being static, they are shared by every instance.
     */
    protected static String nfeEntradaBundle;    

    protected static String nfeRepositorioBundle;

    protected static String codigoSefazBundle;

    /**
     * Rebuilt from the request XML on each import. This class only assigns it; it is protected for
     * the subclass hooks.
     */
    protected XPathReader xpathReader;

    /**
     * Runs the whole import and catches every exception, so the caller always gets a DTO. Each
     * early exit returns response with the code some step recorded through defineResponse. Falling
     * through to the final return without a code happens when the repository hook yields no note.
     */
    public ImportacaoResponseDTO importar(ImportacaoRequestDTO request, TipoXMLEnum tipo)
    {
        // Reset before anything else, so log entries from a previous call on this instance are not
        // written again.
        logs = new ArrayList<LogProcesso>();
        try
        {
            // response and empresaFilial are instance fields shared with the hooks. Resetting them
            // at the start of each call keeps an earlier import's codes and company out of this one.
            response = new ImportacaoResponseDTO();
            empresaFilial = null;
            // Throws after recording PARAMETRO_EM_BRANCO in response; the catch below keeps that
            // code because it is already set.
            validaRequest(request);
            getLogger().info(getBundle().getMensagemComParametro(INICIANDO_IMPORTACAO_, request.toString()));
            xmlRequest = request.getXml();
            tipoXml = tipo;
            xpathReader = new XPathReader(xmlRequest, true);
            
            // The hook's DTO replaces response. A non-null code in it stops the import with that
            // DTO as the answer; to continue, the hook must return a DTO whose code is null.
            response = validacaoCamposXml(xmlRequest);
            if (response.getCodigoRetorno() != null)
                return response;

            chaveAcesso = recuperaChaveAcesso();
            // A null result marks a new note; otherwise the stored note decides between the insert
            // and update branches further down.
            NFeEntrada base = verificaXmlNaBase(chaveAcesso);

            // recuperaChaveAcesso or verificaXmlNaBase may have recorded a code through
            // defineResponse. If so, this block is skipped and that code is returned by the final
            // statement.
            if (StringUtils.isBlank(response.getCodigoRetorno()))
            {
                if (empresaFilial == null)
                {
                    defineResponse(CodigoRetornoEnum.DESTINATARIO_NAO_EXISTE.getCodigo(),
                            CodigoRetornoEnum.DESTINATARIO_NAO_EXISTE.getDescricao());
                    return response;
                }
                
                // On false, isValidoXml has already recorded why (package, schema, file or
                // validation failure), and control falls through to the final return.
                if (isValidoXml(tipoXml, xmlRequest))
                {
                    // Exceptions from this hook reach the catch and become ERRO_NAO_CATALOGADO
                    // unless a code was already set.
                    NFeEntradaRepositorioXML repositorio = criaNFeEntradaRepositorio(request);
                    NFeEntrada entrada = repositorio.getNfeEntrada();
                    if (entrada == null)
                    {
                        return response;
                    }
                    entrada.setParametroEmpresa(empresaFilial);
                    
                    // Os dois primeiros dígitos da chave de acesso identificam a UF
                    Integer codigoUF = Integer.parseInt(entrada.getChaveAcesso().subSequence(0, 2).toString());
                    UF uf = UF.lookupPorCodigoUF(codigoUF);
                    AmbienteEnum ambiente = recuperaTipoAmbienteEnum();
                    // Describes the NF-e status query web service for this UF and environment, so
                    // the release package matching that service can be found.
                    ConsultaSefazServicoVO consultaVO = new ConsultaSefazServicoVO();
                    consultaVO.setSchema(GrupoSchemaSefazEnum.NFE);
                    consultaVO.setTipoWS(TipoServicoWebServiceEnum.NFE_CONSULTA);
                    consultaVO.setUf(uf);
                    consultaVO.setAmbiente(ambiente);
                    
                    PacoteLiberacao pacote = pacoteLiberacaoManager.buscaUltimoPacoteLiberacao(consultaVO);
                    
                    if (pacote == null)
                    {
                        // The description here is a bundle key formatted with the schema, service
                        // type, UF and environment name, so the error names the combination that
                        // had no package.
                        defineResponse(CodigoRetornoEnum.PACOTE_NAO_ENCONTRADO.getCodigo(), 
                                "msgErroPacoteLiberacaoNaoEncontradoPorConsultaSefazServicoVO_", 
                                consultaVO.getSchema(), consultaVO.getTipoWS(), consultaVO.getUf(),consultaVO.getAmbiente().getNomeAmbiente());
                        return response;
                    }
                    // A null result means the query service failed. consultaNFe then stored status
                    // CODIGO_FALHA_CONSULTA on the note, and the status check below is skipped.
                    ConsultaSitNFeResponseDTO resultadoConsulta = consultaNFe(entrada, ambiente, pacote);
                    
                    // Only cStat values in statusPermitido continue. For example, a returned "110"
                    // is not in the list and ends the import with STATUS_PROIBIDO, with "110" as
                    // the message parameter.
                    if (resultadoConsulta != null && !statusPermitido.contains(resultadoConsulta.getcStat()))
                    { 
                    		defineResponse(CodigoRetornoEnum.STATUS_PROIBIDO.getCodigo(), 
                                    CodigoRetornoEnum.STATUS_PROIBIDO.getDescricao(), resultadoConsulta.getcStat());
                    		
                    		return response;
                    }

                    List<RepositorioManifestacao> consultaRepositorio = null;
                    // Manifestation events are only gathered for a new note. After the loop the
                    // flag is true if any stored event is conclusive, and false if events exist
                    // but none is. When the list is empty the flag keeps whatever value the hook
                    // gave it.
                    if (base == null)
                    {
                    	consultaRepositorio = buscaRespostaRepositorio(entrada.getChaveAcesso());
                        for (RepositorioManifestacao item : new ArrayList<RepositorioManifestacao>(consultaRepositorio))
                        {
                            if (EventosManifestacaoEnum.eventoConclusivo(item.getTipoXML()))
                            {
                                entrada.setEventoConclusivo(true);
                                break;
                            }
                            entrada.setEventoConclusivo(false);
                        }
                    }

                    // Both branches of insert return the persisted note, whose id and SEFAZ status
                    // fill the response below.
                    NFeEntrada result = insert(entrada, base, tipoXml, repositorio);

                    if (base == null)
                    {
                    	// The success code is recorded before manifestations are moved. If that
                    	// later step throws, the catch sees a code already present and leaves
                    	// SUCESSO_IMPORTACAO in place.
                    	defineResponse(CodigoRetornoEnum.SUCESSO_IMPORTACAO.getCodigo(),
                    			CodigoRetornoEnum.SUCESSO_IMPORTACAO.getDescricao());
                        // consultaRepositorio is only assigned when base is null, which is the
                        // case in this branch.
                        if (!(consultaRepositorio.isEmpty()))
                        {
                            inseriManifestacaoDoRepositorio(result, consultaRepositorio);
                        }
                    }
                    else
                    { 
                    	defineResponse(CodigoRetornoEnum.SUCESSO_UPDATE_IMPORTACAO.getCodigo(),
                    			CodigoRetornoEnum.SUCESSO_UPDATE_IMPORTACAO.getDescricao());
                    }
                    
                    response.setCnpj(empresaFilial.getCnpjEmpresa());
                    response.setIe(empresaFilial.getInscricaoEstadual());
                    response.setTipo(tipoXml);
                    response.setIdNFe(result.getId());
                    // The status was set on the note by consultaNFe before the insert or update.
                    // If getStatus failed to find it, this dereference throws and the catch
                    // handles it.
                    response.setStatusDoc(result.getStatusSefazAtual().getCodigo());
                }
            }
        }
        catch (Exception e)
        {
            // Only fills the generic error when no step recorded a more specific code first.
            if (response.getCodigoRetorno() == null)
            {
                defineResponse(CodigoRetornoEnum.ERRO_NAO_CATALOGADO.getCodigo(),
                        CodigoRetornoEnum.ERRO_NAO_CATALOGADO.getDescricao(), e.getMessage());
            }
        }
        return response;
    }

    /**
     * Turns each manifestation into a repository XML row linked to the saved note and inserts it.
     * It then deletes from the manifestation store only the manifestations that were copied. The
     * caller's list is modified in place.
     */
    private void inseriManifestacaoDoRepositorio(NFeEntrada entrada, List<RepositorioManifestacao> consultaRepositorio)
            throws NFeServiceException
    {
        if (!consultaRepositorio.isEmpty())
        {
            List<NFeEntradaRepositorioXML> listaRepositorio = converteRepositorio(consultaRepositorio, entrada);
            // Iterating over a copy lets the inner loop remove entries from consultaRepositorio
            // without a ConcurrentModificationException.
            for (NFeEntradaRepositorioXML item : new ArrayList<NFeEntradaRepositorioXML>(listaRepositorio))
            {
                NFeEntradaRepositorioXML repositorioInserido = insertRepositorioSemExcecao(item);
                // A failed insert keeps every manifestation whose event type code matches the
                // failed item. If two events share a type and one insert fails, both remain in the
                // manifestation store.
                if (repositorioInserido == null)
                {
                    for (RepositorioManifestacao manifest : new ArrayList<RepositorioManifestacao>(consultaRepositorio))
                    {
                        if (item.getTipoXMLImportado().getCodigo().equals(manifest.getTipoXML().getCodigo()))
                        {
                            consultaRepositorio.remove(manifest);
                        }
                    }
                }
            }
            try
            {
                getLogger().info(getBundle().getMensagemComParametro("msgRemovendoListaDados_", "Repositorio Manifestacao"));
                // Runs after the filtering above, so only successfully copied manifestations are
                // removed. A failure here throws before the logs below are written.
                repositorioManifestacaoManager.removeCollection(consultaRepositorio);
            }
            catch (Exception e)
            {
                String erro = getBundle().getMensagemComParametro("msgErroRemoverListaDados",
                        "Repositorio Manifestacao");
                getLogger().error(erro, e);
                throw new NFeServiceException(erro, e);
            }
            
            // The only place the collected log entries are persisted.
            logProcessoBean.batchInsert(logs);
        }
    }

    /**
     * Builds one repository entry per manifestation, stamped with the current time and mapped to a
     * TipoXMLEnum through its event code. Version, protocol and registration date are read by
     * XPath from procEventoNFe/retEvento. Any failure in parsing or date conversion aborts the
     * whole list with NFeServiceException.
     */
    private List<NFeEntradaRepositorioXML> converteRepositorio(List<RepositorioManifestacao> consultaRepositorio,
            NFeEntrada entrada) throws NFeServiceException
    {
        List<NFeEntradaRepositorioXML> listaEntradaRepositorio = new ArrayList<NFeEntradaRepositorioXML>();

        for (RepositorioManifestacao item : new ArrayList<RepositorioManifestacao>(consultaRepositorio))
        {
            NFeEntradaRepositorioXML repositorio = new NFeEntradaRepositorioXML();
            repositorio.setDataImportacao(new Date());
            repositorio.setTipoXMLImportado(TipoXMLEnum.lookupPorCodigoEvento(item.getTipoXML().getCodigo()));
            repositorio.setXml(item.getXml());

            try
            {
                XPathReader xpathReader = new XPathReader(item.getXml());
                repositorio.setVersaoSchema(xpathReader.readString("procEventoNFe/retEvento/@versao"));
                repositorio.setProtocolo(xpathReader.readString("procEventoNFe/retEvento/infEvento/nProt"));
                // With the long pattern, DateFormat.parse reads only the leading
                // yyyy-MM-dd'T'HH:mm:ss part. Any text after the seconds, such as a zone offset,
                // is ignored, and the time is taken in the JVM's default zone.
                repositorio.setDataAutorizacaoSefaz(stringToDate(
                        xpathReader.readString("procEventoNFe/retEvento/infEvento/dhRegEvento"), true));
                repositorio.setNfeEntrada(entrada);
            }
            catch (Exception e)
            {
                throw new NFeServiceException(e.getMessage(), e);
            }
            listaEntradaRepositorio.add(repositorio);
        }
        return listaEntradaRepositorio;
    }

    /**
     * Queries manifestations by a column map whose single entry matches CHAVE_ACESSO to the given
     * key. Manager failures become NFeServiceException; the log messages use the chaveAcesso
     * field, not the parameter.
     */
    private List<RepositorioManifestacao> buscaRespostaRepositorio(String chaveAcessoBusca)
            throws NFeServiceException
    {
        try
        {
            getLogger().info(getBundle().getMensagemComParametro("msgBuscandoPor_", "Consulta NFe Destinados",
                    CHAVE_ACESSO, chaveAcesso));
            Map<String, Object> query = new HashMap<String, Object>();
            query.put(CHAVE_ACESSO, chaveAcessoBusca);
            return repositorioManifestacaoManager.findByColumnsResultList(query, null);
        }
        catch (ManagerException e)
        {
            String erro = getBundle().getMensagemComParametro("msgErroBuscarPor_", "Consulta NFe Destinados",
                    CHAVE_ACESSO, chaveAcesso);
            getLogger().error(erro, e);
            throw new NFeServiceException(e);
        }
    }

    /**
     * Parses with the long or short pattern chosen by extensa. A new SimpleDateFormat is made on
     * each call because instances of that class are not safe to share between threads. Parsing is
     * lenient by default, so out-of-range fields roll over. A ParseException is rewrapped as a
     * plain Exception; a null value throws NullPointerException from parse.
     */
    protected Date stringToDate(String valor, boolean extensa) throws Exception
    {
        SimpleDateFormat simpleDF;
        if (extensa)
        {
            simpleDF = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        }
        else
        {
            simpleDF = new SimpleDateFormat("yyyy-MM-dd");
        }
        try
        {
            return simpleDF.parse(valor);
        }
        catch (ParseException e)
        {
            throw new Exception(e.getMessage(), e);
        }
    }

    /**
     * Looks up the CodigoSefaz row whose codigo column equals cod. It does not throw on a manager
     * failure: it records ERRO_BUSCAR_STATUS directly in response and returns null, and a later
     * defineResponse can overwrite that code.
     */
    protected CodigoSefaz getStatus(String cod)
    {
        CodigoSefaz codigoSefaz = null;
        try
        {
            getLogger().info(getBundle().getMensagemComParametro("msgBuscandoPor_", codigoSefazBundle, CODIGO, cod));
            Map<String, Object> colunas = new HashMap<String, Object>();
            colunas.put(CODIGO, cod);
            codigoSefaz = codigoSefazManager.findByColumnsSingleResult(colunas);
            getLogger()
                    .info(getBundle().getMensagemComParametro("msgSucessoBuscarPor_", codigoSefazBundle, CODIGO, cod));
        }
        catch (ManagerException e)
        {
            response.setCodigoRetorno(CodigoRetornoEnum.ERRO_BUSCAR_STATUS.getCodigo());
            String erro = getBundle().getMensagem(CodigoRetornoEnum.ERRO_BUSCAR_STATUS.getDescricao());
            response.setDescricaoRetorno(erro);
            getLogger().error(erro);
            erro = getBundle().getMensagemComParametro("msgErroBuscarPor_", codigoSefazBundle, CODIGO, cod);
            getLogger().error(erro, e);
        }
        return codigoSefaz;
    }

    /**
     * Queries SEFAZ with the note's key, the release package, the environment and the current
     * empresaFilial, then stores the matching CodigoSefaz as the note's current status. On
     * NFeServiceException the status becomes CODIGO_FALHA_CONSULTA and null is returned. That code
     * is also in statusPermitido, so a failed query does not by itself block the import.
     */
    protected ConsultaSitNFeResponseDTO consultaNFe(NFeEntrada nfeEntrada, AmbienteEnum ambiente,
            PacoteLiberacao pacote)
    {
        ConsultaSitNFeResponseDTO consultaNFeResponse;
        try
        {
            getLogger().info(getBundle().getMensagem(CONSULTADO_STATUS_XML_NA_SEFAZ));
            consultaNFeResponse = consultaNFe.consultaNfe(nfeEntrada.getChaveAcesso(), pacote, ambiente, empresaFilial);
            nfeEntrada.setStatusSefazAtual(getStatus(consultaNFeResponse.getcStat()));
            getLogger().info(getBundle().getMensagem(SUCESSO_CONSULTA_STATUS_XML_NA_SEFAZ));
        }
        catch (NFeServiceException e)
        {
            nfeEntrada.setStatusSefazAtual(getStatus(CODIGO_FALHA_CONSULTA));
            consultaNFeResponse = null;
        }
        return consultaNFeResponse;
    }

    /**
     * Returns the first company-branch parameter found for the CNPJ and IE pair, or null when
     * there is none. Manager failures are logged and rethrown as NFeServiceException.
     */
    protected ParametroEmpresaFilial destinatarioExistente(String cnpj, String ie) throws NFeServiceException
    {
        List<ParametroEmpresaFilial> lista = new ArrayList<ParametroEmpresaFilial>();
        try
        {
            getLogger().info(
                    getBundle().getMensagemComParametro("msgBuscandoPor2Campos_", PARAMETRO_EMPRESA_FILIAL, "CNPJ",
                            cnpj, "IE", ie));
            lista = empresaFilialManager.findByCnpjIE(cnpj, ie);
            getLogger().info(
                    getBundle().getMensagemComParametro("msgSucessoBuscarPor2Campos_", PARAMETRO_EMPRESA_FILIAL,
                            "CNPJ", cnpj, "IE", ie));
        }
        catch (ManagerException e)
        {
            String erro = getBundle().getMensagemComParametro("msgErroBuscarPor_2_Campos_", PARAMETRO_EMPRESA_FILIAL,
                    "CNPJ", cnpj, "IE", ie);
            getLogger().error(erro, e);
            throw new NFeServiceException(erro, e);
        }
        return lista.isEmpty() ? null : lista.get(0);
    }

    /**
     * A null key returns null without querying. comEmpresa picks between the manager's
     * findByChaveComEmpresa and findByChave. A manager failure is logged and also returns null, so
     * callers cannot tell a failed lookup from a missing note.
     */
    public NFeEntrada findByChave(String chaveAcesso, boolean comEmpresa) throws NFeServiceException
    {
        NFeEntrada encontrada = null;

        if (chaveAcesso != null)
        {
            getLogger().info(
                    getBundle().getMensagemComParametro("msgBuscandoPor_", nfeEntradaBundle, CHAVE_ACESSO, chaveAcesso));
            try
            {
                if (comEmpresa)
                    encontrada = nfeEntradaManager.findByChaveComEmpresa(chaveAcesso);
                else
                    encontrada = nfeEntradaManager.findByChave(chaveAcesso);
            }
            catch (ManagerException e)
            {
                String erro = getBundle().getMensagemComParametro("msgErroBuscarPor_", nfeEntradaBundle, CHAVE_ACESSO,
                        chaveAcesso);
                getLogger().error(erro, e);
                return null;
            }
        }
        return encontrada;
    }

    /**
     * For a new note, the repository XML is linked both ways and saved together with the note. For
     * an existing note, the stored id, dates, XML set, operation type and total are copied over
     * the parsed values before the update, except a cancellation date read from the new XML. The
     * new XML is then saved separately through salvarRepositorio.
     */
    private NFeEntrada insert(NFeEntrada nfeEntrada, NFeEntrada base, TipoXMLEnum tipoXml,
            NFeEntradaRepositorioXML repositorio) throws NFeServiceException
    {
        try
        {
            if (base == null)
            {
                // Linking the repository entry back to the note before the insert lets
                // insertNFeEntrada validate that entry as the first and only element of the set.
                repositorio.setNfeEntrada(nfeEntrada);
                Set<NFeEntradaRepositorioXML> repo = new HashSet<NFeEntradaRepositorioXML>();
                repo.add(repositorio);
                nfeEntrada.setRepositorioDeXML(repo);
                nfeEntrada = insertNFeEntrada(nfeEntrada);
            }
            else
            {
                nfeEntrada.setId(base.getId());
                nfeEntrada.setDataAutorizacao(base.getDataAutorizacao());
                // A cancellation date parsed from the new XML wins; otherwise the stored one is
                // kept, so an update never clears it.
                if (nfeEntrada.getDataCancelamento() == null)
                    nfeEntrada.setDataCancelamento(base.getDataCancelamento());
                nfeEntrada.setDataEmissao(base.getDataEmissao());
                nfeEntrada.setDataCriacao(base.getDataCriacao());
                nfeEntrada.setRepositorioDeXML(base.getRepositorioDeXML());
                nfeEntrada.setTipoOperacao(base.getTipoOperacao());
                nfeEntrada.setValorTotal(base.getValorTotal());
                // The updated entity returned by the manager is what importar reads the id and
                // status from.
                nfeEntrada = nfeEntradaManager.update(nfeEntrada);
                // Runs after the update and with the stored id, so the new XML is attached to the
                // existing note. NFeServiceException from this hook propagates as is.
                salvarRepositorio(repositorio, base.getId());
            }
            return nfeEntrada;
        }
        catch (ManagerException e)
        {
            String erro = getBundle().getMensagemComParametro("msgErroSalvarDadosEntidade_", nfeEntradaBundle);
            getLogger().error(erro, e);
            throw new NFeServiceException(erro, e);
        }
    }

    /**
     * Validates, then updates the entry through the repository manager. A manager failure is
     * logged at info level and rethrown as NFeServiceException.
     */
    protected NFeEntradaRepositorioXML updateRepositorio(NFeEntradaRepositorioXML repositorio)
            throws NFeServiceException
    {
        try
        {
            ValidationUtils.isObjectValid(repositorio);
            getLogger().info(getBundle().getMensagemComParametro("msgAlterandoDadosNaEntidade_", nfeRepositorioBundle));
            repositorio = repositorioManager.update(repositorio);
            getLogger().info(getBundle().getMensagemComParametro("msgSucessoAlterarDados_", nfeRepositorioBundle));
        }
        catch (ManagerException e)
        {
            String erro = getBundle().getMensagemComParametro("msgErroAlterarDadosEntidade_", nfeRepositorioBundle);
            getLogger().info(erro, e);
            throw new NFeServiceException(erro, e);
        }
        return repositorio;
    }

    /**
     * Validates the note and the first element of its XML set, then inserts the note. An empty set
     * makes iterator().next() throw NoSuchElementException, which is not caught here.
     */
    protected NFeEntrada insertNFeEntrada(NFeEntrada nfeEntrada) throws NFeServiceException
    {
        NFeEntrada entrada = null;
        try
        {

            ValidationUtils.isObjectValid(nfeEntrada);
            ValidationUtils.isObjectValid(nfeEntrada.getRepositorioDeXML().iterator().next());
            getLogger().info(getBundle().getMensagemComParametro("msgSalvandoDadosEntidade_", nfeEntradaBundle));
            entrada = nfeEntradaManager.insert(nfeEntrada);
            getLogger().info(getBundle().getMensagemComParametro("msgSucessoSalvarBancoDados_", nfeEntradaBundle));
        }
        catch (ManagerException e)
        {
            String erro = getBundle().getMensagemComParametro("msgErroSalvarDadosEntidade_", nfeEntradaBundle);
            getLogger().info(erro, e);
            throw new NFeServiceException(erro, e);
        }
        return entrada;
    }

    /**
     * Catches every exception and returns null instead of throwing.
     * inseriManifestacaoDoRepositorio uses that null to keep the matching manifestations. Success
     * and failure each append a LogProcesso entry naming the event type and the note id.
     */
    protected NFeEntradaRepositorioXML insertRepositorioSemExcecao(NFeEntradaRepositorioXML repositorio)
    {
        getLogger().info(getBundle().getMensagemComParametro("msgSalvandoDadosEntidade_", nfeRepositorioBundle));
        try
        {
            ValidationUtils.isObjectValid(repositorio);
            repositorio = repositorioManager.insert(repositorio);
            
            // The note id comes from the entity returned by the insert, which
            // inseriManifestacaoDoRepositorio linked to the saved note in converteRepositorio.
            String msg = getBundle().getMensagemComParametro(LOG_IMPORTACAO_COM_MANIFESTACAO, 
                    repositorio.getTipoXMLImportado().getDescricao());
            logs.add(criaLog(msg, ProcessoEnum.IMPORTACAO, repositorio.getNfeEntrada().getId(), new Date()));
        
            getLogger().info(getBundle().getMensagemComParametro("msgSucessoSalvarBancoDados_", nfeRepositorioBundle));
        
        }
        catch (Exception e)
        {
            String erro = getBundle().getMensagemComParametro("msgErroSalvarDadosEntidade_", nfeRepositorioBundle);
            String msg = getBundle().getMensagemComParametro(LOG_ERRO_IMPORTACAO_COM_MANIFESTACAO,
                    repositorio.getTipoXMLImportado().getDescricao());
            logs.add(criaLog(msg, ProcessoEnum.IMPORTACAO, repositorio.getNfeEntrada().getId(), new Date()));
            getLogger().error(erro, e);
            return null;
        }

        return repositorio;
    }

    /**
     * Unlike insertRepositorioSemExcecao, this variant propagates: manager failures become
     * NFeServiceException. The validation call sits outside the try, so anything it throws passes
     * through unwrapped.
     */
    protected NFeEntradaRepositorioXML insertRepositorio(NFeEntradaRepositorioXML repositorio)
            throws NFeServiceException
    {
        getLogger().info(getBundle().getMensagemComParametro("msgSalvandoDadosEntidade_", nfeRepositorioBundle));
        ValidationUtils.isObjectValid(repositorio);
        try
        {
            repositorio = repositorioManager.insert(repositorio);
            getLogger().info(getBundle().getMensagemComParametro("msgSucessoSalvarBancoDados_", nfeRepositorioBundle));

        }
        catch (ManagerException e)
        {
            String erro = getBundle().getMensagemComParametro("msgErroSalvarDadosEntidade_", nfeRepositorioBundle);
            getLogger().error(erro, e);
            throw new NFeServiceException(erro, e);
        }
        return repositorio;
    }

    /**
     * Each failed check records PARAMETRO_EM_BRANCO with the name of the blank item. Any code now
     * present causes a throw, which is why importar resets response before calling this. XML made
     * only of spaces passes isEmpty.
     */
    protected void validaRequest(ImportacaoRequestDTO request) throws NFeServiceException
    {
        if (request == null)
        {
            defineResponse(CodigoRetornoEnum.PARAMETRO_EM_BRANCO.getCodigo(),
                    CodigoRetornoEnum.PARAMETRO_EM_BRANCO.getDescricao(), REQUEST);
        }

        if (request != null && StringUtils.isEmpty(request.getXml()))
        {
            defineResponse(CodigoRetornoEnum.PARAMETRO_EM_BRANCO.getCodigo(),
                    CodigoRetornoEnum.PARAMETRO_EM_BRANCO.getDescricao(), XML);
        }

        if (!StringUtils.isBlank(response.getCodigoRetorno()))
        {
            throw new NFeServiceException(response.getDescricaoRetorno());
        }
    }

    /**
     * Passes a null varargs array, so the three-argument form takes its unparameterised branch.
     */
    protected void defineResponse(String codigo, String descricao)
    {
        defineResponse(codigo, descricao, null);
    }

    /**
     * descricao is a bundle key. With parameters it is formatted and logged at error level;
     * without them the plain message is logged at info. Both the code and the resolved text end up
     * in response.
     */
    protected void defineResponse(String codigo, String descricao, Object... msg)
    {
        response.setCodigoRetorno(codigo);
        String texto = null;
        if (msg != null)
        {
            texto = getBundle().getMensagemComParametro(descricao, msg);
            getLogger().error(texto);
        }
        else
        {
            texto = getBundle().getMensagem(descricao);
            getLogger().info(texto);
        }
        response.setDescricaoRetorno(texto);
    }

    /**
     * Finds the manual release package for dataEmissao and the schema group of tipo. It reads the
     * XSD path stored under tipo's schema name, checks that the file exists, and validates the XML
     * against it. Each failure records its own return code and returns false.
     */
    private boolean isValidoXml(TipoXMLEnum tipo, String xml)
    {
        getLogger().info(getBundle().getMensagem("msgValidacaoConteudoXML"));

        PacoteLiberacao pacote = null;

        GrupoSchemaSefazEnum grupoSchema = GrupoSchemaSefazEnum.lookupPorCodigo(tipo.getCodigoGrupoEsquema());

        try
        {
            pacote = pacoteLiberacaoManager.buscaPacoteManual(dataEmissao, grupoSchema);
        }
        catch (ManagerException e)
        {
            defineResponse(CodigoRetornoEnum.ERRO_BUSCAR_PACOTE.getCodigo(),
                    CodigoRetornoEnum.ERRO_BUSCAR_PACOTE.getDescricao());
            return false;
        }

        if (pacote == null)
        {
            defineResponse(CodigoRetornoEnum.PACOTE_NAO_ENCONTRADO.getCodigo(),
                    CodigoRetornoEnum.PACOTE_NAO_ENCONTRADO.getDescricao());
            return false;
        }

        String xsdPath = (String) pacote.getPropertiesSchemas().get(tipo.getEsquema());

        if (StringUtils.isEmpty(xsdPath))
        {
            defineResponse(CodigoRetornoEnum.ESQUEMA_NAO_ENCONTRADO.getCodigo(),
                    CodigoRetornoEnum.ESQUEMA_NAO_ENCONTRADO.getDescricao());
            return false;
        }

        try
        {
            File arquivo = new File(xsdPath);

            if (!arquivo.exists())
            {
                // Sets the code and description directly so the message can carry the missing
                // file's name.
                response.setCodigoRetorno(CodigoRetornoEnum.ERRO_ARQUIVO_NAO_ENCONTRADO.getCodigo());
                String msg = getBundle().getMensagemComParametro(
                        CodigoRetornoEnum.ERRO_ARQUIVO_NAO_ENCONTRADO.getDescricao(), arquivo.getName());
                response.setDescricaoRetorno(msg);
                getLogger().info(msg);
                return false;
            }
            // Any exception from the validator, including schema violations, is treated as invalid
            // XML in the catch below.
            XMLValidator.getInstance().validar(xml, xsdPath);
            return true;
        }
        catch (Exception e)
        {
            getLogger().error(e.getMessage());
            defineResponse(CodigoRetornoEnum.XML_INVALIDO.getCodigo(), CodigoRetornoEnum.XML_INVALIDO.getDescricao());
            return false;
        }
    }

    /**
     * importar reads statusPermitido and the log messages use the bundle names, so this must have
     * run before the first import.
     */
    protected void aoIniciar()
    {
        nfeEntradaBundle = getBundle().getMensagem(NFE_ENTRADA);
        nfeRepositorioBundle = getBundle().getMensagem(NFE_REPOSITORIO);
        codigoSefazBundle = getBundle().getMensagem(CODIGO_SEFAZ);
        response = new ImportacaoResponseDTO();
        configuraStatusPermitidos();
    }

    /**
     * Must return an entry whose getNfeEntrada holds the parsed note; a null note stops the import
     * with response as it stands.
     */
    protected abstract NFeEntradaRepositorioXML criaNFeEntradaRepositorio(ImportacaoRequestDTO request) throws Exception;

    protected abstract NFeEntrada criaNFeEntrada(String xml);

    protected abstract Logger getLogger();

    /**
     * importar reads the returned DTO's code without a null check, so the hook has to return a
     * DTO, with a null code to continue.
     */
    protected abstract ImportacaoResponseDTO validacaoCamposXml(String xml);

    protected abstract AmbienteEnum recuperaTipoAmbienteEnum() throws Exception;

    protected abstract String recuperaChaveAcesso() throws Exception;

    /**
     * Returns the stored note for the key, or null for a new one. The hooks run up to this point
     * are also where empresaFilial and dataEmissao have to be set.
     */
    protected abstract NFeEntrada verificaXmlNaBase(String chaveAcesso);

    @Override
    public void setBundle(NFeCoreBundleBean bundle)
    {
        super.setBundle(bundle);
    }

    public void setNfeEntradaManager(NFeEntradaManagerLocal nfeEntradaManager)
    {
        this.nfeEntradaManager = nfeEntradaManager;
    }

    public void setRepositorioManager(NFeEntradaRepositorioXMLManagerLocal repositorioManager)
    {
        this.repositorioManager = repositorioManager;
    }

    public void setPacoteLiberacaoManager(PacoteLiberacaoManagerLocal pacoteLiberacaoManager)
    {
        this.pacoteLiberacaoManager = pacoteLiberacaoManager;
    }

    public void setConsultaNFe(ConsultaNfeSefazBeanLocal consultaNFe)
    {
        this.consultaNFe = consultaNFe;
    }

    public void setEmpresaFilialManager(ParametroEmpresaFilialManagerLocal empresaFilialManager)
    {
        this.empresaFilialManager = empresaFilialManager;
    }

    public void setCodigoSefazManager(CodigoSefazManagerLocal codigoSefazManager)
    {
        this.codigoSefazManager = codigoSefazManager;
    }

    /**
     * Assigns repositorioManifestacaoManager, the manager importar uses to find and remove
     * manifestations.
     */
    public void setConsultaNFeRepositorioManager(RepositorioManifestacaoManagerLocal consultaNFeRepositorioManager)
    {
        this.repositorioManifestacaoManager = consultaNFeRepositorioManager;
    }

    public void setLogProcessoBean(LogProcessoBeanLocal logProcessoBean)
    {
        this.logProcessoBean = logProcessoBean;
    }

    /**
     * Called by insert only on the update path, after the note itself has been updated, with the
     * stored note's id.
     */
    protected abstract NFeEntradaRepositorioXML salvarRepositorio(NFeEntradaRepositorioXML repositorio, Long idEntrada) throws NFeServiceException;

    /**
     * Replaces the static list on every call, so every instance sees the list from the latest
     * initialisation. CODIGO_FALHA_CONSULTA is included so a failed SEFAZ query passes the status
     * check.
     */
    protected void configuraStatusPermitidos()
    {
        statusPermitido = new ArrayList<String>();
        statusPermitido.add("100");
        statusPermitido.add("101");
        statusPermitido.add("108");
        statusPermitido.add("109");
        statusPermitido.add("217");
        statusPermitido.add(CODIGO_FALHA_CONSULTA);
    }

    /**
     * Shared with the hooks and replaced at the start of every import. Its initial value only
     * matters if something reads it before the first import.
     */
    protected ImportacaoResponseDTO response = new ImportacaoResponseDTO();
    /**
     * Static and filled by configuraStatusPermitidos; importar checks cStat values against it.
     */
    protected static List<String> statusPermitido;

    /**
     * Per-import state written by importar or by the subclass hooks. isValidoXml reads
     * dataEmissao, and consultaNFe reads empresaFilial.
     */
    protected TipoXMLEnum tipoXml;
    protected String xmlRequest;
    protected ParametroEmpresaFilial empresaFilial;
    protected String cnpjDestinatario;
    protected Date dataEmissao;
    protected String chaveAcesso;

    /**
     * Used as the column name in the CodigoSefaz lookup map; CHAVE_ACESSO plays the same role for
     * the manifestation query.
     */
    protected static final String CODIGO = "codigo";
    protected static final String CODIGO_SEFAZ = "codigoSefaz";
    protected static final String XML = "XML";
    protected static final String REQUEST = "Request";
    protected static final String NFE_REPOSITORIO = "entidadeNFeNFRepositorioXml";
    protected static final String NFE_ENTRADA = "nfeEntrada";
    protected static final String PARAMETRO_EMPRESA_FILIAL = "ParametroEmpresaFilial";
    protected static final String CHAVE_ACESSO = "chaveAcesso";
    protected static final String DATA_EMISSAO = "Data Emissão";
    protected static final String UTF_8 = "UTF-8";

    /**
     * Status code stored on a note when the SEFAZ query fails; it is also accepted by
     * statusPermitido.
     */
    protected static final String CODIGO_FALHA_CONSULTA = "1000";
    protected static final String INICIANDO_IMPORTACAO_ = "inicioImportacao_";
    protected static final String LOG_IMPORTACAO_COM_MANIFESTACAO = "log_ImportacaoComManifestacao";
    protected static final String LOG_ERRO_IMPORTACAO_COM_MANIFESTACAO = "log_ErroImportacaoComManifestacao";
    protected static final String XML_UTILIZADO_ = "xmlUtilizado_";
    protected static final String CRIANDO_NFE_DE_XML_ = "criandoNFeDeXml_";
    protected static final String EXTRAINDO_DADOS_XML_ = "extraindoDadosXmlTipo_";
    protected static final String ERRO_EXTRAIR_DADOS_XML_ = "erroExtrairDadosXmlTipo_";
    protected static final String SUCESSO_EXTRAIR_DADOS_XML_ = "sucessoExtrairDadosXmlTipo_";
    protected static final String CONSULTADO_STATUS_XML_NA_SEFAZ = "consultandoXmlNaSefaz";
    protected static final String SUCESSO_CONSULTA_STATUS_XML_NA_SEFAZ = "sucessoConsultarmlNaSefaz";
    /**
     * XPath to the event type inside a procEventoNFe document, under the same root as the paths
     * read in converteRepositorio.
     */
    protected static final String CAMINHO_TIPO_EVENTO = "procEventoNFe/retEvento/infEvento/tpEvento";
}
