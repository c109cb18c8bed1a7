/*
 * Holds two free-text strings, infAdFisco and infCpl, and three lists of ObsContVO, ObsFiscoVO and
 * ProcRefVO entries. Each list getter creates an empty ArrayList when the field is null, so
 * callers can add entries through the getter without setting a list first.
 */
package br.com.bellevia.nfe.vo.entrada;

import java.util.ArrayList;
import java.util.List;

public class InfAdicVO {

	private String infAdFisco;
	private String infCpl;
	private List<ObsContVO> obsCont;
	private List<ObsFiscoVO> obsFisco;
	private List<ProcRefVO> procRef;

	public String getInfAdFisco() {
		return infAdFisco;
	}

	public void setInfAdFisco(String infAdFisco) {
		this.infAdFisco = infAdFisco;
	}

	public String getInfCpl() {
		return infCpl;
	}

	public void setInfCpl(String infCpl) {
		this.infCpl = infCpl;
	}

	/**
	 * Never returns null; the list returned is the live field, so items added to it are kept in
	 * this object.
	 */
	public List<ObsContVO> getObsCont() {
		if (obsCont == null) {
			obsCont = new ArrayList<ObsContVO>();
		}
		return obsCont;
	}

	/**
	 * Stores the reference as-is; a null here is replaced by a new empty list on the next
	 * getObsCont call.
	 */
	public void setObsCont(List<ObsContVO> obsCont) {
		this.obsCont = obsCont;
	}

	public List<ObsFiscoVO> getObsFisco() {
		if (obsFisco == null) {
			obsFisco = new ArrayList<ObsFiscoVO>();
		}
		return obsFisco;
	}

	public void setObsFisco(List<ObsFiscoVO> obsFisco) {
		this.obsFisco = obsFisco;
	}

	public List<ProcRefVO> getProcRef() {
		if (procRef == null) {
			procRef = new ArrayList<ProcRefVO>();
		}
		return procRef;
	}

	public void setProcRef(List<ProcRefVO> procRef) {
		this.procRef = procRef;
	}

}
