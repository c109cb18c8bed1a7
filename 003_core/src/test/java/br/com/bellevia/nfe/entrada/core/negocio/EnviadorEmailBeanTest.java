/*
 * Sends a multipart message, with a text part and a file attachment, through a local GreenMail
 * SMTP server and checks that the server received it. The server starts once before all tests and
 * stops after them. The helper builds the message on a session that points at that server's host
 * and test port.
 */
package br.com.bellevia.nfe.entrada.core.negocio;

import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.activation.FileDataSource;
import javax.mail.Address;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.junit.AfterClass;
import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;

/**
 * 	Classe responsavel por testar o {@link EnviadorEmailBean}.
 */
public class EnviadorEmailBeanTest {

	/** Servidor SMTP local (GreenMail) no lugar do servidor da empresa. */
	private static GreenMail servidorSmtp;

	@BeforeClass
	public static void init() {
		// ServerSetupTest.SMTP fixes the port the client session below must use.
		servidorSmtp = new GreenMail(ServerSetupTest.SMTP);
		servidorSmtp.start();
	}

	@AfterClass
	public static void finaliza() {
		// Stopping the server releases its port for later test classes.
		servidorSmtp.stop();
	}

	@Test
	public void testeEnviaEmail() throws MessagingException {
		Address destinatario = new InternetAddress("mensageria.teste1@empresa.example");
		MimeMessage mensagem = configuraMensagemComRemetente();
		mensagem.addRecipient(Message.RecipientType.TO, destinatario);
		Transport.send(mensagem);
		// The count covers every message received since the server started, so another sending
		// test in this class would change the expected value.
		Assert.assertEquals(1, servidorSmtp.getReceivedMessages().length);
	}

	private MimeMessage configuraMensagemComRemetente()
			throws MessagingException {
		
		Properties props = new Properties();
		props.put("mail.host", "127.0.0.1");
		// The port is read from the same setup object the server uses, so the client and the
		// server always agree.
		props.put("mail.smtp.port", String.valueOf(ServerSetupTest.SMTP.getPort()));
		// getDefaultInstance returns a JVM-wide shared session, and the properties given on its
		// first creation are the ones kept.
		Session session = Session.getDefaultInstance(props);
		MimeMessage mensagem = new MimeMessage(session);
		Address remetente = new InternetAddress("mensageria.teste@empresa.example");
		mensagem.setFrom(remetente);
		mensagem.setSubject("Teste de envio de NF-e");
		mensagem.setText("Teste de envio de Nota Fiscal eletrônica");
		
		MimeBodyPart corpoDaMensagem = new MimeBodyPart();
		corpoDaMensagem.setText("Testando...");

		Multipart multipart = new MimeMultipart();  
        multipart.addBodyPart(corpoDaMensagem);  
		
		// Anexo em parte propria para nao sobrescrever o texto do corpo
		MimeBodyPart anexo = new MimeBodyPart();
		// FileDataSource reads the file only when the message is written.
		DataSource source = new FileDataSource("src/test/resources/xmls/entrada1.xml");  
        anexo.setDataHandler(new DataHandler(source));  
        // For a FileDataSource, getName gives the file name without its directory, which becomes
        // the attachment's name.
        anexo.setFileName(source.getName());
		
		multipart.addBodyPart(anexo);
		// setContent replaces any content set earlier, so the multipart is what gets sent.
		mensagem.setContent(multipart);
		return mensagem;
	}
}
