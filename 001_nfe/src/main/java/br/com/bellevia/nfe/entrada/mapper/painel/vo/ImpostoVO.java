/*
 * Item tax holder that combines nested groups for ICMS, IPI, II, ISSQN, PIS and COFINS with a flat
 * set of summary strings. The nested objects and the flat fields are independent: setting one
 * never updates the other, so code that fills the groups must also copy any totals and rates it
 * wants in the flat fields.
 */
package br.com.bellevia.nfe.entrada.mapper.painel.vo;

public class ImpostoVO {
	/**
	 * Nested groups start as null and setters keep the reference passed in, so getIcms or
	 * getCofins may return null when that tax was not filled.
	 */
	private ICMSVO icms;
	private IPIVO ipi;
	private IIVO ii;
	private ISSQNVO issqn;
	private PISVO pis;
	private PISSTVO pisst;
	private COFINSVO cofins;
	private COFINSSTVO cofinsst;
	/**
	 * Flat value, base and rate strings for quick access; they are not derived from the nested
	 * objects above.
	 */
	private String valorIcms;
	private String baseIcms;
	private String valorIPI;
	private String valorPIS;
	private String valorCofins;
	private String aliqIcms;
	private String aliqPis;
	private String aliqCofins;
	private String aliqIPI;
	/**
	 * Field name is upper case, so its accessors are getCST and setCST.
	 */
	private String CST;

	public ICMSVO getIcms() {
		return icms;
	}

	public void setIcms(ICMSVO icms) {
		this.icms = icms;
	}

	public IPIVO getIpi() {
		return ipi;
	}

	public void setIpi(IPIVO ipi) {
		this.ipi = ipi;
	}

	public IIVO getIi() {
		return ii;
	}

	public void setIi(IIVO ii) {
		this.ii = ii;
	}

	public ISSQNVO getIssqn() {
		return issqn;
	}

	public void setIssqn(ISSQNVO issqn) {
		this.issqn = issqn;
	}

	public PISVO getPis() {
		return pis;
	}

	public void setPis(PISVO pis) {
		this.pis = pis;
	}

	public PISSTVO getPisst() {
		return pisst;
	}

	public void setPisst(PISSTVO pisst) {
		this.pisst = pisst;
	}

	public COFINSVO getCofins() {
		return cofins;
	}

	public void setCofins(COFINSVO cofins) {
		this.cofins = cofins;
	}

	public COFINSSTVO getCofinsst() {
		return cofinsst;
	}

	public void setCofinsst(COFINSSTVO cofinsst) {
		this.cofinsst = cofinsst;
	}

	public String getValorIcms() {
		return valorIcms;
	}

	public void setValorIcms(String valorIcms) {
		this.valorIcms = valorIcms;
	}

	public String getBaseIcms() {
		return baseIcms;
	}

	public void setBaseIcms(String baseIcms) {
		this.baseIcms = baseIcms;
	}

	public String getValorIPI() {
		return valorIPI;
	}

	public void setValorIPI(String valorIPI) {
		this.valorIPI = valorIPI;
	}

	public String getValorPIS() {
		return valorPIS;
	}

	public void setValorPIS(String valorPIS) {
		this.valorPIS = valorPIS;
	}

	public String getValorCofins() {
		return valorCofins;
	}

	public void setValorCofins(String valorCofins) {
		this.valorCofins = valorCofins;
	}

	public String getAliqIcms() {
		return aliqIcms;
	}

	public void setAliqIcms(String aliqIcms) {
		this.aliqIcms = aliqIcms;
	}

	public String getAliqPis() {
		return aliqPis;
	}

	public void setAliqPis(String aliqPis) {
		this.aliqPis = aliqPis;
	}

	public String getAliqCofins() {
		return aliqCofins;
	}

	public void setAliqCofins(String aliqCofins) {
		this.aliqCofins = aliqCofins;
	}

	public String getAliqIPI() {
		return aliqIPI;
	}

	public void setAliqIPI(String aliqIPI) {
		this.aliqIPI = aliqIPI;
	}

	public String getCST() {
		return CST;
	}

	/**
	 * Parameter cST differs from the field CST, so the assignment needs no this qualifier.
	 */
	public void setCST(String cST) {
		CST = cST;
	}

}
