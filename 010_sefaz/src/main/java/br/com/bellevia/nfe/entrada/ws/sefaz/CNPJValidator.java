package br.com.bellevia.nfe.entrada.ws.sefaz;

/**
 * Validação do CNPJ pelos dígitos verificadores (módulo 11).
 */
public final class CNPJValidator {

	/**
	 * The first check digit uses the last 12 weights and the second uses all 13, so the digit at
	 * index 12 is weighted too.
	 */
	private static final int[] PESOS = {6, 5, 4, 3, 2, 9, 8, 7, 6, 5, 4, 3, 2};

	private CNPJValidator() {
	}

	/**
	 * Verifica se o CNPJ informado (14 dígitos, sem máscara) tem os dígitos verificadores corretos.
	 *
	 * @param cnpj CNPJ a ser validado
	 * @return true quando o CNPJ é válido
	 */
	public static boolean isValidCNPJ(String cnpj) {
		if (cnpj == null || !cnpj.matches("\\d{14}") || cnpj.matches("(\\d)\\1{13}")) {
			return false;
		}
		return calculaDigito(cnpj, 12) == cnpj.charAt(12) - '0' && calculaDigito(cnpj, 13) == cnpj.charAt(13) - '0';
	}

	private static int calculaDigito(String cnpj, int tamanho) {
		int soma = 0;
		for (int i = 0; i < tamanho; i++) {
			soma += (cnpj.charAt(i) - '0') * PESOS[PESOS.length - tamanho + i];
		}
		int resto = soma % 11;
		// A remainder of 0 or 1 gives digit 0, and any other remainder r gives 11 - r. For
		// example, remainder 3 gives 8.
		return resto < 2 ? 0 : 11 - resto;
	}
}
