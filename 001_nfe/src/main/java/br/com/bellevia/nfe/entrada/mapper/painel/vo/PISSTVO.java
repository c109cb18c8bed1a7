package br.com.bellevia.nfe.entrada.mapper.painel.vo;

/**
 * Holds vBc, pPis, qBcProd, vAliqProd and vPis as unparsed text. There is no cst field, and no
 * check on which values are filled.
 */
public class PISSTVO
{
   private String vBc;
    private String pPis;
    private String qBcProd;
    private String vAliqProd;
    private String vPis;

    /**
     * Obtém o valor da propriedade vBc.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getvBc() {
        return vBc;
    }

    /**
     * Define o valor da propriedade vBc.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setvBc(String value) {
        this.vBc = value;
    }

    /**
     * Obtém o valor da propriedade pPis.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getpPis() {
        return pPis;
    }

    /**
     * Define o valor da propriedade pPis.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setpPis(String value) {
        this.pPis = value;
    }

    /**
     * Obtém o valor da propriedade qBcProd.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getqBcProd() {
        return qBcProd;
    }

    /**
     * Define o valor da propriedade qBcProd.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setqBcProd(String value) {
        this.qBcProd = value;
    }

    /**
     * Obtém o valor da propriedade vAliqProd.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getvAliqProd() {
        return vAliqProd;
    }

    /**
     * Define o valor da propriedade vAliqProd.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setvAliqProd(String value) {
        this.vAliqProd = value;
    }

    /**
     * Obtém o valor da propriedade vPis.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getvPis() {
        return vPis;
    }

    /**
     * Define o valor da propriedade vPis.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setvPis(String value) {
        this.vPis = value;
    }
}
