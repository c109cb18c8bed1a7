package br.com.bellevia.nfe.entrada.mapper.painel.vo;

/**
 * Holds only cst. The value is stored as given, and null means it was not set.
 */
public class PISNTVO
{
   private String cst;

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

}
