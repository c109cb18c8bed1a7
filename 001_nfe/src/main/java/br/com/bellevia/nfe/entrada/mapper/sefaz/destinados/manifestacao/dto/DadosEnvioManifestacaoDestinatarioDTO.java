/*
 * Mutable input bean that describes one manifestation request for a single note, with plain
 * getters and setters and value equality. equals and hashCode use the same seven fields, so two
 * requests with equal data count as one in a hash set or as a map key.
 */
package br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.manifestacao.dto;

import br.com.bellevia.nfe.entrada.entity.enums.TipoXMLEnum;

import java.io.Serializable;
import java.util.Objects;

/**
 * What a caller gives to manifest on one note: the note (key and stored id), the recipient, the
 * event type and its justification. Equal when every field is equal.
 */
public class DadosEnvioManifestacaoDestinatarioDTO implements Serializable {

	private static final long serialVersionUID = -2384071865473212587L;

	private Long idNFe;
	private String chNFe;
	private String cnpj;
	private String codigoUFOrgao;
	private String tpAmb;
	/**
	 * This is an enum, so equals compares it by identity.
	 */
	private TipoXMLEnum tpEvento;
	private String xJust;

	public Long getIdNFe() {
		return idNFe;
	}

	public void setIdNFe(Long idNFe) {
		this.idNFe = idNFe;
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

	public String getCodigoUFOrgao() {
		return codigoUFOrgao;
	}

	public void setCodigoUFOrgao(String codigoUFOrgao) {
		this.codigoUFOrgao = codigoUFOrgao;
	}

	public String getTpAmb() {
		return tpAmb;
	}

	public void setTpAmb(String tpAmb) {
		this.tpAmb = tpAmb;
	}

	public TipoXMLEnum getTpEvento() {
		return tpEvento;
	}

	public void setTpEvento(TipoXMLEnum tpEvento) {
		this.tpEvento = tpEvento;
	}

	public String getxJust() {
		return xJust;
	}

	public void setxJust(String xJust) {
		this.xJust = xJust;
	}

	@Override
	public int hashCode() {
		// Objects.hash accepts null fields. Changing any field after the object is put in a
		// hash-based collection changes its hash, and the collection can then no longer find it.
		return Objects.hash(idNFe, chNFe, cnpj, codigoUFOrgao, tpAmb, tpEvento, xJust);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// This also covers null, since instanceof is false for it. Subclasses pass this check.
		if (!(obj instanceof DadosEnvioManifestacaoDestinatarioDTO)) {
			return false;
		}
		DadosEnvioManifestacaoDestinatarioDTO other = (DadosEnvioManifestacaoDestinatarioDTO) obj;
		// Objects.equals treats two null fields as equal.
		return Objects.equals(idNFe, other.idNFe) && Objects.equals(chNFe, other.chNFe) && Objects.equals(cnpj, other.cnpj)
				&& Objects.equals(codigoUFOrgao, other.codigoUFOrgao) && Objects.equals(tpAmb, other.tpAmb)
				&& tpEvento == other.tpEvento && Objects.equals(xJust, other.xJust);
	}

}
