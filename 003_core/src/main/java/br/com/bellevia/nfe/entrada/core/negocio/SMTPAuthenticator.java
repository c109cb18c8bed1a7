package br.com.bellevia.nfe.entrada.core.negocio;

import javax.mail.Authenticator;
import javax.mail.PasswordAuthentication;

/**
 * Autenticador SMTP: entrega ao javax.mail o usuario e a senha do remetente.
 */
public class SMTPAuthenticator extends Authenticator {

	private final String usuario;

	private final String senha;

	public SMTPAuthenticator(String usuario, String senha) {
		this.usuario = usuario;
		this.senha = senha;
	}

	/**
	 * javax.mail calls this when the server asks for authentication; the same user and password
	 * are returned every time.
	 */
	@Override
	protected PasswordAuthentication getPasswordAuthentication() {
		return new PasswordAuthentication(usuario, senha);
	}
}
