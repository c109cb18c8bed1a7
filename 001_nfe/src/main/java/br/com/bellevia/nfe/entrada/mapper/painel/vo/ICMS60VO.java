/*
 * Holds four strings: cst, orig and the vbcstRet and vicmsstRet pair. It is the only ICMS VO with
 * those two fields. Values are stored unchecked, and unset fields stay null.
 */
package br.com.bellevia.nfe.entrada.mapper.painel.vo;

public class ICMS60VO {

	private String cst;
	private String orig;
	private String vbcstRet;
	private String vicmsstRet;

	public String getCst() {
		return cst;
	}

	public void setCst(String cst) {
		this.cst = cst;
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
