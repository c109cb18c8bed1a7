/*
 * Holds the additional-information part of a note: two free-text strings and three lists of
 * observations and process references. Its three list getters create an empty ArrayList on first
 * use, so callers can read or add to the lists without a null check.
 */
package br.com.bellevia.nfe.entrada.mapper.painel.vo;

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

	public void setInfAdFisco(final String infAdFisco) {

		this.infAdFisco = infAdFisco;
	}

	public String getInfCpl() {

		return infCpl;
	}

	public void setInfCpl(final String infCpl) {

		this.infCpl = infCpl;
	}

	public List<ObsContVO> getObsCont() {

		// The list is created once and stored, so later calls return the same instance. After
		// setObsCont(null), the next call creates a fresh empty list.
		if (obsCont==null) {
			obsCont = new ArrayList<ObsContVO>();
		}

		return obsCont;
	}
	public void setObsCont(final List<ObsContVO> obsCont) {

		this.obsCont = obsCont;
	}

	public List<ObsFiscoVO> getObsFisco() {

		if (obsFisco==null) {
			obsFisco = new ArrayList<ObsFiscoVO>();
		}

		return obsFisco;
	}
	public void setObsFisco(final List<ObsFiscoVO> obsFisco) {

		this.obsFisco = obsFisco;
	}

	public List<ProcRefVO> getProcRef() {

		if (procRef==null) {
			procRef = new ArrayList<ProcRefVO>();
		}

		return procRef;
	}
	public void setProcRef(final List<ProcRefVO> procRef) {

		this.procRef = procRef;
	}

}
