package br.com.bellevia.nfe.entrada.mapper.integracao.manifestacao.binding.response.v100;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Field access means JAXB reads and writes the fields directly, so the getters and setters below
 * are not consulted.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "cnpjDestinatario", "ieDestinatario",
		"chNFe", "codigoRetorno", "xMotivo", "nProt", "dhRegEvento" })
@XmlRootElement(name = "retManifestacaoNFEntrada")
public class RetManifestacaoNFEntrada {

	// required = true shapes the generated schema only; unmarshalling does not reject a document
	// that lacks the element.
	@XmlElement(required = true)
	protected String cnpjDestinatario;
	// ieDestinatario is the only element left optional; it may stay null after unmarshalling.
	protected String ieDestinatario;
	@XmlElement(required = true)
	protected String chNFe;
	@XmlElement(required = true)
	protected String codigoRetorno;
	@XmlElement(required = true)
	protected String xMotivo;
	@XmlElement(required = true)
	protected String nProt;
	@XmlElement(required = true)
	protected String dhRegEvento;
	// versao is an attribute on the root element, not a child element, so it is absent from
	// propOrder.
	@XmlAttribute(required = true)
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	protected String versao;

	/**
	 * Gets the value of the cnpjDestinatario property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getCnpjDestinatario() {
		return cnpjDestinatario;
	}

	/**
	 * Sets the value of the cnpjDestinatario property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setCnpjDestinatario(String value) {
		this.cnpjDestinatario = value;
	}

	/**
	 * Gets the value of the ieDestinatario property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getIeDestinatario() {
		return ieDestinatario;
	}

	/**
	 * Sets the value of the ieDestinatario property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setIeDestinatario(String value) {
		this.ieDestinatario = value;
	}

	/**
	 * Gets the value of the chNFe property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getChNFe() {
		return chNFe;
	}

	/**
	 * Sets the value of the chNFe property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setChNFe(String value) {
		this.chNFe = value;
	}

	/**
	 * Gets the value of the codigoRetorno property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getCodigoRetorno() {
		return codigoRetorno;
	}

	/**
	 * Sets the value of the codigoRetorno property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setCodigoRetorno(String value) {
		this.codigoRetorno = value;
	}

	/**
	 * Gets the value of the xMotivo property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getXMotivo() {
		return xMotivo;
	}

	/**
	 * Sets the value of the xMotivo property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setXMotivo(String value) {
		this.xMotivo = value;
	}

	/**
	 * Gets the value of the nProt property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getNProt() {
		return nProt;
	}

	/**
	 * Sets the value of the nProt property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setNProt(String value) {
		this.nProt = value;
	}

	/**
	 * Gets the value of the dhRegEvento property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getDhRegEvento() {
		return dhRegEvento;
	}

	/**
	 * Sets the value of the dhRegEvento property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setDhRegEvento(String value) {
		this.dhRegEvento = value;
	}

	/**
	 * Gets the value of the versao property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getVersao() {
		return versao;
	}

	/**
	 * Sets the value of the versao property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setVersao(String value) {
		this.versao = value;
	}

}
