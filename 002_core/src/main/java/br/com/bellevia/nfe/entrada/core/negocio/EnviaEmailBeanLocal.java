/*
 * Local EJB view that builds a JavaMail MimeMessage for an idParametro and can fail with either
 * NFeServiceException or MessagingException.
 */
package br.com.bellevia.nfe.entrada.core.negocio;

import br.com.bellevia.nfe.entrada.core.exception.NFeServiceException;

import javax.ejb.Local;
import javax.mail.MessagingException;
import javax.mail.internet.MimeMessage;

@Local
public interface EnviaEmailBeanLocal {

    MimeMessage configuraMensagemComDestinatario(Long idParametro) throws NFeServiceException, MessagingException;

}
