package br.com.bellevia.nfe.vo.entrada;

/**
 * Groups icmsTot, issqNtot and retTrib. Each one is an independent reference that may be null, and
 * setting one leaves the others unchanged.
 */
public class TotalVO
{
   /**
    * The accessor is named getIssqNtot, with this exact capitalisation, for the issqNtot field.
    */
   private ICMSTotVO icmsTot;
   private ISSQNtotVO issqNtot;
   private RetTribVO retTrib;

    /**
     * Obtém o valor da propriedade icmsTot.
     * 
     * @return
     *     possible object is
     *     {@link ICMSTotVO }
     *     
     */
    public ICMSTotVO getIcmsTot() {
        return icmsTot;
    }

    /**
     * Define o valor da propriedade icmsTot.
     * 
     * @param value
     *     allowed object is
     *     {@link ICMSTotVO }
     *     
     */
    public void setIcmsTot(ICMSTotVO value) {
        this.icmsTot = value;
    }

    /**
     * Obtém o valor da propriedade issqNtot.
     * 
     * @return
     *     possible object is
     *     {@link ISSQNtotVO }
     *     
     */
    public ISSQNtotVO getIssqNtot() {
        return issqNtot;
    }

    /**
     * Define o valor da propriedade issqNtot.
     * 
     * @param value
     *     allowed object is
     *     {@link ISSQNtotVO }
     *     
     */
    public void setIssqNtot(ISSQNtotVO value) {
        this.issqNtot = value;
    }

    /**
     * Obtém o valor da propriedade retTrib.
     * 
     * @return
     *     possible object is
     *     {@link RetTribVO }
     *     
     */
    public RetTribVO getRetTrib() {
        return retTrib;
    }

    /**
     * Define o valor da propriedade retTrib.
     * 
     * @param value
     *     allowed object is
     *     {@link RetTribVO }
     *     
     */
    public void setRetTrib(RetTribVO value) {
        this.retTrib = value;
    }


}
