/*
 * Holds one deduction entry as two strings, xDed and vDed; CanaVO keeps a list of these.
 */
package br.com.bellevia.nfe.entrada.mapper.painel.vo;

public class DeducVO {

    private String xDed;
    private String vDed;

    public String getXDed() {
        return xDed;
    }

    public void setXDed(String value) {
        this.xDed = value;
    }

    public String getVDed() {
        return vDed;
    }

    public void setVDed(String value) {
        this.vDed = value;
    }

}
