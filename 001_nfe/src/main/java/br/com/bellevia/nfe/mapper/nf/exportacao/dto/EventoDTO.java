/*
 * Holds one event XML of an NF, decoded from UTF-8 bytes, with its type; the type's name must
 * match a TipoEventoEnum constant when mapperEventosTOEventosNFe converts it.
 */
package br.com.bellevia.nfe.mapper.nf.exportacao.dto;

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
