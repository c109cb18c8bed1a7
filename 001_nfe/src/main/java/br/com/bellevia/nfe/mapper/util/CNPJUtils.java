/*
 * Strips dots, slashes and hyphens from a formatted CNPJ, turning "11.222.333/0001-44" into
 * "11222333000144"; other characters stay, and a null argument throws.
 */
package br.com.bellevia.nfe.mapper.util;

public final class CNPJUtils {
	
	private CNPJUtils() {
		//Classe Utilitaria.. 
	}

	public static String retiraCaracteresInvalidosCnpj(String cnpj) {
		cnpj = cnpj.replaceAll("\\.", "");
		cnpj = cnpj.replaceAll("\\/", "");
		return cnpj.replaceAll("\\-", "");
	}
}
