/*
 * Lists the seven emission forms, each with a string code, a short name and a long description. A
 * code resolves to its constant through a map filled at class load.
 */
package br.com.bellevia.nfe.entrada.entity.enums;

import java.util.HashMap;
import java.util.Map;

public enum TipoFormaEmissaoEnum {
	
	NORMAL("1", "Normal", "Emissão Normal"),
	CONT_FS("2", "Contingência FS","Emissão em contingência com impressão do DANFE em Formulário de Segurança"),
	CONT_SCAN("3", "Contingência SCAN","Emissão em contingência no Sistema de Contingência do Ambiente Nacional - SCAN"),
	CONT_DPEC("4", "Contingência DPEC","Emissão em Contingência com envio da Declaração Prévia de Emissão em Contingência - DPEC"),
	CONT_FS_DA("5", "Contingência FS-DA","Emissão em contingência com impressão do\tDANFE em Formulário de Segurança para Impressão de Documento Auxiliar de Documento Fiscal Eletrônico (FS-DA)"),
	CONT_SVN_AN("6", "Contingência SVC-AN","Emissão em contingência na SEFAZ Virtual do Ambiente Nacional"),
	CONT_SVC_RS("7", "Contingência SVC-RS", "Emissão em contingência na SEFAZ Virtual do RS");

	/**
	 * The map is filled in declaration order, so if two constants shared a code, only the later
	 * one would be reachable by lookup.
	 */
	private static Map<String, TipoFormaEmissaoEnum> map = new HashMap<String, TipoFormaEmissaoEnum>();
	static {
		for (TipoFormaEmissaoEnum item : TipoFormaEmissaoEnum.values()){
			map.put(item.getCodigo(), item);
		}
	}
	
	private String codigo;
	private String nome;
	private String descricao;
	
	private TipoFormaEmissaoEnum(String codigo, String nome, String descricao) {
		this.codigo = codigo;
		this.nome = nome;
		this.descricao = descricao;
	}
	
	/**
	 * Codes run from "1" to "7", so "6" gives CONT_SVN_AN, while "8", "0" and null return null.
	 * Only the code is indexed, not the name or the description.
	 */
	public static TipoFormaEmissaoEnum lookup(String codigo){
		return map.get(codigo);
	}
	
	public String getCodigo() {
		return codigo;
	}
	
	public String getNome() {
		return nome;
	}
	
	public String getDescricao() {
		return descricao;
	}

}
