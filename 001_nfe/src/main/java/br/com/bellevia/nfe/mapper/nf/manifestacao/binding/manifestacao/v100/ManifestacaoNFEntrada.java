package br.com.bellevia.nfe.mapper.nf.manifestacao.binding.manifestacao.v100;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>Classe Java de anonymous complex type.
 * 
 * <p>O seguinte fragmento do esquema especifica o conteúdo esperado contido dentro desta classe.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="cnpjDestinatario" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="ieDestinatario" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="chNFe" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="tpEvento" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="tpAmb" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="xJust" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="dataAutorizacao" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *       &lt;attribute name="versao" use="required">
 *         &lt;simpleType>
 *           &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *             &lt;pattern value="[0-9]{1}.[0-9]{2}"/>
 *             &lt;enumeration value="1.00"/>
 *           &lt;/restriction>
 *         &lt;/simpleType>
 *       &lt;/attribute>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "cnpjDestinatario",
    "ieDestinatario",
    "chNFe",
    "tpEvento",
    "tpAmb",
    "xJust",
    "dataAutorizacao"
})
@XmlRootElement(name = "manifestacaoNFEntrada")
public class ManifestacaoNFEntrada {

    // Fields bind directly (FIELD access) and are written in propOrder order; required elements
    // are cnpjDestinatario, chNFe, tpEvento, tpAmb and dataAutorizacao.
    @XmlElement(required = true)
    protected String cnpjDestinatario;
    // Optional element (minOccurs 0); null leaves it out of the XML.
    protected String ieDestinatario;
    @XmlElement(required = true)
    protected String chNFe;
    @XmlElement(required = true)
    protected String tpEvento;
    @XmlElement(required = true)
    protected String tpAmb;
    // Optional justification element; null leaves it out of the XML.
    protected String xJust;
    // Kept as a plain string, with no date conversion done by the binding.
    @XmlElement(required = true)
    protected String dataAutorizacao;
    // Required attribute; CollapsedStringAdapter trims the value and collapses its inner
    // whitespace on read and write, so " 1.00 " is read as "1.00". The schema allows only "1.00".
    @XmlAttribute(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String versao;

    /**
     * Obtém o valor da propriedade cnpjDestinatario.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCnpjDestinatario() {
        return cnpjDestinatario;
    }

    /**
     * Define o valor da propriedade cnpjDestinatario.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCnpjDestinatario(String value) {
        this.cnpjDestinatario = value;
    }

    /**
     * Obtém o valor da propriedade ieDestinatario.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getIeDestinatario() {
        return ieDestinatario;
    }

    /**
     * Define o valor da propriedade ieDestinatario.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setIeDestinatario(String value) {
        this.ieDestinatario = value;
    }

    /**
     * Obtém o valor da propriedade chNFe.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getChNFe() {
        return chNFe;
    }

    /**
     * Define o valor da propriedade chNFe.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setChNFe(String value) {
        this.chNFe = value;
    }

    /**
     * Obtém o valor da propriedade tpEvento.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTpEvento() {
        return tpEvento;
    }

    /**
     * Define o valor da propriedade tpEvento.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTpEvento(String value) {
        this.tpEvento = value;
    }

    /**
     * Obtém o valor da propriedade tpAmb.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTpAmb() {
        return tpAmb;
    }

    /**
     * Define o valor da propriedade tpAmb.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTpAmb(String value) {
        this.tpAmb = value;
    }

    /**
     * Obtém o valor da propriedade xJust.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getXJust() {
        return xJust;
    }

    /**
     * Define o valor da propriedade xJust.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setXJust(String value) {
        this.xJust = value;
    }

    /**
     * Obtém o valor da propriedade dataAutorizacao.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDataAutorizacao() {
        return dataAutorizacao;
    }

    /**
     * Define o valor da propriedade dataAutorizacao.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDataAutorizacao(String value) {
        this.dataAutorizacao = value;
    }

    /**
     * Obtém o valor da propriedade versao.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getVersao() {
        return versao;
    }

    /**
     * Define o valor da propriedade versao.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setVersao(String value) {
        this.versao = value;
    }

}
