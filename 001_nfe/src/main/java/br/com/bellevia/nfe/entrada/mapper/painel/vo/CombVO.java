/*
 * Holds three strings, cProdANP, codif and qTemp, plus two nested objects, ufCons and cide, with
 * plain accessors and no checks.
 */
package br.com.bellevia.nfe.entrada.mapper.painel.vo;

public class CombVO {

    private String cProdANP;
    private String codif;
    private String qTemp;
    /**
     * ufCons and cide start as null; their setters keep the reference passed in, so later changes
     * to that object show through this one.
     */
    private TUfVO ufCons;
    private CIDEVO cide;

    public String getcProdANP() {
        return cProdANP;
    }

    public void setcProdANP(String cProdANP) {
        this.cProdANP = cProdANP;
    }

    public String getCodif() {
        return codif;
    }

    public void setCodif(String codif) {
        this.codif = codif;
    }

    public String getqTemp() {
        return qTemp;
    }

    public void setqTemp(String qTemp) {
        this.qTemp = qTemp;
    }

    public TUfVO getUfCons() {
        return ufCons;
    }

    public void setUfCons(TUfVO ufCons) {
        this.ufCons = ufCons;
    }

    public CIDEVO getCide() {
        return cide;
    }

    public void setCide(CIDEVO cide) {
        this.cide = cide;
    }

}
