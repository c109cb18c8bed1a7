/*
 * Four web service kinds with a display name from getNome; nothing maps a name back to its
 * constant.
 */
package br.com.bellevia.nfe.entrada.entity.enums;

public enum WebServiceEnum {

	CONSULTA_PROTOCOLO("Consulta Protocolo"),
	STATUS_SERVICO("Status Serviço"),
	CONSULTA_MANIFESTACAO("Consulta da Manifestação Destinario"),
	SOLICITACAO_MANIFESTACAO("Solicitação de Manifestação Destinario");

	private String nome;

	public String getNome() {
		return this.nome;
	}

	private WebServiceEnum(String nome) {
		this.nome = nome;
	}
}
