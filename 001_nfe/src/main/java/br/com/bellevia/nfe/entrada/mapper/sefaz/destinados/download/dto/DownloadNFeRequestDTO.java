/*
 * Serializable input for the download request. It holds the environment and the schema version as
 * enums, which the request builder turns into text when it fills the binding.
 */
package br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.download.dto;

import br.com.bellevia.nfe.entrada.entity.enums.AmbienteEnum;
import br.com.bellevia.nfe.entrada.mapper.enums.VersoesSchemasDisponiveisEnum;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * Request of the NF-e download (downloadNFe): recipient CNPJ, environment and 1 to 10 access keys.
 * Equal when every field is equal.
 */
public class DownloadNFeRequestDTO implements Serializable {

	private static final long serialVersionUID = 5224405927302860353L;

	private AmbienteEnum tpAmb;
	private String xServ;
	private String cnpj;
	private List<String> chNFe;
	private VersoesSchemasDisponiveisEnum versao;

	public AmbienteEnum getTpAmb() {
		return tpAmb;
	}

	public void setTpAmb(AmbienteEnum tpAmb) {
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

	public List<String> getChNFe() {
		return chNFe;
	}

	public void setChNFe(List<String> chNFe) {
		this.chNFe = chNFe;
	}

	public VersoesSchemasDisponiveisEnum getVersao() {
		return versao;
	}

	public void setVersao(VersoesSchemasDisponiveisEnum versao) {
		this.versao = versao;
	}

	/**
	 * Hashes the same five fields that equals compares, so equal requests get equal hashes. The
	 * list adds its element-wise hash, so changing chNFe after putting the request in a HashSet
	 * leaves the request under a stale hash.
	 */
	@Override
	public int hashCode() {
		return Objects.hash(tpAmb, xServ, cnpj, chNFe, versao);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof DownloadNFeRequestDTO)) {
			return false;
		}
		DownloadNFeRequestDTO other = (DownloadNFeRequestDTO) obj;
		// Enums are compared by identity, which for enum constants matches equals and also handles
		// null. The key list is compared element by element in order, so ["A","B"] does not equal
		// ["B","A"].
		return tpAmb == other.tpAmb && Objects.equals(xServ, other.xServ) && Objects.equals(cnpj, other.cnpj)
				&& Objects.equals(chNFe, other.chNFe) && versao == other.versao;
	}

}
