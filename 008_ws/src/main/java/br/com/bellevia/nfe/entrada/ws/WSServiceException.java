/*
 * Checked exception whose four constructors pass any message and cause straight to Exception.
 */
package br.com.bellevia.nfe.entrada.ws;

public class WSServiceException extends Exception {
	
	/**
	 * A fixed serialization version keeps serialized instances compatible between builds of this
	 * class.
	 */
	private static final long serialVersionUID = 740082365034431234L;

	public WSServiceException() {
		super();
	}
	
	public WSServiceException(String message, Throwable cause) {
		super(message, cause);
	}
	
	public WSServiceException(String message) {
		super(message);
	}
	
	public WSServiceException(Throwable cause) {
		super(cause);
	}

}
