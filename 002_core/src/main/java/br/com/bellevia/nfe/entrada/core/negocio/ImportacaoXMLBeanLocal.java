/*
 * Local EJB view for XML import and for looking up one NFeEntrada by its chave.
 */
package br.com.bellevia.nfe.entrada.core.negocio;

import br.com.bellevia.nfe.entrada.core.exception.NFeServiceException;
import br.com.bellevia.nfe.entrada.entity.negocio.NFeEntrada;
import br.com.bellevia.nfe.entrada.mapper.integracao.importacao.dto.ImportacaoRequestDTO;
import br.com.bellevia.nfe.entrada.mapper.integracao.importacao.dto.ImportacaoResponseDTO;

import javax.ejb.Local;

@Local
public interface ImportacaoXMLBeanLocal {

    /**
     * Declares no checked exception, unlike findByChave, so callers get either the
     * ImportacaoResponseDTO or an unchecked exception.
     */
    ImportacaoResponseDTO importarXML(ImportacaoRequestDTO request);

    NFeEntrada findByChave(String chave, boolean comRelacionamentos) throws NFeServiceException;
}
