/*
 * Lazily builds a single JAXBContext for the nf v201 binding package and shares it through the
 * synchronized getInstance. A failure in JAXBContext.newInstance is only logged, so the cached
 * instance then holds a null JAXBContext for every later caller.
 */
package br.com.bellevia.nfe.mapper.singleton;

import javax.xml.bind.JAXBContext;

import org.apache.log4j.Logger;

public class JAXBSingletonContextV201 {

	private static Logger logger = Logger.getLogger(JAXBSingletonContextV201.class);	
	
	private static final String packkage = "br.com.bellevia.nfe.mapper.nf.v201.binding";
	
	private static JAXBSingletonContextV201 context;
	
	private JAXBContext jaxbContext;

	private JAXBSingletonContextV201() {
		try {
			jaxbContext = JAXBContext.newInstance(packkage);
		} catch (Exception e) {
			logger.fatal("Não foi possivel carregar o contexto do pacote",e);
			context = null;
		}
	}
	
	public static synchronized JAXBSingletonContextV201 getInstance() {
		if(context == null) {
			context = new JAXBSingletonContextV201();
		}
		return context;
	}
	
	public JAXBContext getJaxbContext() {
		return jaxbContext;
	}
	
}
