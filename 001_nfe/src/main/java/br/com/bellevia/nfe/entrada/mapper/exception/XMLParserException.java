package br.com.bellevia.nfe.entrada.mapper.exception;

/**
 * Representa uma excecao de negocio do produto relacionada a excecao na leitura e geracao do xml de saida para exportacao do response.
 *  
 */
public class XMLParserException extends Exception {

	/**
	 * Fixed serial id keeps serialized instances compatible while the class shape stays the same.
	 */
	private static final long serialVersionUID = -8555053552652262526L;

	public XMLParserException(){}

	/**
	 * Keeps the parser's cause so its stack trace is not lost when wrapped.
	 */
	public XMLParserException(String message, Throwable cause){
		super(message, cause);
	}

	public XMLParserException(String message){
		super(message);
	}

	public XMLParserException(Throwable cause){
		super(cause);
	}
}
