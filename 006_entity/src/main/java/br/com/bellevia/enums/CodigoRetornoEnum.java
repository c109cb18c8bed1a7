package br.com.bellevia.enums;

/**
 * Códigos de retorno do serviço de importação de XML. O código vai na resposta ao ERP; a
 * descrição é a chave da mensagem no bundle de mensagens (algumas recebem um parâmetro {0}).
 */
public enum CodigoRetornoEnum {

	/**
	 * Codes are text with leading zeros. Parsing them as numbers would turn "001" into 1, so
	 * compare them as strings.
	 */
	SUCESSO_IMPORTACAO("000", "msgSucessoImportacao"),
	SUCESSO_UPDATE_IMPORTACAO("001", "msgSucessoUpdateImportacao"),
	PARAMETRO_EM_BRANCO("100", "msgParametroEmBranco"),
	CNPJ_INVALIDO("101", "msgCnpjInvalido"),
	DESTINATARIO_NAO_EXISTE("102", "msgDestinatarioNaoExiste"),
	XML_NAO_EXISTE("103", "msgXmlNaoExiste"),
	PACOTE_NAO_ENCONTRADO("104", "msgPacoteNaoEncontrado"),
	ERRO_BUSCAR_PACOTE("105", "msgErroBuscarPacote"),
	ESQUEMA_NAO_ENCONTRADO("106", "msgEsquemaNaoEncontrado"),
	ERRO_ARQUIVO_NAO_ENCONTRADO("107", "msgErroArquivoNaoEncontrado"),
	XML_INVALIDO("108", "msgXmlInvalido"),
	STATUS_PROIBIDO("109", "msgStatusProibido"),
	ERRO_BUSCAR_STATUS("110", "msgErroBuscarStatus"),
	ERRO_EXTRAIR_PROC("111", "msgErroExtrairProc"),
	ERRO_EXTRAIR_CANC("112", "msgErroExtrairCanc"),
	ERRO_EXTRAIR_EVENTO("113", "msgErroExtrairEvento"),
	/**
	 * The 000 and 001 codes report success; every other code reports a failure, with 998 and 999
	 * as the catch-alls.
	 */
	ERRO_NAO_CATALOGADO("998", "msgErroNaoCatalogado"),
	ERRO_PARSER("999", "msgErroParser");

	private String codigo;

	private String descricao;

	/**
	 * descricao is a key into the message bundle, not the text itself. Renaming a key requires the
	 * bundle entry to change with it.
	 */
	private CodigoRetornoEnum(String codigo, String descricao) {
		this.codigo = codigo;
		this.descricao = descricao;
	}

	public String getCodigo() {
		return codigo;
	}

	public String getDescricao() {
		return descricao;
	}
}
