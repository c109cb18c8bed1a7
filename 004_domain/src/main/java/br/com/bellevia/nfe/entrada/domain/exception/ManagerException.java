/*
 * Checked exception that AbstractEntityManager throws for null entities, empty lookup lists, wrong
 * result counts and wrapped persistence failures.
 */
package br.com.bellevia.nfe.entrada.domain.exception;

/**
 * Exceção da camada de persistência (managers).
 */
public class ManagerException extends Exception {

	private static final long serialVersionUID = -2310683746296143318L;

	public ManagerException() {
		super();
	}

	public ManagerException(String message, Throwable cause) {
		super(message, cause);
	}

	public ManagerException(String message) {
		super(message);
	}

	public ManagerException(Throwable cause) {
		super(cause);
	}

}
