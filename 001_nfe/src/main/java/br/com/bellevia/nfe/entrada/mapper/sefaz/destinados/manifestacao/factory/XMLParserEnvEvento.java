package br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.manifestacao.factory;

import br.com.bellevia.nfe.entrada.entity.param.UF;
import br.com.bellevia.nfe.entrada.mapper.exception.XMLParserException;
import br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.manifestacao.dto.EventoManifestacaoDTO;

import java.util.List;
import java.util.Map;

import javax.xml.bind.JAXBException;

/**
 *
 * Interface parser do XML EventoManifestacao de saida
 *
 */
public interface XMLParserEnvEvento {

    /**
     *
     * Método que cria o cabeçalho nfeCabecMsg do webservice de
     * Recepção de Evento
     *
     * @param uf
     *            Territorio
     *
     * @return {@link String} XML do cabeçalho
     */
    String getCabec(UF uf);

    /**
     *
     * Método que cria o XML de cada Evento a ser enviado à
     * Sefaz
     *
     * @param eventos
     *            Lista de DTOs dos eventos
     * @return {@link Map} Mapa chave - valor de id evento(chave) e evento(valor)
     * @throws XMLParserException
     *             Objeto gerado quando nenhum evento pôde ser convertido
     *             entre Objeto x XML
     */
    Map<String, String> criaXMLEvento(List<EventoManifestacaoDTO> eventos) throws XMLParserException;

    /**
     *
     * Método que cria o XML de Envio de Eventos do servidor da
     * Sefaz
     *
     *
     * @param eventosAssinados
     *            List eventosAssinados assinados
     *
     * @return {@link String} consulta xml
     * @throws JAXBException Erro na conversão entre Objeto x XML
     */
    String criaXMLEnvEvento(List<String> eventosAssinados) throws JAXBException;

}
