/*
 * Groups the IPI data of an item: the text fields clEnq, cnpjProd, cEnq, cSelo and qSelo, and two
 * nested references, ipiTrib and ipint. Both nested fields can be set at the same time. Each is
 * null until assigned and is returned as the same object, not a copy.
 */
package br.com.bellevia.nfe.entrada.mapper.painel.vo;

public class IPIVO {

	private String clEnq;
	private String cnpjProd;
	/**
	 * Changes made through getIpiTrib() act on the stored IPITribVO itself, because the getter
	 * returns the reference rather than a copy.
	 */
	private IPITribVO ipiTrib;
	private IPINTVO ipint;
	private String cEnq;
	private String cSelo;
	private String qSelo;

	public String getClEnq() {
		return clEnq;
	}

	public void setClEnq(String clEnq) {
		this.clEnq = clEnq;
	}

	public String getCnpjProd() {
		return cnpjProd;
	}

	public void setCnpjProd(String cnpjProd) {
		this.cnpjProd = cnpjProd;
	}

	public IPITribVO getIpiTrib() {
		return ipiTrib;
	}

	public void setIpiTrib(IPITribVO ipiTrib) {
		this.ipiTrib = ipiTrib;
	}

	public IPINTVO getIpint() {
		return ipint;
	}

	public void setIpint(IPINTVO ipint) {
		this.ipint = ipint;
	}

	public String getcEnq() {
		return cEnq;
	}

	public void setcEnq(String cEnq) {
		this.cEnq = cEnq;
	}

	public String getcSelo() {
		return cSelo;
	}

	public void setcSelo(String cSelo) {
		this.cSelo = cSelo;
	}

	public String getqSelo() {
		return qSelo;
	}

	public void setqSelo(String qSelo) {
		this.qSelo = qSelo;
	}
}
