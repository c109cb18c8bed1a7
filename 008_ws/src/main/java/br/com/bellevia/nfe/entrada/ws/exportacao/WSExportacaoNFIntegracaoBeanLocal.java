/*
 * Local EJB contract whose only call, solicitaExportacao, takes a DadosMsg and returns a String.
 */
package br.com.bellevia.nfe.entrada.ws.exportacao;

import br.com.bellevia.nfe.entrada.mapper.integracao.DadosMsg;

import javax.ejb.Local;

@Local
public interface WSExportacaoNFIntegracaoBeanLocal {

	public String solicitaExportacao(DadosMsg parameters);
}
