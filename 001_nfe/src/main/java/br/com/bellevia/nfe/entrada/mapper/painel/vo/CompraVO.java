/*
 * Holds three strings. The accessors for xnEmp capitalise the X (getXnEmp), while those for xCont
 * and xPed keep it lower-case.
 */
package br.com.bellevia.nfe.entrada.mapper.painel.vo;

public class CompraVO {

	private String xnEmp;
	private String xCont;
	private String xPed;

	public String getXnEmp() {
		return xnEmp;
	}

	public void setXnEmp(String xnEmp) {
		this.xnEmp = xnEmp;
	}

	public String getxCont() {
		return xCont;
	}

	public void setxCont(String xCont) {
		this.xCont = xCont;
	}

	public String getxPed() {
		return xPed;
	}

	public void setxPed(String xPed) {
		this.xPed = xPed;
	}
}
