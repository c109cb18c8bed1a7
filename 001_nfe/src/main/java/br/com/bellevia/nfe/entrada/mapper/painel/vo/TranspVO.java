/*
 * Mutable holder that nests other value objects: a TransportaVO, a RetTranspVO, a single
 * TVeiculoVO in veicTransp, more TVeiculoVO entries in the reboque list and a list of VolVO. The
 * remaining fields are Strings.
 */
package br.com.bellevia.nfe.entrada.mapper.painel.vo;

import java.util.List;

public class TranspVO {

	private String balsa;
	private String modFrete;
	private List<TVeiculoVO> reboque;
	private RetTranspVO retTransp;
	private TransportaVO transporta;
	private String vagao;
	private TVeiculoVO veicTransp;
	private List<VolVO> vol;

	public String getBalsa() {
		return balsa;
	}

	public void setBalsa(String balsa) {
		this.balsa = balsa;
	}

	public String getModFrete() {
		return modFrete;
	}

	public void setModFrete(String modFrete) {
		this.modFrete = modFrete;
	}

	/**
	 * getReboque and getVol return null until their setter is called, because neither list is
	 * created lazily. Each setter keeps the caller's list itself, so later changes made to that
	 * list show up here.
	 */
	public List<TVeiculoVO> getReboque() {
		return reboque;
	}

	public void setReboque(List<TVeiculoVO> reboque) {
		this.reboque = reboque;
	}

	public RetTranspVO getRetTransp() {
		return retTransp;
	}

	public void setRetTransp(RetTranspVO retTransp) {
		this.retTransp = retTransp;
	}

	public TransportaVO getTransporta() {
		return transporta;
	}

	public void setTransporta(TransportaVO transporta) {
		this.transporta = transporta;
	}

	public String getVagao() {
		return vagao;
	}

	public void setVagao(String vagao) {
		this.vagao = vagao;
	}

	public TVeiculoVO getVeicTransp() {
		return veicTransp;
	}

	public void setVeicTransp(TVeiculoVO veicTransp) {
		this.veicTransp = veicTransp;
	}

	public List<VolVO> getVol() {
		return vol;
	}

	public void setVol(List<VolVO> vol) {
		this.vol = vol;
	}
}
