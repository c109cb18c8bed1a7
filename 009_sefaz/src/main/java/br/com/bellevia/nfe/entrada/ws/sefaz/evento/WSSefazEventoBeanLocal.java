package br.com.bellevia.nfe.entrada.ws.sefaz.evento;

import br.com.bellevia.nfe.entrada.entity.sistema.ParametroEmpresaFilial;
import br.com.bellevia.nfe.entrada.entity.sistema.SefazWebService;
import br.com.bellevia.nfe.entrada.mapper.enums.VersoesSchemasDisponiveisEnum;
import br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.manifestacao.dto.RetEnviaManifestacaoDestResponseDTO;
import br.com.bellevia.nfe.entrada.ws.sefaz.exception.WSSefazServiceException;

import java.util.Map;

/**
 * Sends the recipient's manifestation envelope (events already built and signed by the caller) and
 * returns the SEFAZ responses keyed by access key; mapaXML holds the signed event XML sent, keyed
 * by event id.
 */
public interface WSSefazEventoBeanLocal {

	public Map<String, RetEnviaManifestacaoDestResponseDTO> solicitaManifestacaoDestinatario(ParametroEmpresaFilial paramEmpFilial,
			SefazWebService sefazWs, String envelope, VersoesSchemasDisponiveisEnum versaoSchema, Map<String, String> mapaXML)
			throws WSSefazServiceException;
}
