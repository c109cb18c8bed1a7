/*
 * Serializable holder for one NF event, its type and its XML as text, filled from the NF's XML
 * repository and later copied into the JAXB Eventos binding.
 */
package br.com.bellevia.nfe.entrada.mapper.integracao.exportacao.dto;

public class EventoDTO implements RequestVO {

	private static final long serialVersionUID = -4487939357299803519L;
	
	private TipoEventoEnumDTO tipoEvento;
	private String xmlEvento;
	
	public TipoEventoEnumDTO getTipoEvento() {
		return tipoEvento;
	}
	public void setTipoEvento(TipoEventoEnumDTO tipoEvento) {
		this.tipoEvento = tipoEvento;
	}
	public String getXmlEvento() {
		return xmlEvento;
	}
	public void setXmlEvento(String xmlEvento) {
		this.xmlEvento = xmlEvento;
	}

}
