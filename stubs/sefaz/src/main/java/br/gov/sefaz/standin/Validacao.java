/*
 * Stand-in for the SEFAZ web services, written for runs and tests on this machine only.
 * This file: the format rules of access keys and CNPJs, with the SEFAZ rejection codes.
 */
package br.gov.sefaz.standin;

import java.util.Set;

/** Access key (chave de acesso) and CNPJ checks; each answers null when valid, else [cStat, xMotivo]. */
final class Validacao {

	private static final Set<String> UFS = Set.of("11", "12", "13", "14", "15", "16", "17", "21", "22", "23", "24",
			"25", "26", "27", "28", "29", "31", "32", "33", "35", "41", "42", "43", "50", "51", "52", "53");

	private Validacao() {
	}

	static String[] chave(String ch) {
		if (ch == null || !ch.matches("\\d{44}")) {
			return new String[] {"215", "Rejeicao: Falha no schema XML"};
		}
		if (dvChave(ch.substring(0, 43)) != ch.charAt(43) - '0') {
			return new String[] {"236", "Rejeicao: Chave de Acesso com digito verificador invalido"};
		}
		if (!UFS.contains(ch.substring(0, 2))) {
			return new String[] {"614", "Rejeicao: Chave de Acesso invalida (Codigo UF invalido)"};
		}
		int mes = Integer.parseInt(ch.substring(4, 6));
		if (mes < 1 || mes > 12) {
			return new String[] {"616", "Rejeicao: Chave de Acesso invalida (Mes menor que 1 ou Mes maior que 12)"};
		}
		if (!cnpjValido(ch.substring(6, 20))) {
			return new String[] {"617", "Rejeicao: Chave de Acesso invalida (CNPJ zerado ou digito invalido)"};
		}
		if (!"55".equals(ch.substring(20, 22))) {
			return new String[] {"618", "Rejeicao: Chave de Acesso invalida (modelo diferente de 55)"};
		}
		return null;
	}

	/** Modulo 11 over the first 43 digits, weights 2..9 from the right; remainders 0 and 1 give 0. */
	static int dvChave(String ch43) {
		int peso = 2;
		int soma = 0;
		for (int i = ch43.length() - 1; i >= 0; i--) {
			soma += (ch43.charAt(i) - '0') * peso;
			peso = peso == 9 ? 2 : peso + 1;
		}
		int resto = soma % 11;
		return resto < 2 ? 0 : 11 - resto;
	}

	static boolean cnpjValido(String c) {
		if (c == null || !c.matches("\\d{14}") || c.matches("0{14}")) {
			return false;
		}
		int[] p1 = {5, 4, 3, 2, 9, 8, 7, 6, 5, 4, 3, 2};
		int[] p2 = {6, 5, 4, 3, 2, 9, 8, 7, 6, 5, 4, 3, 2};
		return digito(c, p1) == c.charAt(12) - '0' && digito(c, p2) == c.charAt(13) - '0';
	}

	static boolean cpfValido(String c) {
		if (c == null || !c.matches("\\d{11}") || c.chars().distinct().count() == 1) {
			return false;
		}
		int[] p1 = {10, 9, 8, 7, 6, 5, 4, 3, 2};
		int[] p2 = {11, 10, 9, 8, 7, 6, 5, 4, 3, 2};
		return digito(c, p1) == c.charAt(9) - '0' && digito(c, p2) == c.charAt(10) - '0';
	}

	private static int digito(String c, int[] pesos) {
		int soma = 0;
		for (int i = 0; i < pesos.length; i++) {
			soma += (c.charAt(i) - '0') * pesos[i];
		}
		int resto = soma % 11;
		return resto < 2 ? 0 : 11 - resto;
	}
}
