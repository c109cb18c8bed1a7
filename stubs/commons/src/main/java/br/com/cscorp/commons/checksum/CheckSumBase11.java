/*
 * Stand-in for the company's shared library br.com.cscorp.commons (checksum.CheckSumBase11), which
 * is not available: written from its callers in this repository.
 */
package br.com.cscorp.commons.checksum;

/**
 * Modulo 11 check digit, as in the NF-e access key: digits weighted 2 to 9 from right to left
 * (starting again at 2 after 9); the digit is 11 minus the remainder of the sum by 11, or 0 when
 * the remainder is 0 or 1.
 */
public class CheckSumBase11 implements CheckSum {

	@Override
	public Integer calcula(String valor) {
		int soma = 0;
		int peso = 2;
		for (int i = valor.length() - 1; i >= 0; i--) {
			int digito = Character.digit(valor.charAt(i), 10);
			if (digito < 0) {
				throw new IllegalArgumentException("Valor nao numerico: " + valor);
			}
			soma += digito * peso;
			peso = peso == 9 ? 2 : peso + 1;
		}
		int resto = soma % 11;
		return resto < 2 ? 0 : 11 - resto;
	}
}
