/*
 * Holds the fields of a protocol record as plain getters and setters with no validation. The
 * receipt time is kept as a GregorianCalendar and the digest value as a raw byte array.
 */
package br.com.bellevia.nfe.entrada.mapper.painel.vo;

import java.util.GregorianCalendar;

public class InfProtVO {

	private String tpAmb;

	private String verAplic;

	private String chNFe;

	/**
	 * The calendar is stored and returned by reference, so changing it after a set or get also
	 * changes this field.
	 */
	private GregorianCalendar dhRecbto;

	private String nProt;

	/**
	 * The getter and setter pass this array by reference, so a caller that changes the array it
	 * gave or got changes the value held here.
	 */
	private byte[] digVal;

	private String cStat;

	private String xMotivo;

	private String id;


	public String getTpAmb() {

		return tpAmb;
	}

	public void setTpAmb(final String value) {

		this.tpAmb = value;
	}

	public String getVerAplic() {

		return verAplic;
	}

	public void setVerAplic(final String value) {

		this.verAplic = value;
	}

	public String getChNFe() {

		return chNFe;
	}

	public void setChNFe(final String value) {

		this.chNFe = value;
	}

	public GregorianCalendar getDhRecbto() {

		return dhRecbto;
	}

	public void setDhRecbto(final GregorianCalendar value) {

		this.dhRecbto = value;
	}

	public String getNProt() {

		return nProt;
	}

	public void setNProt(final String value) {

		this.nProt = value;
	}

	public byte[] getDigVal() {

		return digVal;
	}

	public void setDigVal(final byte[] value) {

		this.digVal = value;
	}

	public String getCStat() {

		return cStat;
	}

	public void setCStat(final String value) {

		this.cStat = value;
	}

	public String getXMotivo() {

		return xMotivo;
	}

	public void setXMotivo(final String value) {

		this.xMotivo = value;
	}

	public String getId() {

		return id;
	}

	public void setId(final String value) {

		this.id = value;
	}

}
