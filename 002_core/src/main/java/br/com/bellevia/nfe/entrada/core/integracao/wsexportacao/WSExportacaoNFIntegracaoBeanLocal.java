/*
 * Local EJB contract with one call that turns a cnpjMatriz string into a string result, failing
 * with NFeServiceException.
 */
package br.com.bellevia.nfe.entrada.core.integracao.wsexportacao;

import br.com.bellevia.nfe.entrada.core.exception.NFeServiceException;

import javax.ejb.Local;

@Local
public interface WSExportacaoNFIntegracaoBeanLocal {

    String solicitaExportacao(String cnpjMatriz) throws NFeServiceException;
}
