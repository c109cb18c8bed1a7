/*
 * Holds one NF's export data: the authorization XML as xmlEnvio and the cancellation XML, either
 * of which is null when the NF lacks it, plus its other repository entries as events;
 * mapperResponseTOBiding needs eventos to be non-null.
 */
package br.com.bellevia.nfe.mapper.nf.exportacao.dto;

import java.util.List;

public class ProcDTO implements RequestVO {

	private static final long serialVersionUID = 6536432589266554653L;

	private String xmlEnvio;

	private String xmlCancelamento;

	private List<EventoDTO> eventos;

	public String getXmlEnvio() {
		return xmlEnvio;
	}

	public void setXmlEnvio(String xmlEnvio) {
		this.xmlEnvio = xmlEnvio;
	}

	public String getXmlCancelamento() {
		return xmlCancelamento;
	}

	public void setXmlCancelamento(String xmlCancelamento) {
		this.xmlCancelamento = xmlCancelamento;
	}

	public List<EventoDTO> getEventos() {
		return eventos;
	}

	public void setEventos(List<EventoDTO> eventos) {
		this.eventos = eventos;
	}

}
