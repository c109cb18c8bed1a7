/*
 * Holds one lazily created JAXBContext for the painel v200 binding package; the first caller of
 * the synchronized getInstance builds it and later callers share it.
 */
package br.com.bellevia.nfe.entrada.mapper.singleton;

import javax.xml.bind.JAXBContext;

import org.apache.log4j.Logger;

public class JAXBSingletonContextV200 {
    private static Logger logger = Logger.getLogger(JAXBSingletonContextV200.class);

    private static final String packkage = "br.com.bellevia.nfe.entrada.mapper.painel.binding.v200";
    private static JAXBSingletonContextV200 context;
    private JAXBContext jaxbContext;

    private JAXBSingletonContextV200() {
        try {
            jaxbContext = JAXBContext.newInstance(packkage);
        }
        catch (Exception e) {
            // On failure jaxbContext stays null, and the instance getInstance stores keeps
            // returning null from getJaxbContext.
            logger.fatal("Não foi possivel carregar o contexto do pacote", e);
            context = null;
        }
    }

    public static synchronized JAXBSingletonContextV200 getInstance() {
        if (context == null) {
            context = new JAXBSingletonContextV200();
        }
        return context;
    }

    public JAXBContext getJaxbContext() {
        return jaxbContext;
    }
}
