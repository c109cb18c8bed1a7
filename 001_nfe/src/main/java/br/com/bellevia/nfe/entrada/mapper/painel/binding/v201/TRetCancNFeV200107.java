/*
 * Binds the retCancNFe element found in a layout 2.01 situation answer. The XML type name
 * TRetCancNFeV200107 comes from @XmlType, not from the element it is read from. The outer class
 * holds versao and one infCanc child, whose nested InfCanc exposes eight elements through getters.
 * No setters are declared, so JAXB fills every field directly during unmarshalling.
 */
package br.com.bellevia.nfe.entrada.mapper.painel.binding.v201;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Cancellation return (retCancNFe) carried by the situation answer, layout 2.01 (cancellation layout 2.00).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TRetCancNFeV200107", propOrder = { "infCanc" })
public class TRetCancNFeV200107 {

	// required is not checked when unmarshalling without a Schema, so infCanc may be null for a
	// malformed reply.
	@XmlElement(required = true)
	protected TRetCancNFeV200107.InfCanc infCanc;
	@XmlAttribute(name = "versao", required = true)
	protected String versao;

	public TRetCancNFeV200107.InfCanc getInfCanc() {
		return infCanc;
	}

	// Changing propOrder changes the element sequence on output, with the status elements placed
	// ahead of chNFe.
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "tpAmb", "verAplic", "cStat", "xMotivo", "cUF", "chNFe", "dhRecbto", "nProt" })
	public static class InfCanc {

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
		// chNFe, dhRecbto and nProt are optional, so their getters return null when the reply
		// omits them.
		protected String chNFe;
		@XmlSchemaType(name = "dateTime")
		protected XMLGregorianCalendar dhRecbto;
		protected String nProt;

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

		public String getChNFe() {
			return chNFe;
		}

		public XMLGregorianCalendar getDhRecbto() {
			return dhRecbto;
		}

		public String getNProt() {
			return nProt;
		}

	}

}
