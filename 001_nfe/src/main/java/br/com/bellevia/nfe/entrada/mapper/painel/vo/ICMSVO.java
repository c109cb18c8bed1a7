/*
 * Container for seventeen nested ICMS value objects, one field per group, each with its own getter
 * and setter. Fields start as null and setters store the reference passed in, with no check on how
 * many are filled.
 */
package br.com.bellevia.nfe.entrada.mapper.painel.vo;

public class ICMSVO {

	/**
	 * Readers find the filled group by testing each getter for null in turn; adding a new group
	 * means a new field and accessor pair here plus a matching check in that code.
	 */
	private ICMS00VO icms00;
	private ICMS10VO icms10;
	private ICMS20VO icms20;
	private ICMS30VO icms30;
	private ICMS40VO icms40;
	private ICMS51VO icms51;
	private ICMS60VO icms60;
	private ICMS70VO icms70;
	private ICMS90VO icms90;
	private ICMSPartVO icmsPart;
	/**
	 * icmsst holds an ICMSSTVO, whose fields are shown in that class; the other group types are
	 * separate classes.
	 */
	private ICMSSTVO icmsst;
	/**
	 * The six icmssn fields follow the same pattern as the numbered ones above: null until set,
	 * stored as given.
	 */
	private ICMSSN101VO icmssn101;
	private ICMSSN102VO icmssn102;
	private ICMSSN201VO icmssn201;
	private ICMSSN202VO icmssn202;
	private ICMSSN500VO icmssn500;
	private ICMSSN900VO icmssn900;

	public ICMS00VO getIcms00() {
		return icms00;
	}

	public void setIcms00(ICMS00VO icms00) {
		this.icms00 = icms00;
	}

	public ICMS10VO getIcms10() {
		return icms10;
	}

	public void setIcms10(ICMS10VO icms10) {
		this.icms10 = icms10;
	}

	public ICMS20VO getIcms20() {
		return icms20;
	}

	public void setIcms20(ICMS20VO icms20) {
		this.icms20 = icms20;
	}

	public ICMS30VO getIcms30() {
		return icms30;
	}

	public void setIcms30(ICMS30VO icms30) {
		this.icms30 = icms30;
	}

	public ICMS40VO getIcms40() {
		return icms40;
	}

	public void setIcms40(ICMS40VO icms40) {
		this.icms40 = icms40;
	}

	public ICMS51VO getIcms51() {
		return icms51;
	}

	public void setIcms51(ICMS51VO icms51) {
		this.icms51 = icms51;
	}

	public ICMS60VO getIcms60() {
		return icms60;
	}

	public void setIcms60(ICMS60VO icms60) {
		this.icms60 = icms60;
	}

	public ICMS70VO getIcms70() {
		return icms70;
	}

	public void setIcms70(ICMS70VO icms70) {
		this.icms70 = icms70;
	}

	public ICMS90VO getIcms90() {
		return icms90;
	}

	public void setIcms90(ICMS90VO icms90) {
		this.icms90 = icms90;
	}

	public ICMSPartVO getIcmsPart() {
		return icmsPart;
	}

	public void setIcmsPart(ICMSPartVO icmsPart) {
		this.icmsPart = icmsPart;
	}

	public ICMSSTVO getIcmsst() {
		return icmsst;
	}

	public void setIcmsst(ICMSSTVO icmsst) {
		this.icmsst = icmsst;
	}

	public ICMSSN101VO getIcmssn101() {
		return icmssn101;
	}

	public void setIcmssn101(ICMSSN101VO icmssn101) {
		this.icmssn101 = icmssn101;
	}

	public ICMSSN102VO getIcmssn102() {
		return icmssn102;
	}

	public void setIcmssn102(ICMSSN102VO icmssn102) {
		this.icmssn102 = icmssn102;
	}

	public ICMSSN201VO getIcmssn201() {
		return icmssn201;
	}

	public void setIcmssn201(ICMSSN201VO icmssn201) {
		this.icmssn201 = icmssn201;
	}

	public ICMSSN202VO getIcmssn202() {
		return icmssn202;
	}

	public void setIcmssn202(ICMSSN202VO icmssn202) {
		this.icmssn202 = icmssn202;
	}

	public ICMSSN500VO getIcmssn500() {
		return icmssn500;
	}

	public void setIcmssn500(ICMSSN500VO icmssn500) {
		this.icmssn500 = icmssn500;
	}

	public ICMSSN900VO getIcmssn900() {
		return icmssn900;
	}

	public void setIcmssn900(ICMSSN900VO icmssn900) {
		this.icmssn900 = icmssn900;
	}

}
