/*
 * Holds the document-level totals as text. Nothing here recomputes or cross-checks them: setting
 * vProd leaves vnf as it was, and a vnf that does not match the sum of the other values is still
 * stored. Fields are null until set.
 */
package br.com.bellevia.nfe.entrada.mapper.painel.vo;

public class ICMSTotVO {

	/**
	 * The names follow two accessor styles: the all-lowercase ones such as vbc use getVbc, while
	 * camel-case ones such as vDesc use getvDesc. Code that maps by property name must spell each
	 * one as its field is spelled.
	 */
	private String vbc;
	private String vbcst;
	private String vcofins;
	private String vicms;
	private String vii;
	private String vipi;
	private String vnf;
	private String vpis;
	private String vst;
	private String vDesc;
	private String vFrete;
	private String vOutro;
	private String vProd;
	/**
	 * vSeg, like every other total here, is a String, so a value such as "0.00" and a null field
	 * are distinct states that readers must tell apart.
	 */
	private String vSeg;

	public String getVbc() {
		return vbc;
	}

	public void setVbc(String vbc) {
		this.vbc = vbc;
	}

	public String getVbcst() {
		return vbcst;
	}

	public void setVbcst(String vbcst) {
		this.vbcst = vbcst;
	}

	public String getVcofins() {
		return vcofins;
	}

	public void setVcofins(String vcofins) {
		this.vcofins = vcofins;
	}

	public String getVicms() {
		return vicms;
	}

	public void setVicms(String vicms) {
		this.vicms = vicms;
	}

	public String getVii() {
		return vii;
	}

	public void setVii(String vii) {
		this.vii = vii;
	}

	public String getVipi() {
		return vipi;
	}

	public void setVipi(String vipi) {
		this.vipi = vipi;
	}

	public String getVnf() {
		return vnf;
	}

	public void setVnf(String vnf) {
		this.vnf = vnf;
	}

	public String getVpis() {
		return vpis;
	}

	public void setVpis(String vpis) {
		this.vpis = vpis;
	}

	public String getVst() {
		return vst;
	}

	public void setVst(String vst) {
		this.vst = vst;
	}

	public String getvDesc() {
		return vDesc;
	}

	public void setvDesc(String vDesc) {
		this.vDesc = vDesc;
	}

	public String getvFrete() {
		return vFrete;
	}

	public void setvFrete(String vFrete) {
		this.vFrete = vFrete;
	}

	public String getvOutro() {
		return vOutro;
	}

	public void setvOutro(String vOutro) {
		this.vOutro = vOutro;
	}

	public String getvProd() {
		return vProd;
	}

	public void setvProd(String vProd) {
		this.vProd = vProd;
	}

	public String getvSeg() {
		return vSeg;
	}

	public void setvSeg(String vSeg) {
		this.vSeg = vSeg;
	}
}
