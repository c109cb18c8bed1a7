package br.com.bellevia.nfe.entrada.mapper.painel.binding.v110;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * States of the NF-e layout plus EX (abroad).
 */
@XmlType(name = "TUf")
@XmlEnum
public enum TUf {

	/**
	 * The constant names are the XML values. An unlisted value unmarshals to null instead of
	 * failing.
	 */
	AC, AL, AM, AP, BA, CE, DF, ES, GO, MA, MG, MS, MT, PA, PB, PE, PI, PR, RJ, RN, RO, RR, RS, SC, SE, SP, TO, EX;

}
