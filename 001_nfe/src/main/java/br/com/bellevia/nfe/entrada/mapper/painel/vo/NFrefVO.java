/*
 * Holds one referenced-document entry. Two of its five references are plain strings and three are
 * nested value objects, each with its own getter and setter.
 */
package br.com.bellevia.nfe.entrada.mapper.painel.vo;

public class NFrefVO {

    /**
     * Nothing here checks how many of the five references are set: all may be null, or several may
     * be filled at once.
     */
    private String refNFe;

    private RefNFVO refNF;

    private RefNFPVO refNFP;

    private String refCTe;

    private RefECFVO refECF;

    public String getRefNFe() {
        return refNFe;
    }

    public void setRefNFe(final String refNFe) {
        this.refNFe = refNFe;
    }

    public RefNFVO getRefNF() {
        return refNF;
    }

    public void setRefNF(final RefNFVO refNF) {
        this.refNF = refNF;
    }

    public RefNFPVO getRefNFP() {
        return refNFP;
    }

    public void setRefNFP(final RefNFPVO refNFP) {
        this.refNFP = refNFP;
    }

    public String getRefCTe() {
        return refCTe;
    }

    public void setRefCTe(final String refCTe) {
        this.refCTe = refCTe;
    }

    public RefECFVO getRefECF() {
        return refECF;
    }

    public void setRefECF(final RefECFVO refECF) {
        this.refECF = refECF;
    }

}
