/*
 * Describes stored XML document kinds. Each constant holds a numeric event or status code, the XML
 * root tag, a schema key, a group code, an unaccented name and an accented description. Four maps,
 * built once in the static block, find a constant by name, by numeric code, by code as text, or by
 * tag. getTipoXmlManifestacao gives the four manifestation event kinds.
 */
package br.com.bellevia.nfe.entrada.entity.enums;

import br.com.bellevia.nfe.entrada.entity.annotation.GenericConverterLookup;
import br.com.bellevia.nfe.entrada.entity.annotation.GenericConverterValue;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public enum TipoXMLEnum implements EnumBasic
{
	EVENTO_CANCELAMENTO(110111, "procEventoNFe", "PROCEVENTOCANCNFE", "3", "Cancelamento", "Cancelamento"), 
	ENVIO_MANIFESTACAO_CIENCIA_OPERACAO(210210, "procEventoNFe", "PROCCONFRECEBTONFE", "2", "Ciencia da Operacao", "Ciência da Operação"),
	ENVIO_MANIFESTACAO_DESCONHECIMENTO_OPERACAO(210220, "procEventoNFe", "PROCCONFRECEBTONFE", "2", "Desconhecimento da Operacao", "Desconhecimento da Operação"),
	ENVIO_MANIFESTACAO_CONFIRMACAO_OPERACAO(210200, "procEventoNFe", "PROCCONFRECEBTONFE", "2", "Confirmacao da Operacao", "Confirmação da Operação"),
	ENVIO_MANIFESTACAO_OPERACAO_NAO_REALIZADA(210240, "procEventoNFe", "PROCCONFRECEBTONFE", "2", "Operacao nao Realizada", "Operação não Realizada"),
	CCE(110110, "procEventoNFe", "PROCCCENFE", "4", "Carta de Correcao", "Carta de Correção"), 
	AUTORIZACAO(100, "nfeProc", "PROCNFE", "1", "Aprovada", "Aprovada"),
	CANCELAMENTO(101, "procCancNFe", "PROCCANCNFE" ,"1", "Cancelada", "Cancelada");

	private static final Map<String, TipoXMLEnum> ENUM_TABLE = new HashMap<>();
	private static final Map<Integer, TipoXMLEnum> ENUM_TABLE_CODIGO = new HashMap<>();
	private static final Map<String, TipoXMLEnum> ENUM_TABLE_CODIGO_STRING = new HashMap<>();
	private static final Map<String, TipoXMLEnum> ENUM_TABLE_TAG = new HashMap<>();
	
	private String tag;

	private String esquema;
	
	private String codigoGrupoEsquema;

	private Integer codigo;
	
	private String nome;

	private String descricao;
	
	TipoXMLEnum(Integer codigo, String tag, String esquema, String codigoGrupoEsquema, String nome, String descricao) {
		this.tag = tag;
		this.esquema = esquema;
		this.codigoGrupoEsquema = codigoGrupoEsquema;
		this.codigo = codigo;
		this.nome = nome;
		this.descricao = descricao;
	}

	static {
		// Runs after every constant exists and puts each constant into all four maps; a repeated
		// key keeps the constant declared last.
		for (TipoXMLEnum tipoEvento : EnumSet.allOf(TipoXMLEnum.class)) {
			ENUM_TABLE.put(tipoEvento.nome, tipoEvento);
			ENUM_TABLE_CODIGO.put(tipoEvento.codigo, tipoEvento);
			// Keys such as "110111" or "100" let callers holding the code as text skip parsing;
			// this map always agrees with the Integer one.
			ENUM_TABLE_CODIGO_STRING.put(tipoEvento.codigo.toString(), tipoEvento);
			ENUM_TABLE_TAG.put(tipoEvento.getTag(), tipoEvento);
		}
	}

	@GenericConverterLookup
	public static TipoXMLEnum lookupPorDescricaoEvento(String descricaoEvento) {
		// Matches the unaccented nome, e.g. "Ciencia da Operacao", not the accented descricao;
		// unknown text gives null.
		return ENUM_TABLE.get(descricaoEvento);
	}

	public static TipoXMLEnum lookupPorCodigoEvento(Integer codigoEvento) {
		return ENUM_TABLE_CODIGO.get(codigoEvento);
	}

	public static TipoXMLEnum lookupPorCodigoEventoString(String codigoEvento) {
		return ENUM_TABLE_CODIGO_STRING.get(codigoEvento);
	}
	
	/**
	 * Six constants share the tag procEventoNFe, so each put replaced the previous one and this
	 * returns CCE for it; nfeProc and procCancNFe map to AUTORIZACAO and CANCELAMENTO.
	 */
	public static TipoXMLEnum lookupPorTag(String tag) {
		return ENUM_TABLE_TAG.get(tag);
	}
	
	public static List<TipoXMLEnum> getTipoXmlManifestacao() {
		// Each call builds a new list, in the order ciência, desconhecimento, confirmação,
		// operação não realizada.
		List<TipoXMLEnum> listaManifestacao = new ArrayList<>();
		listaManifestacao.add(TipoXMLEnum.ENVIO_MANIFESTACAO_CIENCIA_OPERACAO);
		listaManifestacao.add(TipoXMLEnum.ENVIO_MANIFESTACAO_DESCONHECIMENTO_OPERACAO);
		listaManifestacao.add(TipoXMLEnum.ENVIO_MANIFESTACAO_CONFIRMACAO_OPERACAO);
		listaManifestacao.add(TipoXMLEnum.ENVIO_MANIFESTACAO_OPERACAO_NAO_REALIZADA);
		return listaManifestacao;
	}

	@GenericConverterValue
	public String getNome() {
		return nome;
	}

	public Integer getCodigo() {
		return codigo;
	}

	public String getEsquema() {
		return esquema;
	}
	
	public String getTag() {
		return tag;
	}
	
	public String getCodigoGrupoEsquema() {
		return codigoGrupoEsquema;
	}

	public String getDescricao() {
		return descricao;
	}
}
