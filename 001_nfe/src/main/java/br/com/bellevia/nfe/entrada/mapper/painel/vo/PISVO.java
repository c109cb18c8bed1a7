package br.com.bellevia.nfe.entrada.mapper.painel.vo;

/**
 * Has one slot for each PIS group: pisAliq, pisQtde, pisNT and pisOutr. Nothing here makes only
 * one of them non-null.
 */
public class PISVO
{
   /**
    * A slot that was never set stays null, so readers must check each group for null before using
    * it.
    */
   private PISAliqVO pisAliq;
   private PISQtdeVO pisQtde;
   private PISNTVO pisNT;
   private PISOutrVO pisOutr;
    /**
     * Obtém o valor da propriedade pisAliq.
     * 
     * @return
     *     possible object is
     *     {@link PISAliqVO }
     *     
     */
    public PISAliqVO getPisAliq() {
        return pisAliq;
    }

    /**
     * Define o valor da propriedade pisAliq.
     * 
     * @param value
     *     allowed object is
     *     {@link PISAliqVO }
     *     
     */
    public void setPisAliq(PISAliqVO value) {
        this.pisAliq = value;
    }

    /**
     * Obtém o valor da propriedade pisQtde.
     * 
     * @return
     *     possible object is
     *     {@link PISQtdeVO }
     *     
     */
    public PISQtdeVO getPisQtde() {
        return pisQtde;
    }

    /**
     * Define o valor da propriedade pisQtde.
     * 
     * @param value
     *     allowed object is
     *     {@link PISQtdeVO }
     *     
     */
    public void setPisQtde(PISQtdeVO value) {
        this.pisQtde = value;
    }

    /**
     * Obtém o valor da propriedade pisNT.
     * 
     * @return
     *     possible object is
     *     {@link PISNTVO }
     *     
     */
    public PISNTVO getPisNT() {
        return pisNT;
    }

    /**
     * Define o valor da propriedade pisNT.
     * 
     * @param value
     *     allowed object is
     *     {@link PISNTVO }
     *     
     */
    public void setPisNT(PISNTVO value) {
        this.pisNT = value;
    }

    /**
     * Obtém o valor da propriedade pisOutr.
     * 
     * @return
     *     possible object is
     *     {@link PISOutrVO }
     *     
     */
    public PISOutrVO getPisOutr() {
        return pisOutr;
    }

    /**
     * Define o valor da propriedade pisOutr.
     * 
     * @param value
     *     allowed object is
     *     {@link PISOutrVO }
     *     
     */
    public void setPisOutr(PISOutrVO value) {
        this.pisOutr = value;
    }

}
