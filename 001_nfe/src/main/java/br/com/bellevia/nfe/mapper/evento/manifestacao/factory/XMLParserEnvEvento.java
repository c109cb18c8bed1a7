package br.com.bellevia.nfe.mapper.evento.manifestacao.factory;

import br.com.bellevia.nfe.entrada.entity.param.UF;
import br.com.bellevia.nfe.mapper.evento.manifestacao.dto.EnviaManifestacaoDestRequestDTO;
import br.com.bellevia.nfe.mapper.evento.manifestacao.dto.EventoManifestacaoDTO;
import br.com.bellevia.nfe.mapper.exception.XMLParserException;

import java.util.List;
import java.util.Map;

import javax.xml.bind.JAXBException;

/**
 * Obtained through XMLParserEnvEventoFactory by schema version. criaXMLEvento builds each evento
 * before signing, and criaXMLEnvEvento wraps the signed texts into a single envEvento lot.
 */
public interface XMLParserEnvEvento {

	/**
	 * Gera o cabeçalho nfeCabecMsg, necessário para o serviço de RecepcaoEvento
	 */
	String getCabec(UF uf);

	/**
	 * Gera o envEvento, necessário para o serviço de RecepcaoEvento
	 * @return XML
	 * @throws javax.xml.bind.JAXBException
	 */
	String criaXMLEnvEvento(EnviaManifestacaoDestRequestDTO dtoRequest, List<String> eventosAssinados) throws JAXBException;

	/**
	 * Gera os envEventos, necessários para o serviço de RecepcaoEvento
	 * @return Map<String, String> Map contendo o Identificador e XMLEvento
	 */
	Map<String, String> criaXMLEvento(List<EventoManifestacaoDTO> manifestacoes) throws XMLParserException;

}
