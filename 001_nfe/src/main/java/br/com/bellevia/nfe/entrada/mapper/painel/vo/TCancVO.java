/*
 * Holds the data returned for a cancellation: schema version, protocol, status code, event type
 * and two timestamps. All have plain accessors and no checks.
 */
package br.com.bellevia.nfe.entrada.mapper.painel.vo;

import java.util.Date;

public class TCancVO {

    private String versao;

    private String protocolo;

    /**
     * Both java.util.Date fields are stored and returned by reference, so changing a Date after
     * setting or reading it also changes the value held here.
     */
    private Date dhRecbto;

    private String codigoStatus;

    private Date dhRegEvento;

    private String tpEvento;

    public String getVersao() {
        return versao;
    }

    public void setVersao(final String versao) {
        this.versao = versao;
    }

    public String getProtocolo() {
        return protocolo;
    }

    public void setProtocolo(final String protocolo) {
        this.protocolo = protocolo;
    }

    public Date getDhRecbto() {
        return dhRecbto;
    }

    public void setDhRecbto(final Date dhRecbto) {
        this.dhRecbto = dhRecbto;
    }

    public String getCodigoStatus() {
        return codigoStatus;
    }

    public void setCodigoStatus(final String codigoStatus) {
        this.codigoStatus = codigoStatus;
    }

    public Date getDhRegEvento() {
        return dhRegEvento;
    }

    public void setDhRegEvento(final Date dhRegEvento) {
        this.dhRegEvento = dhRegEvento;
    }

    public String getTpEvento() {
        return tpEvento;
    }

    public void setTpEvento(final String tpEvento) {
        this.tpEvento = tpEvento;
    }

}
