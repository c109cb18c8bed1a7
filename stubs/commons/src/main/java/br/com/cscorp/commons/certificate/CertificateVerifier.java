/*
 * Stand-in for the company's shared library br.com.cscorp.commons
 * (certificate.CertificateVerifier), which is not available: written from its callers in this
 * repository.
 */
package br.com.cscorp.commons.certificate;

import br.com.cscorp.commons.certificate.exception.CertificateException;

import java.io.File;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Date;

/**
 * Checks the validity date of a certificate kept in a keystore (JKS or PKCS12).
 */
public class CertificateVerifier {

	/**
	 * @return true when the certificate under the alias is past its validity date (notAfter)
	 * @throws CertificateException when the keystore can't be read or holds no X.509 certificate
	 *         under the alias
	 */
	public boolean isExpirat(String keystorePath, String alias, String password) throws CertificateException {
		Certificate certificado;
		try {
			KeyStore keyStore = KeyStore.getInstance(new File(keystorePath), password == null ? new char[0] : password.toCharArray());
			certificado = keyStore.getCertificate(alias);
		} catch (Exception e) {
			throw new CertificateException("Erro ao ler o certificado " + alias + " de " + keystorePath + ": " + e.getMessage(), e);
		}
		if (!(certificado instanceof X509Certificate)) {
			throw new CertificateException("Certificado " + alias + " nao encontrado em " + keystorePath);
		}
		return ((X509Certificate) certificado).getNotAfter().before(new Date());
	}
}
