/*
 * Pairs a nested ufEmbarq object with an xLocEmbarq string; both start as null and are stored as
 * given.
 */
package br.com.bellevia.nfe.entrada.mapper.painel.vo;

public class ExportaVO {

    private TUfVO ufEmbarq;
    private String xLocEmbarq;

    public TUfVO getUfEmbarq() {
        return ufEmbarq;
    }

    public void setUfEmbarq(TUfVO ufEmbarq) {
        this.ufEmbarq = ufEmbarq;
    }

    public String getxLocEmbarq() {
        return xLocEmbarq;
    }

    public void setxLocEmbarq(String xLocEmbarq) {
        this.xLocEmbarq = xLocEmbarq;
    }

}
