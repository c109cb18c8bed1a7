/*
 * Local EJB contract offering one call, setUpTLS, with no arguments or result.
 */
package br.com.bellevia.nfe.entrada.ws;

import javax.ejb.Local;

@Local
public interface StartUpBeanLocal {
	public void setUpTLS();
}
