package br.com.bellevia.nfe.entrada.mapper.painel.binding.v200;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * States an issuer can be in (no EX).
 */
@XmlType(name = "TUfEmi")
@XmlEnum
public enum TUfEmi {

	/**
	 * These are the same names as TUf without EX, so an EX value has no constant here.
	 */
	AC, AL, AM, AP, BA, CE, DF, ES, GO, MA, MG, MS, MT, PA, PB, PE, PI, PR, RJ, RN, RO, RR, RS, SC, SE, SP, TO;

}
