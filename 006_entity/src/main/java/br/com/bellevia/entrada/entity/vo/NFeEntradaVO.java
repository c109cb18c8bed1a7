/*
 * Read-only summary of a received NF-e whose nine values are set once by the constructor and
 * exposed only through getters, so it can be built row by row from a query result. With no
 * setters, a changed value means building a new instance.
 */
package br.com.bellevia.entrada.entity.vo;

import br.com.bellevia.nfe.entrada.entity.param.UF;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Resumo de uma NF-e de entrada montado direto pela consulta. Os campos têm os nomes dos atributos
 * de NFeEntrada e o construtor os recebe na ordem em que estão declarados aqui.
 */
public class NFeEntradaVO implements Serializable {

	private static final long serialVersionUID = -5326717000417815593L;

	private Long id;

	private Integer numeroDocumentoFiscal;

	private String cnpjEmitente;

	private String chaveAcesso;

	private UF ufEmissaoNF;

	private Date dataAutorizacao;

	private Date dataCancelamento;

	/**
	 * Kept as a Boolean wrapper so a null from the source stays distinct from false.
	 */
	private Boolean eventoConclusivo;

	private BigDecimal valorTotal;

	/**
	 * Arguments are assigned one to one without checks, so a null argument gives a null getter
	 * result; swapping two arguments of the same type, such as the two dates or the two Strings,
	 * compiles but fills the wrong fields.
	 */
	public NFeEntradaVO(Long id, Integer numeroDocumentoFiscal, String cnpjEmitente, String chaveAcesso, UF ufEmissaoNF,
			Date dataAutorizacao, Date dataCancelamento, Boolean eventoConclusivo, BigDecimal valorTotal) {
		this.id = id;
		this.numeroDocumentoFiscal = numeroDocumentoFiscal;
		this.cnpjEmitente = cnpjEmitente;
		this.chaveAcesso = chaveAcesso;
		this.ufEmissaoNF = ufEmissaoNF;
		this.dataAutorizacao = dataAutorizacao;
		this.dataCancelamento = dataCancelamento;
		this.eventoConclusivo = eventoConclusivo;
		this.valorTotal = valorTotal;
	}

	public Long getId() {
		return id;
	}

	public Integer getNumeroDocumentoFiscal() {
		return numeroDocumentoFiscal;
	}

	public String getCnpjEmitente() {
		return cnpjEmitente;
	}

	public String getChaveAcesso() {
		return chaveAcesso;
	}

	public UF getUfEmissaoNF() {
		return ufEmissaoNF;
	}

	public Date getDataAutorizacao() {
		return dataAutorizacao;
	}

	public Date getDataCancelamento() {
		return dataCancelamento;
	}

	public Boolean getEventoConclusivo() {
		return eventoConclusivo;
	}

	public BigDecimal getValorTotal() {
		return valorTotal;
	}
}
