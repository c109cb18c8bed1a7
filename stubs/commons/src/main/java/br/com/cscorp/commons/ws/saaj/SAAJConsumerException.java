/*
 * Stand-in for the company's shared library br.com.cscorp.commons (ws.saaj.SAAJConsumerException),
 * which is not available: written from its callers in this repository.
 */
package br.com.cscorp.commons.ws.saaj;

/**
 * A SOAP call failed: message not built, transport error or an HTTP error status.
 */
public class SAAJConsumerException extends Exception {

	private static final long serialVersionUID = 1L;

	public SAAJConsumerException(String message) {
		super(message);
	}

	public SAAJConsumerException(String message, Throwable cause) {
		super(message, cause);
	}
}
