/*
 * Turns manifestation requests into version 1.00 event XML for the RecepcaoEvento service in two
 * stages. criaXMLEvento builds one evento document per EventoManifestacaoDTO and returns them
 * keyed by event type, access key and two-digit sequence. criaXMLEnvEvento takes event strings
 * that are already signed, parses them back with the shared JAXB context and wraps them all in a
 * single envEvento batch. getCabec separately produces the nfeCabecMsg header text with the schema
 * version and the state IBGE code.
 */
package br.com.bellevia.nfe.mapper.evento.manifestacao.factory;

import br.com.cscorp.commons.xml.jaxb.JaxbUtils;
import br.com.bellevia.nfe.entrada.entity.param.UF;
import br.com.bellevia.nfe.mapper.VersoesSchemasDisponiveisEnum;
import br.com.bellevia.nfe.mapper.evento.manifestacao.dto.EnviaManifestacaoDestRequestDTO;
import br.com.bellevia.nfe.mapper.evento.manifestacao.dto.EventoManifestacaoDTO;
import br.com.bellevia.nfe.mapper.evento.manifestacao.v100.binding.SignatureType;
import br.com.bellevia.nfe.mapper.evento.manifestacao.v100.binding.TEnvEvento;
import br.com.bellevia.nfe.mapper.evento.manifestacao.v100.binding.TEvento;
import br.com.bellevia.nfe.mapper.exception.XMLParserException;
import br.com.bellevia.nfe.mapper.singleton.JAXBSingletonContextManifestacaoDestinatarioV100;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

import org.apache.log4j.Logger;

/**
 * Gera o corpo do xml, de acordo com especificação v1.00 do xml para envio de eventos (Manifesta o Destinatario)
 */
public class XMLParserEnvEventoV100 implements XMLParserEnvEvento {

	/**
	 * Used only by criaXMLEvento, for progress and error lines.
	 */
	private static final Logger LOGGER = Logger.getLogger(XMLParserEnvEventoV100.class);

	public XMLParserEnvEventoV100() {
		// default constructor
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getCabec(UF uf) {
		// The header is built by plain string concatenation, so uf must be non-null and its code
		// is inserted without XML escaping.
		StringBuilder sb = new StringBuilder();
		sb.append("<nfeCabecMsg xmlns=\"http://www.portalfiscal.inf.br/nfe/wsdl/RecepcaoEvento\">");
		sb.append(new StringBuilder().append("<versaoDados>").append(VersoesSchemasDisponiveisEnum.V100.getValor()).append("</versaoDados>").toString());
		sb.append(new StringBuilder().append("<cUF>").append(uf.getCodigoIbge()).append("</cUF>").toString());
		sb.append("</nfeCabecMsg>");
		return sb.toString();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String criaXMLEnvEvento(EnviaManifestacaoDestRequestDTO dtoRequest, List<String> eventosAssinados) throws JAXBException {

		try {
			// The context comes from a singleton holder, so every call reuses it to unmarshal the
			// signed events.
			final JAXBContext context = JAXBSingletonContextManifestacaoDestinatarioV100.getInstance().getJaxbContext();
			// The batch always carries version 1.00 and lote id "1", whatever the request holds;
			// dtoRequest is not read in this method.
			final TEnvEvento envEvento = new TEnvEvento();
			/** Identifica a Versão do Layout */
			envEvento.setVersao(VersoesSchemasDisponiveisEnum.V100.getValor());
			/** Identificador de controle do Lote */
			envEvento.setIdLote("1");

			final List<TEvento> bindingEventos = new ArrayList<TEvento>();

			for (String xml : eventosAssinados) {
				// Each signed string is read back as UTF-8 into a TEvento; list order becomes the
				// order of evento elements in the batch.
				TEvento evento = (TEvento) JaxbUtils.unmarshal(context, TEvento.class, xml.getBytes("UTF-8"));
				bindingEventos.add(evento);
			}

			envEvento.getEvento().addAll(bindingEventos);

			// construção do xml
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			JaxbUtils.marshal(TEnvEvento.class, envEvento, out);

			// The bytes written by the marshal are decoded as UTF-8 text.
			return out.toString("UTF-8");

		} catch (Exception e) {
			// Any failure, from a null list to a parse error, is printed and rethrown as a
			// JAXBException, the only checked type this method declares.
			e.printStackTrace();
			throw new JAXBException(new StringBuilder().append("Erro: ").append(e.getStackTrace().toString()).toString());
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Map<String, String> criaXMLEvento(List<EventoManifestacaoDTO> eventos) throws XMLParserException {

		// Keys are built below as tpEvento + chNFe + two-digit sequence; a later request with the
		// same three values overwrites the earlier entry.
		final Map<String, String> mapa = new HashMap<String, String>();

		for (EventoManifestacaoDTO request : eventos) {
			// Each request is handled on its own: a failure is logged and the loop moves on, so
			// the map holds only the events that marshalled.
			try {
				final String idEvento = request.getIdEvento();
				LOGGER.info(new StringBuilder().append("Criando tag Evento da tag InfEvento de ID: ").append(idEvento).toString());

				final TEvento evento = new TEvento();
				final TEvento.InfEvento infEvento = new TEvento.InfEvento();
				// All infEvento fields are copied straight from the DTO; CNPJ and CPF are both
				// set, whichever of them the DTO fills.
				infEvento.setCOrgao(request.getCodigoUFOrgao());
				infEvento.setTpAmb(request.getTpAmb());
				infEvento.setCNPJ(request.getCnpj());
				infEvento.setCPF(request.getCpf());
				infEvento.setChNFe(request.getChNFe());
				infEvento.setDhEvento(request.getDhEvento());
				infEvento.setTpEvento(request.getTpEvento());
				infEvento.setNSeqEvento(request.getnSeqEvento());
				infEvento.setVerEvento(request.getVerEvento());

				final TEvento.InfEvento.DetEvento detEvento = new TEvento.InfEvento.DetEvento();
				detEvento.setDescEvento(request.getDescEvento());
				detEvento.setXJust(request.getxJust());
				// Both detEvento and evento get version 1.00 from the enum, independently of the
				// DTO's verEvento.
				detEvento.setVersao(VersoesSchemasDisponiveisEnum.V100.getValor());

				infEvento.setDetEvento(detEvento);
				infEvento.setId(idEvento);

				evento.setInfEvento(infEvento);
				// A freshly created SignatureType is set on the event; no signing happens in this
				// method.
				evento.setSignature(new SignatureType());
				evento.setVersao(VersoesSchemasDisponiveisEnum.V100.getValor());

				ByteArrayOutputStream out = new ByteArrayOutputStream();
				JaxbUtils.marshal(TEvento.class, evento, out);

				StringBuilder sb = new StringBuilder();
				sb.append(request.getTpEvento()).append(request.getChNFe());

				// sequencial do evento com dois digitos
				if (new Integer(10).compareTo(new Integer(request.getnSeqEvento())) > 0) {
					sb.append("0");
				}

				sb.append(request.getnSeqEvento());

				mapa.put(sb.toString(), out.toString("UTF-8"));

				LOGGER.info(new StringBuilder().append("Tag Evento da tag InfEvento de ID: ").append(idEvento).append("efetuada com sucesso").toString());

			} catch (JAXBException jbe) {
				LOGGER.error(new StringBuilder().append("Erro em converter o mapeamento em XML JAXB para envio da manifestação").append(jbe).toString());

			} catch (Exception e) {
				LOGGER.error(new StringBuilder().append("Erro em converter o solicitacao de request para envio da manifestação em XML TEvento").append(e).toString());
			}
		}
		// Thrown only when no event succeeded, which includes an empty input list; partial
		// failures show up only in the log.
		if (mapa.isEmpty()) {
			LOGGER.error("Não foi possível criar a tag Evento da tag InfEvento");
			throw new XMLParserException("Não foi possível criar a tag Evento da tag InfEvento");
		}
		return mapa;
	}

}
