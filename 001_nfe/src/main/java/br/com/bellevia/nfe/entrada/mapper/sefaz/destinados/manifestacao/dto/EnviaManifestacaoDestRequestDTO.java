package br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.manifestacao.dto;

import java.io.Serializable;
import java.util.List;

/**
 * A lot of recipient manifestation events to send to SEFAZ in one envEvento.
 */
public class EnviaManifestacaoDestRequestDTO implements Serializable {

	private static final long serialVersionUID = 6651470530316474016L;

	/**
	 * The list is kept and returned as given, not copied, so a caller that changes it changes this
	 * request.
	 */
	private List<EventoManifestacaoDTO> eventos;

	public List<EventoManifestacaoDTO> getEventos() {
		return eventos;
	}

	public void setEventos(List<EventoManifestacaoDTO> eventos) {
		this.eventos = eventos;
	}

}
