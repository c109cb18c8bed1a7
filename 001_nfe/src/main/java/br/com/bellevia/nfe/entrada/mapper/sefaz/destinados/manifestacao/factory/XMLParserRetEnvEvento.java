package br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.manifestacao.factory;

import br.com.bellevia.nfe.entrada.mapper.exception.XMLParserException;
import br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.manifestacao.dto.RetEnviaManifestacaoDestResponseDTO;

import java.util.Map;

/**
 * 
 * Interface parser do XML Envio Evento vindo da Sefaz
 *
 */

public interface XMLParserRetEnvEvento {

	/**
	 * 
	 * Método que converte o XML vindo da Sefaz em DTO da linguagem 
	 * 
	 * @param xml xml para ser feito parser 
	 * @return {@link Map} retorno do envio para a Sefaz de Manifestações 
	 * @see {@link RetEnviaManifestacaoDestResponseDTO}
	 * @throws XMLParserException
	 */
	Map<String, RetEnviaManifestacaoDestResponseDTO> getDTOParser(String xml, Map<String, String> schema) throws XMLParserException, CloneNotSupportedException;
	
}
