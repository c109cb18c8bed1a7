package br.com.bellevia.nfe.vo.entrada;

/**
 * Holds cst, qbcProd, vAliqProd and vpis as text. None of them is parsed or checked here, so
 * values keep the exact form they were set with.
 */
public class PISQtdeVO
{
   private String cst;
    private String qbcProd;
    private String vAliqProd;
    private String vpis;

    /**
     * Obtém o valor da propriedade cst.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCst() {
        return cst;
    }

    /**
     * Define o valor da propriedade cst.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCst(String value) {
        this.cst = value;
    }

    /**
     * Obtém o valor da propriedade qbcProd.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getQbcProd() {
        return qbcProd;
    }

    /**
     * Define o valor da propriedade qbcProd.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setQbcProd(String value) {
        this.qbcProd = value;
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
     * Obtém o valor da propriedade vpis.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getVpis() {
        return vpis;
    }

    /**
     * Define o valor da propriedade vpis.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setVpis(String value) {
        this.vpis = value;
    }
}
