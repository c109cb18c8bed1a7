/*
 * Read-side binding of an event answer. The outer class holds the versao attribute and one
 * infEvento child, and the nested InfEvento exposes thirteen elements through getters. Fields are
 * filled by JAXB through direct access, and no setters are declared. Both timestamps and all codes
 * are kept as strings, so no dateTime parsing happens here.
 */
package br.com.bellevia.nfe.entrada.mapper.painel.binding.v201;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * SEFAZ answer to a registered event (retEvento/infEvento); its signature is not read here.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TRetEvento", propOrder = { "infEvento" })
public class TRetEvento {

	@XmlElement(required = true)
	protected TRetEvento.InfEvento infEvento;
	@XmlAttribute(name = "versao", required = true)
	protected String versao;

	public TRetEvento.InfEvento getInfEvento() {
		return infEvento;
	}

	// propOrder fixes thirteen elements, with the optional recipient fields CNPJDest, CPFDest and
	// emailDest placed between nSeqEvento and dhRegEvento.
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "tpAmb", "verAplic", "cOrgao", "cStat", "xMotivo", "chNFe", "tpEvento",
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
		// chNFe, tpEvento and nSeqEvento are optional in this answer, so their getters can return
		// null even when cStat is present.
		protected String chNFe;
		protected String tpEvento;
		protected String nSeqEvento;
		// The uppercase element names differ from the field names, so they are given explicitly.
		@XmlElement(name = "CNPJDest")
		protected String cnpjDest;
		@XmlElement(name = "CPFDest")
		protected String cpfDest;
		protected String emailDest;
		// dhRegEvento is required but held as a String, so its text is stored without parsing or
		// timezone handling.
		@XmlElement(required = true)
		protected String dhRegEvento;
		// nProt is optional and may be null after unmarshalling.
		protected String nProt;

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
