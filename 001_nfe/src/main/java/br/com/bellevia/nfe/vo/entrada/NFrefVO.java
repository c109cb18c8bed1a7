/*
 * Holds one referenced-document entry as five independent fields: refNFe and refCTe as strings,
 * and refNF, refNFP and refECF as nested VOs. No setter clears or checks another, so any mix of
 * them may be set.
 */
package br.com.bellevia.nfe.vo.entrada;

public class NFrefVO {
	private String refNFe;
	private RefNFVO refNF;
	private RefNFPVO refNFP;
	private String refCTe;
	private RefECFVO refECF;

	public String getRefNFe() {
		return refNFe;
	}

	public void setRefNFe(String value) {
		this.refNFe = value;
	}

	public RefNFVO getRefNF() {
		return refNF;
	}

	public void setRefNF(RefNFVO value) {
		this.refNF = value;
	}

	public RefNFPVO getRefNFP() {
		return refNFP;
	}

	public void setRefNFP(RefNFPVO value) {
		this.refNFP = value;
	}

	public String getRefCTe() {
		return refCTe;
	}

	public void setRefCTe(String value) {
		this.refCTe = value;
	}

	public RefECFVO getRefECF() {
		return refECF;
	}

	public void setRefECF(RefECFVO value) {
		this.refECF = value;
	}

}
