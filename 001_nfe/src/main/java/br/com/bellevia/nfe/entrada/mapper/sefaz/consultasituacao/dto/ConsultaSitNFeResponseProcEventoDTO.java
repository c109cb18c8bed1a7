/*
 * Serves as the element type of the event list in ConsultaSitNFeResponseDTO, so one situation
 * reply can carry several events, each kept beside its own result.
 */
package br.com.bellevia.nfe.entrada.mapper.sefaz.consultasituacao.dto;

import br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.manifestacao.dto.EventoManifestacaoDTO;
import br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.manifestacao.dto.RetEventoManifestacaoDTO;

import java.io.Serializable;

/**
 * Esse objeto informa o tipo de evento ocorrido (EventoManifestacaoDTO) e o
 * resultado do evento na SEFAZ (RetEventoManifestacaoDTO).
 */
public class ConsultaSitNFeResponseProcEventoDTO implements Serializable {

    /**
     * Fixed serial version. Serialization also needs both referenced DTO types to be serializable.
     */
    private static final long serialVersionUID = 7057202338185347848L;

    /**
     * Both references start null and can be set independently. Nothing but this holder ties a
     * result to its event.
     */
    private EventoManifestacaoDTO eventoManifestacaoDTO;

    private RetEventoManifestacaoDTO retEventoManifestacaoDTO;

    public EventoManifestacaoDTO getEventoManifestacaoDTO() {
        return eventoManifestacaoDTO;
    }

    public void setEventoManifestacaoDTO(final EventoManifestacaoDTO eventoManifestacaoDTO) {
        this.eventoManifestacaoDTO = eventoManifestacaoDTO;
    }

    public RetEventoManifestacaoDTO getRetEventoManifestacaoDTO() {
        return retEventoManifestacaoDTO;
    }

    public void setRetEventoManifestacaoDTO(final RetEventoManifestacaoDTO retEventoManifestacaoDTO) {
        this.retEventoManifestacaoDTO = retEventoManifestacaoDTO;
    }

}
