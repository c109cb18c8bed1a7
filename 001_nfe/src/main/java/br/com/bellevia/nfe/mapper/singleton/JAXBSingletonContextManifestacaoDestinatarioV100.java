/*
 * Lazily builds one JAXBContext for the manifestacao v100 binding package and shares it through
 * the synchronized getInstance, so it is built only once even when first calls run at the same
 * time. If JAXBContext.newInstance throws, the error is logged but the instance is still cached
 * with a null JAXBContext, so later calls do not retry and getJaxbContext returns null.
 */
package br.com.bellevia.nfe.mapper.singleton;

import javax.xml.bind.JAXBContext;

import org.apache.log4j.Logger;

public class JAXBSingletonContextManifestacaoDestinatarioV100 {

	private static Logger logger = Logger.getLogger(JAXBSingletonContextManifestacaoDestinatarioV100.class);	
	
	private static final String packkage = "br.com.bellevia.nfe.mapper.evento.manifestacao.v100.binding";
	
	private static JAXBSingletonContextManifestacaoDestinatarioV100 context;
	
	private JAXBContext jaxbContext;

	private JAXBSingletonContextManifestacaoDestinatarioV100() {
		try {
			jaxbContext = JAXBContext.newInstance(packkage);
		} catch (Exception e) {
			logger.fatal("Não foi possivel carregar o contexto do pacote",e);
			context = null;
		}
	}
	
	public static synchronized JAXBSingletonContextManifestacaoDestinatarioV100 getInstance() {
		if(context == null) {
			context = new JAXBSingletonContextManifestacaoDestinatarioV100();
		}
		return context;
	}
	
	public JAXBContext getJaxbContext() {
		return jaxbContext;
	}
	
}
