/*
 * Enumerates return codes as strings, one constant per code, from "128" up to "658" with gaps
 * between ranges. The static block puts every constant into a private map keyed by its code
 * string, and getCodigo gives the code back for each constant.
 */
package br.com.bellevia.nfe.entrada.entity.enums;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum CodigoRetornoManifestacaoEnum {
	/**
	 * The leading underscore is needed because a Java identifier cannot start with a digit; the
	 * constructor argument keeps the plain code.
	 */
	_128("128"),
	_135("135"),
	_136("136"),
	_137("137"),
	_138("138"),
	_139("139"),
	_140("140"),
	_489("489"),
	_490("490"),
	_491("491"),
	_492("492"),
	_493("493"),
	_494("494"),
	_572("572"),
	_573("573"),
	_574("574"),
	_575("575"),
	_576("576"),
	_577("577"),
	_578("578"),
	_579("579"),
	_580("580"),
	_587("587"),
	_588("588"),
	_589("589"),
	_593("593"),
	_594("594"),
	_595("595"),
	_596("596"),
	_614("614"),
	_615("615"),
	_616("616"),
	_617("617"),
	_618("618"),
	_619("619"),
	_631("631"),
	_632("632"),
	_633("633"),
	_634("634"),
	_640("640"),
	_641("641"),
	_645("645"),
	_646("646"),
	_647("647"),
	_650("650"),
	_651("651"),
	_653("653"),
	_654("654"),
	_655("655"),
	_656("656"),
	_657("657"),
	_658("658")
	;

	/**
	 * Keys are the code strings, each distinct, so no constant overwrites another during the fill.
	 */
	private final static Map<String,CodigoRetornoManifestacaoEnum> mapa = new HashMap<>();
	static{
		for(CodigoRetornoManifestacaoEnum codigoEnum:EnumSet.allOf(CodigoRetornoManifestacaoEnum.class)){
			mapa.put(codigoEnum.codigo, codigoEnum);
		}
	}

	private String codigo;

	private CodigoRetornoManifestacaoEnum (String codigo) {
		this.codigo = codigo;
	}

	public String getCodigo() {
		return codigo;
	}

}
