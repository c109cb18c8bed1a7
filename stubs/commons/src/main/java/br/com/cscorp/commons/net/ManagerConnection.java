/*
 * Stand-in for the company's shared library br.com.cscorp.commons (net.ManagerConnection), which
 * is not available: written from its callers in this repository.
 */
package br.com.cscorp.commons.net;

import java.io.File;
import java.net.Authenticator;
import java.net.PasswordAuthentication;
import java.security.KeyStore;
import java.util.Properties;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * JVM-wide network settings: proxy authentication and the HTTPS client certificate.
 */
public final class ManagerConnection {

	/** Keystore file (JKS or PKCS12). */
	public static final String PATH_CHAVE = "PATH_CHAVE";
	/** Alias of the client certificate inside the keystore. */
	public static final String ALIAS_CERT = "ALIAS_CERT";
	/** Password of the keystore and of the key. */
	public static final String SENHA_CERT = "SENHA_CERT";
	/** Connection and read timeout, in seconds. */
	public static final String PROP_TP_TO_CX_SSL = "PROP_TP_TO_CX_SSL";

	private ManagerConnection() {
	}

	/**
	 * Installs a default {@link Authenticator} that answers proxy challenges with the given user
	 * and password (other challenges get no answer).
	 */
	public static void configureProxyAuthentication(final String user, final String password) {
		Authenticator.setDefault(new Authenticator() {
			@Override
			protected PasswordAuthentication getPasswordAuthentication() {
				if (getRequestorType() != RequestorType.PROXY) {
					return null;
				}
				return new PasswordAuthentication(user, password == null ? new char[0] : password.toCharArray());
			}
		});
	}

	/**
	 * Makes the certificate under ALIAS_CERT of the keystore PATH_CHAVE (password SENHA_CERT) the
	 * client key of every HTTPS connection of the JVM; PROP_TP_TO_CX_SSL, when given, sets the
	 * default connect and read timeouts in seconds.
	 */
	public static void configureHttpsConnection(Properties properties) throws SSLConnectionException {
		String path = properties.getProperty(PATH_CHAVE);
		String alias = properties.getProperty(ALIAS_CERT);
		String senha = properties.getProperty(SENHA_CERT, "");
		try {
			char[] password = senha.toCharArray();
			KeyStore origem = KeyStore.getInstance(new File(path), password);
			KeyStore keyStore = origem;
			if (alias != null) {
				if (!origem.isKeyEntry(alias)) {
					throw new SSLConnectionException("Alias " + alias + " sem chave privada em " + path, null);
				}
				keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
				keyStore.load(null, null);
				keyStore.setKeyEntry(alias, origem.getKey(alias, password), password, origem.getCertificateChain(alias));
			}
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(keyStore, password);
			SSLContext context = SSLContext.getInstance("TLS");
			context.init(kmf.getKeyManagers(), null, null);
			SSLContext.setDefault(context);
			HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());

			String timeout = properties.getProperty(PROP_TP_TO_CX_SSL);
			if (timeout != null && timeout.trim().length() > 0) {
				String millis = String.valueOf(Integer.parseInt(timeout.trim()) * 1000);
				System.setProperty("sun.net.client.defaultConnectTimeout", millis);
				System.setProperty("sun.net.client.defaultReadTimeout", millis);
			}
		} catch (SSLConnectionException e) {
			throw e;
		} catch (Exception e) {
			throw new SSLConnectionException("Erro ao configurar a conexao HTTPS com o certificado " + path, e);
		}
	}
}
