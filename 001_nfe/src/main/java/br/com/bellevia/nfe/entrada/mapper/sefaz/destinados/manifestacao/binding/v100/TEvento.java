/*
 * JAXB binding of one event. Setters fill InfEvento and its nested DetEvento, a SignatureType is
 * attached, and marshalling writes infEvento followed by Signature. Signature goes into the
 * XML-DSig namespace. The versao attribute sits on the evento element, while DetEvento carries its
 * own versao.
 */
package br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.manifestacao.binding.v100;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * One event (evento) with its XML-DSig signature over infEvento.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TEvento", propOrder = { "infEvento", "signature" })
@XmlRootElement(name = "evento")
public class TEvento {

	@XmlElement(required = true)
	protected TEvento.InfEvento infEvento;
	@XmlElement(name = "Signature", namespace = "http://www.w3.org/2000/09/xmldsig#", required = true)
	protected SignatureType signature;
	@XmlAttribute(name = "versao", required = true)
	protected String versao;

	public TEvento.InfEvento getInfEvento() {
		return infEvento;
	}

	public void setInfEvento(TEvento.InfEvento value) {
		this.infEvento = value;
	}

	public SignatureType getSignature() {
		return signature;
	}

	public void setSignature(SignatureType value) {
		this.signature = value;
	}

	public String getVersao() {
		return versao;
	}

	public void setVersao(String value) {
		this.versao = value;
	}

	// The propOrder fixes the output sequence from cOrgao through detEvento. JAXB omits any null
	// field, even one marked required, so filling every required field is up to the caller.
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "cOrgao", "tpAmb", "cnpj", "cpf", "chNFe", "dhEvento", "tpEvento", "nSeqEvento",
			"verEvento", "detEvento" })
	public static class InfEvento {

		@XmlElement(required = true)
		protected String cOrgao;
		@XmlElement(required = true)
		protected String tpAmb;
		// CNPJ and CPF are both optional and both have setters. Nothing here stops both from being
		// set, and in that case both elements are written.
		@XmlElement(name = "CNPJ")
		protected String cnpj;
		@XmlElement(name = "CPF")
		protected String cpf;
		@XmlElement(required = true)
		protected String chNFe;
		// Plain text rather than a calendar type, so the caller supplies the exact date-time
		// string that will be written.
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
		// Required attribute on infEvento, written as Id; it is omitted like any other null field
		// if the caller never sets it.
		@XmlAttribute(name = "Id", required = true)
		protected String id;

		public void setCOrgao(String value) {
			this.cOrgao = value;
		}

		public void setTpAmb(String value) {
			this.tpAmb = value;
		}

		public void setCNPJ(String value) {
			this.cnpj = value;
		}

		public void setCPF(String value) {
			this.cpf = value;
		}

		public void setChNFe(String value) {
			this.chNFe = value;
		}

		public void setDhEvento(String value) {
			this.dhEvento = value;
		}

		public void setTpEvento(String value) {
			this.tpEvento = value;
		}

		public void setNSeqEvento(String value) {
			this.nSeqEvento = value;
		}

		public void setVerEvento(String value) {
			this.verEvento = value;
		}

		public void setDetEvento(TEvento.InfEvento.DetEvento value) {
			this.detEvento = value;
		}

		public void setId(String value) {
			this.id = value;
		}

		// Event detail written as descEvento then xJust, with its own required versao attribute.
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = { "descEvento", "xJust" })
		public static class DetEvento {

			@XmlElement(required = true)
			protected String descEvento;
			// Not marked required, so when xJust is left null the element is omitted and the
			// detail holds only descEvento.
			protected String xJust;
			@XmlAttribute(name = "versao", required = true)
			protected String versao;

			public void setDescEvento(String value) {
				this.descEvento = value;
			}

			public void setXJust(String value) {
				this.xJust = value;
			}

			public void setVersao(String value) {
				this.versao = value;
			}

		}

	}

}
