/*
 * Read-only JAXB binding of the query answer: it has getters but no setters. Unmarshalling fills
 * it by writing the fields directly under field access. The root holds status values, a list of
 * Ret entries and the versao attribute. Each Ret has three summary slots read in resNFe, resCanc,
 * resCCe order, and name = "" makes each nested class an anonymous type local to its parent.
 */
package br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.consulta.binding.v101;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Answer of the destined NF-e query (retConsNFeDest), layout 1.01: one ret per summary of an
 * authorized note (resNFe), a cancelled note (resCanc) or a correction letter (resCCe).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TRetConsNFeDest", propOrder = { "tpAmb", "verAplic", "cStat", "xMotivo", "dhResp", "indCont", "ultNSU",
		"ret" })
@XmlRootElement(name = "retConsNFeDest")
public class TRetConsNFeDest {

	@XmlElement(required = true)
	protected String tpAmb;
	@XmlElement(required = true)
	protected String verAplic;
	// Fields marked required are not checked during unmarshalling unless a schema is set on the
	// Unmarshaller. A missing element simply leaves its field null.
	@XmlElement(required = true)
	protected String cStat;
	@XmlElement(required = true)
	protected String xMotivo;
	// dhResp is parsed as xs:dateTime into an XMLGregorianCalendar, which keeps the time-zone
	// offset when the text carries one.
	@XmlElement(required = true)
	@XmlSchemaType(name = "dateTime")
	protected XMLGregorianCalendar dhResp;
	// indCont and ultNSU have no @XmlElement, so under field access they map to optional elements
	// named after the fields. Each is null when absent.
	protected String indCont;
	protected String ultNSU;
	protected List<TRetConsNFeDest.Ret> ret;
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

	public String getIndCont() {
		return indCont;
	}

	public String getUltNSU() {
		return ultNSU;
	}

	// The list is created on the first call, and the same list is returned every time after. This
	// getter never returns null: an answer with no ret elements yields an empty list, and each ret
	// element adds one entry in document order.
	public List<TRetConsNFeDest.Ret> getRet() {
		if (ret == null) {
			ret = new ArrayList<TRetConsNFeDest.Ret>();
		}
		return this.ret;
	}

	public String getVersao() {
		return versao;
	}

	// Ret declares three optional slots, and nothing in the class limits how many are filled. Code
	// reading a Ret has to test each getter for null to learn which summary it carries.
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "resNFe", "resCanc", "resCCe" })
	public static class Ret {

		protected TRetConsNFeDest.Ret.ResNFe resNFe;
		protected TRetConsNFeDest.Ret.ResCanc resCanc;
		protected TRetConsNFeDest.Ret.ResCCe resCCe;

		public TRetConsNFeDest.Ret.ResNFe getResNFe() {
			return resNFe;
		}

		public TRetConsNFeDest.Ret.ResCanc getResCanc() {
			return resCanc;
		}

		public TRetConsNFeDest.Ret.ResCCe getResCCe() {
			return resCCe;
		}

		/**
		 * Summary of an authorized note (resNFe).
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = { "chNFe", "cnpj", "cpf", "xNome", "ie", "dEmi", "tpNF", "vNF",
				"dhRecbto", "cSitNFe", "cSitConf" })
		public static class ResNFe {

			@XmlElement(required = true)
			protected String chNFe;
			// CNPJ and CPF are separate optional elements. The class accepts either, both or
			// neither, so each of these getters can return null.
			@XmlElement(name = "CNPJ")
			protected String cnpj;
			@XmlElement(name = "CPF")
			protected String cpf;
			@XmlElement(required = true)
			protected String xNome;
			@XmlElement(name = "IE")
			protected String ie;
			// dEmi and vNF stay as raw text, so any value in them must be parsed by the caller. Of
			// the fields here, only dhRecbto is converted, as xs:dateTime.
			@XmlElement(required = true)
			protected String dEmi;
			@XmlElement(required = true)
			protected String tpNF;
			@XmlElement(required = true)
			protected String vNF;
			@XmlElement(required = true)
			@XmlSchemaType(name = "dateTime")
			protected XMLGregorianCalendar dhRecbto;
			@XmlElement(required = true)
			protected String cSitNFe;
			@XmlElement(required = true)
			protected String cSitConf;
			// NSU is read from an attribute of the summary element, not from a child, and is kept
			// as text. A value like "000000000000123" therefore keeps its leading zeros.
			@XmlAttribute(name = "NSU", required = true)
			protected String nsu;

			public String getChNFe() {
				return chNFe;
			}

			public String getCNPJ() {
				return cnpj;
			}

			public String getCPF() {
				return cpf;
			}

			public String getXNome() {
				return xNome;
			}

			public String getIE() {
				return ie;
			}

			public String getDEmi() {
				return dEmi;
			}

			public String getTpNF() {
				return tpNF;
			}

			public String getVNF() {
				return vNF;
			}

			public XMLGregorianCalendar getDhRecbto() {
				return dhRecbto;
			}

			public String getCSitNFe() {
				return cSitNFe;
			}

			public String getCSitConf() {
				return cSitConf;
			}

			public String getNSU() {
				return nsu;
			}

		}

		/**
		 * Summary of a cancelled note (resCanc).
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = { "chNFe", "cnpj", "cpf", "xNome", "ie", "dEmi", "tpNF", "vNF",
				"dhRecbto", "cSitNFe", "cSitConf" })
		public static class ResCanc {

			// ResCanc binds exactly the same eleven elements in the same propOrder as ResNFe, plus
			// the same NSU attribute. Only the enclosing resCanc element tells the two apart.
			@XmlElement(required = true)
			protected String chNFe;
			@XmlElement(name = "CNPJ")
			protected String cnpj;
			@XmlElement(name = "CPF")
			protected String cpf;
			@XmlElement(required = true)
			protected String xNome;
			@XmlElement(name = "IE")
			protected String ie;
			@XmlElement(required = true)
			protected String dEmi;
			@XmlElement(required = true)
			protected String tpNF;
			@XmlElement(required = true)
			protected String vNF;
			@XmlElement(required = true)
			@XmlSchemaType(name = "dateTime")
			protected XMLGregorianCalendar dhRecbto;
			@XmlElement(required = true)
			protected String cSitNFe;
			@XmlElement(required = true)
			protected String cSitConf;
			@XmlAttribute(name = "NSU", required = true)
			protected String nsu;

			public String getChNFe() {
				return chNFe;
			}

			public String getCNPJ() {
				return cnpj;
			}

			public String getCPF() {
				return cpf;
			}

			public String getXNome() {
				return xNome;
			}

			public String getIE() {
				return ie;
			}

			public String getDEmi() {
				return dEmi;
			}

			public String getTpNF() {
				return tpNF;
			}

			public String getVNF() {
				return vNF;
			}

			public XMLGregorianCalendar getDhRecbto() {
				return dhRecbto;
			}

			public String getCSitNFe() {
				return cSitNFe;
			}

			public String getCSitConf() {
				return cSitConf;
			}

			public String getNSU() {
				return nsu;
			}

		}

		/**
		 * Correction letter registered for a note (resCCe).
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = { "chNFe", "dhEvento", "tpEvento", "nSeqEvento", "xCorrecao",
				"tpNF", "dhRecbto" })
		public static class ResCCe {

			// Unlike dhRecbto, dhEvento stays as text. nSeqEvento is text too, so sorting events
			// by it as Strings puts "10" before "9".
			@XmlElement(required = true)
			protected String chNFe;
			@XmlElement(required = true)
			protected String dhEvento;
			@XmlElement(required = true)
			protected String tpEvento;
			@XmlElement(required = true)
			protected String nSeqEvento;
			@XmlElement(required = true)
			protected String xCorrecao;
			@XmlElement(required = true)
			protected String tpNF;
			@XmlElement(required = true)
			@XmlSchemaType(name = "dateTime")
			protected XMLGregorianCalendar dhRecbto;
			@XmlAttribute(name = "NSU", required = true)
			protected String nsu;

			public String getChNFe() {
				return chNFe;
			}

			public String getDhEvento() {
				return dhEvento;
			}

			public String getTpEvento() {
				return tpEvento;
			}

			public String getNSeqEvento() {
				return nSeqEvento;
			}

			public String getXCorrecao() {
				return xCorrecao;
			}

			public String getTpNF() {
				return tpNF;
			}

			public XMLGregorianCalendar getDhRecbto() {
				return dhRecbto;
			}

			public String getNSU() {
				return nsu;
			}

		}

	}

}
