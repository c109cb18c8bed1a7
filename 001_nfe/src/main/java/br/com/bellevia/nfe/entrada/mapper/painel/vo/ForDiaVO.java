/*
 * Holds one forDia entry, qtde and dia as strings; CanaVO keeps a list of these.
 */
package br.com.bellevia.nfe.entrada.mapper.painel.vo;

public class ForDiaVO {

    private String qtde;
    private String dia;

    public String getQtde() {
        return qtde;
    }

    public void setQtde(String value) {
        this.qtde = value;
    }

    public String getDia() {
        return dia;
    }

    public void setDia(String value) {
        this.dia = value;
    }

}
