/*
 * Holds csosn and orig plus the two retained-ST values vbcstRet and vicmsstRet. Unlike the other
 * CSOSN groups shown, it has none of modBCST, picmsst or pmvast. All four fields are null until
 * set.
 */
package br.com.bellevia.nfe.entrada.mapper.painel.vo;

public class ICMSSN500VO {

	private String csosn;
	private String orig;
	private String vbcstRet;
	private String vicmsstRet;

	public String getCsosn() {
		return csosn;
	}

	public void setCsosn(String csosn) {
		this.csosn = csosn;
	}

	public String getOrig() {
		return orig;
	}

	public void setOrig(String orig) {
		this.orig = orig;
	}

	public String getVbcstRet() {
		return vbcstRet;
	}

	public void setVbcstRet(String vbcstRet) {
		this.vbcstRet = vbcstRet;
	}

	public String getVicmsstRet() {
		return vicmsstRet;
	}

	public void setVicmsstRet(String vicmsstRet) {
		this.vicmsstRet = vicmsstRet;
	}
}
