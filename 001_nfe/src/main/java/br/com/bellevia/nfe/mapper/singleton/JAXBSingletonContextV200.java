/*
 * Lazily builds a single JAXBContext for the nf v200 binding package and shares it through the
 * synchronized getInstance. If context creation throws, the error is logged and the cached
 * instance keeps a null JAXBContext, which getJaxbContext then returns on every call.
 */
package br.com.bellevia.nfe.mapper.singleton;

import javax.xml.bind.JAXBContext;

import org.apache.log4j.Logger;

public class JAXBSingletonContextV200 {

	private static Logger logger = Logger.getLogger(JAXBSingletonContextV200.class);	
	
	private static final String packkage = "br.com.bellevia.nfe.mapper.nf.v200.binding";
	
	private static JAXBSingletonContextV200 context;
	
	private JAXBContext jaxbContext;

	private JAXBSingletonContextV200() {
		try {
			jaxbContext = JAXBContext.newInstance(packkage);
		} catch (Exception e) {
			logger.fatal("Não foi possivel carregar o contexto do pacote",e);
			context = null;
		}
	}
	
	public static synchronized JAXBSingletonContextV200 getInstance() {
		if(context == null) {
			context = new JAXBSingletonContextV200();
		}
		return context;
	}
	
	public JAXBContext getJaxbContext() {
		return jaxbContext;
	}
	
}
