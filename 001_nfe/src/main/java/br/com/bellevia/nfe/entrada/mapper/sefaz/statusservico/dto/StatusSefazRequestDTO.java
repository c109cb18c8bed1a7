/*
 * Carries the parameters of a service-status request: environment type, state, service text and
 * schema version.
 */
package br.com.bellevia.nfe.entrada.mapper.sefaz.statusservico.dto;

import br.com.bellevia.nfe.entrada.entity.param.UF;
import br.com.bellevia.nfe.entrada.mapper.enums.VersoesSchemasDisponiveisEnum;

import java.io.Serializable;

/**
 * A plain bean. No field is checked or defaulted, so unset fields stay null.
 */
public class StatusSefazRequestDTO implements Serializable{

	private static final long serialVersionUID = 7347422918425924897L;
	
	private String tipoAmbiente;
	private UF uf;
	private String xServ;
	/**
	 * Picks which available schema version the request targets.
	 */
	private VersoesSchemasDisponiveisEnum versao;
	
	public String getTipoAmbiente() {
		return tipoAmbiente;
	}
	public void setTipoAmbiente(String tipoAmbiente) {
		this.tipoAmbiente = tipoAmbiente;
	}

	public String getxServ() {
		return xServ;
	}
	public void setxServ(String xServ) {
		this.xServ = xServ;
	}
	
	public VersoesSchemasDisponiveisEnum getVersao() {
		return versao;
	}
	public void setVersao(VersoesSchemasDisponiveisEnum versao) {
		this.versao = versao;
	}
	public UF getUf() {
		return uf;
	}
	public void setUf(UF uf) {
		this.uf = uf;
	}

}
