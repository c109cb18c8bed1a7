/*
 * Carries the filters of an export query as plain properties: company identifiers, a layout
 * version, a paging start and size, and two optional date ranges held in nested serializable
 * classes. Each setter stores its argument as given, with no checks, defaults or copying. Null
 * values and mixed combinations therefore reach whoever reads the object unchanged.
 */
package br.com.bellevia.nfe.entrada.mapper.integracao.exportacao.dto;

import java.io.Serializable;
import java.util.Date;

/**
 * Export request: company, page (numeroInicial, quantidadeMaxima) and one of the two periods.
 */
public class ExportacaoNFRequestDTO implements RequestVO {

	private static final long serialVersionUID = 3169470260245395874L;

	private String cnpj;
	private String ie;
	private String versao;
	/**
	 * Wrapper types, so an unset paging value stays null rather than 0, and readers must handle
	 * that case themselves.
	 */
	private Integer numeroInicial;
	private Integer quantidadeMaxima;
	/**
	 * Both periods may be set, or neither; nothing in this class makes them exclusive.
	 */
	private PeriodoAutorizacao periodoAutorizacao;
	private PeriodoImportacao periodoImportacao;

	public String getCnpj() {
		return cnpj;
	}
	public void setCnpj(String cnpj) {
		this.cnpj = cnpj;
	}
	public String getIe() {
		return ie;
	}
	public void setIe(String ie) {
		this.ie = ie;
	}
	public String getVersao() {
		return versao;
	}
	public void setVersao(String versao) {
		this.versao = versao;
	}
	public Integer getNumeroInicial() {
		return numeroInicial;
	}
	public void setNumeroInicial(Integer numeroInicial) {
		this.numeroInicial = numeroInicial;
	}
	public Integer getQuantidadeMaxima() {
		return quantidadeMaxima;
	}
	public void setQuantidadeMaxima(Integer quantidadeMaxima) {
		this.quantidadeMaxima = quantidadeMaxima;
	}
	public PeriodoAutorizacao getPeriodoAutorizacao() {
		return periodoAutorizacao;
	}
	public void setPeriodoAutorizacao(PeriodoAutorizacao periodoAutorizacao) {
		this.periodoAutorizacao = periodoAutorizacao;
	}
	public PeriodoImportacao getPeriodoImportacao() {
		return periodoImportacao;
	}
	public void setPeriodoImportacao(PeriodoImportacao periodoImportacao) {
		this.periodoImportacao = periodoImportacao;
	}

	/**
	 * Authorization date range of the notes to export.
	 */
	public static class PeriodoAutorizacao implements Serializable {

		/**
		 * Fixed so serialized ranges stay readable after compatible edits; a different value makes
		 * older streams fail with InvalidClassException.
		 */
		private static final long serialVersionUID = -1526358339318869826L;

		/**
		 * The Date objects are stored as passed, not copied, so a caller that mutates one
		 * afterwards also changes this range.
		 */
		private Date dataInicial;
		private Date dataFinal;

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
	}

	/**
	 * Import date range of the notes to export.
	 */
	public static class PeriodoImportacao implements Serializable {

		private static final long serialVersionUID = 4893120375916633742L;

		private Date dataInicial;
		private Date dataFinal;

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
	}

}
