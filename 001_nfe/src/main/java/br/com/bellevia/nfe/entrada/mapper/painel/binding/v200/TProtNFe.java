/*
 * Maps the protNFe element of layout 2.00 onto Java objects through direct field access. The outer
 * class holds the versao attribute and one infProt child, and the nested InfProt type carries the
 * protocol values, which are read back through its getters. Only the outer class declares setters,
 * so InfProt values come from unmarshalling or from field access inside this package. Elements are
 * written in the sequence fixed by propOrder, not in the order the fields are declared.
 */
package br.com.bellevia.nfe.entrada.mapper.painel.binding.v200;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Authorization protocol of an NF-e (protNFe), layout 2.00.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TProtNFe", propOrder = { "infProt" })
public class TProtNFe {

	// required only shapes a generated schema; unmarshalling without a Schema does not enforce it,
	// so infProt is null when the element is missing.
	@XmlElement(required = true)
	protected TProtNFe.InfProt infProt;
	@XmlAttribute(name = "versao", required = true)
	protected String versao;

	public TProtNFe.InfProt getInfProt() {
		return infProt;
	}

	public void setInfProt(TProtNFe.InfProt value) {
		this.infProt = value;
	}

	public String getVersao() {
		return versao;
	}

	public void setVersao(String value) {
		this.versao = value;
	}

	// An empty type name makes InfProt an anonymous type, so the XML carries only its contents and
	// never this class name.
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "tpAmb", "verAplic", "chNFe", "dhRecbto", "nProt", "digVal", "cStat", "xMotivo" })
	public static class InfProt {

		@XmlElement(required = true)
		protected String tpAmb;
		@XmlElement(required = true)
		protected String verAplic;
		@XmlElement(required = true)
		protected String chNFe;
		// XmlSchemaType marks the text as xsd:dateTime, so the calendar keeps any timezone offset
		// given in the reply.
		@XmlElement(required = true)
		@XmlSchemaType(name = "dateTime")
		protected XMLGregorianCalendar dhRecbto;
		// Without @XmlElement, nProt and digVal bind to elements named exactly after the fields
		// and are optional, so either getter can return null.
		protected String nProt;
		protected String digVal;
		@XmlElement(required = true)
		protected String cStat;
		@XmlElement(required = true)
		protected String xMotivo;

		public String getTpAmb() {
			return tpAmb;
		}

		public String getVerAplic() {
			return verAplic;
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

		public String getDigVal() {
			return digVal;
		}

		public String getCStat() {
			return cStat;
		}

		public String getXMotivo() {
			return xMotivo;
		}

	}

}
