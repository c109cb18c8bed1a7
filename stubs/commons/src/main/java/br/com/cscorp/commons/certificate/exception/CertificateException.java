/*
 * Stand-in for the company's shared library br.com.cscorp.commons
 * (certificate.exception.CertificateException), which is not available: written from its callers
 * in this repository.
 */
package br.com.cscorp.commons.certificate.exception;

/**
 * The certificate could not be read (keystore missing or unreadable, wrong password, unknown
 * alias).
 */
public class CertificateException extends Exception {

	private static final long serialVersionUID = 1L;

	public CertificateException(String message) {
		super(message);
	}

	public CertificateException(String message, Throwable cause) {
		super(message, cause);
	}
}
