/*
 * Carries the result of an export query: the company identifiers, a status, a flag telling whether
 * more records remain, and a list of Procs. Each Procs holds its sending and cancelling XML and a
 * list of Eventos typed by TipoEventoEnum. JAXB fills these through the fields in propOrder order,
 * nesting Procs and Eventos as anonymous types inside the root element
 * exportacaoNFeEntradaResponse. Both list getters create an empty list on first access, so callers
 * can add to them directly and never get null from the getter.
 */
package br.com.bellevia.nfe.mapper.exportacao.binding.response;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "cnpj", "ie", "existeMaisRegistro", "status", "procs" })
@XmlRootElement(name = "exportacaoNFeEntradaResponse")
public class ExportacaoNFeEntradaResponse {

    @XmlElement(required = true)
    protected String cnpj;
    protected String ie;
    // Bound to the XML name existe_mais_registro; as a primitive boolean it reads false when the
    // element is absent and is always written on marshal.
    @XmlElement(name = "existe_mais_registro")
    protected boolean existeMaisRegistro;
    @XmlElement(required = true)
    protected String status;
    // With no wrapper annotation, each Procs item appears as a repeated procs element directly
    // under the root.
    protected List<Procs> procs;

    public String getCnpj() {
        return cnpj;
    }

    public void setCnpj(String value) {
        this.cnpj = value;
    }

    public String getIe() {
        return ie;
    }

    public void setIe(String value) {
        this.ie = value;
    }

    public boolean isExisteMaisRegistro() {
        return existeMaisRegistro;
    }

    public void setExisteMaisRegistro(boolean value) {
        this.existeMaisRegistro = value;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String value) {
        this.status = value;
    }

    // setProcs can store null again; the next getProcs call then replaces it with a fresh empty
    // list.
    public List<Procs> getProcs() {
        if (procs == null) {
            procs = new ArrayList<Procs>();
        }
        return this.procs;
    }
    
    public void setProcs(List<Procs> procs) {
        this.procs = procs;
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = { "xmlEnvio", "xmlCancelamento", "eventos" })
    public static class Procs {

        protected String xmlEnvio;
        protected String xmlCancelamento;
        protected List<Eventos> eventos;

        public String getXmlEnvio() {
            return xmlEnvio;
        }

        public void setXmlEnvio(String value) {
            this.xmlEnvio = value;
        }

        public String getXmlCancelamento() {
            return xmlCancelamento;
        }

        public void setXmlCancelamento(String value) {
            this.xmlCancelamento = value;
        }

        public List<Eventos> getEventos() {
            if (eventos == null) {
                eventos = new ArrayList<Eventos>();
            }
            return this.eventos;
        }
        
        public void setEventos(List<Eventos> eventos) {
            this.eventos = eventos;
        }

        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = { "xmlEvento", "tipoEvento" })
        public static class Eventos {

            protected String xmlEvento;
            // Written as the enum constant name, since TipoEventoEnum declares no other values.
            protected TipoEventoEnum tipoEvento;

            public String getXmlEvento() {
                return xmlEvento;
            }

            public void setXmlEvento(String value) {
                this.xmlEvento = value;
            }

            public TipoEventoEnum getTipoEvento() {
                return tipoEvento;
            }

            public void setTipoEvento(TipoEventoEnum value) {
                this.tipoEvento = value;
            }

        }

    }

}
