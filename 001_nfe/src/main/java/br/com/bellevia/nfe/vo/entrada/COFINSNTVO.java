package br.com.bellevia.nfe.vo.entrada;

/**
 * Carries only the CST code; a null CST means the setter was never called.
 */
public class COFINSNTVO {

	private String cst;

	public String getCst() {
		return cst;
	}

	public void setCst(String cst) {
		this.cst = cst;
	}

}
