/*
 * Read-side binding of an event element. The outer class keeps the versao attribute and one
 * infEvento child. InfEvento in turn holds the event fields, the Id attribute and a nested
 * DetEvento. Every level is bound field by field, so JAXB fills them from the XML without setters.
 * The timestamp here stays a string, unlike the calendar fields in the protocol bindings.
 */
package br.com.bellevia.nfe.entrada.mapper.painel.binding.v201;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * An event as registered (evento/infEvento); its signature is not read here.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TEvento", propOrder = { "infEvento" })
public class TEvento {

	@XmlElement(required = true)
	protected TEvento.InfEvento infEvento;
	@XmlAttribute(name = "versao", required = true)
	protected String versao;

	public TEvento.InfEvento getInfEvento() {
		return infEvento;
	}

	// CNPJ and CPF follow tpAmb in propOrder and are both optional in the binding, so after
	// unmarshalling either one, both or neither may be set.
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "cOrgao", "tpAmb", "cnpj", "cpf", "chNFe", "dhEvento", "tpEvento", "nSeqEvento",
			"verEvento", "detEvento" })
	public static class InfEvento {

		@XmlElement(required = true)
		protected String cOrgao;
		@XmlElement(required = true)
		protected String tpAmb;
		// The field names differ in case from the uppercase CNPJ and CPF elements, so explicit
		// names are required for the match.
		@XmlElement(name = "CNPJ")
		protected String cnpj;
		@XmlElement(name = "CPF")
		protected String cpf;
		@XmlElement(required = true)
		protected String chNFe;
		// dhEvento is a String, so its text is kept unparsed and no dateTime checking or timezone
		// handling takes place.
		@XmlElement(required = true)
		protected String dhEvento;
		@XmlElement(required = true)
		protected String tpEvento;
		@XmlElement(required = true)
		protected String nSeqEvento;
		@XmlElement(required = true)
		protected String verEvento;
		@XmlElement(required = true)
		protected TEvento.InfEvento.DetEvento detEvento;
		// Id is an attribute of infEvento rather than a child element, hence @XmlAttribute with
		// the capitalised name.
		@XmlAttribute(name = "Id", required = true)
		protected String id;

		public String getCOrgao() {
			return cOrgao;
		}

		public String getTpAmb() {
			return tpAmb;
		}

		public String getCNPJ() {
			return cnpj;
		}

		public String getCPF() {
			return cpf;
		}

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

		public String getVerEvento() {
			return verEvento;
		}

		public String getId() {
			return id;
		}

		// DetEvento declares no accessors. Its fields are still filled through field access and
		// can be reached only from this package or from subclasses.
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = { "descEvento", "xJust" })
		public static class DetEvento {

			@XmlElement(required = true)
			protected String descEvento;
			protected String xJust;
			@XmlAttribute(name = "versao", required = true)
			protected String versao;

		}

	}

}
