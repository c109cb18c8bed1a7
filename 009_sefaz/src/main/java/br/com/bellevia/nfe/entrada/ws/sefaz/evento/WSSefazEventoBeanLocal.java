package br.com.bellevia.nfe.entrada.ws.sefaz.evento;

import br.com.bellevia.nfe.entrada.entity.sistema.ParametroEmpresaFilial;
import br.com.bellevia.nfe.entrada.entity.sistema.SefazWebService;
import br.com.bellevia.nfe.entrada.mapper.enums.VersoesSchemasDisponiveisEnum;
import br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.manifestacao.dto.RetEnviaManifestacaoDestResponseDTO;
import br.com.bellevia.nfe.entrada.ws.sefaz.exception.WSSefazServiceException;

import java.util.Map;

/**
 * Sends the recipient's manifestation for the given access key and returns the SEFAZ responses
 * keyed by a String.
 */
public interface WSSefazEventoBeanLocal {

	public Map<String, RetEnviaManifestacaoDestResponseDTO> solicitaManifestacaoDestinatario(ParametroEmpresaFilial paramEmpFilial,
			SefazWebService sefazWs, String accessKey, VersoesSchemasDisponiveisEnum versaoSchema) throws WSSefazServiceException;
}
