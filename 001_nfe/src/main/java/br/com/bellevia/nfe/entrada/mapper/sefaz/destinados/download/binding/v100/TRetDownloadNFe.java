/*
 * JAXB binding for the download answer, read through getters after unmarshalling. retNFe repeats
 * once per returned note. Each note's ProcNFe wraps whatever single element arrived under procNFe
 * as a raw DOM Element rather than a bound type, so the note document stays unparsed.
 */
package br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.download.binding.v100;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

import org.w3c.dom.Element;

/**
 * NF-e download answer (retDownloadNFe), layout 1.00: one retNFe per key, with the nfeProc
 * document kept as a DOM element when SEFAZ sends it.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TRetDownloadNFe", propOrder = { "tpAmb", "verAplic", "cStat", "xMotivo", "dhResp", "retNFe" })
@XmlRootElement(name = "retDownloadNFe")
public class TRetDownloadNFe {

	@XmlElement(required = true)
	protected String tpAmb;
	@XmlElement(required = true)
	protected String verAplic;
	@XmlElement(required = true)
	protected String cStat;
	@XmlElement(required = true)
	protected String xMotivo;
	// Not marked required, so an answer without dhResp leaves this field null; callers must check
	// for null before converting it.
	@XmlSchemaType(name = "dateTime")
	protected XMLGregorianCalendar dhResp;
	protected List<TRetDownloadNFe.RetNFe> retNFe;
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

	public XMLGregorianCalendar getDhResp() {
		return dhResp;
	}

	// Never returns null: if the answer had no retNFe elements, the first call creates and returns
	// an empty live list.
	public List<TRetDownloadNFe.RetNFe> getRetNFe() {
		if (retNFe == null) {
			retNFe = new ArrayList<TRetDownloadNFe.RetNFe>();
		}
		return this.retNFe;
	}

	public String getVersao() {
		return versao;
	}

	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "chNFe", "cStat", "xMotivo", "procNFe" })
	public static class RetNFe {

		@XmlElement(required = true)
		protected String chNFe;
		@XmlElement(required = true)
		protected String cStat;
		@XmlElement(required = true)
		protected String xMotivo;
		protected TRetDownloadNFe.RetNFe.ProcNFe procNFe;

		public String getChNFe() {
			return chNFe;
		}

		public String getCStat() {
			return cStat;
		}

		public String getXMotivo() {
			return xMotivo;
		}

		public TRetDownloadNFe.RetNFe.ProcNFe getProcNFe() {
			return procNFe;
		}

		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = { "any" })
		public static class ProcNFe {

			// XmlAnyElement without lax keeps the child as a DOM Element whatever its name or
			// namespace, so the nested note is not checked against any bound class here.
			@XmlAnyElement
			protected Element any;

			public Element getAny() {
				return any;
			}

		}

	}

}
