/*
 * Carries three string values, qbcProd, vAliqProd and vcide, behind plain get/set pairs; nothing
 * is parsed or checked, so number format and scale are left to whoever fills or reads the object.
 */
package br.com.bellevia.nfe.entrada.mapper.painel.vo;

public class CIDEVO {

    private String qbcProd;
    private String vAliqProd;
    private String vcide;

    public String getQbcProd() {
        return qbcProd;
    }

    public void setQbcProd(String qbcProd) {
        this.qbcProd = qbcProd;
    }

    public String getvAliqProd() {
        return vAliqProd;
    }

    public void setvAliqProd(String vAliqProd) {
        this.vAliqProd = vAliqProd;
    }

    public String getVcide() {
        return vcide;
    }

    public void setVcide(String vcide) {
        this.vcide = vcide;
    }

}
