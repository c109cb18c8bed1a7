/*
 * Stand-in for the company's shared library br.com.cscorp.commons (certificate.CertificadoVO),
 * which is not available: written from its callers in this repository.
 */
package br.com.cscorp.commons.certificate;

import java.io.Serializable;

/**
 * The client certificate of a call: keystore path, alias inside it and password.
 */
public class CertificadoVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String alias;
	private String password;
	private String path;

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}
}
