/*
 * JAXB fills the three fields from one vehicle element: placa keeps its field name, UF and RNTC
 * take their names from the overrides, and only UF is converted, to a TUf constant, while the
 * other two stay text.
 */
package br.com.bellevia.nfe.entrada.mapper.painel.binding.v110;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Vehicle or trailer (TVeiculo) of the transport group.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TVeiculo", propOrder = { "placa", "uf", "rntc" })
public class TVeiculo {

	protected String placa;
	@XmlElement(name = "UF")
	protected TUf uf;
	@XmlElement(name = "RNTC")
	protected String rntc;

	public String getPlaca() {
		return placa;
	}

	public TUf getUF() {
		return uf;
	}

	public String getRNTC() {
		return rntc;
	}
}
