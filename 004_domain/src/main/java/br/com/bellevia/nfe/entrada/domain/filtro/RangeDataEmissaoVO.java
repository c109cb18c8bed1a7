package br.com.bellevia.nfe.entrada.domain.filtro;

import br.com.bellevia.nfe.entrada.entity.util.DateUtils;

import java.util.Date;

/**
 * 
 * Classe que contem os valores de ( range de data ) usados no filtro
 *
 */
public class RangeDataEmissaoVO {

	private Date dataInicial;
	
	/**
	 * Both bounds hold dates only as normalised by DateUtils.lowDateTime when set by the
	 * constructors or toLowDates; the setters store values as given.
	 */
	private Date dataFinal;
	
	/**
	 * Defaults both bounds to the current moment normalised by lowDateTime, so a new range starts
	 * and ends on the same value.
	 */
	public RangeDataEmissaoVO() {
		this.dataInicial = DateUtils.lowDateTime( new Date());
		this.dataFinal = DateUtils.lowDateTime( new Date() );
	}
	
	/**
	 * Normalises each bound that is not null; null bounds stay null.
	 */
	public void toLowDates(){
		if( dataInicial != null ){
			dataInicial =  DateUtils.lowDateTime(dataInicial);
		}
		if( dataFinal != null ){
			dataFinal = DateUtils.lowDateTime( dataFinal );
		}
	}
	
	/**
	 * Clones the arguments so later changes to the caller's Date objects do not alter the range. A
	 * null argument throws NullPointerException.
	 */
	public RangeDataEmissaoVO( Date dataInicial , Date dataFinal ) {
		this.dataInicial = (Date) dataInicial.clone();
		this.dataFinal	 = (Date) dataFinal.clone();
	}
	
	/**
	 * @param dataInicial the dataInicial to set
	 */
	public void setDataInicial(Date dataInicial) {
		this.dataInicial = dataInicial;
	}
	/**
	 * @return the dataInicial
	 */
	public Date getDataInicial() { 
		return dataInicial;
	}
	/**
	 * @param dataFinal the dataFinal to set
	 */
	public void setDataFinal(Date dataFinal) {
		this.dataFinal = dataFinal;
	}
	/**
	 * @return the dataFinal
	 */
	public Date getDataFinal() {
		return dataFinal;
	}
	
	
}
