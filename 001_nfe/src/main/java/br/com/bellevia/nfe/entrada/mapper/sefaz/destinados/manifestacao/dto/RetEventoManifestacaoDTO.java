/*
 * Mutable bean with the fields of one event answer, flattened into strings, plus the schema
 * version and the stored XML document. The string fields parallel the elements of
 * TretEvento.InfEvento and keep every value as text. Nothing here parses, checks or fills them;
 * that is left to whoever sets them.
 */
package br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.manifestacao.dto;

import java.io.Serializable;

/**
 * SEFAZ answer (retEvento/infEvento) for one manifestation event; xml holds the procEventoNFe
 * built from the event sent and this answer.
 */
public class RetEventoManifestacaoDTO implements Serializable {

	private static final long serialVersionUID = 1529305117960786346L;

	private String versaoSchema;
	private String tpAmb;
	private String verAplic;
	private String codigoUFOrgao;
	/**
	 * Kept as text, so callers must compare status codes with equals rather than as numbers.
	 */
	private String cStat;
	private String xMotivo;
	private String chNFe;
	private String tpEvento;
	private String xEvento;
	private String nSeqEvento;
	/**
	 * cnpjDest and cpfDest are separate, and either one may be null.
	 */
	private String cnpjDest;
	private String cpfDest;
	private String emailDest;
	/**
	 * Kept as text. No date parsing happens in this class.
	 */
	private String dhRegEvento;
	private String nProt;
	/**
	 * Holds the encoded procEventoNFe document. The test decodes it with UTF-8.
	 */
	private byte[] xml;

	public String getVersaoSchema() {
		return versaoSchema;
	}

	public void setVersaoSchema(String versaoSchema) {
		this.versaoSchema = versaoSchema;
	}

	public String getTpAmb() {
		return tpAmb;
	}

	public void setTpAmb(String tpAmb) {
		this.tpAmb = tpAmb;
	}

	public String getVerAplic() {
		return verAplic;
	}

	public void setVerAplic(String verAplic) {
		this.verAplic = verAplic;
	}

	public String getCodigoUFOrgao() {
		return codigoUFOrgao;
	}

	public void setCodigoUFOrgao(String codigoUFOrgao) {
		this.codigoUFOrgao = codigoUFOrgao;
	}

	public String getcStat() {
		return cStat;
	}

	public void setcStat(String cStat) {
		this.cStat = cStat;
	}

	public String getxMotivo() {
		return xMotivo;
	}

	public void setxMotivo(String xMotivo) {
		this.xMotivo = xMotivo;
	}

	public String getChNFe() {
		return chNFe;
	}

	public void setChNFe(String chNFe) {
		this.chNFe = chNFe;
	}

	public String getTpEvento() {
		return tpEvento;
	}

	public void setTpEvento(String tpEvento) {
		this.tpEvento = tpEvento;
	}

	public String getxEvento() {
		return xEvento;
	}

	public void setxEvento(String xEvento) {
		this.xEvento = xEvento;
	}

	public String getnSeqEvento() {
		return nSeqEvento;
	}

	public void setnSeqEvento(String nSeqEvento) {
		this.nSeqEvento = nSeqEvento;
	}

	public String getCnpjDest() {
		return cnpjDest;
	}

	public void setCnpjDest(String cnpjDest) {
		this.cnpjDest = cnpjDest;
	}

	public String getCpfDest() {
		return cpfDest;
	}

	public void setCpfDest(String cpfDest) {
		this.cpfDest = cpfDest;
	}

	public String getEmailDest() {
		return emailDest;
	}

	public void setEmailDest(String emailDest) {
		this.emailDest = emailDest;
	}

	public String getDhRegEvento() {
		return dhRegEvento;
	}

	public void setDhRegEvento(String dhRegEvento) {
		this.dhRegEvento = dhRegEvento;
	}

	public String getnProt() {
		return nProt;
	}

	public void setnProt(String nProt) {
		this.nProt = nProt;
	}

	/**
	 * Returns the stored array itself, so changes the caller makes alter this object.
	 */
	public byte[] getXml() {
		return xml;
	}

	/**
	 * Stores the caller's array without copying it.
	 */
	public void setXml(byte[] xml) {
		this.xml = xml;
	}

}
