/*
 * Describes one item's product data. Its three lists are created empty for each new instance,
 * while every other field, nested comb and veicProd included, is null until set. Quantities, unit
 * prices and amounts are strings, so nothing here multiplies or cross-checks them. For example,
 * qCom "2", vUnCom "5.00" and vProd "9.00" are all stored as given. Getters return the stored
 * references, so callers share and can mutate the same lists and nested objects.
 */
package br.com.bellevia.nfe.entrada.mapper.painel.vo;

import java.util.ArrayList;
import java.util.List;

/**
 * Product of an item; the arma, di and med lists start empty because the mappers add to them.
 */
public class ProdVO {

	/**
	 * The initializers run once per new ProdVO, so two items never share a list unless a setter
	 * assigns one. Calling getArma().add(x) appends straight into this object.
	 */
	private List<ArmaVO> arma = new ArrayList<>();
	private String cean;
	private String ceanTrib;
	private String cfop;
	/**
	 * comb and veicProd are single nested references with no default, so unlike arma, di and med
	 * they must be null-checked before use.
	 */
	private CombVO comb;
	/**
	 * di follows the same rule as arma. Passing null to setDi replaces the empty list, and a later
	 * getDi().add(...) then throws NullPointerException.
	 */
	private List<DIVO> di = new ArrayList<>();
	private String extIpi;
	private String indTot;
	private List<MedVO> med = new ArrayList<>();
	private String ncm;
	private VeicProdVO veicProd;
	private String cProd;
	private String nItemPed;
	/**
	 * qCom and qTrib, together with uCom and uTrib, are kept as separate pairs. Setting one
	 * quantity does not convert or copy it into the other.
	 */
	private String qCom;
	private String qTrib;
	private String uCom;
	private String uTrib;
	/**
	 * vDesc, vFrete, vOutro and vSeg are independent strings; none of them adjusts vProd.
	 */
	private String vDesc;
	private String vFrete;
	private String vOutro;
	private String vProd;
	private String vSeg;
	private String vUnCom;
	private String vUnTrib;
	private String xPed;
	private String xProd;

	public List<ArmaVO> getArma() {
		return arma;
	}

	public void setArma(List<ArmaVO> arma) {
		this.arma = arma;
	}

	public String getCean() {
		return cean;
	}

	public void setCean(String cean) {
		this.cean = cean;
	}

	public String getCeanTrib() {
		return ceanTrib;
	}

	public void setCeanTrib(String ceanTrib) {
		this.ceanTrib = ceanTrib;
	}

	public String getCfop() {
		return cfop;
	}

	public void setCfop(String cfop) {
		this.cfop = cfop;
	}

	public CombVO getComb() {
		return comb;
	}

	public void setComb(CombVO comb) {
		this.comb = comb;
	}

	public List<DIVO> getDi() {
		return di;
	}

	public void setDi(List<DIVO> di) {
		this.di = di;
	}

	public String getExtIpi() {
		return extIpi;
	}

	public void setExtIpi(String extIpi) {
		this.extIpi = extIpi;
	}

	public String getIndTot() {
		return indTot;
	}

	public void setIndTot(String indTot) {
		this.indTot = indTot;
	}

	public List<MedVO> getMed() {
		return med;
	}

	public void setMed(List<MedVO> med) {
		this.med = med;
	}

	public String getNcm() {
		return ncm;
	}

	public void setNcm(String ncm) {
		this.ncm = ncm;
	}

	public VeicProdVO getVeicProd() {
		return veicProd;
	}

	public void setVeicProd(VeicProdVO veicProd) {
		this.veicProd = veicProd;
	}

	/**
	 * getcProd and the other lowercase-after-get accessors in ProdVO keep property names equal to
	 * the field names, such as cProd and xProd. Renaming them to getCProd would change the
	 * property name seen by JavaBeans tools.
	 */
	public String getcProd() {
		return cProd;
	}

	public void setcProd(String cProd) {
		this.cProd = cProd;
	}

	public String getnItemPed() {
		return nItemPed;
	}

	public void setnItemPed(String nItemPed) {
		this.nItemPed = nItemPed;
	}

	public String getqCom() {
		return qCom;
	}

	public void setqCom(String qCom) {
		this.qCom = qCom;
	}

	public String getqTrib() {
		return qTrib;
	}

	public void setqTrib(String qTrib) {
		this.qTrib = qTrib;
	}

	public String getuCom() {
		return uCom;
	}

	public void setuCom(String uCom) {
		this.uCom = uCom;
	}

	public String getuTrib() {
		return uTrib;
	}

	public void setuTrib(String uTrib) {
		this.uTrib = uTrib;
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

	public String getvUnCom() {
		return vUnCom;
	}

	public void setvUnCom(String vUnCom) {
		this.vUnCom = vUnCom;
	}

	public String getvUnTrib() {
		return vUnTrib;
	}

	public void setvUnTrib(String vUnTrib) {
		this.vUnTrib = vUnTrib;
	}

	public String getxPed() {
		return xPed;
	}

	public void setxPed(String xPed) {
		this.xPed = xPed;
	}

	/**
	 * xProd is returned exactly as stored, so any surrounding spaces or casing from the source
	 * remain.
	 */
	public String getxProd() {
		return xProd;
	}

	public void setxProd(String xProd) {
		this.xProd = xProd;
	}
}
