package br.com.bellevia.nfe.entrada.mapper.painel.vo;

/**
 * Holds seven withheld-amount strings: vBcIrrf, vBcRetPrev, vIrrf, vRetCOFINS, vRetCSLL, vRetPIS
 * and vRetPrev. The bases and the amounts are stored independently, so vIrrf is not checked
 * against vBcIrrf, nor vRetPrev against vBcRetPrev. Each is null until set.
 */
public class RetTribVO {

	private String vBcIrrf;
	private String vBcRetPrev;
	private String vIrrf;
	private String vRetCOFINS;
	private String vRetCSLL;
	private String vRetPIS;
	private String vRetPrev;

	/**
	 * Every accessor here uses the lowercase-v form, such as getvBcIrrf, so a JavaBeans-based tool
	 * sees properties that start with a lowercase v.
	 */
	public String getvBcIrrf() {
		return vBcIrrf;
	}

	public void setvBcIrrf(String vBcIrrf) {
		this.vBcIrrf = vBcIrrf;
	}

	public String getvBcRetPrev() {
		return vBcRetPrev;
	}

	public void setvBcRetPrev(String vBcRetPrev) {
		this.vBcRetPrev = vBcRetPrev;
	}

	public String getvIrrf() {
		return vIrrf;
	}

	public void setvIrrf(String vIrrf) {
		this.vIrrf = vIrrf;
	}

	public String getvRetCOFINS() {
		return vRetCOFINS;
	}

	public void setvRetCOFINS(String vRetCOFINS) {
		this.vRetCOFINS = vRetCOFINS;
	}

	public String getvRetCSLL() {
		return vRetCSLL;
	}

	public void setvRetCSLL(String vRetCSLL) {
		this.vRetCSLL = vRetCSLL;
	}

	public String getvRetPIS() {
		return vRetPIS;
	}

	public void setvRetPIS(String vRetPIS) {
		this.vRetPIS = vRetPIS;
	}

	public String getvRetPrev() {
		return vRetPrev;
	}

	public void setvRetPrev(String vRetPrev) {
		this.vRetPrev = vRetPrev;
	}
}
