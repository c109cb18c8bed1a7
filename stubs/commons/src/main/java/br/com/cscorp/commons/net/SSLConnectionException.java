/*
 * Stand-in for the company's shared library br.com.cscorp.commons (net.SSLConnectionException),
 * which is not available: written from its callers in this repository.
 */
package br.com.cscorp.commons.net;

/**
 * Failure to set up the JVM-wide HTTPS connection (keystore, key or SSL context).
 */
public class SSLConnectionException extends Exception {

	private static final long serialVersionUID = 1L;

	public SSLConnectionException(String message, Throwable cause) {
		super(message, cause);
	}
}
