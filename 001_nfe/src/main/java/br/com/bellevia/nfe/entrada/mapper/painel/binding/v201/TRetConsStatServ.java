/*
 * Root binding for retConsStatServ of layout 2.01, read through getters after unmarshalling. The
 * dhRecbto and dhRetorno elements are parsed from dateTime text into XMLGregorianCalendar. tMed,
 * xObs and the status values remain unparsed strings. The versao attribute is bound alongside, and
 * elements appear in the order fixed by propOrder.
 */
package br.com.bellevia.nfe.entrada.mapper.painel.binding.v201;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Service status answer (retConsStatServ) of layout 2.01.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TRetConsStatServ", propOrder = { "tpAmb", "verAplic", "cStat", "xMotivo", "cUF", "dhRecbto", "tMed",
		"dhRetorno", "xObs" })
@XmlRootElement(name = "retConsStatServ")
public class TRetConsStatServ {

	@XmlElement(required = true)
	protected String tpAmb;
	@XmlElement(required = true)
	protected String verAplic;
	@XmlElement(required = true)
	protected String cStat;
	@XmlElement(required = true)
	protected String xMotivo;
	@XmlElement(required = true)
	protected String cUF;
	// dhRecbto is marked required, yet unmarshalling without schema validation leaves it null if
	// the element is missing.
	@XmlElement(required = true)
	@XmlSchemaType(name = "dateTime")
	protected XMLGregorianCalendar dhRecbto;
	// tMed, dhRetorno and xObs are optional and null when absent. tMed stays text, so numeric use
	// needs the caller to parse it.
	protected String tMed;
	@XmlSchemaType(name = "dateTime")
	protected XMLGregorianCalendar dhRetorno;
	protected String xObs;
	@XmlAttribute(name = "versao", required = true)
	protected String versao;

	public String getTpAmb() {
		return tpAmb;
	}

	public String getVerAplic() {
		return verAplic;
	}

	public String getCStat() {
		return cStat;
	}

	public String getXMotivo() {
		return xMotivo;
	}

	public String getCUF() {
		return cUF;
	}

	public XMLGregorianCalendar getDhRecbto() {
		return dhRecbto;
	}

	public String getTMed() {
		return tMed;
	}

	public XMLGregorianCalendar getDhRetorno() {
		return dhRetorno;
	}

	public String getXObs() {
		return xObs;
	}

	public String getVersao() {
		return versao;
	}

}
