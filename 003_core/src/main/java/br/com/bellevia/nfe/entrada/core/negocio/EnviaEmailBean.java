/*
 * Builds a JavaMail MimeMessage from the e-mail settings stored for one company-branch parameter
 * record, which it loads through the injected ParametroEmpresaFilialBeanLocal. The stored
 * authentication flag chooses between a session whose credentials come from an SMTPAuthenticator
 * and a session without one. Both kinds of session open SSL connections to the configured host and
 * port. The message gets a sender, a fixed subject and a multipart body, but no recipient is added
 * and nothing is sent here.
 */
package br.com.bellevia.nfe.entrada.core.negocio;

import br.com.bellevia.nfe.entrada.core.NFeBaseBean;
import br.com.bellevia.nfe.entrada.core.exception.NFeServiceException;
import br.com.bellevia.nfe.entrada.core.parametrizacao.ParametroEmpresaFilialBeanLocal;
import br.com.bellevia.nfe.entrada.entity.sistema.DadosDeEnvioDeEmail;

import java.util.Properties;

import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.mail.Address;
import javax.mail.Authenticator;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

@Stateless(name="nfeEnviaEmailBean")
@Local(EnviaEmailBeanLocal.class)
public class EnviaEmailBean extends NFeBaseBean implements
		EnviaEmailBeanLocal {
	
	/**
	 * The container injects this through its local JNDI name. Outside a container it must be set
	 * with setParametroEmpresaFilial before configuraMensagemComDestinatario is called, or that
	 * call fails on a null reference.
	 */
	@EJB(mappedName="nfeParametroEmpresaFilialBean/local")
	private ParametroEmpresaFilialBeanLocal parametroEmpresaFilial;
	
	/**
	 * Returns null when no sending data exist for the given id. Otherwise it returns a message
	 * whose From is the configured e-mail address. A MessagingException from parsing that address
	 * or from setting the content propagates to the caller.
	 */
	public MimeMessage configuraMensagemComDestinatario(Long idParametroEmpresaFilial) throws NFeServiceException, MessagingException {
		MimeMessage mensagem = null;
		DadosDeEnvioDeEmail dadosEnvioEmail = this.parametroEmpresaFilial.recuperaDadosEnvioEmail(idParametroEmpresaFilial);
		System.out.println(dadosEnvioEmail);
		if(dadosEnvioEmail != null){
			// The two branches differ only in the auth-related properties and in whether an
			// Authenticator is given to the session.
			if( dadosEnvioEmail.getAutenticacao() ){
				//autenticacao true
				Properties props = new Properties();
				props.put("mail.host", dadosEnvioEmail.getSmtp() );
				props.put("mail.smtp.user", dadosEnvioEmail.getEmail());
				props.put("mail.smtp.password", dadosEnvioEmail.getSenha() );
				props.put("mail.smtp.auth", true );
				props.put("mail.smtp.starttls.enable",false);
				props.put("mail.smtp.port", dadosEnvioEmail.getPorta() );
				// With the SSL socket factory set and STARTTLS off, the connection is encrypted
				// from the first byte instead of being upgraded after connecting.
				props.setProperty("mail.smtp.socketFactory.class", "javax.net.ssl.SSLSocketFactory");
		

				// JavaMail asks this authenticator for the user name and password when
				// mail.smtp.auth is on.
				Authenticator auth = new SMTPAuthenticator(dadosEnvioEmail.getEmail(), dadosEnvioEmail.getSenha());
				// A new session per call, so each company's settings and credentials apply.
				Session session = Session.getInstance(props, auth);

				mensagem = new MimeMessage(session);
				Address remetente = new InternetAddress( dadosEnvioEmail.getEmail() );
				mensagem.setFrom(remetente);

				mensagem.setSubject("Teste de envio de NF-e");

				mensagem.setText("Teste de envio de Nota Fiscal eletrônica");

		        MimeBodyPart corpoDaMensagem = new MimeBodyPart();
		        corpoDaMensagem.setText("Testando...");

		         Multipart multipart = new MimeMultipart();
		         multipart.addBodyPart(corpoDaMensagem);

		         multipart.addBodyPart(corpoDaMensagem);

		         mensagem.setContent(multipart);
			}else{
				//autenticacao false
				Properties props = new Properties();
				props.put("mail.host", dadosEnvioEmail.getSmtp() );
				props.put("mail.smtp.auth", false );
				props.put("mail.smtp.starttls.enable",false);
				// Without authentication the configured port is used as well.
				props.put("mail.smtp.port", dadosEnvioEmail.getPorta() );
				props.setProperty("mail.smtp.socketFactory.class", "javax.net.ssl.SSLSocketFactory");
				
				Session session = Session.getInstance(props);

				mensagem = new MimeMessage(session);
				Address remetente = new InternetAddress( dadosEnvioEmail.getEmail() );
				mensagem.setFrom(remetente);

				mensagem.setSubject("Teste de envio de NF-e");

				mensagem.setText("Teste de envio de Nota Fiscal eletrônica");

		        MimeBodyPart corpoDaMensagem = new MimeBodyPart();
		        corpoDaMensagem.setText("Testando...");

		         Multipart multipart = new MimeMultipart();
		         multipart.addBodyPart(corpoDaMensagem);
			
				multipart.addBodyPart(corpoDaMensagem);

		         mensagem.setContent(multipart);
			}
		}
		return mensagem;
	}
	
	public String enviaMensagem() {
		return null;
	}
	
	 public void setParametroEmpresaFilial(ParametroEmpresaFilialBeanLocal parametroEmpresaFilial) {
	        this.parametroEmpresaFilial = parametroEmpresaFilial;
	    }
}
