/*
 * Names the four recipient-manifestation events by numeric event code and label, and indexes them
 * at class load in maps keyed by the Integer code, its decimal string and the label.
 * lookupPorCodigoEvento and lookupPorCodigoEventoString turn a code back into a constant.
 * isEventoConclusivo chains that lookup into eventoConclusivo to tell whether the event ends the
 * manifestation cycle.
 */
package br.com.bellevia.nfe.entrada.entity.enums;

import java.util.HashMap;
import java.util.Map;

public enum EventosManifestacaoEnum implements EnumBasic {

	ENVIO_MANIFESTACAO_CIENCIA_OPERACAO           (210210, "Ciencia da Operacao"),
	ENVIO_MANIFESTACAO_DESCONHECIMENTO_OPERACAO   (210220, "Desconhecimento da Operacao"),
	ENVIO_MANIFESTACAO_CONFIRMACAO_OPERACAO       (210200, "Confirmacao da Operacao"),
	ENVIO_MANIFESTACAO_OPERACAO_NAO_REALIZADA     (210240, "Operacao nao Realizada");
	
	private static Map<String, EventosManifestacaoEnum> ENUM_DESC = new HashMap<String, EventosManifestacaoEnum>();
	private static Map<Integer, EventosManifestacaoEnum> ENUM_CODIGO = new HashMap<Integer, EventosManifestacaoEnum>();
	private static Map<String, EventosManifestacaoEnum> ENUM_CODIGO_STRING = new HashMap<String, EventosManifestacaoEnum>();
	
	static {
		// Static initializers run in textual order, so the maps declared above already exist when
		// this loop fills them; placing the loop above those declarations would fail with a
		// NullPointerException.
		for (EventosManifestacaoEnum item : EventosManifestacaoEnum.values()){
			ENUM_DESC.put(item.getDescManifestacao(), item);
			ENUM_CODIGO.put(item.getCodigo(), item);
			ENUM_CODIGO_STRING.put(item.getCodigo().toString(), item);
		}
	}

	private Integer codigo;

	private String descManifestacao;

	EventosManifestacaoEnum(Integer codigo, String descManifestacao) {
		this.codigo = codigo;
		this.descManifestacao = descManifestacao;
	}

	public Integer getCodigo() {
		return codigo;
	}

	public void setCodigo(Integer codigo) {
		this.codigo = codigo;
	}

	public String getDescManifestacao() {
		return descManifestacao;
	}

	public void setDescManifestacao(String descManifestacao) {
		this.descManifestacao = descManifestacao;
	}

	/**
	 * Identifica se um determinado evento e terminal (encerra ciclo de manifestação)
	 */
	public static boolean eventoConclusivo(EventosManifestacaoEnum evento) {
		// CIENCIA_OPERACAO is the only constant that gives false; a null argument also gives
		// false, since it matches none of the three.
		if (evento == ENVIO_MANIFESTACAO_OPERACAO_NAO_REALIZADA || evento == ENVIO_MANIFESTACAO_CONFIRMACAO_OPERACAO
		|| evento == ENVIO_MANIFESTACAO_DESCONHECIMENTO_OPERACAO) {
			return true;
		}
		return false;
	}

	public static Boolean isEventoConclusivo(Integer codigoEvento){
		EventosManifestacaoEnum evento = EventosManifestacaoEnum.lookupPorCodigoEvento(codigoEvento);
		// An unknown code such as 999 finds no entry and yields a null Boolean, so a caller
		// unboxing to boolean must check it first; 210200 gives true and 210210 gives false.
		if (evento == null){
			return null;
		}
		return EventosManifestacaoEnum.eventoConclusivo(evento);
	}
	
	public static EventosManifestacaoEnum lookupPorCodigoEvento(Integer codigoEvento){
		return ENUM_CODIGO.get(codigoEvento);
	}
	
	public static EventosManifestacaoEnum lookupPorCodigoEventoString(String codigoEvento){
		// The key is the exact Integer.toString form, so "210220" matches but "0210220" or "
		// 210220" return null.
		return ENUM_CODIGO_STRING.get(codigoEvento);
	}
}
