/*
 * Declares one operation that queries the service status of a given SefazWebService. It builds on
 * a request DTO, a release package and a company id, and returns a StatusSefazResponseDTO or
 * throws NFeServiceException.
 */
package br.com.bellevia.nfe.entrada.core.service.sefaz;

import br.com.bellevia.nfe.entrada.core.exception.NFeServiceException;
import br.com.bellevia.nfe.entrada.entity.sistema.PacoteLiberacao;
import br.com.bellevia.nfe.entrada.entity.sistema.SefazWebService;
import br.com.bellevia.nfe.entrada.mapper.sefaz.statusservico.dto.StatusSefazRequestDTO;
import br.com.bellevia.nfe.entrada.mapper.sefaz.statusservico.dto.StatusSefazResponseDTO;

public interface ConsultaStatusServicoBeanLocal {
    /**
     * The company is passed here as a plain Long id, not as a ParametroEmpresaFilial entity.
     */
    StatusSefazResponseDTO consultaStatusService(PacoteLiberacao pacote,
                                                      SefazWebService webService,
                                                      StatusSefazRequestDTO requestDTO,
                                                      Long idEmpresa) throws NFeServiceException;
}
