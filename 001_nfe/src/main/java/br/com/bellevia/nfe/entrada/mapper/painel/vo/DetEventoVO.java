/*
 * Holds three strings, descEvento, xDescricao and xCondUso, with plain accessors; each getter
 * returns null until its setter runs, and no value is checked or trimmed.
 */
package br.com.bellevia.nfe.entrada.mapper.painel.vo;

public class DetEventoVO {
    private String descEvento;
    private String xDescricao;
    private String xCondUso;

    public String getDescEvento() {
        return descEvento;
    }

    public void setDescEvento(String descEvento) {
        this.descEvento = descEvento;
    }

    public String getxDescricao() {
        return xDescricao;
    }

    public void setxDescricao(String xDescricao) {
        this.xDescricao = xDescricao;
    }

    public String getxCondUso() {
        return xCondUso;
    }

    public void setxCondUso(String xCondUso) {
        this.xCondUso = xCondUso;
    }
    
    
}
