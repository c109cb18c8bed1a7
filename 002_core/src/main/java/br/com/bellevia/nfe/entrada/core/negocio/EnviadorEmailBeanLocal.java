/*
 * Declares a local EJB view with one operation that takes two Properties objects and a list of
 * string maps, and reports failures as NFeServiceException.
 */
package br.com.bellevia.nfe.entrada.core.negocio;

import br.com.bellevia.nfe.entrada.core.exception.NFeServiceException;

import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.ejb.Local;

@Local
public interface EnviadorEmailBeanLocal {
	void enviaEmail(Properties propFile, Properties emailMessage, List<Map<String, String>> emailInfoList) throws NFeServiceException;
}
