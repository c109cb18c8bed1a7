package br.com.bellevia.nfe.entrada.domain.filtro;

import java.util.List;

/**
 * Filter for incoming NF-e queries. The criteria are plain Object arrays, so element types are not
 * checked when compiling.
 */
public class FiltroNFeEntrada {

	/**
	 * Each array below is kept as the same reference the caller passed in; later changes to the
	 * caller's array show up in the filter.
	 */
	private Object[] listaStatusArquivo;

	private Object[] listaStatusSefaz;

	private Object[] listaUF;

	private Object[] listaSerie;

	private Object[] listaCnpjEmitente;

	/**
	 * Document number ranges; RangeNumeroDocumentoVO defines equality, so duplicate ranges can be
	 * detected.
	 */
	private List<RangeNumeroDocumentoVO> listaNumeroDocumento;

	private RangeDataEmissaoVO dataEmissao;

	private Long idParametroEmpresaFilial;

	/**
	 * Upper bound on the number of rows returned; it may be null.
	 */
	private Integer maxResult;

	public FiltroNFeEntrada() {
	}

	/**
	 * The argument order differs from the field order: CNPJ list first, then branch id, series,
	 * SEFAZ status, file status and UF. Swapping two Object[] arguments still compiles.
	 */
	public FiltroNFeEntrada(Object [] listaCnpjEmitente, Long idParametroEmpresaFilial , Object[] listaSerie, 
			Object[] listaStatusSefaz, Object[] listaStatusArquivo, Object[] listaUF, 
			RangeDataEmissaoVO dataEmissao, List<RangeNumeroDocumentoVO> listaNumeroDocumento, 
			Integer maxResult) {
		super();
		this.listaStatusArquivo = listaStatusArquivo;
		this.listaStatusSefaz = listaStatusSefaz;
		this.listaUF = listaUF;
		this.listaNumeroDocumento = listaNumeroDocumento;
		this.listaSerie = listaSerie;
		this.dataEmissao = dataEmissao;
		this.listaCnpjEmitente = listaCnpjEmitente;
		this.idParametroEmpresaFilial = idParametroEmpresaFilial;
		this.maxResult = maxResult;
	}

	/**
	 * @param listaUF the listaUF to set
	 */
	public void setListaUF( Object [] listaUF ) {
		this.listaUF = listaUF;
	}

	/**
	 * @return the listaUF
	 */
	public Object [] getListaUF() {
		return listaUF;
	}

	/**
	 * @param dataEmissao the dataEmissao to set
	 */
	public void setDataEmissao(RangeDataEmissaoVO dataEmissao) {
		this.dataEmissao = dataEmissao;
	}

	/**
	 * @return the dataEmissao
	 */
	public RangeDataEmissaoVO getDataEmissao() {
		return dataEmissao;
	}

	/**
	 * @param listaNumeroDocumento the listaNumeroDocumento to set
	 */
	public void setListaNumeroDocumento(
			List<RangeNumeroDocumentoVO> listaNumeroDocumento) {
		this.listaNumeroDocumento = listaNumeroDocumento;
	}

	/**
	 * @return the listaNumeroDocumento
	 */
	public List<RangeNumeroDocumentoVO> getListaNumeroDocumento() {
		return listaNumeroDocumento;
	}

	/**
	 * @param listaSerie the listaSerie to set
	 */
	public void setListaSerie(Object [] listaSerie) {
		this.listaSerie = listaSerie;
	}

	/**
	 * @return the listaSerie
	 */
	public Object [] getListaSerie() {
		return listaSerie;
	}

	/**
	 * @return the listaCNPJ
	 */
	public Object [] getListaCnpjEmitente() {
		return listaCnpjEmitente;
	}

	/**
	 * @param listaCNPJ the listaCNPJ to set
	 */
	public void setListaCnpjEmitente(Object [] listaCNPJ) {
		this.listaCnpjEmitente = listaCNPJ;
	}

	/**
	 * @return the listaStatusArquivo
	 */
	public Object [] getListaStatusArquivo() {
		return listaStatusArquivo;
	}

	/**
	 * @param listaStatusArquivo the listaStatusArquivo to set
	 */
	public void setListaStatusArquivo(Object [] listaStatusArquivo) {
		this.listaStatusArquivo = listaStatusArquivo;
	}

	/**
	 * @return the listaStatusSefaz
	 */
	public Object [] getListaStatusSefaz() {
		return listaStatusSefaz;
	}

	/**
	 * @param listaStatusSefaz the listaStatusSefaz to set
	 */
	public void setListaStatusSefaz(Object [] listaStatusSefaz) {
		this.listaStatusSefaz = listaStatusSefaz;
	}

	/**
	 * @param idParametroEmpresaFilial the idParametroEmpresaFilial to set
	 */
	public void setIdParametroEmpresaFilial(Long idParametroEmpresaFilial) {
		this.idParametroEmpresaFilial = idParametroEmpresaFilial;
	}

	/**
	 * @return the idParametroEmpresaFilial
	 */
	public Long getIdParametroEmpresaFilial() {
		return idParametroEmpresaFilial;
	}


	/**
	 * @return the maxResult
	 */
	public Integer getMaxResult() {
		return maxResult;
	}

	/**
	 * @param maxResult the maxResult to set
	 */
	public void setMaxResult(Integer maxResult) {
		this.maxResult = maxResult;
	}
}
