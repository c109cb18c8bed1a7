/*
 * Lists web service operations, each with a display text and the GrupoSchemaSefazEnum group it
 * belongs to. One pass of the static block fills two indexes: text to constant for the converter
 * lookup, and group to a list of its operations in declaration order. The group list serves both
 * lookupPorGrupoSchema and the array form built from it.
 */
package br.com.bellevia.nfe.entrada.entity.enums;

import br.com.bellevia.nfe.entrada.entity.annotation.GenericConverterLookup;
import br.com.bellevia.nfe.entrada.entity.annotation.GenericConverterValue;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public enum TipoServicoWebServiceEnum implements EnumBasic {

	NFE_STATUS("NF-e Status", GrupoSchemaSefazEnum.NFE),
	NFE_CONSULTA("NF-e Consulta", GrupoSchemaSefazEnum.NFE),
	EVENTO_CANCELAMENTO_ENVIO("Evento Cancelamento", GrupoSchemaSefazEnum.EVENTO_CANCELAMENTO),

	CCE_EVENTO_ENVIO("Evento Envio", GrupoSchemaSefazEnum.EVENTO_CCE),
	MANIFESTACAO_DOWNLOAD("Manifestação Download", GrupoSchemaSefazEnum.EVENTO_MANIFESTACAO),
	MANIFESTACAO_CONSULTA_DESTINADOS("Manifestação Consulta Destinados", GrupoSchemaSefazEnum.EVENTO_MANIFESTACAO),
	MANIFESTACAO_ENVIO("Manifestação Envio", GrupoSchemaSefazEnum.EVENTO_MANIFESTACAO);

	private static final Map<String, TipoServicoWebServiceEnum> ENUM_TABLE = new HashMap<>();
	private static final Map<GrupoSchemaSefazEnum, List<TipoServicoWebServiceEnum>> ENUM_GRUPO_SCHEMA = new HashMap<>();

	private String descricao;

	private GrupoSchemaSefazEnum grupoSchema;

	static {
		for (TipoServicoWebServiceEnum tipoSericoWS : EnumSet.allOf(TipoServicoWebServiceEnum.class)) {
			ENUM_TABLE.put(tipoSericoWS.descricao, tipoSericoWS);

			// Creates the list the first time a group appears, so later constants of that group
			// append to the same list. The three MANIFESTACAO_ constants end up together in
			// declaration order.
			if (!ENUM_GRUPO_SCHEMA.containsKey(tipoSericoWS.grupoSchema)) {
				ENUM_GRUPO_SCHEMA.put(tipoSericoWS.grupoSchema, new ArrayList<>());
			}

			ENUM_GRUPO_SCHEMA.get(tipoSericoWS.grupoSchema).add(tipoSericoWS);
		}
	}

	TipoServicoWebServiceEnum(String descricao, GrupoSchemaSefazEnum grupoSchema) {
		this.descricao = descricao;
		this.grupoSchema = grupoSchema;

	}

	@GenericConverterLookup
	public static TipoServicoWebServiceEnum lookup(String descricao) {
		return ENUM_TABLE.get(descricao);
	}

	public static List<TipoServicoWebServiceEnum> lookupPorGrupoSchema(GrupoSchemaSefazEnum grupoSchema) {
		// Returns the internal list itself, so a caller that changes it alters later results; a
		// group with no operation gives null.
		return ENUM_GRUPO_SCHEMA.get(grupoSchema);
	}
	
	public static TipoServicoWebServiceEnum[] getListaTipoServicoWebServiceEnumPorGrupoSchema(GrupoSchemaSefazEnum grupoSchema) {
		List<TipoServicoWebServiceEnum> lista = lookupPorGrupoSchema(grupoSchema);
		// When the group has no operation, lista is null and this throws NullPointerException; for
		// EVENTO_CCE the array holds only CCE_EVENTO_ENVIO.
		return lista.toArray(new TipoServicoWebServiceEnum[lista.size()]);
	}

	@GenericConverterValue
	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public GrupoSchemaSefazEnum getGrupoSchema() {
		return grupoSchema;
	}

	public void setGrupoSchema(GrupoSchemaSefazEnum grupoSchema) {
		this.grupoSchema = grupoSchema;
	}
}
