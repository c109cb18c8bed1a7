/*
 * Holds six strings, vBc, vAliq, vIssqn, cMunFG, cListServ and cSitTrib, with plain get/set pairs;
 * nothing computes vIssqn from vBc and vAliq, so callers must keep them consistent.
 */
package br.com.bellevia.nfe.entrada.mapper.painel.vo;

public class ISSQNVO {

	private String vBc;
	private String vAliq;
	private String vIssqn;
	private String cMunFG;
	private String cListServ;
	private String cSitTrib;

	public String getvBc() {
		return vBc;
	}

	public void setvBc(String vBc) {
		this.vBc = vBc;
	}

	public String getvAliq() {
		return vAliq;
	}

	public void setvAliq(String vAliq) {
		this.vAliq = vAliq;
	}

	public String getvIssqn() {
		return vIssqn;
	}

	public void setvIssqn(String vIssqn) {
		this.vIssqn = vIssqn;
	}

	public String getcMunFG() {
		return cMunFG;
	}

	public void setcMunFG(String cMunFG) {
		this.cMunFG = cMunFG;
	}

	public String getcListServ() {
		return cListServ;
	}

	public void setcListServ(String cListServ) {
		this.cListServ = cListServ;
	}

	public String getcSitTrib() {
		return cSitTrib;
	}

	public void setcSitTrib(String cSitTrib) {
		this.cSitTrib = cSitTrib;
	}

}
