/*
 * Two NF-e response outcomes, each with a fixed label returned by getDescricao.
 */
package br.com.bellevia.nfe.entrada.entity.enums;

public enum TipoRespostaNFEnum
{
	AUTORIZADA("Autorizada"),
	CANCELADA("Cancelada");
	
	private String descricao;
	
	private TipoRespostaNFEnum(String descricao)
	{
		this.descricao = descricao;
	}
	
	public String getDescricao() {
		return descricao;
	}
}
