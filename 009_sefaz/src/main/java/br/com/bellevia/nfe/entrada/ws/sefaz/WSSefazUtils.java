/*
 * String helpers for SEFAZ SOAP messages. A template envelope has its :cabec and :dados
 * placeholders replaced. XML declarations and a default ns2 signature are stripped by literal
 * replacement, and an element is cut out of a response with regular expressions. None of this
 * parses XML or keeps state.
 */
package br.com.bellevia.nfe.entrada.ws.sefaz;

import br.com.bellevia.nfe.entrada.entity.enums.TipoProtocoloSoapEnum;
import br.com.bellevia.nfe.entrada.ws.sefaz.exception.WSSefazServiceException;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class WSSefazUtils {

	private static final String CABEC = ":cabec";
	private static final String DADOS = ":dados";

	private WSSefazUtils() {}

	public static String replaceCabec(String xml, String cabec) {
		return xml.replace(CABEC, cabec);
	}

	public static String replaceDados(String xml, String dados) {
		return xml.replace(DADOS, dados);
	}

	/**
	 * Only these two exact declaration spellings are removed, wherever they occur; any other form
	 * of declaration stays in the text.
	 */
	public static String cleanDirtyXml(String xml) {
		String result = xml.replace("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>", "");
		return result.replace("<?xml version=\"1.0\" encoding=\"utf-8\"?>", "");
	}

	// Extracts the element named by tag, with or without a namespace prefix, from the SOAP response
	public static String getResultado(String responseSOAP, String tag) throws WSSefazServiceException {
		StringBuilder pattern = new StringBuilder("");
		pattern.append("((<\\s*").append(tag).append(".*<\\s*/").append(tag).append("\\s*>){1}")
				.append("|(<\\s*[A-Za-z0-9]+\\s*:\\s*").append(tag).append(".*<\\s*/[A-Za-z0-9]+\\s*:\\s*")
				.append(tag).append("\\s*>){1})");

		// The greedy .* makes a match run from the first opening tag to the last closing tag of
		// that name. The tag is inserted unescaped, so any regex characters in it act as syntax.
		Pattern p = Pattern.compile(".*".concat(pattern.toString()).concat(".*"), Pattern.DOTALL);
		Matcher m = p.matcher(responseSOAP);
		if (!m.find())
			throw new WSSefazServiceException("Tag não encontrada: " + tag);

		try {
			Pattern p2 = Pattern.compile(pattern.toString(), Pattern.DOTALL);
			Matcher m2 = p2.matcher(responseSOAP);
			// This find succeeds because the check above used the same pattern. For tag
			// retConsSitNFe in "<soap:Body><ret:retConsSitNFe>..</ret:retConsSitNFe></soap:Body>",
			// the second alternative returns the prefixed element.
			m2.find();
			return m2.group();
		}
		catch (Exception e) {
			throw new WSSefazServiceException(e);
		}
	}

	public static String removeDefaultSignature(String xml) {
		String result = xml.replace("<ns2:Signature/>", "");
		result = result.replaceAll("xmlns:ns2=\"http://www.w3.org/2000/09/xmldsig#\"", "");
		return result.replaceAll("ns2:", "");
	}

	public static Map<String, String> getHeaders(TipoProtocoloSoapEnum protocolo) {
		Map<String, String> headers = new HashMap<>();
		// Only SOAP1_2 is handled; any other protocol raises IllegalArgumentException.
		switch (protocolo) {
			case SOAP1_2:
				headers.put("Content-Type", "application/soap+xml");
				break;
			default:
				throw new IllegalArgumentException("Tipo de protocolo nao suportado");
		}
		return headers;
	}

	public void setSaajSystemConfig() {
		System.setProperty("sun.security.ssl.allowUnsafeRenegotiation", "false");
	}

}
