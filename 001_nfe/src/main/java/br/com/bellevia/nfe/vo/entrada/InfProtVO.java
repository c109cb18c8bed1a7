/*
 * Mutable holder for nine protocol fields: tpAmb, verAplic, chNFe, dhRecbto, nProt, digVal, cStat,
 * xMotivo and id. Every getter returns the stored field and every setter overwrites it without
 * checks, so each field stays null until its setter runs.
 */
package br.com.bellevia.nfe.vo.entrada;

import java.util.GregorianCalendar;

/**
 * Classe de VO do inf prot 
 */

public class InfProtVO
{

   private String tpAmb;
   private String verAplic;
   private String chNFe;
   /**
    * The calendar is stored and returned as the same mutable instance, so changing it through a
    * getter's result also changes this object's value.
    */
   private GregorianCalendar dhRecbto;
   private String nProt;
   /**
    * The setter keeps the array reference it is given and the getter hands that same array back,
    * so writes into it by any holder are visible here.
    */
   private byte[] digVal;
   private String cStat;
   private String xMotivo;
   private String id;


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

public String getChNFe() {
	return chNFe;
}

public void setChNFe(String chNFe) {
	this.chNFe = chNFe;
}

public GregorianCalendar getDhRecbto() {
	return dhRecbto;
}

public void setDhRecbto(GregorianCalendar dhRecbto) {
	this.dhRecbto = dhRecbto;
}

public String getNProt() {
	return nProt;
}

public void setNProt(String nProt) {
	this.nProt = nProt;
}

public byte[] getDigVal() {
	return digVal;
}

public void setDigVal(byte[] digVal) {
	this.digVal = digVal;
}

public String getCStat() {
	return cStat;
}

public void setCStat(String cStat) {
	this.cStat = cStat;
}

public String getXMotivo() {
	return xMotivo;
}

public void setXMotivo(String xMotivo) {
	this.xMotivo = xMotivo;
}

public String getId() {
	return id;
}

public void setId(String id) {
	this.id = id;
}

   
}
