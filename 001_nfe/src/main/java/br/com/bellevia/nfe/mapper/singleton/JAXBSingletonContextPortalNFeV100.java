/*
 * Holds one lazily created JAXBContext for the v100 request and response binding packages of both
 * exportacao and importacao, handed out by the synchronized getInstance. If
 * JAXBContext.newInstance fails, the error is logged, yet the instance stays cached with a null
 * JAXBContext.
 */
package br.com.bellevia.nfe.mapper.singleton;

import javax.xml.bind.JAXBContext;

import org.apache.log4j.Logger;

public class JAXBSingletonContextPortalNFeV100 {

	private static Logger logger = Logger.getLogger(JAXBSingletonContextV201.class);	
	
	/**
	 * JAXBContext.newInstance takes a colon-separated list of packages, so this single context
	 * covers classes from all four packages.
	 */
	private static final String packkage = "br.com.bellevia.nfe.mapper.exportacao.binding.request.v100:br.com.bellevia.nfe.mapper.exportacao.binding.response.v100:br.com.bellevia.nfe.mapper.importacao.binding.request.v100:br.com.bellevia.nfe.mapper.importacao.binding.response.v100";
	
	private static JAXBSingletonContextPortalNFeV100 context;
	
	private JAXBContext jaxbContext;

	private JAXBSingletonContextPortalNFeV100() {
		try {
			jaxbContext = JAXBContext.newInstance(packkage);
		} catch (Exception e) {
			logger.fatal("Não foi possivel carregar o contexto do pacote",e);
			context = null;
		}
	}
	
	public static synchronized JAXBSingletonContextPortalNFeV100 getInstance() {
		if(context == null) {
			context = new JAXBSingletonContextPortalNFeV100();
		}
		return context;
	}
	
	public JAXBContext getJaxbContext() {
		return jaxbContext;
	}
	
}
