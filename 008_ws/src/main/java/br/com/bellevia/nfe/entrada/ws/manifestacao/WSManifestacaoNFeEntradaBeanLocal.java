/*
 * Remote EJB contract whose only call, manifestar, takes a String and returns a String.
 */
package br.com.bellevia.nfe.entrada.ws.manifestacao;

import javax.ejb.Remote;

@Remote
public interface WSManifestacaoNFeEntradaBeanLocal {

	String manifestar(String manifestacao);

}
