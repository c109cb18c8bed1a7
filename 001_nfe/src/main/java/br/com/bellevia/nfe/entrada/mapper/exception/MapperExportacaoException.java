package br.com.bellevia.nfe.entrada.mapper.exception;

/**
 * Representa uma excecao de negocio do produto relacionada a excecao na leitura e geracao do xml de saida para exportacao do response.
 *  
 */
public class MapperExportacaoException extends Exception {

	/**
	 * Fixed serial id keeps serialized instances compatible while the class shape stays the same.
	 */
	private static final long serialVersionUID = -8113461172932161405L;
	
	public MapperExportacaoException(){}

	/**
	 * Keeps the underlying cause so the original stack trace reaches whoever handles the mapping
	 * failure.
	 */
	public MapperExportacaoException(String message, Throwable cause){
		super(message, cause);
	}

	public MapperExportacaoException(String message){
		super(message);
	}

	public MapperExportacaoException(Throwable cause){
		super(cause);
	}

}
