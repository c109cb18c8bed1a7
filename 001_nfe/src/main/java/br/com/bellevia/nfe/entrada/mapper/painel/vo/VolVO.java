/*
 * Mutable holder of six Strings and a list of LacresVO, each reached through a plain getter and
 * setter.
 */
package br.com.bellevia.nfe.entrada.mapper.painel.vo;

import java.util.List;

public class VolVO {

	private String esp;
	private List<LacresVO> lacres;
	private String marca;
	private String pesoB;
	private String pesoL;
	private String nVol;
	private String qVol;

	public String getEsp() {
		return esp;
	}

	public void setEsp(String esp) {
		this.esp = esp;
	}

	/**
	 * getLacres returns null until setLacres is called. Afterwards it hands back the very list
	 * that was set, so adding to that list changes this object's contents.
	 */
	public List<LacresVO> getLacres() {
		return lacres;
	}

	public void setLacres(List<LacresVO> lacres) {
		this.lacres = lacres;
	}

	public String getMarca() {
		return marca;
	}

	public void setMarca(String marca) {
		this.marca = marca;
	}

	public String getPesoB() {
		return pesoB;
	}

	public void setPesoB(String pesoB) {
		this.pesoB = pesoB;
	}

	public String getPesoL() {
		return pesoL;
	}

	public void setPesoL(String pesoL) {
		this.pesoL = pesoL;
	}

	public String getnVol() {
		return nVol;
	}

	public void setnVol(String nVol) {
		this.nVol = nVol;
	}

	public String getqVol() {
		return qVol;
	}

	public void setqVol(String qVol) {
		this.qVol = qVol;
	}
}
