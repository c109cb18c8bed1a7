/*
 * Holds four string values for one entry of the adi list kept by DIVO. There are no defaults or
 * checks, so any field never set reads back as null.
 */
package br.com.bellevia.nfe.entrada.mapper.painel.vo;

public class AdiVO {

	private String cFabricante;
	private String nAdicao;
	private String nSeqAdic;
	private String vDescDI;

	public String getcFabricante() {
		return cFabricante;
	}

	public void setcFabricante(String cFabricante) {
		this.cFabricante = cFabricante;
	}

	public String getnAdicao() {
		return nAdicao;
	}

	public void setnAdicao(String nAdicao) {
		this.nAdicao = nAdicao;
	}

	public String getnSeqAdic() {
		return nSeqAdic;
	}

	public void setnSeqAdic(String nSeqAdic) {
		this.nSeqAdic = nSeqAdic;
	}

	public String getvDescDI() {
		return vDescDI;
	}

	public void setvDescDI(String vDescDI) {
		this.vDescDI = vDescDI;
	}
}
