/*
 * Pairs each outcome with a numeric code and a message text, read back through code() and
 * message(). Error constants use codes 900 to 903 and 919 to 930, and the two success constants
 * use 100 and 200.
 */
package br.com.bellevia.nfe.entrada.core.application;

public enum MessageCode {

	ERRO_ACESSO_WS_CTE(900, "Erro ao acessar WS CTe"),
	ERRO_CONFIGURACAO_WS_CTE(901, "Endpoint invalido. Verifique a parametrizacao dos web services."),
	WARN_PARAMETRIZACAO_NAO_ENCONTRADA(902, "Endpoint ws CTe nao encontrado. Verifique a parametrizacao dos web services."),
	ERRO_DESCONHECIDO(903, "Erro desconhecido."),

	/**
	 * Codes 919 and 920 carry identical text, so only code() tells them apart.
	 */
	ERRO_CABECARIO_BRANCO_NULO(919, "Erro no Parser do Cabecario do CTE"),
	XML_CABECARIO_BRANCO_NULO(920, "Erro no Parser do Cabecario do CTE"),
	EMPRESAO_NAO_LOCALIZADO(921, "Empresa nao localizada"),
	XML_NAO_VALIDO_SCHEMA_XSD(922, "XML enviado nao valido pelo schema XSD"),
	XML_RETORNO_SEFAZ_INVALIDO(923, "XML Retornado da Sefaz esta nulo ou Invalido"),
	VALIDACAO_XML_SOLICITACAO(924, "Falha na validacao do xml de solicitacao: "), 
	FALHA_NA_ASSINATURA_XML(925, "Falha ao assinar xml. Verifique o certificado."),
	VENDA_NAO_ENCONTRADA(926, "Venda não encontrado pelo codigo controle fornecido."),
	VALIDACAO_XML_INCLUSAO(927, "Falha na validacao do xml de inclusao: "),
	ERRO_RETORNO_SEFAZ(928, "Erro retornado pela sefaz"),
	VALIDACAO_XML_CONFIRMACAO(929, "Falha na validacao do xml de confirmacao."),
	SEM_RETORNO_SEFAZ(930, "Retorno sem tags de status. (ErroStatus)"), 
	
	CTE_IMPORTADO_SUCESSO(100, "Importado com sucesso"),
	SUCESSO(200, "Solicitacao executada com sucesso");
	
	/**
	 * Both fields are assigned only in the constructor and have no setters, so each constant keeps
	 * the pair it was declared with; code is a boxed Integer.
	 */
	private String message;
	private Integer code;
	
	private MessageCode(Integer code, String message) {
		this.code = code;
		this.message = message;
	}
	
	public String message() {
		return message;
	}

	public Integer code() {
		return this.code;
	}
	
}
