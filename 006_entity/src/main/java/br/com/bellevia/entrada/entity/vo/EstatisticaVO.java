/*
 * Carries nine counters for one period in three groups: manifestation state (not manifested,
 * conclusive, non-conclusive), current SEFAZ status (approved, cancelled, communication failure,
 * nonexistent) and status of the imported XML (approved, cancelled). Each is a Long filled through
 * its setter, and its getter returns what was set, or 0 when the setter was never called. Nothing
 * here adds up or cross-checks the groups, so a total per group must be computed by the caller.
 */
package br.com.bellevia.entrada.entity.vo;

import java.io.Serializable;

/**
 * Contagens de NF-e de entrada de um período: por manifestação, por status atual na SEFAZ e por
 * status do XML importado. Cada contagem começa em 0, ficando assim quando a consulta não traz o
 * grupo.
 */
public class EstatisticaVO implements Serializable {

	private static final long serialVersionUID = -4961287363419050237L;

	/**
	 * Starts at 0 rather than null so a screen or report can show the value without a null check;
	 * calling the setter with null replaces that 0 with null.
	 */
	private Long quantidadeNaoManifestada = 0L;

	private Long quantidadeManifestadaConclusivamente = 0L;

	private Long quantidadeManifestadaNaoConclusivamente = 0L;

	private Long quantidadeStatusSefazAprovada = 0L;

	private Long quantidadeStatusSefazCancelada = 0L;

	/**
	 * A counter whose setter was never called reads the same 0 as a group that held no notes, so
	 * the two cases cannot be told apart here.
	 */
	private Long quantidadeStatusSefazFalhaComunicacao = 0L;

	private Long quantidadeStatusSefazInexistente = 0L;

	/**
	 * The imported-file group has only approved and cancelled counters, unlike the four SEFAZ
	 * counters above.
	 */
	private Long quantidadeStatusArquivoAprovada = 0L;

	private Long quantidadeStatusArquivoCancelada = 0L;

	public Long getQuantidadeNaoManifestada() {
		return quantidadeNaoManifestada;
	}

	public void setQuantidadeNaoManifestada(Long quantidadeNaoManifestada) {
		this.quantidadeNaoManifestada = quantidadeNaoManifestada;
	}

	public Long getQuantidadeManifestadaConclusivamente() {
		return quantidadeManifestadaConclusivamente;
	}

	public void setQuantidadeManifestadaConclusivamente(Long quantidadeManifestadaConclusivamente) {
		this.quantidadeManifestadaConclusivamente = quantidadeManifestadaConclusivamente;
	}

	public Long getQuantidadeManifestadaNaoConclusivamente() {
		return quantidadeManifestadaNaoConclusivamente;
	}

	public void setQuantidadeManifestadaNaoConclusivamente(Long quantidadeManifestadaNaoConclusivamente) {
		this.quantidadeManifestadaNaoConclusivamente = quantidadeManifestadaNaoConclusivamente;
	}

	public Long getQuantidadeStatusSefazAprovada() {
		return quantidadeStatusSefazAprovada;
	}

	public void setQuantidadeStatusSefazAprovada(Long quantidadeStatusSefazAprovada) {
		this.quantidadeStatusSefazAprovada = quantidadeStatusSefazAprovada;
	}

	public Long getQuantidadeStatusSefazCancelada() {
		return quantidadeStatusSefazCancelada;
	}

	public void setQuantidadeStatusSefazCancelada(Long quantidadeStatusSefazCancelada) {
		this.quantidadeStatusSefazCancelada = quantidadeStatusSefazCancelada;
	}

	public Long getQuantidadeStatusSefazFalhaComunicacao() {
		return quantidadeStatusSefazFalhaComunicacao;
	}

	public void setQuantidadeStatusSefazFalhaComunicacao(Long quantidadeStatusSefazFalhaComunicacao) {
		this.quantidadeStatusSefazFalhaComunicacao = quantidadeStatusSefazFalhaComunicacao;
	}

	public Long getQuantidadeStatusSefazInexistente() {
		return quantidadeStatusSefazInexistente;
	}

	public void setQuantidadeStatusSefazInexistente(Long quantidadeStatusSefazInexistente) {
		this.quantidadeStatusSefazInexistente = quantidadeStatusSefazInexistente;
	}

	public Long getQuantidadeStatusArquivoAprovada() {
		return quantidadeStatusArquivoAprovada;
	}

	public void setQuantidadeStatusArquivoAprovada(Long quantidadeStatusArquivoAprovada) {
		this.quantidadeStatusArquivoAprovada = quantidadeStatusArquivoAprovada;
	}

	public Long getQuantidadeStatusArquivoCancelada() {
		return quantidadeStatusArquivoCancelada;
	}

	public void setQuantidadeStatusArquivoCancelada(Long quantidadeStatusArquivoCancelada) {
		this.quantidadeStatusArquivoCancelada = quantidadeStatusArquivoCancelada;
	}
}
