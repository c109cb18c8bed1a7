package br.com.bellevia.nfe.mapper.evento.manifestacao.factory;

import br.com.bellevia.nfe.mapper.evento.manifestacao.dto.RetEnviaManifestacaoDestResponseDTO;
import br.com.bellevia.nfe.mapper.exception.XMLParserException;

import java.util.Map;

/**
 * Implementations come from XMLParserRetEnvEventoFactory. The returned map is keyed by each
 * retEvento's chNFe.
 */
public interface XMLParserRetEnvEvento {

	/**
	 * Responsavel por realizar o parser do XML de retorno do RecepcaoEvento.
	 *
	 * @param xml
	 *            XML de retorno da operação
	 * @return mapa de {@link RetEnviaManifestacaoDestResponseDTO} por chave de acesso
	 */
	Map<String, RetEnviaManifestacaoDestResponseDTO> getDTOParser(String xml) throws XMLParserException, CloneNotSupportedException;

}
