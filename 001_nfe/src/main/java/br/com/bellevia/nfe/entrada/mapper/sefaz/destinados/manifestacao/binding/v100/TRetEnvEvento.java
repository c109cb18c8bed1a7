/*
 * JAXB binding read from the answer of the event reception service for a lot. Field access lets
 * JAXB fill the fields during unmarshalling without setters. Callers read the lot status through
 * the getters and the answer for each event through getRetEvento.
 */
package br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.manifestacao.binding.v100;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Answer of the event reception service for a lot (retEnvEvento), one retEvento per event.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TRetEnvEvento", propOrder = { "idLote", "tpAmb", "verAplic", "cOrgao", "cStat", "xMotivo", "retEvento" })
@XmlRootElement(name = "retEnvEvento")
public class TRetEnvEvento {

	@XmlElement(required = true)
	protected String idLote;
	@XmlElement(required = true)
	protected String tpAmb;
	@XmlElement(required = true)
	protected String verAplic;
	@XmlElement(required = true)
	protected String cOrgao;
	@XmlElement(required = true)
	protected String cStat;
	@XmlElement(required = true)
	protected String xMotivo;
	// There is no @XmlElement here, so each item is read from a repeated retEvento element,
	// qualified into the NF-e namespace that the package sets.
	protected List<TretEvento> retEvento;
	@XmlAttribute(name = "versao", required = true)
	protected String versao;

	public String getIdLote() {
		return idLote;
	}

	public String getTpAmb() {
		return tpAmb;
	}

	public String getVerAplic() {
		return verAplic;
	}

	public String getCOrgao() {
		return cOrgao;
	}

	public String getCStat() {
		return cStat;
	}

	public String getXMotivo() {
		return xMotivo;
	}

	// Creates the list on the first call, so callers never get null. The list returned is the
	// field itself, so adding to it changes this object.
	public List<TretEvento> getRetEvento() {
		if (retEvento == null) {
			retEvento = new ArrayList<TretEvento>();
		}
		return this.retEvento;
	}

}
