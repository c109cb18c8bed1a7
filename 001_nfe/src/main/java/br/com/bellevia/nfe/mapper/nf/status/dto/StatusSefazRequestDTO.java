/*
 * Serializable carrier for the four values XMLParserConsStatServV200 copies into a status-service
 * request: environment type, UF, xServ and schema version. Each has a plain getter and setter, and
 * each is null until set.
 */
package br.com.bellevia.nfe.mapper.nf.status.dto;

import br.com.bellevia.nfe.entrada.entity.param.UF;
import br.com.bellevia.nfe.mapper.VersoesSchemasDisponiveisEnum;

import java.io.Serializable;

public class StatusSefazRequestDTO implements Serializable {
	
	private static final long serialVersionUID = 7347422918425924897L;

	/**
	 * Copied as-is into the request's tpAmb; nothing here checks its content.
	 */
	private String tipoAmbiente;
	
	private UF uf;
	// Tipo de serviço que quer consultar
	private String xServ;
	

	/**
	 * Its getValor() becomes the request's versao attribute. If it is left null, the request
	 * builder fails and reports an XMLParserException.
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
