/*
 * Pulls the first element with a given tag name, with or without a namespace prefix, out of a raw
 * XML string using regular expressions rather than an XML parser.
 */
package br.com.bellevia.nfe.entrada.core.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Classe de utilitários genéricos para o WebService.
 */
public final class WSUtils {
	private WSUtils() {
	}

	public static String getResultado(String xml, String tag) throws Exception {
		StringBuilder sb = new StringBuilder("");

		// The tag is inserted unquoted, so regex metacharacters in it take effect. Under DOTALL
		// the greedy .* reaches the last closing tag, so tag x in <a><x>1</x><x>2</x></a> yields
		// <x>1</x><x>2</x>.
		sb.append("((<\\s*").append(tag).append(".*<\\s*/").append(tag).append("\\s*>){1}|(<\\s*[A-Za-z0-9]+\\s*:\\s*").append(tag).append(".*<\\s*/[A-Za-z0-9]+\\s*:\\s*").append(tag).append("\\s*>){1})");
		
		Pattern p = Pattern.compile(".*".concat(sb.toString()).concat(".*"), Pattern.DOTALL);
		Matcher m = p.matcher(xml);		
		if(!m.find()) {
			throw new Exception("Tag não encontrada");
		}
		
		try {
			Pattern p2 = Pattern.compile(sb.toString(), Pattern.DOTALL);
			Matcher m2 = p2.matcher(xml);
			m2.find();
			return m2.group();
		} catch (Exception e) {
			// Any failure in this block is rethrown as an Exception with no message.
			throw new Exception();
		}
	}
}
