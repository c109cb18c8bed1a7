/*
 * Carries the parsed reply of a situation query: six string fields from the reply itself, an
 * optional protocol, an optional cancellation return and a list of processed events. As a
 * Serializable type, it can be serialized only if each nested object and the list held here are
 * serializable too.
 */
package br.com.bellevia.nfe.entrada.mapper.sefaz.consultasituacao.dto;

import java.io.Serializable;
import java.util.List;

public class ConsultaSitNFeResponseDTO implements Serializable {

    /**
     * Fixed serial version, so serialized forms stay readable as long as this value is kept when
     * fields change compatibly.
     */
    private static final long serialVersionUID = 6515836375895965305L;

    private String tpAmb;

    private String verAplic;

    private String cStat;

    private String xMotivo;

    private String chNFe;

    private String cuf;

    private ConsultaSitNFeResponseProtDTO protNFe;

    private ConsultaSitNFeResponseRetCancDTO retCancNFe;

    /**
     * This list is not created lazily: getListaProcEvento returns null until a list is set, so
     * callers must check for null before iterating.
     */
    private List<ConsultaSitNFeResponseProcEventoDTO> listaProcEvento;

    public String getTpAmb() {
        return tpAmb;
    }

    public void setTpAmb(final String tpAmb) {
        this.tpAmb = tpAmb;
    }

    public String getVerAplic() {
        return verAplic;
    }

    public void setVerAplic(final String verAplic) {
        this.verAplic = verAplic;
    }

    public String getcStat() {
        return cStat;
    }

    public void setcStat(final String cStat) {
        this.cStat = cStat;
    }

    public String getxMotivo() {
        return xMotivo;
    }

    public void setxMotivo(final String xMotivo) {
        this.xMotivo = xMotivo;
    }

    public String getChNFe() {
        return chNFe;
    }

    public void setChNFe(final String chNFe) {
        this.chNFe = chNFe;
    }

    public String getCuf() {
        return cuf;
    }

    public void setCuf(final String cuf) {
        this.cuf = cuf;
    }

    public ConsultaSitNFeResponseProtDTO getProtNFe() {
        return protNFe;
    }

    public void setProtNFe(final ConsultaSitNFeResponseProtDTO protNFe) {
        this.protNFe = protNFe;
    }

    public ConsultaSitNFeResponseRetCancDTO getRetCancNFe() {
        return retCancNFe;
    }

    public void setRetCancNFe(final ConsultaSitNFeResponseRetCancDTO retCancNFe) {
        this.retCancNFe = retCancNFe;
    }

    public List<ConsultaSitNFeResponseProcEventoDTO> getListaProcEvento() {
        return listaProcEvento;
    }

    public void setListaProcEvento(final List<ConsultaSitNFeResponseProcEventoDTO> listaProcEvento) {
        this.listaProcEvento = listaProcEvento;
    }

    @Override
	public String toString() {
		final StringBuilder sb = new StringBuilder();

		// Only the six string fields are printed; protNFe, retCancNFe and listaProcEvento are left
		// out, and a null field prints as the text null.
		sb.append("ConsultaSitNFeResponseDTO [tpAmb = ");
		sb.append(tpAmb);
		sb.append(", verAplic = ");
		sb.append(verAplic);
		sb.append(", cStat = ");
		sb.append(cStat);
		sb.append(", xMotivo = ");
		sb.append(xMotivo);
		sb.append(", chNFe = ");
		sb.append(chNFe);
		sb.append(", cuf = ");
		sb.append(cuf);
		sb.append("]");

		return sb.toString();
	}

}
