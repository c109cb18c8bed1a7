/*
 * Mutable holder for a set of string totals plus two lists, forDia entries and deduc entries.
 * Scalar fields are plain get/set pairs that store values as given, with no arithmetic linking
 * them. The two list getters create an empty list on first access, so callers can add items
 * through the getter without setting a list first.
 */
package br.com.bellevia.nfe.entrada.mapper.painel.vo;

import java.util.ArrayList;
import java.util.List;

public class CanaVO {

    private String safra;
    private String ref;
    private List<ForDiaVO> forDia;
    private String qTotMes;
    private String qTotAnt;
    private String qTotGer;
    private List<DeducVO> deduc;
    private String vFor;
    private String vTodDed;
    private String vLiqFor;

    public String getSafra() {
        return safra;
    }

    public void setSafra(String value) {
        this.safra = value;
    }

    public String getRef() {
        return ref;
    }

    public void setRef(String value) {
        this.ref = value;
    }

    /**
     * Lazily creates the list, so this never returns null; the returned list is the live field,
     * and items added to it stay in this object.
     */
    public List<ForDiaVO> getForDia() {
        if (forDia == null) {
            forDia = new ArrayList<>();
        }
        return this.forDia;
    }

    public String getQTotMes() {
        return qTotMes;
    }

    public void setQTotMes(String value) {
        this.qTotMes = value;
    }

    public String getQTotAnt() {
        return qTotAnt;
    }

    public void setQTotAnt(String value) {
        this.qTotAnt = value;
    }

    public String getQTotGer() {
        return qTotGer;
    }

    public void setQTotGer(String value) {
        this.qTotGer = value;
    }

    /**
     * Same lazy rule as getForDia: an empty ArrayList is created once and then reused on later
     * calls.
     */
    public List<DeducVO> getDeduc() {
        if (deduc == null) {
            deduc = new ArrayList<>();
        }
        return this.deduc;
    }

    /**
     * vFor, vTodDed and vLiqFor are independent strings; nothing here computes one from the others
     * or checks that they agree.
     */
    public String getVFor() {
        return vFor;
    }

    public void setVFor(String value) {
        this.vFor = value;
    }

    public String getVTodDed() {
        return vTodDed;
    }

    public void setVTodDed(String value) {
        this.vTodDed = value;
    }

    public String getVLiqFor() {
        return vLiqFor;
    }

    public void setVLiqFor(String value) {
        this.vLiqFor = value;
    }

	/**
	 * Stores the given reference as-is; passing null makes the next getForDia call start a fresh
	 * empty list.
	 */
	public void setForDia(List<ForDiaVO> forDia) {
		this.forDia = forDia;
	}

	/**
	 * Stores the reference as-is; a null here is replaced by a new empty list the next time
	 * getDeduc is called.
	 */
	public void setDeduc(List<DeducVO> deduc) {
		this.deduc = deduc;
	}

}
