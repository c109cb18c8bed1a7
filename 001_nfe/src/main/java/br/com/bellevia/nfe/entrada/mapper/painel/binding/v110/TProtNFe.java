/*
 * There are no setters, so protNFe and its infProt group are filled only by unmarshalling, and
 * readers reach the three values through getInfProt().
 */
package br.com.bellevia.nfe.entrada.mapper.painel.binding.v110;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Authorization protocol (protNFe) of a layout 1.10 nfeProc: the values the parser reads.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TProtNFe", propOrder = { "infProt" })
public class TProtNFe {

	protected InfProt infProt;

	public InfProt getInfProt() {
		return infProt;
	}

	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "dhRecbto", "nProt", "cStat" })
	public static class InfProt {

		// JAXB parses the element's xs:dateTime text into this calendar; the getter hands out the
		// stored instance itself, so a change made by one caller is seen by every other.
		protected XMLGregorianCalendar dhRecbto;
		protected String nProt;
		protected String cStat;

		public XMLGregorianCalendar getDhRecbto() {
			return dhRecbto;
		}

		public String getNProt() {
			return nProt;
		}

		public String getCStat() {
			return cStat;
		}
	}
}
