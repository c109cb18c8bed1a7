/*
 * Checked exception, so every bean method that declares it forces callers to catch or rethrow it;
 * its four constructors pass message and cause straight to Exception.
 */
package br.com.bellevia.nfe.entrada.core.exception;

/**
 * Exceção de Regras de Negócio
 */
public class NFeServiceException extends Exception {

	private static final long serialVersionUID = 5391553207857018907L;

	public NFeServiceException() {
		super();
	}

	public NFeServiceException(String message, Throwable cause) {
		super(message, cause);
	}

	public NFeServiceException(String message) {
		super(message);
	}

	public NFeServiceException(Throwable cause) {
		super(cause);
	}
	
}
