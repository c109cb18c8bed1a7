/*
 * Serializable holder for one note summary, with plain accessors and no validation. Both cnpj and
 * cpf fields exist, and nothing here requires that only one of them is filled. The text field
 * tipoResumoNota and the enum field tipo are set independently, and nothing in this class ties one
 * to the other. The value and the dates are stored as the references given.
 */
package br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.consulta.dto;

import br.com.bellevia.nfe.entrada.entity.enums.TipoOperacaoEnum;
import br.com.bellevia.nfe.entrada.entity.enums.TipoRespostaNFEnum;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * One note summary of the destined NF-e query: resNFe (tipoResumoNota PROC) or resCanc (CANC).
 */
public class ConsultaNFDestResponseRetDTO implements Serializable {

	private static final long serialVersionUID = 8737911350622071318L;

	/**
	 * Held as text, unlike the Long nsu of the occurrence DTO, so sorting on this field is
	 * lexical: "9" sorts after "10".
	 */
	private String nsu;
	private String chNFe;
	private String cnpj;
	private String cpf;
	private String xNome;
	private String ie;
	private Date dEmi;
	private TipoOperacaoEnum tpNF;
	/**
	 * BigDecimal keeps the note total exact; for example, 1234.56 stays 1234.56 with no binary
	 * rounding.
	 */
	private BigDecimal vNF;
	private Date dhRecbto;
	private String cSitNFe;
	private String cSitConf;
	private String tipoResumoNota;
	private TipoRespostaNFEnum tipo;

	public String getNsu() {
		return nsu;
	}
	public void setNsu(String nsu) {
		this.nsu = nsu;
	}
	public String getChNFe() {
		return chNFe;
	}
	public void setChNFe(String chNFe) {
		this.chNFe = chNFe;
	}
	public String getCnpj() {
		return cnpj;
	}
	public void setCnpj(String cnpj) {
		this.cnpj = cnpj;
	}
	public String getCpf() {
		return cpf;
	}
	public void setCpf(String cpf) {
		this.cpf = cpf;
	}
	public String getxNome() {
		return xNome;
	}
	public void setxNome(String xNome) {
		this.xNome = xNome;
	}
	public String getIe() {
		return ie;
	}
	public void setIe(String ie) {
		this.ie = ie;
	}
	/**
	 * As with getvNF, the getter keeps the lowercase prefix, so introspection sees the properties
	 * dEmi and vNF.
	 */
	public Date getdEmi() {
		return dEmi;
	}
	public void setdEmi(Date dEmi) {
		this.dEmi = dEmi;
	}
	public TipoOperacaoEnum getTpNF() {
		return tpNF;
	}
	public void setTpNF(TipoOperacaoEnum tpNF) {
		this.tpNF = tpNF;
	}
	public BigDecimal getvNF() {
		return vNF;
	}
	public void setvNF(BigDecimal vNF) {
		this.vNF = vNF;
	}
	public Date getDhRecbto() {
		return dhRecbto;
	}
	public void setDhRecbto(Date dhRecbto) {
		this.dhRecbto = dhRecbto;
	}
	public String getcSitNFe() {
		return cSitNFe;
	}
	public void setcSitNFe(String cSitNFe) {
		this.cSitNFe = cSitNFe;
	}
	public String getcSitConf() {
		return cSitConf;
	}
	public void setcSitConf(String cSitConf) {
		this.cSitConf = cSitConf;
	}
	public String getTipoResumoNota() {
		return tipoResumoNota;
	}
	public void setTipoResumoNota(String tipoResumoNota) {
		this.tipoResumoNota = tipoResumoNota;
	}
	public TipoRespostaNFEnum getTipo() {
		return tipo;
	}
	public void setTipo(TipoRespostaNFEnum tipo) {
		this.tipo = tipo;
	}

}
