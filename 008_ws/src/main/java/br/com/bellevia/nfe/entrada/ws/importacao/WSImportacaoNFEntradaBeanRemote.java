/*
 * Remote EJB contract whose single call takes a String and returns a String.
 */
package br.com.bellevia.nfe.entrada.ws.importacao;

import javax.ejb.Remote;

@Remote
public interface WSImportacaoNFEntradaBeanRemote {

	public String importarNFEntrada(String dados);
	
}
