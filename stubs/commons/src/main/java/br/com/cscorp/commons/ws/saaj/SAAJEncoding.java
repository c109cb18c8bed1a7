/*
 * Stand-in for the company's shared library br.com.cscorp.commons (ws.saaj.SAAJEncoding), which is
 * not available: written from its callers in this repository.
 */
package br.com.cscorp.commons.ws.saaj;

/**
 * Character set of the messages sent and received.
 */
public enum SAAJEncoding {

	UTF8("UTF-8");

	private final String charset;

	private SAAJEncoding(String charset) {
		this.charset = charset;
	}

	public String getCharset() {
		return charset;
	}
}
