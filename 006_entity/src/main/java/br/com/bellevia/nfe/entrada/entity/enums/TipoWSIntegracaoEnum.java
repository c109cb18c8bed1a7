/*
 * Four integration web service kinds, each with a fixed display name read through getNome; nothing
 * maps a name back to its constant.
 */
package br.com.bellevia.nfe.entrada.entity.enums;

public enum TipoWSIntegracaoEnum
{

	WS_IMPORTACAO_NFE_ENTRADA("Solicitação de importação NFe de Entrada"),
	WS_EXPORTACAO_NFE_RETORNO("Retorno da exportação NFe Entrada"),
	WS_MANIFESTACAO_SOLICITACAO("Solicitação de manifestação NFe de Entrada"), WS_EXPORTACAONFE_SOLICITACAO(
			"Solicitação de exportação NFe de Entrada");

	private String nome;

	public String getNome()
	{
		return nome;
	}

	private TipoWSIntegracaoEnum(String nome)
	{
		this.nome = nome;
	}
}
