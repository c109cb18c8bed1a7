/*
 * Local EJB business interface with a single export call that takes an ExportacaoNFRequestDTO and
 * returns an ExportacaoNFResponseDTO, failing with NFeServiceException.
 */
package br.com.bellevia.nfe.entrada.core.integracao.wsexportacao;

import br.com.bellevia.nfe.entrada.core.exception.NFeServiceException;
import br.com.bellevia.nfe.entrada.mapper.integracao.exportacao.dto.ExportacaoNFRequestDTO;
import br.com.bellevia.nfe.entrada.mapper.integracao.exportacao.dto.ExportacaoNFResponseDTO;

import javax.ejb.Local;

@Local
public interface ExportacaoNFeEntradaBeanLocal {
    public ExportacaoNFResponseDTO exportacao(ExportacaoNFRequestDTO request) throws NFeServiceException;
}
