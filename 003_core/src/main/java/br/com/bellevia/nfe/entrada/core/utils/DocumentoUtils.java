package br.com.bellevia.nfe.entrada.core.utils;

import br.com.bellevia.nfe.entrada.ws.sefaz.CNPJValidator;

/**
 * Validacoes de documentos (CNPJ) usadas na importacao de XML.
 */
public final class DocumentoUtils {

	private DocumentoUtils() {
	}

	/**
	 * Verifica os digitos verificadores do CNPJ (14 digitos).
	 */
	public static boolean isValidCNPJ(String cnpj) {
		// Same check as the SEFAZ client's CNPJValidator; its answer is returned unchanged.
		return CNPJValidator.isValidCNPJ(cnpj);
	}
}
