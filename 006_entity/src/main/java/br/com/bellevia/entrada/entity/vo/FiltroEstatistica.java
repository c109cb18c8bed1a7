/*
 * Holds the branch id and the date range for a statistics query, each with a plain getter and
 * setter and no checks of its own.
 */
package br.com.bellevia.entrada.entity.vo;

import java.io.Serializable;
import java.util.Date;

/**
 * Filtro da estatística: empresa/filial e período (datas inicial e final, ambas obrigatórias).
 */
public class FiltroEstatistica implements Serializable {

	private static final long serialVersionUID = 2376105294519083421L;

	private Long idFilial;

	/**
	 * No check here enforces the required dates or that dataInicial comes before dataFinal.
	 */
	private Date dataInicial;

	private Date dataFinal;

	public Long getIdFilial() {
		return idFilial;
	}

	public void setIdFilial(Long idFilial) {
		this.idFilial = idFilial;
	}

	public Date getDataInicial() {
		return dataInicial;
	}

	public void setDataInicial(Date dataInicial) {
		this.dataInicial = dataInicial;
	}

	public Date getDataFinal() {
		return dataFinal;
	}

	public void setDataFinal(Date dataFinal) {
		this.dataFinal = dataFinal;
	}

	@Override
	public String toString() {
		return "FiltroEstatistica [idFilial=" + idFilial + ", dataInicial=" + dataInicial + ", dataFinal=" + dataFinal + "]";
	}
}
