/*
 * Checked exception for SEFAZ web-service failures, thrown for example when a response lacks the
 * requested tag; its constructors just forward message and cause.
 */
package br.com.bellevia.nfe.entrada.ws.sefaz.exception;

public class WSSefazServiceException extends Exception {

	private static final long serialVersionUID = 740082365034431234L;

	public WSSefazServiceException() {
	}

	public WSSefazServiceException(String message, Throwable cause) {
		super(message, cause);
	}

	public WSSefazServiceException(String message) {
		super(message);
	}

	public WSSefazServiceException(Throwable cause) {
		super(cause);
	}
}
