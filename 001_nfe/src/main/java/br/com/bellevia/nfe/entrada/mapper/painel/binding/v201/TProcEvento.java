package br.com.bellevia.nfe.entrada.mapper.painel.binding.v201;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * One event registered for the note (procEventoNFe): the event sent and the SEFAZ answer to it.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TProcEvento", propOrder = { "evento", "retEvento" })
public class TProcEvento {

	// Each entry pairs the event as sent with its answer. Both are required, but either stays null
	// if absent and no schema validation runs.
	@XmlElement(required = true)
	protected TEvento evento;
	@XmlElement(required = true)
	protected TRetEvento retEvento;
	@XmlAttribute(name = "versao", required = true)
	protected String versao;

	public TEvento getEvento() {
		return evento;
	}

	public TRetEvento getRetEvento() {
		return retEvento;
	}

}
