package br.com.bellevia.nfe.vo.cancelamento;

import java.util.Date;

/**
 * Holds the fields of a cancellation response; every field starts null and is only filled through
 * its setter, so callers must handle a null status, protocol or date.
 */
public class TCancVO {
    private String versao; // Versão do Leiaute
    private String protocolo; // Número do Protocolo de Status
    private Date dhRecbto; // Data e Hora de Processamento da NF-e
    private String codigoStatus; // Código do Status da resposta
    private Date dhRegEvento; // Data e Hora de registro do evento
    /**
     * No comment given here; the setter stores whatever string it receives unchanged.
     */
    private String tpEvento;

    public String getVersao() {
        return versao;
    }

    public void setVersao(String versao) {
        this.versao = versao;
    }

    public String getProtocolo() {
        return protocolo;
    }

    public void setProtocolo(String protocolo) {
        this.protocolo = protocolo;
    }

    public Date getDhRecbto() {
        return dhRecbto;
    }

    public void setDhRecbto(Date dhRecbto) {
        this.dhRecbto = dhRecbto;
    }

    public String getCodigoStatus() {
        return codigoStatus;
    }

    public void setCodigoStatus(String codigoStatus) {
        this.codigoStatus = codigoStatus;
    }

    public Date getDhRegEvento() {
        return dhRegEvento;
    }

    public void setDhRegEvento(Date dhRegEvento) {
        this.dhRegEvento = dhRegEvento;
    }

    public String getTpEvento() {
        return tpEvento;
    }

    public void setTpEvento(String tpEvento) {
        this.tpEvento = tpEvento;
    }
    
}
