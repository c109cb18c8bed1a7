/*
 * Sends one SMTP e-mail with javax.mail, built from two Properties objects and an optional list of
 * attachment maps. The sender properties configure the mail Session and also supply the login
 * credentials and the From address. The recipient properties supply the addresses, the subject and
 * the body text. The body becomes the first part of a multipart message and each attachment
 * becomes a further part. Any MessagingException or IOException is logged and rethrown as
 * NFeServiceException, with a bundle message that names the recipients.
 */
package br.com.bellevia.nfe.entrada.core.negocio;

import br.com.bellevia.nfe.entrada.core.NFeBaseBean;
import br.com.bellevia.nfe.entrada.core.exception.NFeServiceException;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.apache.log4j.Logger;

@Stateless(name = "enviadorEmailBean")
@Local(EnviadorEmailBeanLocal.class)
public class EnviadorEmailBean extends NFeBaseBean implements
		EnviadorEmailBeanLocal {

	private static final Logger LOGGER = Logger.getLogger(EnviadorEmailBean.class);

	/**
	 * Envia um e-mail.
	 *
	 * @param emissor
	 *            propriedades do javax.mail do remetente, como o EnviaEmailBean as monta (mail.host,
	 *            mail.smtp.port, mail.smtp.auth, mail.smtp.user, que e tambem o endereco do
	 *            remetente, e mail.smtp.password)
	 * @param destinatario
	 *            "destinatarios" (enderecos separados por virgula), "assunto" e "mensagem"
	 * @param anexo
	 *            um mapa por anexo, com o caminho do arquivo em "arquivo"
	 */
	@Override
	public void enviaEmail(Properties emissor, Properties destinatario, List<Map<String,String>> anexo)
			throws NFeServiceException {
		try {
			Authenticator auth = null;
			// String.valueOf accepts the flag whether it is stored as a Boolean or as a String; a
			// missing key yields "null", parseBoolean gives false, and the session is created
			// without an authenticator.
			if (Boolean.parseBoolean(String.valueOf(emissor.get("mail.smtp.auth")))) {
				auth = new SMTPAuthenticator(emissor.getProperty("mail.smtp.user"), emissor.getProperty("mail.smtp.password"));
			}
			// Session.getInstance builds a new session on each call, so each e-mail uses its own
			// sender properties.
			MimeMessage mensagem = new MimeMessage(Session.getInstance(emissor, auth));
			// The login user doubles as the sender address.
			mensagem.setFrom(new InternetAddress(emissor.getProperty("mail.smtp.user")));
			// InternetAddress.parse splits a comma-separated list; a malformed address raises an
			// AddressException, a MessagingException caught below.
			mensagem.setRecipients(Message.RecipientType.TO, InternetAddress.parse(destinatario.getProperty("destinatarios")));
			mensagem.setSubject(destinatario.getProperty("assunto"));

			MimeBodyPart corpoDaMensagem = new MimeBodyPart();
			corpoDaMensagem.setText(destinatario.getProperty("mensagem"));
			Multipart multipart = new MimeMultipart();
			multipart.addBodyPart(corpoDaMensagem);
			// A null list and an empty list both send the body part alone.
			if (anexo != null) {
				for (Map<String, String> itemAnexo : anexo) {
					MimeBodyPart parteAnexo = new MimeBodyPart();
					// The file path comes from key "arquivo"; failures reading the file surface as
					// IOException or MessagingException, both handled by the catch.
					parteAnexo.attachFile(itemAnexo.get("arquivo"));
					multipart.addBodyPart(parteAnexo);
				}
			}
			mensagem.setContent(multipart);
			Transport.send(mensagem);
		} catch (MessagingException | IOException e) {
			// The error text carries the recipient list so the log shows which delivery failed.
			String erro = getBundle().getMensagemComParametro("msgErroEnviarEmail", destinatario.getProperty("destinatarios"));
			LOGGER.error(erro, e);
			throw new NFeServiceException(erro, e);
		}
	}

}
