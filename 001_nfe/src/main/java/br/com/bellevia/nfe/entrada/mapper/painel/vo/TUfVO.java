package br.com.bellevia.nfe.entrada.mapper.painel.vo;

/**
 * States of the NF-e layout plus EX (abroad). The constant names equal those of the binding enum
 * TUf, because EnumUtil.convertUF maps by name.
 */
public enum TUfVO {

	/**
	 * EX must stay, since the binding enum TUf maps to it by name.
	 */
	AC, AL, AM, AP, BA, CE, DF, ES, GO, MA, MG, MS, MT, PA, PB, PE, PI, PR, RJ, RN, RO, RR, RS, SC, SE, SP, TO, EX;

}
