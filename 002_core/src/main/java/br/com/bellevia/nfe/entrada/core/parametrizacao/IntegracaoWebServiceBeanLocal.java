/*
 * Local EJB business interface that declares no methods, so it exposes no operations to callers.
 */
package br.com.bellevia.nfe.entrada.core.parametrizacao;

import javax.ejb.Local;

@Local
public interface IntegracaoWebServiceBeanLocal {

}
