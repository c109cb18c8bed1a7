/*
 * Lazily builds one JAXBContext for the destination-manifestation binding package and gives the
 * same holder to every caller through getInstance, so the context is created once and reused.
 */
package br.com.bellevia.nfe.entrada.mapper.singleton;

import javax.xml.bind.JAXBContext;

import org.apache.log4j.Logger;

public class JAXBSingletonContextManifestacaoDestinatarioV100 {
    private static Logger logger = Logger.getLogger(JAXBSingletonContextManifestacaoDestinatarioV100.class);

    private static final String packkage = "br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.manifestacao.binding.v100";
    private static JAXBSingletonContextManifestacaoDestinatarioV100 context;
    private JAXBContext jaxbContext;

    private JAXBSingletonContextManifestacaoDestinatarioV100() {
        try {
            // If creation fails, the error is logged and jaxbContext stays null; getInstance still
            // stores this instance, so later calls return it and getJaxbContext yields null.
            jaxbContext = JAXBContext.newInstance(packkage);
        }
        catch (Exception e) {
            logger.fatal("Não foi possivel carregar o contexto do pacote", e);
            context = null;
        }
    }

    public static synchronized JAXBSingletonContextManifestacaoDestinatarioV100 getInstance() {
        if (context == null) {
            context = new JAXBSingletonContextManifestacaoDestinatarioV100();
        }
        return context;
    }

    public JAXBContext getJaxbContext() {
        return jaxbContext;
    }
}
