/*
 * Builds the XML for submitting manifestation events under the V100 schema, in three pieces.
 * getCabec writes the nfeCabecMsg header. criaXMLEvento marshals each DTO into its own TEvento
 * document, keyed by event id. criaXMLEnvEvento parses a list of such documents back into TEvento
 * objects and wraps them in one TEnvEvento batch. The class keeps no instance state.
 */
package br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.manifestacao.factory;

import br.com.cscorp.commons.xml.jaxb.JaxbUtils;
import br.com.bellevia.nfe.entrada.entity.param.UF;
import br.com.bellevia.nfe.entrada.mapper.enums.VersoesSchemasDisponiveisEnum;
import br.com.bellevia.nfe.entrada.mapper.exception.XMLParserException;
import br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.manifestacao.binding.v100.SignatureType;
import br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.manifestacao.binding.v100.TEnvEvento;
import br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.manifestacao.binding.v100.TEvento;
import br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.manifestacao.dto.EventoManifestacaoDTO;
import br.com.bellevia.nfe.entrada.mapper.singleton.JAXBSingletonContextManifestacaoDestinatarioV100;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

import org.apache.log4j.Logger;

/**
 *
 * Classe Parser XMLParserEnvEventoV100 para envio de eventos de manifestação
 *
 */
public class XMLParserEnvEventoV100 implements XMLParserEnvEvento {

	private final static  Logger LOGGER = Logger.getLogger(XMLParserEnvEventoV100.class);

	/**
	 * Built by string concatenation rather than JAXB. versaoDados always holds the V100 value and
	 * cUF holds the state's IBGE code, so a null uf throws NullPointerException.
	 */
	@Override
	public String getCabec(UF uf) {
		StringBuilder sb = new StringBuilder();

		sb.append("<nfeCabecMsg xmlns=\"http://www.portalfiscal.inf.br/nfe/wsdl/RecepcaoEvento\">");
		sb.append(new StringBuilder("<versaoDados>").append(VersoesSchemasDisponiveisEnum.V100.getValor()).append("</versaoDados>").toString());
		sb.append(new StringBuilder("<cUF>").append(uf.getCodigoIbge()).append("</cUF>").toString());
		sb.append("</nfeCabecMsg>");

		return sb.toString();
	}

	@Override
	public String criaXMLEnvEvento(List<String> eventosAssinados) throws JAXBException {

		TEnvEvento envEvento;
		try {
			// The shared singleton context is used only for unmarshalling; the marshalling below
			// passes just the class to JaxbUtils.
			JAXBContext context = JAXBSingletonContextManifestacaoDestinatarioV100.getInstance().getJaxbContext();

			envEvento = new TEnvEvento();

			envEvento.setVersao(VersoesSchemasDisponiveisEnum.V100.getValor());
			// Every batch gets lot id "1", whatever the input.
			envEvento.setIdLote("1");

			List<TEvento> bindingEventos = new ArrayList<>();

			for (String xml : eventosAssinados) {
				// Each string is read as UTF-8 bytes; one event that fails to parse fails the
				// whole batch through the catch below.
				TEvento evento = (TEvento) JaxbUtils.unmarshal(context, TEvento.class, xml.getBytes("UTF-8"));
				bindingEventos.add(evento);
			}

			// Events keep the order of the input list.
			envEvento.getEvento().addAll(bindingEventos);

			ByteArrayOutputStream out = new ByteArrayOutputStream();

			JaxbUtils.marshal(TEnvEvento.class, envEvento, out);
			return out.toString("UTF-8");
		} catch (final Exception e) {
			e.printStackTrace();
			throw new JAXBException(new StringBuilder("Erro: ").append(e).toString());
		}

	}

	@Override
	public Map<String, String> criaXMLEvento(List<EventoManifestacaoDTO> eventos) throws XMLParserException {

		// The map is a HashMap, so iteration does not follow input order, and a repeated id keeps
		// only the last event built for it.
		Map<String, String> mapa = new HashMap<>();

		for (EventoManifestacaoDTO request : eventos) {

			try {

				String idEvento = request.getIdEvento();

				LOGGER.info(new StringBuilder("Criando tag Evento da tag InfEvento de ID: ").append(idEvento).toString());

				TEvento evento = new TEvento();

				TEvento.InfEvento infEvento = new TEvento.InfEvento();

				// DTO values are copied as they are; nothing here converts or validates them.
				infEvento.setCOrgao(request.getCodigoUFOrgao());
				infEvento.setTpAmb(request.getTpAmb());
				infEvento.setCNPJ(request.getCnpj());
				infEvento.setCPF(request.getCpf());
				infEvento.setChNFe(request.getChNFe());
				infEvento.setDhEvento(request.getDhEvento());
				infEvento.setTpEvento(request.getTpEvento());
				infEvento.setNSeqEvento(request.getnSeqEvento());
				infEvento.setVerEvento(request.getVerEvento());

				TEvento.InfEvento.DetEvento detEvento = new TEvento.InfEvento.DetEvento();

				detEvento.setDescEvento(request.getDescEvento());
				detEvento.setXJust(request.getxJust());
				detEvento.setVersao(VersoesSchemasDisponiveisEnum.V100.getValor());
				infEvento.setDetEvento(detEvento);

				// The Id attribute and the map key are the same idEvento value.
				infEvento.setId(idEvento);

				// Criando InfEvento
				evento.setInfEvento(infEvento);
				// A new, empty SignatureType is attached rather than leaving the Signature field
				// null.
				evento.setSignature(new SignatureType());
				evento.setVersao(VersoesSchemasDisponiveisEnum.V100.getValor());

				ByteArrayOutputStream out = new ByteArrayOutputStream();

				JaxbUtils.marshal(TEvento.class, evento, out);

				// The entry is added only after marshalling succeeds, so a failed event leaves
				// nothing in the map.
				mapa.put(idEvento, out.toString("UTF-8"));

				LOGGER.info(
						new StringBuilder().append("Tag Evento da tag InfEvento de ID: ").append(idEvento).append("efetuada com sucesso").toString());

			} catch (JAXBException jbe) {
				// A failure for one DTO is logged and the loop goes on. For example, with three
				// DTOs where one fails, the method returns two entries and throws nothing.
				LOGGER.error(new StringBuilder().append("Erro em converter o mapeamento em XML JAXB para envio da manifesta\u00e7\u00e3o").append(jbe).toString());
			} catch (Exception e) {
				LOGGER.error(new StringBuilder().append("Erro em converter solicita\u00e7\u00e3o de request para envio da manifesta\u00e7\u00e3o em XML TEvento").append(e)
						.toString());
			}

		}

		// Throws only when no event succeeded, which includes an empty input list.
		if (mapa.isEmpty()) {
			LOGGER.error("N\u00e3o foi poss\u00edvel criar a tag Evento da tag InfEvento");
			throw new XMLParserException("N\u00e3o foi poss\u00edvel criar a tag Evento da tag InfEvento");
		}

		return mapa;

	}

}
