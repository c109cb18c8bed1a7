/*
 * Mutable request holder with six String fields plus uf and versao, and all eight fields feed both
 * equals and hashCode.
 */
package br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.consulta.dto;

import br.com.bellevia.nfe.entrada.entity.param.UF;
import br.com.bellevia.nfe.entrada.mapper.enums.VersoesSchemasDisponiveisEnum;

import java.io.Serializable;

/**
 * Request of the destined NF-e query (consNFeDest). Equal when every field is equal, so a request
 * built again with the same values matches the one sent.
 */
public class ConsultaNFDestRequestDTO implements Serializable {

	/**
	 * Changing this serialVersionUID makes instances serialized with the current value fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 2851236519290587141L;

	private String tpAmb;
	private String xServ;
	private String cnpj;
	private String indNFe;
	private String indEmi;
	/**
	 * ultNSU is compared as text. Requests with ultNSU "0" and "000000000000000" are unequal, even
	 * though both spell zero.
	 */
	private String ultNSU;
	private UF uf;
	private VersoesSchemasDisponiveisEnum versao;

	public String getTpAmb() {
		return tpAmb;
	}
	public void setTpAmb(String tpAmb) {
		this.tpAmb = tpAmb;
	}
	public String getxServ() {
		return xServ;
	}
	public void setxServ(String xServ) {
		this.xServ = xServ;
	}
	public String getCnpj() {
		return cnpj;
	}
	public void setCnpj(String cnpj) {
		this.cnpj = cnpj;
	}
	public String getIndNFe() {
		return indNFe;
	}
	public void setIndNFe(String indNFe) {
		this.indNFe = indNFe;
	}
	public String getIndEmi() {
		return indEmi;
	}
	public void setIndEmi(String indEmi) {
		this.indEmi = indEmi;
	}
	public String getUltNSU() {
		return ultNSU;
	}
	public void setUltNSU(String ultNSU) {
		this.ultNSU = ultNSU;
	}
	public UF getUf() {
		return uf;
	}
	public void setUf(UF uf) {
		this.uf = uf;
	}
	public VersoesSchemasDisponiveisEnum getVersao() {
		return versao;
	}
	public void setVersao(VersoesSchemasDisponiveisEnum versao) {
		this.versao = versao;
	}

	@Override
	public int hashCode() {
		// hashCode uses the same eight fields as equals. Equal requests hold the same uf and
		// versao instances, so Objects.hash gives them the same value. Changing a field after the
		// request is stored as a hash key moves it to another bucket.
		return java.util.Objects.hash(tpAmb, xServ, cnpj, indNFe, indEmi, ultNSU, uf, versao);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof ConsultaNFDestRequestDTO)) {
			return false;
		}
		ConsultaNFDestRequestDTO other = (ConsultaNFDestRequestDTO) obj;
		// uf and versao are compared by identity with ==, while the Strings go through the
		// null-safe Objects.equals. Because the check uses instanceof, a subclass instance can
		// compare equal.
		return java.util.Objects.equals(tpAmb, other.tpAmb) && java.util.Objects.equals(xServ, other.xServ)
				&& java.util.Objects.equals(cnpj, other.cnpj) && java.util.Objects.equals(indNFe, other.indNFe)
				&& java.util.Objects.equals(indEmi, other.indEmi) && java.util.Objects.equals(ultNSU, other.ultNSU)
				&& uf == other.uf && versao == other.versao;
	}

}
