/*
 * Rewrites the first Content-Type MIME header value of a SOAP message, turning an empty action
 * parameter written action=; into action="";, and ignores null messages.
 */
package br.com.bellevia.nfe.entrada.ws.sefaz.interceptadores;

import javax.xml.soap.SOAPMessage;

/**
 * Adapter para requisições para a Sefaz MS.
 * 
 */
public final class SefazMSSoapAdapter {
	
	private SefazMSSoapAdapter() {
	}
	
	public static void adapt(SOAPMessage message) {
		if (message == null) {
			return;
		}
		String[] content = message.getMimeHeaders().getHeader("Content-Type");
		if (content[0].contains("action=;")) {
			content[0] = content[0].replace("action=;", "action=\"\";");
			message.getMimeHeaders().setHeader("Content-Type", content[0]);
		}
	}
}
