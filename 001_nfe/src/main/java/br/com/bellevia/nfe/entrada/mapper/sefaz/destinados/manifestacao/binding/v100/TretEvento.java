/*
 * JAXB binding for the answer to one event. infEvento carries the status and registration data
 * that callers read through the getters, signature holds the XML-DSig block of the answer, and
 * versao is the root attribute. Field access means JAXB maps the fields and not the getters, so
 * renaming a getter does not change the XML.
 */
package br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.manifestacao.binding.v100;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * SEFAZ answer for one event (retEvento); written back out inside procEventoNFe, so every element
 * of the answer is kept.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TretEvento", propOrder = { "infEvento", "signature" })
public class TretEvento {

	@XmlElement(required = true)
	protected TretEvento.InfEvento infEvento;
	// This has no required flag, so an answer without a Signature leaves it null.
	@XmlElement(name = "Signature", namespace = "http://www.w3.org/2000/09/xmldsig#")
	protected SignatureType signature;
	@XmlAttribute(name = "versao", required = true)
	protected String versao;

	public TretEvento.InfEvento getInfEvento() {
		return infEvento;
	}

	public String getVersao() {
		return versao;
	}

	// Anonymous type, marked by the empty name, nested in retEvento. propOrder fixes the order of
	// elements on output, from tpAmb through nProt.
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "tpAmb", "verAplic", "cOrgao", "cStat", "xMotivo", "chNFe", "tpEvento", "xEvento",
			"nSeqEvento", "cnpjDest", "cpfDest", "emailDest", "dhRegEvento", "nProt" })
	public static class InfEvento {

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
		// These elements have no required flag, so each one stays null when the answer leaves it
		// out.
		protected String chNFe;
		protected String tpEvento;
		protected String xEvento;
		protected String nSeqEvento;
		// Explicit names are needed because the field names differ in case from CNPJDest and
		// CPFDest.
		@XmlElement(name = "CNPJDest")
		protected String cnpjDest;
		@XmlElement(name = "CPFDest")
		protected String cpfDest;
		protected String emailDest;
		protected String dhRegEvento;
		protected String nProt;
		// Id is an attribute of infEvento. It is mapped, so it is read and written with the rest,
		// though no getter exposes it.
		@XmlAttribute(name = "Id")
		protected String id;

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

		public String getChNFe() {
			return chNFe;
		}

		public String getTpEvento() {
			return tpEvento;
		}

		public String getNSeqEvento() {
			return nSeqEvento;
		}

		public String getCNPJDest() {
			return cnpjDest;
		}

		public String getCPFDest() {
			return cpfDest;
		}

		public String getEmailDest() {
			return emailDest;
		}

		public String getDhRegEvento() {
			return dhRegEvento;
		}

		public String getNProt() {
			return nProt;
		}

	}

}
