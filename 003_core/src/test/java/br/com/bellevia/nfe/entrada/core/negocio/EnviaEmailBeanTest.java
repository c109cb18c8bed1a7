/*
 * Exercises EnviaEmailBean against a GreenMail SMTP server that is started once for the whole
 * class on the ServerSetupTest SMTP port. Setup wires a real ParametroEmpresaFilialBean, backed by
 * Mockito mocks and an initialized bundle, into the bean through setters, since no container
 * injects them. One test builds a message from parameter id -11 and prints it, passing unless an
 * exception is thrown. The other sends a hand-built message to the local server and checks that it
 * arrived.
 */
package br.com.bellevia.nfe.entrada.core.negocio;

import br.com.bellevia.nfe.entrada.core.NFeCoreBundleBean;
import br.com.bellevia.nfe.entrada.core.config.AbstractBeanTest;
import br.com.bellevia.nfe.entrada.core.exception.NFeServiceException;
import br.com.bellevia.nfe.entrada.core.parametrizacao.ParametroEmpresaFilialBean;
import br.com.bellevia.nfe.entrada.domain.PacoteLiberacaoManagerLocal;
import br.com.bellevia.nfe.entrada.domain.parametrizacao.ManualManagerLocal;
import br.com.bellevia.nfe.entrada.domain.parametrizacao.ParametroEmpresaFilialManagerLocal;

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
import org.mockito.Mockito;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;

public class EnviaEmailBeanTest extends AbstractBeanTest{
	
	private static EnviaEmailBean enviaEmailBean;
	private static ParametroEmpresaFilialBean parametroEmpresaFilialBean;
	private static ParametroEmpresaFilialManagerLocal parametroEmpresaFilialManagerLocal;
	private static PacoteLiberacaoManagerLocal pacoteLiberacaoManagerLocal;
	private static ManualManagerLocal manualManagerLocal;
	/** Servidor SMTP local (GreenMail) no lugar do servidor de e-mail. */
	private static GreenMail servidorSmtp;
	
	@BeforeClass
	public static void init(){
		// The server is started before the beans are built, so its port is listening before any
		// test sends.
		servidorSmtp = new GreenMail(ServerSetupTest.SMTP);
		servidorSmtp.start();
		
		enviaEmailBean = new EnviaEmailBean();
		parametroEmpresaFilialBean = new ParametroEmpresaFilialBean();
		// These managers are unstubbed mocks, so every call on them returns Mockito's default:
		// null, zero, false or an empty collection.
		parametroEmpresaFilialManagerLocal = Mockito.mock(ParametroEmpresaFilialManagerLocal.class);
		pacoteLiberacaoManagerLocal = Mockito.mock(PacoteLiberacaoManagerLocal.class);
		manualManagerLocal = Mockito.mock(ManualManagerLocal.class);
		
		parametroEmpresaFilialBean.setParametroEmpresaManager(parametroEmpresaFilialManagerLocal);
		parametroEmpresaFilialBean.setPacoteLiberacaoManager(pacoteLiberacaoManagerLocal);
		parametroEmpresaFilialBean.setManualManager(manualManagerLocal);
		
		NFeCoreBundleBean bundle = new NFeCoreBundleBean();
		// The bundle is initialized before it is handed to the bean, and
		// parametroEmpresaFilialBean.init runs only after all its dependencies are set.
		bundle.init();
		parametroEmpresaFilialBean.setBundle(bundle);
		
		parametroEmpresaFilialBean.init();
		
		enviaEmailBean.setParametroEmpresaFilial(parametroEmpresaFilialBean);
	}

	@AfterClass
	public static void finaliza() {
		// Stops the server so its port is released once the class finishes.
		servidorSmtp.stop();
	}
	
	
	@Test
	public void testeConfiguraMensagemComDestinatario() throws NFeServiceException, NumberFormatException, MessagingException{
		MimeMessage mimeMessage = enviaEmailBean.configuraMensagemComDestinatario(Long.valueOf("-11"));
		System.out.println(mimeMessage);
		
	}
	
	@Test
	public void testeEnviaEmail() throws MessagingException{
		Address destinatario = new InternetAddress("destinatario@mailhost.example");
		MimeMessage mensagem = this.configuraMensagemComRemetente();
		
		mensagem.addRecipient(Message.RecipientType.TO, destinatario);
		Transport.send(mensagem);
		// The count is exactly 1 because the server is shared across the class and no other test
		// here sends through it.
		Assert.assertEquals(1, servidorSmtp.getReceivedMessages().length);
		
	}
	
	private MimeMessage configuraMensagemComRemetente() throws MessagingException{
		Properties props = new Properties();
		props.put("mail.host", "127.0.0.1");
		// Host and port point at the local GreenMail server, so Transport.send delivers there
		// without authentication.
		props.put("mail.smtp.port", String.valueOf(ServerSetupTest.SMTP.getPort()));

		// getDefaultInstance returns a JVM-wide session. Once it has been created, later calls get
		// it back with the first call's properties.
		Session session = Session.getDefaultInstance(props);

		MimeMessage mensagem = new MimeMessage(session);
		Address remetente = new InternetAddress("remetente@mailhost.example");
		mensagem.setFrom(remetente);

		mensagem.setSubject("Teste de envio de NF-e");

		mensagem.setText("Teste de envio de Nota Fiscal eletrônica");

		 // Cria um Multipart para poder anexar os arquivos na mensagem
        MimeBodyPart corpoDaMensagem = new MimeBodyPart();
        corpoDaMensagem.setText("Testando...");

         Multipart multipart = new MimeMultipart();
         multipart.addBodyPart(corpoDaMensagem);

         // Define o arquivo de origem de onde deverá ser lida a mensagem
         DataSource source = new FileDataSource("src/test/resources/xmls/entrada1.xml");
         // The data handler replaces the part's text with the file's contents, and setFileName
         // names the part as an attachment. The relative path only resolves when the test runs
         // from the module directory.
         corpoDaMensagem.setDataHandler(new DataHandler(source));
         corpoDaMensagem.setFileName(source.getName());

         multipart.addBodyPart(corpoDaMensagem);

         mensagem.setContent(multipart);
		return mensagem;
	}
}
