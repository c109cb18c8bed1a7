/*
 * Keeps four request values as mutable fields and bases both equals and hashCode on all four. Two
 * instances built from the same values therefore compare equal and hash alike.
 */
package br.com.bellevia.nfe.entrada.mapper.sefaz.consultasituacao.dto;

import br.com.bellevia.nfe.entrada.mapper.enums.VersoesSchemasDisponiveisEnum;

import java.io.Serializable;
import java.util.Objects;

/**
 * Request of the NF-e situation query (consSitNFe): access key, environment, service text and the
 * schema version the body is built for.
 */
public class ConsultaSitNFeRequestDTO implements Serializable {

	/**
	 * The fixed serialVersionUID keeps earlier serialized instances readable after compatible
	 * edits. Changing it makes deserialization of those instances fail with InvalidClassException.
	 */
	private static final long serialVersionUID = -6022795187526931466L;

	private String chNFe;
	private String tAmb;
	private String xServ;
	private VersoesSchemasDisponiveisEnum versao;

	public String getChNFe() {
		return chNFe;
	}

	public void setChNFe(String chNFe) {
		this.chNFe = chNFe;
	}

	public String gettAmb() {
		return tAmb;
	}

	public void settAmb(String tAmb) {
		this.tAmb = tAmb;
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

	@Override
	public int hashCode() {
		return Objects.hash(chNFe, tAmb, xServ, versao);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof ConsultaSitNFeRequestDTO)) {
			return false;
		}
		ConsultaSitNFeRequestDTO other = (ConsultaSitNFeRequestDTO) obj;
		// Strings are compared null-safely with Objects.equals, and versao is compared by
		// identity. Requests that differ only in versao, one null and one set, are unequal.
		// Changing a field after the object is used as a hash key changes its hash, and the entry
		// can then no longer be found.
		return Objects.equals(chNFe, other.chNFe) && Objects.equals(tAmb, other.tAmb)
				&& Objects.equals(xServ, other.xServ) && versao == other.versao;
	}

}
