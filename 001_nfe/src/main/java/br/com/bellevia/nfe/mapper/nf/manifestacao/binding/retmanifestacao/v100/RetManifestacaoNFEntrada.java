package br.com.bellevia.nfe.mapper.nf.manifestacao.binding.retmanifestacao.v100;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>
 * Classe Java de anonymous complex type.
 * <p>
 * O seguinte fragmento do esquema especifica o conteúdo esperado contido
 * dentro desta classe.
 * 
 * <pre>
 * &lt;complexType&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="cnpjDestinatario" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *         &lt;element name="ieDestinatario" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;element name="chNFe" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *         &lt;element name="codigoRetorno" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *         &lt;element name="xMotivo" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *         &lt;element name="nProt" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *         &lt;element name="dhRegEvento" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *       &lt;/sequence&gt;
 *       &lt;attribute name="versao" use="required"&gt;
 *         &lt;simpleType&gt;
 *           &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string"&gt;
 *             &lt;pattern value="[0-9]{1}.[0-9]{2}"/&gt;
 *             &lt;enumeration value="1.00"/&gt;
 *           &lt;/restriction&gt;
 *         &lt;/simpleType&gt;
 *       &lt;/attribute&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "cnpjDestinatario",
    "ieDestinatario",
    "chNFe",
    "codigoRetorno",
    "xMotivo",
    "nProt",
    "dhRegEvento"
})
@XmlRootElement(name = "retManifestacaoNFEntrada")
public class RetManifestacaoNFEntrada {

    // Field order is fixed by propOrder; every element except ieDestinatario is required.
    @XmlElement(required = true)
    protected String cnpjDestinatario;
    // Optional element; null leaves it out of the XML.
    protected String ieDestinatario;
    @XmlElement(required = true)
    protected String chNFe;
    @XmlElement(required = true)
    protected String codigoRetorno;
    @XmlElement(required = true)
    protected String xMotivo;
    @XmlElement(required = true)
    protected String nProt;
    // Registration timestamp kept as raw text; no parsing is done here.
    @XmlElement(required = true)
    protected String dhRegEvento;
    // Required attribute; whitespace is collapsed, and the schema allows only "1.00".
    @XmlAttribute(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String versao;

    /**
     * Obtém o valor da propriedade cnpjDestinatario.
     * 
     * @return possible object is {@link String }
     */
    public String getCnpjDestinatario() {
        return cnpjDestinatario;
    }

    /**
     * Define o valor da propriedade cnpjDestinatario.
     * 
     * @param value
     *            allowed object is {@link String }
     */
    public void setCnpjDestinatario(String value) {
        this.cnpjDestinatario = value;
    }

    /**
     * Obtém o valor da propriedade ieDestinatario.
     * 
     * @return possible object is {@link String }
     */
    public String getIeDestinatario() {
        return ieDestinatario;
    }

    /**
     * Define o valor da propriedade ieDestinatario.
     * 
     * @param value
     *            allowed object is {@link String }
     */
    public void setIeDestinatario(String value) {
        this.ieDestinatario = value;
    }

    /**
     * Obtém o valor da propriedade chNFe.
     * 
     * @return possible object is {@link String }
     */
    public String getChNFe() {
        return chNFe;
    }

    /**
     * Define o valor da propriedade chNFe.
     * 
     * @param value
     *            allowed object is {@link String }
     */
    public void setChNFe(String value) {
        this.chNFe = value;
    }

    /**
     * Obtém o valor da propriedade codigoRetorno.
     * 
     * @return possible object is {@link String }
     */
    public String getCodigoRetorno() {
        return codigoRetorno;
    }

    /**
     * Define o valor da propriedade codigoRetorno.
     * 
     * @param value
     *            allowed object is {@link String }
     */
    public void setCodigoRetorno(String value) {
        this.codigoRetorno = value;
    }

    /**
     * Obtém o valor da propriedade xMotivo.
     * 
     * @return possible object is {@link String }
     */
    public String getXMotivo() {
        return xMotivo;
    }

    /**
     * Define o valor da propriedade xMotivo.
     * 
     * @param value
     *            allowed object is {@link String }
     */
    public void setXMotivo(String value) {
        this.xMotivo = value;
    }

    /**
     * Obtém o valor da propriedade nProt.
     * 
     * @return possible object is {@link String }
     */
    public String getNProt() {
        return nProt;
    }

    /**
     * Define o valor da propriedade nProt.
     * 
     * @param value
     *            allowed object is {@link String }
     */
    public void setNProt(String value) {
        this.nProt = value;
    }

    /**
     * Obtém o valor da propriedade dhRegEvento.
     * 
     * @return possible object is {@link String }
     */
    public String getDhRegEvento() {
        return dhRegEvento;
    }

    /**
     * Define o valor da propriedade dhRegEvento.
     * 
     * @param value
     *            allowed object is {@link String }
     */
    public void setDhRegEvento(String value) {
        this.dhRegEvento = value;
    }

    /**
     * Obtém o valor da propriedade versao.
     * 
     * @return possible object is {@link String }
     */
    public String getVersao() {
        return versao;
    }

    /**
     * Define o valor da propriedade versao.
     * 
     * @param value
     *            allowed object is {@link String }
     */
    public void setVersao(String value) {
        this.versao = value;
    }

}
