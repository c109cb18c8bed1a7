/*
 * Gathers the criteria for a search of received NF-e: recipient CNPJ, access keys, issuer CNPJs, a
 * reception date range and a result cap, each read and written through plain accessors. None of
 * the values are checked here, so any field may be null and the query code decides how an absent
 * criterion is treated.
 */
package br.com.bellevia.entrada.entity.vo;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Date;

/**
 * Filtro das NF-e destinadas gravadas: CNPJ do destinatário, chaves de acesso, CNPJs de emitentes,
 * período de recebimento e número máximo de resultados.
 */
public class FiltroConsultaDestinados implements Serializable {

	private static final long serialVersionUID = -822938165024772811L;

	private String cnpjDestinatario;

	/**
	 * Held as Object[] and returned as the same array reference, so changing an element of the
	 * returned array changes the filter itself.
	 */
	private Object[] listaChaveAcesso;

	private Object[] listaCnpj;

	private Date dataInicial;

	private Date dataFinal;

	private Integer maxResult;

	public String getCnpjDestinatario() {
		return cnpjDestinatario;
	}

	public void setCnpjDestinatario(String cnpjDestinatario) {
		this.cnpjDestinatario = cnpjDestinatario;
	}

	public Object[] getListaChaveAcesso() {
		return listaChaveAcesso;
	}

	public void setListaChaveAcesso(Object[] listaChaveAcesso) {
		this.listaChaveAcesso = listaChaveAcesso;
	}

	public Object[] getListaCnpj() {
		return listaCnpj;
	}

	public void setListaCnpj(Object[] listaCnpj) {
		this.listaCnpj = listaCnpj;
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

	public Integer getMaxResult() {
		return maxResult;
	}

	public void setMaxResult(Integer maxResult) {
		this.maxResult = maxResult;
	}

	@Override
	public String toString() {
		// Arrays.toString prints each element's value, or "null" for an array that was never set.
		return "FiltroConsultaDestinados [cnpjDestinatario=" + cnpjDestinatario + ", listaChaveAcesso=" + Arrays.toString(listaChaveAcesso)
				+ ", listaCnpj=" + Arrays.toString(listaCnpj) + ", dataInicial=" + dataInicial + ", dataFinal=" + dataFinal
				+ ", maxResult=" + maxResult + "]";
	}
}
