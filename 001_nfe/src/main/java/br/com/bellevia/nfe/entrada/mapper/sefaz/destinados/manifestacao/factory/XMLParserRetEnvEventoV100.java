/*
 * Turns the XML the tax authority returns for a batch of manifestation events into response DTOs
 * keyed by NF-e access key. It unmarshals the batch with a shared JAXB context and copies the
 * batch header into one response object. For each returned event it looks up the XML of the event
 * that was sent in the caller's map and joins that event and its return into a procEvento. It
 * marshals the procEvento, stores the result in the event DTO and maps a copy of the response
 * under the event's access key. Callers must fill the map with sent event XML before calling.
 */
package br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.manifestacao.factory;

import br.com.cscorp.commons.xml.jaxb.JaxbUtils;
import br.com.bellevia.nfe.entrada.entity.enums.TipoXMLEnum;
import br.com.bellevia.nfe.entrada.mapper.exception.XMLParserException;
import br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.manifestacao.binding.v100.TEvento;
import br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.manifestacao.binding.v100.TProcEvento;
import br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.manifestacao.binding.v100.TRetEnvEvento;
import br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.manifestacao.binding.v100.TretEvento;
import br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.manifestacao.dto.RetEnviaManifestacaoDestResponseDTO;
import br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.manifestacao.dto.RetEventoManifestacaoDTO;
import br.com.bellevia.nfe.entrada.mapper.singleton.JAXBSingletonContextManifestacaoDestinatarioV100;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class XMLParserRetEnvEventoV100 implements XMLParserRetEnvEvento {
    
    private static final Logger LOGGER = Logger.getLogger(XMLParserRetEnvEventoV100.class);

    /**
     * The mapaEnvio map must hold each sent event's XML under "ID" + event type + access key +
     * two-digit sequence. The result map has one entry per access key whose event marshalled
     * without a JAXB error. An access key that appears twice keeps the later event.
     */
    @Override
    public Map<String, RetEnviaManifestacaoDestResponseDTO> getDTOParser(String xml, Map<String, String> mapaEnvio) throws XMLParserException,
            CloneNotSupportedException {

        JAXBContext context;
        Map<String, RetEnviaManifestacaoDestResponseDTO> mapaRetornoManifestacao;
        try {
            // The same context serves both the batch unmarshal and the per-event unmarshal and
            // marshal below.
            context = JAXBSingletonContextManifestacaoDestinatarioV100.getInstance().getJaxbContext();

            // A JAXBException here, or while getting the context, ends the whole call as an
            // XMLParserException.
            TRetEnvEvento binding = (TRetEnvEvento) JaxbUtils.unmarshal(context, TRetEnvEvento.class, xml.getBytes("UTF-8"));
            // Holds only the batch header fields. Every map entry gets a copy of it, so all
            // entries repeat these values.
            RetEnviaManifestacaoDestResponseDTO response = new RetEnviaManifestacaoDestResponseDTO();
            response.setCodigoUFOrgao(binding.getCOrgao());
            response.setcStat(binding.getCStat());
            response.setIdLote(binding.getIdLote());
            response.setTpAmb(binding.getTpAmb());
            response.setVerAplic(binding.getVerAplic());
            response.setxMotivo(binding.getXMotivo());
            RetEventoManifestacaoDTO retEvento;

            mapaRetornoManifestacao = new HashMap<String, RetEnviaManifestacaoDestResponseDTO>();
            // A batch with no retEvento elements yields an empty map, not null.
            if (binding.getRetEvento() != null) {
                String status = null;
                String chave = null;
                String xmlRetEvento = null;
                for (TretEvento item : binding.getRetEvento()) {
                    status = item.getInfEvento().getCStat();

                    retEvento = new RetEventoManifestacaoDTO();
                    chave = item.getInfEvento().getChNFe();
                    // Chave do evento enviado: "ID" + tipo do evento + chave de acesso + sequencial com 2 digitos
                    StringBuilder tEventoStringBuilder = new StringBuilder();
                    // For example, type "210210", key "4312...8074" and sequence "1" give
                    // "ID210210" + key + "01". leftPad only pads, so a sequence with two or more
                    // digits is used as it is.
                    tEventoStringBuilder.append("ID").append(item.getInfEvento().getTpEvento()).append(chave)
                            .append(StringUtils.leftPad(item.getInfEvento().getNSeqEvento(), 2, '0'));
                    // The looked-up sent event is what gets wrapped with its return into the
                    // procEvento below.
                    String tEventoString = mapaEnvio.get(tEventoStringBuilder.toString());
                    retEvento.setChNFe(chave);
                    retEvento.setCnpjDest(item.getInfEvento().getCNPJDest());
                    retEvento.setCodigoUFOrgao(item.getInfEvento().getCOrgao());
                    retEvento.setCpfDest(item.getInfEvento().getCPFDest());
                    retEvento.setcStat(status);
                    retEvento.setDhRegEvento(item.getInfEvento().getDhRegEvento());
                    retEvento.setEmailDest(item.getInfEvento().getEmailDest());
                    retEvento.setnProt(item.getInfEvento().getNProt());
                    // The sequence is stored as returned, without the padding used for the lookup
                    // key.
                    retEvento.setnSeqEvento(item.getInfEvento().getNSeqEvento());
                    retEvento.setTpAmb(item.getInfEvento().getTpAmb());
                    retEvento.setTpEvento(item.getInfEvento().getTpEvento());
                    retEvento.setVerAplic(item.getInfEvento().getVerAplic());
                    // The event's description comes from the enum entry for its type code, not
                    // from the returned XML.
                    TipoXMLEnum tipoXMLEnum = TipoXMLEnum.lookupPorCodigoEventoString(item.getInfEvento().getTpEvento());
                    retEvento.setxEvento(tipoXMLEnum.getDescricao());
                    retEvento.setxMotivo(item.getInfEvento().getXMotivo());
                    retEvento.setVersaoSchema(item.getVersao());

                    ByteArrayOutputStream out = new ByteArrayOutputStream();

                    try {

                        // The sent event is unmarshalled here so it can be embedded next to its
                        // return in the procEvento.
                        TEvento tEvento = (TEvento) JaxbUtils.unmarshal(context, TEvento.class, tEventoString);
                        TProcEvento procEvento = new TProcEvento();
                        procEvento.setEvento(tEvento);
                        procEvento.setRetEvento(item);
                        // The procEvento version is fixed at "1.00", whatever version the returned
                        // event carries.
                        procEvento.setVersao("1.00");
                        JaxbUtils.marshal(TProcEvento.class, procEvento, out);
                        // Drops the XML declaration (the stored procEvento is embedded in other
                        // documents), strips the ns2 prefix the marshaller gives signature elements, then
                        // puts the xmldsig namespace back as a default namespace on Signature, so the
                        // stored procEvento keeps unprefixed signature tags.
                        xmlRetEvento = out.toString("UTF-8").replace("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>", "");
                        xmlRetEvento = xmlRetEvento.replace("<ns2:", "<");
                        xmlRetEvento = xmlRetEvento.replace("</ns2:", "</");
                        xmlRetEvento = xmlRetEvento.replace("xmlns:ns2=\"http://www.w3.org/2000/09/xmldsig#\"", "");
                        xmlRetEvento = xmlRetEvento.replace("<Signature>", "<Signature xmlns=\"http://www.w3.org/2000/09/xmldsig#\">");
                        retEvento.setXml(xmlRetEvento.getBytes("UTF-8"));
                        // Each entry is cloned before it gets its own event DTO, so later
                        // iterations do not overwrite the event attached to an earlier entry. The
                        // variable then points to the clone, and the next iteration clones that
                        // clone.
                        response = (RetEnviaManifestacaoDestResponseDTO) response.clone();
                        response.setRetornoManifestacao(retEvento);

                        // The map is keyed by access key alone, not by event type or sequence.
                        mapaRetornoManifestacao.put(chave, response);

                    } catch (JAXBException e) {
                        // A marshal or unmarshal failure skips only this event. The loop goes on
                        // and the key is left out of the result. An UnsupportedEncodingException
                        // here is not caught at this level and fails the whole call.
                        LOGGER.error("Erro ao efetuar marshal tag RetEvento da chave de acesso: " + chave, e);
                    }

                }
            }
        } catch (JAXBException e) {
            LOGGER.error("Erro em converter o mapeamento em XML JAXB de retorno da manifestação" + xml, e);
            throw new XMLParserException("Erro em converter o mapeamento em XML JAXB de retorno da manifestação", e);
        } catch (UnsupportedEncodingException e) {
            LOGGER.error("Erro em converter xml de retorno  da manifestação" + xml, e);
            throw new XMLParserException("Erro em converter xml de retorno  da manifestação", e);
        }
        return mapaRetornoManifestacao;
    }

}
