/*
 * Stand-in for the company's shared library br.com.cscorp.commons (ws.saaj.PROTOCOLO), which is
 * not available: written from its callers in this repository.
 */
package br.com.cscorp.commons.ws.saaj;

import javax.xml.soap.SOAPConstants;

/**
 * SOAP version of a request.
 */
public enum PROTOCOLO {

	SOAP1_2(SOAPConstants.SOAP_1_2_PROTOCOL, SOAPConstants.SOAP_1_2_CONTENT_TYPE);

	private final String protocolo;

	private final String contentType;

	private PROTOCOLO(String protocolo, String contentType) {
		this.protocolo = protocolo;
		this.contentType = contentType;
	}

	/** The SAAJ protocol name, for {@link javax.xml.soap.MessageFactory#newInstance(String)}. */
	public String getProtocolo() {
		return protocolo;
	}

	/** The MIME type of the messages of this version. */
	public String getContentType() {
		return contentType;
	}
}
