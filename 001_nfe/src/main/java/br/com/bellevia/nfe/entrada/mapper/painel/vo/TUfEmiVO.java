package br.com.bellevia.nfe.entrada.mapper.painel.vo;

/**
 * States an issuer can be in (no EX). The constant names equal those of the binding enum TUfEmi,
 * because EnumUtil.convertUF maps by name.
 */
public enum TUfEmiVO {

	/**
	 * Renaming or dropping a constant breaks the by-name mapping from TUfEmi.
	 */
	AC, AL, AM, AP, BA, CE, DF, ES, GO, MA, MG, MS, MT, PA, PB, PE, PI, PR, RJ, RN, RO, RR, RS, SC, SE, SP, TO;

}
