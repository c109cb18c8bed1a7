/*
 * Lazily builds one JAXBContext covering the request and response binding packages for both export
 * and import integration, shared by all callers through a synchronized getInstance.
 */
package br.com.bellevia.nfe.entrada.mapper.singleton;

import javax.xml.bind.JAXBContext;

import org.apache.log4j.Logger;

public class JAXBSingletonContextPortalNFeV100 {
    private static Logger logger = Logger.getLogger(JAXBSingletonContextV201.class);

    /**
     * JAXBContext.newInstance reads this as a colon-separated list, so one context binds classes
     * from all four packages; each package needs an ObjectFactory or a jaxb.index.
     */
    private static final String packkage = "br.com.bellevia.nfe.entrada.mapper.integracao.exportacao.binding.request.v100:br.com.bellevia.nfe.entrada.mapper.integracao.exportacao.binding.response.v100:br.com.bellevia.nfe.entrada.mapper.integracao.importacao.binding.request.v100:br.com.bellevia.nfe.entrada.mapper.integracao.importacao.binding.response.v100";
    private static JAXBSingletonContextPortalNFeV100 context;
    private JAXBContext jaxbContext;

    private JAXBSingletonContextPortalNFeV100() {
        try {
            jaxbContext = JAXBContext.newInstance(packkage);
        }
        catch (Exception e) {
            logger.fatal("Não foi possivel carregar o contexto do pacote", e);
            context = null;
        }
    }

    /**
     * Synchronized so concurrent first calls create only one instance; a failed build still leaves
     * a stored instance whose getJaxbContext returns null.
     */
    public static synchronized JAXBSingletonContextPortalNFeV100 getInstance()  {
        if (context == null) {
            context = new JAXBSingletonContextPortalNFeV100();
        }
        return context;
    }

    public JAXBContext getJaxbContext() {
        return jaxbContext;
    }
}
