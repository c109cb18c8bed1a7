/*
 * Holds the identification block of a document as text, plus a list of NFrefVO entries. Values are
 * neither parsed nor validated: dates, codes and flags are kept as the strings the mapper writes.
 * Each field is null until set.
 */
package br.com.bellevia.nfe.entrada.mapper.painel.vo;

import java.util.List;

public class IdeVO {

	/**
	 * Short codes such as cdv, cuf, tpAmb or tpNF are plain strings, so a leading zero or any
	 * unexpected value is kept exactly as received.
	 */
	private String cdv;
	private String cnf;
	private String cuf;
	/**
	 * dhCont, dEmi, dSaiEnt and hSaiEnt are separate strings with no date type or parsing, so
	 * combining date and time, or comparing dates, is left to the code that reads them.
	 */
	private String dhCont;
	private String finNFe;
	private String indPag;
	private String modelo;
	private String natOp;
	private String nnf;
	private String procEmi;
	private String serie;
	private String tpAmb;
	private String tpEmis;
	private String tpImp;
	private String tpNF;
	private String verProc;
	private String cMunFG;
	private String dEmi;
	private String dSaiEnt;
	private String hSaiEnt;
	/**
	 * Unlike the lists in ProdVO, nFref has no initializer and stays null until setnFref is
	 * called. Callers must null-check it before iterating or adding.
	 */
	private List<NFrefVO> nFref;
	private String xJust;

	public String getCdv() {
		return cdv;
	}

	public void setCdv(String cdv) {
		this.cdv = cdv;
	}

	public String getCnf() {
		return cnf;
	}

	public void setCnf(String cnf) {
		this.cnf = cnf;
	}

	public String getCuf() {
		return cuf;
	}

	public void setCuf(String cuf) {
		this.cuf = cuf;
	}

	public String getDhCont() {
		return dhCont;
	}

	public void setDhCont(String dhCont) {
		this.dhCont = dhCont;
	}

	public String getFinNFe() {
		return finNFe;
	}

	public void setFinNFe(String finNFe) {
		this.finNFe = finNFe;
	}

	public String getIndPag() {
		return indPag;
	}

	public void setIndPag(String indPag) {
		this.indPag = indPag;
	}

	public String getModelo() {
		return modelo;
	}

	public void setModelo(String modelo) {
		this.modelo = modelo;
	}

	public String getNatOp() {
		return natOp;
	}

	public void setNatOp(String natOp) {
		this.natOp = natOp;
	}

	public String getNnf() {
		return nnf;
	}

	public void setNnf(String nnf) {
		this.nnf = nnf;
	}

	public String getProcEmi() {
		return procEmi;
	}

	public void setProcEmi(String procEmi) {
		this.procEmi = procEmi;
	}

	public String getSerie() {
		return serie;
	}

	public void setSerie(String serie) {
		this.serie = serie;
	}

	public String getTpAmb() {
		return tpAmb;
	}

	public void setTpAmb(String tpAmb) {
		this.tpAmb = tpAmb;
	}

	public String getTpEmis() {
		return tpEmis;
	}

	public void setTpEmis(String tpEmis) {
		this.tpEmis = tpEmis;
	}

	public String getTpImp() {
		return tpImp;
	}

	public void setTpImp(String tpImp) {
		this.tpImp = tpImp;
	}

	public String getTpNF() {
		return tpNF;
	}

	public void setTpNF(String tpNF) {
		this.tpNF = tpNF;
	}

	public String getVerProc() {
		return verProc;
	}

	public void setVerProc(String verProc) {
		this.verProc = verProc;
	}

	public String getcMunFG() {
		return cMunFG;
	}

	public void setcMunFG(String cMunFG) {
		this.cMunFG = cMunFG;
	}

	public String getdEmi() {
		return dEmi;
	}

	public void setdEmi(String dEmi) {
		this.dEmi = dEmi;
	}

	public String getdSaiEnt() {
		return dSaiEnt;
	}

	public void setdSaiEnt(String dSaiEnt) {
		this.dSaiEnt = dSaiEnt;
	}

	public String gethSaiEnt() {
		return hSaiEnt;
	}

	public void sethSaiEnt(String hSaiEnt) {
		this.hSaiEnt = hSaiEnt;
	}

	/**
	 * The getter returns the stored list itself, so adding to or removing from the result changes
	 * this IdeVO's references.
	 */
	public List<NFrefVO> getnFref() {
		return nFref;
	}

	public void setnFref(List<NFrefVO> nFref) {
		this.nFref = nFref;
	}

	public String getxJust() {
		return xJust;
	}

	public void setxJust(String xJust) {
		this.xJust = xJust;
	}
}
