package br.com.bellevia.nfe.entrada.core.negocio;

import br.com.bellevia.nfe.entrada.core.NFeBaseBean;
import br.com.bellevia.nfe.entrada.core.exception.NFeServiceException;

import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.ejb.Local;
import javax.ejb.Stateless;

/**
 * Stateless EJB that sends e-mail; it extends NFeBaseBean and is exposed under the local name
 * "enviadorEmailBean".
 */
@Stateless(name = "enviadorEmailBean")
@Local(EnviadorEmailBeanLocal.class)
public class EnviadorEmailBean extends NFeBaseBean implements
		EnviadorEmailBeanLocal {

	/**
	 * The body is empty, so calling this sends nothing and throws nothing for any input, null
	 * included.
	 */
	@Override
	public void enviaEmail(Properties emissor, Properties destinatario, List<Map<String,String>> anexo)
			throws NFeServiceException {
	}

}
