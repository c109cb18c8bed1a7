/*
 * Base bean that gives subclasses the core message bundle, a shared set of message keys, and a
 * factory for process-log entries. The container injects the NFeCoreBundleBean singleton into the
 * bundle field. Subclasses read it through getBundle and pass one of the key constants below to
 * getMensagem or getMensagemComParametro, which look the key up and fill any placeholders with
 * MessageFormat. criaLog only builds a LogProcesso in memory and does not save it.
 */
package br.com.bellevia.nfe.entrada.core;

import br.com.bellevia.nfe.entrada.entity.enums.ProcessoEnum;
import br.com.bellevia.nfe.entrada.entity.negocio.LogProcesso;
import br.com.bellevia.nfe.entrada.entity.negocio.NFeEntrada;

import java.util.Date;

import javax.ejb.EJB;

//CHECKSTYLE:OFF
/**
 * Bean base.
 * 
 *
 */
public class NFeBaseBean {

    /**
     * Container-injected singleton; a NFeBaseBean created with new outside the container has no
     * bundle until setBundle is called, so getBundle returns null until then.
     */
    @EJB
    private NFeCoreBundleBean bundle;

	/**
	 * Values like this one are keys into the core bundle, not the message text itself; the bundle
	 * bean turns a key into text, and a key the bundle lacks is logged as an error and yields null
	 * instead of text.
	 */
	protected final static String FILTRANDO_DADOS_ENTIDADE_ = "msgFiltrandoDadosEntidade_";
	protected final static String SALVANDO_DADOS_ENTIDADE_ = "msgSalvandoDadosEntidade_";
	protected final static String ALTERANDO_DADOS_ENTIDADE_ = "msgAlterandoDadosNaEntidade_";
	protected final static String REMOVENDO_LISTA_DADOS_ = "msgRemovendoListaDados_";
	protected final static String LISTANDO_TODOS_DADOS_ = "msgFindAllBancoDados_";
	protected final static String LISTANDO_DADOS_COM_MAX_RESULT = "msgFindBancoDadosComMaxResult_";
	protected final static String LISTANDO_DADOS_ = "msgFindBancoDados_";
	protected final static String BUSCANDO_POR_ = "msgBuscandoPor_";
	protected final static String BUSCANDO_POR_COM_MAX_RESULT = "msgBuscandoPorComMaxResult_";
	protected final static String BUSCANDO_POR_2_CAMPOS_ = "msgBuscandoPor2Campos_";
	protected final static String BUSCANDO_POR_2_CAMPOS_COM_MAX_RESULT_ = "msgBuscandoPor2CamposComMaxResult_";
	protected final static String BUSCANDO_POR_MAPA_ = "msgBuscandoPorMapa_";
	protected final static String BUSCANDO_POR_VO_ = "msgBuscandoPorVO_";
	protected final static String BUSCANDO_WEB_SERVICE = "msgBuscandoWebService";
	protected final static String REALIZANDO_CONSULTA_DADOS = "msgRealizandoConsultaDados";
	protected final static String CRIANDO_RETORNO_DADOS = "msgCriandoRetornoDados";
	protected final static String BUSCANDO_CADASTRO_EMPRESA_CNPJ = "msgBuscandoCadastroEmpresaCnpj_";
	protected final static String RELACIONAMENTOS_ENTIDADES = "msgRelacionamentosCom_";
	protected final static String TODOS_VINCULADOS = "msgTodosVinculados";
	protected final static String BUSCANDO_QTD_ = "buscandoQuantidade_";
	protected final static String MSG_LOG_ASSINANDO_XML_CHAVE_ACESSO = "msgLogAssinandoXMLChaveAcesso";
	protected final static String MSG_LOG_INICIANDO_VALIDACAO_XML = "msgLogIniciandoValidacaoXML";
	protected final static String MSG_LOG_INICIANDO_CONSTRUCAO_TAG = "msgLogIniciandoConstrucaoTag";
	protected final static String BUSCANDO_ENTIDADE_VINCULADO_COM = "msgBuscandoEntidadeVinculadoCom";
	protected final static String VALIDANDO_DADOS_ENTIDADE_ = "msgValidandoDadosEntidade";
	protected final static String SUCESSO_FILTRAR = "msgSucessoFiltrar";
	protected final static String SUCESSO_SALVAR_DADOS_ = "msgSucessoSalvarBancoDados_";
	protected final static String SUCESSO_ALTERAR_DADOS_ = "msgSucessoAlterarDados_";
	protected final static String SUCESSO_DADOS_REMOVIDOS_ENTIDADE = "msgDadosRemovidosComSucessoEntidade_";
	protected final static String SUCESSO_LISTAR_TODOS_DADOS_ = "msgSucessoListarTodos_";
	protected final static String SUCESSO_BUSCAR_POR_ = "msgSucessoBuscarPor_";
	protected final static String SUCESSO_BUSCANDO_POR_VO_ = "msgSucessoBuscarPorVO_";
	protected final static String SUCESSO_BUSCAR_POR_MAPA_ = "msgSucessoBuscarPorMapa_";
	protected final static String SUCESSO_BUSCAR_POR_2_CAMPOS_ = "msgSucessoBuscarPor2Campos_";
	protected final static String SUCESSO_VALIDACAO_XML = "msgSucessoValidacaoXML";
	protected final static String SUCESSO_CONSULTA_DADOS = "msgSucessoConsultaDados";
	protected final static String SUCESSO_RETORNO_DADOS = "msgSucessoRetornoDados";
	protected final static String SUCESSO_BUSCAR_QTD = "sucessoBuscarQuantidade_";
	protected final static String MSG_LOG_SUCESSO_ASSINAR_XML_CHAVE_ACESSO = "msgLogSucessoAssinarXMLChaveAcesso";
	protected final static String MSG_LOG_SUCESSO_CONSTRUCAO_TAG = "msgLogSucessoConstrucaoTag";
	protected final static String ERRO_FILTRAR = "msgErroFiltrar";
	protected final static String ERRO_SALVAR_DADOS_ENTIDADE_ = "msgErroSalvarDadosEntidade_";
	protected final static String ERRO_ALTERAR_DADOS_ENTIDADE_ = "msgErroAlterarDadosEntidade_";
	protected final static String ERRO_REMOVER_LISTA_DADOS_ENTIDADE_ = "msgErroRemoverListaDados";
	protected final static String ERRO_LISTAR_TODOS_ = "msgErroListarTodos_";
	protected final static String ERRO_BUSCAR_POR_ = "msgErroBuscarPor_";
	protected final static String ERRO_BUSCAR_PORVO_ = "msgErroBuscarPorVO_";
	protected final static String ERRO_BUSCAR_POR_MAPA_ = "msgErroBuscarPorMapa_";
	protected final static String ERRO_CAMPO_OBRIGATORIO = "msgCampoObrigatorio_";
	protected final static String ERRO_VALIDACAO_CONTEUDO_XML = "msgErroValidacaoConteudoXML";
	protected final static String ERRO_VALIDACAO_XML_SCHEMA = "msgErroValidacaoXMLSchema";
	protected final static String ERRO_CONSULTA_DADOS = "msgErroConsultaDados";
	protected final static String ERRO_CRIAR_RETORNO_DADOS = "msgErroCriarRetornoDados";
	protected final static String ERRO_CNPJ_NAO_ENCONTRADO = "msgErroCnpjNaoEncontrado";
	protected final static String ERRO_OBTER_PARAMETRO_EMPRESA = "msgErroObterParamEmpresa";
	protected final static String ERRO_PARAMETRIZACAO = "msgErroParametrizacao";
	protected final static String ERRO_BUSCAR_POR_2_CAMPOS = "msgErroBuscarPor_2_Campos_";
	protected final static String ERRO_XML_INVALIDO_ = "msgXmlInvalido";
	protected final static String ERRO_BUSCAR_QTD = "erroBuscarQuantidade_";
	protected final static String ERRO_BUSCAR_PACOTE_ = "msgErroPacoteLiberacaoNaoEncontradoPorConsultaSefazServicoVO_";
	protected final static String ERRO_AO_ASSINAR_O_XML = "erroAssinarXML";
	protected final static String ERRO_CONSTRUIR_XML_ = "erroConstruirXml_";
	protected final static String MSG_LOG_ERRO_CONSUMO_ASSINATURA = "msgLogErroConsumoAssinatura";
	protected final static String MSG_ERRO_CERTIFICADO_EXPIRADO = "certificadoExpirado";
	protected final static String MSG_LOG_ERRO_CRIAR_TAG = "msgLogErroCriarTag";
	protected final static String ERRO_NAO_CADASTRADO = "erroNaoCadastrado_";
	/**
	 * Unlike the keys around them, ID through SEFAZ_WEB_SERVICE hold readable labels such as field
	 * names rather than msg-style bundle keys.
	 */
	protected final static String ID = "ID";
	protected final static String CNPJ = "CNPJ";
	protected final static String CNPJ_DESTINATARIO = "CNPJ Destinatário";
	protected final static String IE = "IE";
	protected final static String COD_FILIAL = "CODIGO DA FILIAL";
	protected final static String COD_EMPRESA = "CODIGO DA EMPRESA";
	protected final static String GRUPO_SCHEMA = "GRUPO SCHEMA";
	protected final static String SEFAZ_WEB_SERVICE = "Sefaz WebService";
	protected final static String BUSCANDO_POR_FILTRO_ = "msgBuscandoPorFiltro_"; 
	protected final static String SUCESSO_BUSCA_FILTRO_ = "msgSucessoBuscaFiltro_";
	protected final static String ERRO_BUSCA_FILTRO_ = "msgErroPorFiltro_";
	protected final static String VALIDANDO_CONTEUDO_XML = "msgValidacaoConteudoXML";
	protected final static String VALIDANDO_XML_SCHEMA = "msgValidacaoXMLSchema";

	/**
	 * @return the bundle
	 */
	public NFeCoreBundleBean getBundle()
	{
		return bundle;
	}
	
	/**
	 * @param bundle the bundle to set
	 */
	public void setBundle(NFeCoreBundleBean bundle)
	{
		// Replaces the injected instance; every later lookup made through getBundle on this bean
		// uses the bundle set here.
		this.bundle = bundle;
	}
	
	/**
	 * Método para preenchimento do log do processamento.
	 *
	 * @param descricao
	 * @param tipoProcesso
	 * @param idNfe
	 * @param dataOcorrencia
	 * @return LogProcesso
	 */
	public LogProcesso criaLog(String descricao, ProcessoEnum tipoProcesso, final Long idNfe, Date dataOcorrencia) {
		// Only fills a new object; persisting the returned LogProcesso is left to the caller.
		LogProcesso log = new LogProcesso();
		
		log.setDescricao(descricao);
		log.setTipoProcesso(tipoProcesso);
		// The date is stored exactly as given, so the caller decides whether it is the current
		// time or the moment the event happened.
		log.setDataOcorrencia(dataOcorrencia);
		// Links the log to its note through a fresh NFeEntrada that carries only the id, with no
		// lookup of the stored entity; its other fields stay unset. For example, idNfe 42 gives a
		// log whose nfeEntrada has id 42 and nothing else, and a null idNfe leaves the linked
		// entity without an id.
		NFeEntrada nfe = new NFeEntrada();
		nfe.setId(idNfe);
		log.setNfeEntrada(nfe);
		return log;
	}
}
