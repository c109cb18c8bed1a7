/*
 * Holds four strings. vOrig, vDesc and vLiq are kept as text, and nothing here computes or checks
 * one from the others.
 */
package br.com.bellevia.nfe.entrada.mapper.painel.vo;

public class FatVO {

	private String nFat;
	private String vDesc;
	private String vLiq;
	private String vOrig;

	public String getnFat() {
		return nFat;
	}

	public void setnFat(String nFat) {
		this.nFat = nFat;
	}

	public String getvDesc() {
		return vDesc;
	}

	public void setvDesc(String vDesc) {
		this.vDesc = vDesc;
	}

	public String getvLiq() {
		return vLiq;
	}

	public void setvLiq(String vLiq) {
		this.vLiq = vLiq;
	}

	public String getvOrig() {
		return vOrig;
	}

	public void setvOrig(String vOrig) {
		this.vOrig = vOrig;
	}
}
