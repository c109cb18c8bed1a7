/*
 * Serializable export entry for one NF, holding its authorization XML, its cancellation XML and
 * its other events, each XML as decoded text.
 */
package br.com.bellevia.nfe.entrada.mapper.integracao.exportacao.dto;

import java.util.List;

public class ProcDTO implements RequestVO {

	private static final long serialVersionUID = 6536432589266554653L;
	
	/**
	 * Null when the NF's repository has no XML of that type, and the same holds for the
	 * cancellation field.
	 */
	private String xmlEnvio;
	private String xmlCancelamento;
	/**
	 * One entry per repository XML that is neither authorization nor cancellation; empty, not
	 * null, when there are none.
	 */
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
