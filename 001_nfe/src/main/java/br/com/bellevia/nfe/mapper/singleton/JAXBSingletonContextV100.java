package br.com.bellevia.nfe.mapper.singleton;

import javax.xml.bind.JAXBContext;

import org.apache.log4j.Logger;

/**
 * Classe que prove de forma singleton o contexto JAXB para o pacote do formato versao 1.00
 */
public class JAXBSingletonContextV100 {

    private static Logger logger = Logger.getLogger(JAXBSingletonContextV100.class);

    /**
     * Pacote onde devemos buscar os objetos JAXB
     */
    private static final String packkage = "br.com.bellevia.nfe.mapper.evento.manifestacao.v100.binding";

    /**
     * Instancia do contexto de bindginds que estao contidos no pacote pedido
     */
    private JAXBContext jaxbContext;

    private static JAXBSingletonContextV100 context;

    private JAXBSingletonContextV100() {
        try {
            // Any failure here is only logged, so the instance is still returned, with a null
            // context.
            jaxbContext = JAXBContext.newInstance(packkage);
        } catch (Exception e) {
            logger.fatal("Não foi possivel carregar o contexto do pacote", e);
            context = null;
        }
    }

    /**
     * Synchronized so that threads calling at the same time share one lazily built instance, and
     * the package is scanned only once.
     */
    public synchronized static JAXBSingletonContextV100 getInstance() {
        if (context == null){
            context = new JAXBSingletonContextV100();
        }
        return context;
    }

    /**
     * Returns null when the JAXB context could not be created.
     */
    public JAXBContext getJaxbContext() {
        return jaxbContext;
    }

}
