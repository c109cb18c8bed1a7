/*
 * Parses the version 1.00 retEnvEvento response of RecepcaoEvento into response DTOs, one per
 * returned retEvento, keyed by access key. getDTOParser unmarshals the whole text with the shared
 * JAXB context and copies the lote-level fields into a base response. For each retEvento it fills
 * a RetEventoManifestacao and rebuilds a standalone XML: the raw response up to the first
 * retEvento, that event re-marshalled and cleaned by processCleanXml, then the closing root tag.
 * Each map value is a separate clone of the base response carrying its own event.
 */
package br.com.bellevia.nfe.mapper.evento.manifestacao.factory;

import br.com.cscorp.commons.xml.jaxb.JaxbUtils;
import br.com.bellevia.nfe.entrada.entity.enums.TipoXMLEnum;
import br.com.bellevia.nfe.mapper.evento.manifestacao.dto.RetEnviaManifestacaoDestResponseDTO;
import br.com.bellevia.nfe.mapper.evento.manifestacao.dto.RetEventoManifestacao;
import br.com.bellevia.nfe.mapper.evento.manifestacao.v100.binding.TRetEnvEvento;
import br.com.bellevia.nfe.mapper.evento.manifestacao.v100.binding.TretEvento;
import br.com.bellevia.nfe.mapper.exception.XMLParserException;
import br.com.bellevia.nfe.mapper.singleton.JAXBSingletonContextManifestacaoDestinatarioV100;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

import org.apache.log4j.Logger;

/**
 * Parser do XML de retorno do RecepcaoEvento de acordo com especificacao v1.00 do XML.
 * 
 */
public class XMLParserRetEnvEventoV100 implements XMLParserRetEnvEvento {

	/**
	 * Appended after each re-marshalled event to close the header taken from the raw response.
	 */
	private static final String TAG_FINAL_RET_ENV_EVENTO = "</retEnvEvento>";

	/**
	 * Searched in the raw response; everything before its first occurrence becomes the header
	 * reused for every event.
	 */
	private static final String TAG_RET_EVENTO = "<retEvento";

	private static final Logger LOGGER = Logger.getLogger(XMLParserRetEnvEventoV100.class);

	public XMLParserRetEnvEventoV100() {
		// default constructor
	}

	/**
	 * Responsavel por realizar o parser do XML de retorno do RecepcaoEvento.
	 * 
	 * @param xml
	 *            XML de retorno da operação
	 * @return mapa de {@link RetEnviaManifestacaoDestResponseDTO} por chave de acesso
	 */
	@Override
	public Map<String, RetEnviaManifestacaoDestResponseDTO> getDTOParser(String xml) throws XMLParserException, CloneNotSupportedException {

		try {
			// Same singleton context used when the events were sent.
			final JAXBContext context = JAXBSingletonContextManifestacaoDestinatarioV100.getInstance().getJaxbContext();

			final TRetEnvEvento binding = (TRetEnvEvento) JaxbUtils.unmarshal(context, TRetEnvEvento.class, xml.getBytes("UTF-8"));

			// Base response holding only lote-level fields; it is cloned once per event below.
			RetEnviaManifestacaoDestResponseDTO response = new RetEnviaManifestacaoDestResponseDTO();

			response.setCodigoUFOrgao(binding.getCOrgao());
			response.setcStat(binding.getCStat());
			response.setIdLote(binding.getIdLote());
			response.setTpAmb(binding.getTpAmb());
			response.setVerAplic(binding.getVerAplic());
			response.setxMotivo(binding.getXMotivo());

			final Map<String, RetEnviaManifestacaoDestResponseDTO> mapaRetornoManifestacao = new HashMap<String, RetEnviaManifestacaoDestResponseDTO>();

			// Without a retEvento list the map is returned empty.
			if (binding.getRetEvento() != null) {

				// cabecalho do retEnvEvento, ate o primeiro retEvento
				int endIndex = xml.indexOf(XMLParserRetEnvEventoV100.TAG_RET_EVENTO);

				// Example: if the first "<retEvento" starts at offset 250, characters 0 to 249
				// (declaration, root opening and lote fields) are prefixed to every event's XML.
				String strRetEnvEvento = xml.substring(0, endIndex);
				StringBuilder strBuilder = null;

				String strRetEvento = null;
				String status = null;
				String chave = null;

				for (TretEvento item : binding.getRetEvento()) {
					// status and chave are reused across iterations; chave also names the item in
					// the marshal error log.
					status = item.getInfEvento().getCStat();

					RetEventoManifestacao retEvento = new RetEventoManifestacao();
					chave = item.getInfEvento().getChNFe();
					retEvento.setChNFe(chave);
					retEvento.setCnpjDest(item.getInfEvento().getCNPJDest());
					retEvento.setCodigoUFOrgao(item.getInfEvento().getCOrgao());
					retEvento.setCpfDest(item.getInfEvento().getCPFDest());
					retEvento.setcStat(status);
					retEvento.setDhRegEvento(item.getInfEvento().getDhRegEvento());
					retEvento.setEmailDest(item.getInfEvento().getEmailDest());
					retEvento.setnProt(item.getInfEvento().getNProt());
					retEvento.setnSeqEvento(item.getInfEvento().getNSeqEvento());
					retEvento.setTpAmb(item.getInfEvento().getTpAmb());
					retEvento.setTpEvento(item.getInfEvento().getTpEvento());
					retEvento.setVerAplic(item.getInfEvento().getVerAplic());

					// The event type code is looked up in TipoXMLEnum to fill the description
					// xEvento.
					TipoXMLEnum tipo = TipoXMLEnum.lookupPorCodigoEventoString(item.getInfEvento().getTpEvento());
					retEvento.setxEvento(tipo.getDescricao());

					retEvento.setxMotivo(item.getInfEvento().getXMotivo());
					retEvento.setVersaoSchema(item.getVersao());

					ByteArrayOutputStream out = new ByteArrayOutputStream();

					// Only marshal failures are caught here: that event is logged and left out of
					// the map, and the loop continues with the next one.
					try {
						JaxbUtils.marshal(TretEvento.class, item, out);

						strRetEvento = out.toString("UTF-8");

						strRetEvento = processCleanXml(strRetEvento);

						strBuilder = new StringBuilder();
						strBuilder.append(strRetEnvEvento).append(strRetEvento).append(TAG_FINAL_RET_ENV_EVENTO);

						// The stored XML is header, one event and closing tag, as UTF-8 bytes.
						retEvento.setXml(strBuilder.toString().getBytes("UTF-8"));

						// Cloning before setting the event gives each map entry its own response
						// object; a repeated chNFe replaces the earlier entry.
						response = (RetEnviaManifestacaoDestResponseDTO) response.clone();
						response.setRetornoManifestacao(retEvento);

						mapaRetornoManifestacao.put(chave, response);

					} catch (JAXBException e) {
						LOGGER.error(new StringBuilder().append("Erro ao efetuar marshal tag RetEvento da chave de acesso: ").append(chave).toString(), e);
					}
				}
				return mapaRetornoManifestacao;
			}
			return mapaRetornoManifestacao;

		} catch (JAXBException e) {
			// A failed unmarshal of the whole response ends the parse; the full xml text is logged
			// with the error.
			LOGGER.error(new StringBuilder().append("Erro em converter o mapeamento em XML JAXB de retorno da manifestação").append(xml).toString(), e);
			throw new XMLParserException("Erro em converter o mapeamento em XML JAXB de retorno da manifestação", e);
		} catch (UnsupportedEncodingException e) {
			// Raised if UTF-8 is not available for the conversions above.
			LOGGER.error(new StringBuilder().append("Erro em converter xml de retorno  da manifestação").append(xml).toString(), e);
			throw new XMLParserException("Erro em converter xml de retorno  da manifestação", e);
		}
	}

	/**
	 * Limpa o campo XML para que não tenha retornos indesejados.
	 *
	 * @param xml
	 *            XML com tags a serem limpas
	 * @return xml limpo para envio externo.
	 */
	private String processCleanXml(String xml) {
		// Replacements run in order: removing the literal "ns2" turns the xmldsig prefix
		// declaration into xmlns:=..., which only then matches the last replace. Each replace hits
		// every occurrence in the text, not just tag names.
		xml = xml.replace("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>", "");
		xml = xml.replace("ns2", "");
		xml = xml.replace("xmlns=\"http://www.portalfiscal.inf.br/nfe\" ", "");
		xml = xml.replace("xmlns:=\"http://www.w3.org/2000/09/xmldsig#\" ", "");

		return xml;
	}
}
