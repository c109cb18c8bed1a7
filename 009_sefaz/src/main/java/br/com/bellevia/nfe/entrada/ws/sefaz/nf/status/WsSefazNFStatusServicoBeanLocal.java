/*
 * Contract for the SEFAZ service-status request. Its one call takes PacoteLiberacao,
 * SefazWebService, the request DTO and, last, Certificado, and returns StatusSefazResponseDTO.
 * Unlike its sibling interfaces it has no @Local annotation.
 */
package br.com.bellevia.nfe.entrada.ws.sefaz.nf.status;

import br.com.bellevia.nfe.entrada.entity.sistema.Certificado;
import br.com.bellevia.nfe.entrada.entity.sistema.PacoteLiberacao;
import br.com.bellevia.nfe.entrada.entity.sistema.SefazWebService;
import br.com.bellevia.nfe.entrada.mapper.sefaz.statusservico.dto.StatusSefazRequestDTO;
import br.com.bellevia.nfe.entrada.mapper.sefaz.statusservico.dto.StatusSefazResponseDTO;
import br.com.bellevia.nfe.entrada.ws.sefaz.exception.WSSefazServiceException;

public interface WsSefazNFStatusServicoBeanLocal {

	public StatusSefazResponseDTO solicitaStatusSefaz(PacoteLiberacao pacoteLiberacao, SefazWebService sefazWebService, StatusSefazRequestDTO request,
			Certificado certificado) throws WSSefazServiceException;

}
