/*
 * Groups the totals of a note into three nested value objects, for ICMS totals, ISSQN totals and
 * retained taxes. None of them is created by default, so each getter returns null until its setter
 * is called.
 */
package br.com.bellevia.nfe.entrada.mapper.painel.vo;

public class TotalVO {

	private ICMSTotVO icmsTot;

	private ISSQNtotVO issqNtot;

	private RetTribVO retTrib;


	public ICMSTotVO getIcmsTot() {

		return icmsTot;
	}

	public void setIcmsTot(final ICMSTotVO icmsTot) {

		this.icmsTot = icmsTot;
	}

	public ISSQNtotVO getIssqNtot() {

		return issqNtot;
	}

	public void setIssqNtot(final ISSQNtotVO issqNtot) {

		this.issqNtot = issqNtot;
	}

	public RetTribVO getRetTrib() {

		return retTrib;
	}

	public void setRetTrib(final RetTribVO retTrib) {

		this.retTrib = retTrib;
	}


}
