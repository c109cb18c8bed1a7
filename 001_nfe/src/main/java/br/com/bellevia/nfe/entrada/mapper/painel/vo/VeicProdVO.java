/*
 * Mutable holder of twenty-four values, each a private String with one getter, one setter and no
 * other logic. No setter checks length, format or range. Whatever text the caller passes,
 * including null or an empty string, comes back unchanged from the matching getter.
 */
package br.com.bellevia.nfe.entrada.mapper.painel.vo;

public class VeicProdVO {

	/**
	 * anoFab and anoMod are text, not numbers, so a value such as "2010" is kept exactly as
	 * written. Any arithmetic on them needs parsing by the caller, and comparing them as Strings
	 * puts "999" after "2010".
	 */
	private String anoFab;
	private String anoMod;
	private String chassi;
	private String cilin;
	private String cmt;
	private String condVeic;
	private String dist;
	private String espVeic;
	private String lota;
	/**
	 * pesoB, pesoL, pot, cilin, cmt and lota are Strings as well. Any separators, padding or
	 * leading zeros in their text are kept exactly as received.
	 */
	private String pesoB;
	private String pesoL;
	private String pot;
	private String tpComb;
	private String tpOp;
	private String tpPint;
	private String tpRest;
	private String tpVeic;
	private String vin;
	private String cCor;
	private String cCorDENATRAN;
	private String cMod;
	private String nMotor;
	private String nSerie;
	private String xCor;

	public String getAnoFab() {
		return anoFab;
	}

	public void setAnoFab(String anoFab) {
		this.anoFab = anoFab;
	}

	public String getAnoMod() {
		return anoMod;
	}

	public void setAnoMod(String anoMod) {
		this.anoMod = anoMod;
	}

	public String getChassi() {
		return chassi;
	}

	public void setChassi(String chassi) {
		this.chassi = chassi;
	}

	public String getCilin() {
		return cilin;
	}

	public void setCilin(String cilin) {
		this.cilin = cilin;
	}

	public String getCmt() {
		return cmt;
	}

	public void setCmt(String cmt) {
		this.cmt = cmt;
	}

	public String getCondVeic() {
		return condVeic;
	}

	public void setCondVeic(String condVeic) {
		this.condVeic = condVeic;
	}

	public String getDist() {
		return dist;
	}

	public void setDist(String dist) {
		this.dist = dist;
	}

	public String getEspVeic() {
		return espVeic;
	}

	public void setEspVeic(String espVeic) {
		this.espVeic = espVeic;
	}

	public String getLota() {
		return lota;
	}

	public void setLota(String lota) {
		this.lota = lota;
	}

	public String getPesoB() {
		return pesoB;
	}

	public void setPesoB(String pesoB) {
		this.pesoB = pesoB;
	}

	public String getPesoL() {
		return pesoL;
	}

	public void setPesoL(String pesoL) {
		this.pesoL = pesoL;
	}

	public String getPot() {
		return pot;
	}

	public void setPot(String pot) {
		this.pot = pot;
	}

	public String getTpComb() {
		return tpComb;
	}

	public void setTpComb(String tpComb) {
		this.tpComb = tpComb;
	}

	public String getTpOp() {
		return tpOp;
	}

	public void setTpOp(String tpOp) {
		this.tpOp = tpOp;
	}

	public String getTpPint() {
		return tpPint;
	}

	public void setTpPint(String tpPint) {
		this.tpPint = tpPint;
	}

	public String getTpRest() {
		return tpRest;
	}

	public void setTpRest(String tpRest) {
		this.tpRest = tpRest;
	}

	public String getTpVeic() {
		return tpVeic;
	}

	public void setTpVeic(String tpVeic) {
		this.tpVeic = tpVeic;
	}

	public String getVin() {
		return vin;
	}

	public void setVin(String vin) {
		this.vin = vin;
	}

	/**
	 * The lower case after get in getcCor, getcCorDENATRAN, getcMod, getnMotor, getnSerie and
	 * getxCor keeps introspected property names equal to the field names. A getter named getCCor,
	 * for instance, would be reported as the property CCor.
	 */
	public String getcCor() {
		return cCor;
	}

	public void setcCor(String cCor) {
		this.cCor = cCor;
	}

	public String getcCorDENATRAN() {
		return cCorDENATRAN;
	}

	public void setcCorDENATRAN(String cCorDENATRAN) {
		this.cCorDENATRAN = cCorDENATRAN;
	}

	public String getcMod() {
		return cMod;
	}

	public void setcMod(String cMod) {
		this.cMod = cMod;
	}

	public String getnMotor() {
		return nMotor;
	}

	public void setnMotor(String nMotor) {
		this.nMotor = nMotor;
	}

	public String getnSerie() {
		return nSerie;
	}

	public void setnSerie(String nSerie) {
		this.nSerie = nSerie;
	}

	public String getxCor() {
		return xCor;
	}

	public void setxCor(String xCor) {
		this.xCor = xCor;
	}
}
