/*
 * Mutable holder for six strings, orig, cst and four values for the Ret and Dest pairs, each
 * behind a plain getter and setter with no parsing or validation.
 */
package br.com.bellevia.nfe.entrada.mapper.painel.vo;

public class ICMSSTVO {
	private String orig;
	private String cst;
	/**
	 * The Ret pair and the Dest pair are separate fields; nothing here derives one from the other.
	 */
	private String vbcstRet;
	private String vicmsstRet;
	private String vbcstDest;
	private String vicmsstDest;

	public String getOrig() {
		return orig;
	}

	public void setOrig(String orig) {
		this.orig = orig;
	}

	public String getCst() {
		return cst;
	}

	public void setCst(String cst) {
		this.cst = cst;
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

	public String getVbcstDest() {
		return vbcstDest;
	}

	public void setVbcstDest(String vbcstDest) {
		this.vbcstDest = vbcstDest;
	}

	public String getVicmsstDest() {
		return vicmsstDest;
	}

	public void setVicmsstDest(String vicmsstDest) {
		this.vicmsstDest = vicmsstDest;
	}

}
