/*
 * JAXB binding for the procEventoNFe root, which pairs one event sent with the answer to it. Field
 * access makes JAXB read the fields directly, so no getters are needed to write it out. propOrder
 * writes evento before retEvento, and versao goes out as an attribute of the root.
 */
package br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.manifestacao.binding.v100;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The stored record of an event (procEventoNFe): the signed event sent and the SEFAZ answer.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TProcEvento", propOrder = { "evento", "retEvento" })
@XmlRootElement(name = "procEventoNFe")
public class TProcEvento {

	@XmlElement(required = true)
	protected TEvento evento;
	@XmlElement(required = true)
	protected TretEvento retEvento;
	// required only marks the generated schema. A null versao is left out of the output rather
	// than rejected.
	@XmlAttribute(name = "versao", required = true)
	protected String versao;

	public void setEvento(TEvento value) {
		this.evento = value;
	}

	public void setRetEvento(TretEvento value) {
		this.retEvento = value;
	}

	public void setVersao(String value) {
		this.versao = value;
	}

}
