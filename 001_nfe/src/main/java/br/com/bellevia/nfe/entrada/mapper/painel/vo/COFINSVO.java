/*
 * Groups four nested value objects, cofinsAliq, cofinsQtde, cofinsnt and cofinsOutr, each behind
 * its own getter and setter. Nothing here creates them or limits how many are set, so each getter
 * returns null until its setter runs and readers must null-check every one.
 */
package br.com.bellevia.nfe.entrada.mapper.painel.vo;

public class COFINSVO {
	private COFINSAliqVO cofinsAliq;
	private COFINSQtdeVO cofinsQtde;
	private COFINSNTVO cofinsnt;
	private COFINSOutrVO cofinsOutr;

	public COFINSAliqVO getCofinsAliq() {
		return cofinsAliq;
	}

	public void setCofinsAliq(COFINSAliqVO cofinsAliq) {
		this.cofinsAliq = cofinsAliq;
	}

	public COFINSQtdeVO getCofinsQtde() {
		return cofinsQtde;
	}

	public void setCofinsQtde(COFINSQtdeVO cofinsQtde) {
		this.cofinsQtde = cofinsQtde;
	}

	public COFINSNTVO getCofinsnt() {
		return cofinsnt;
	}

	public void setCofinsnt(COFINSNTVO cofinsnt) {
		this.cofinsnt = cofinsnt;
	}

	public COFINSOutrVO getCofinsOutr() {
		return cofinsOutr;
	}

	public void setCofinsOutr(COFINSOutrVO cofinsOutr) {
		this.cofinsOutr = cofinsOutr;
	}

}
