/*
 * Base for the web service beans: holds the injected message bundle bean and the bundle keys that
 * subclasses use for their log texts.
 */
package br.com.bellevia.nfe.entrada.ws;

import javax.ejb.EJB;

public class NFeWSBaseBean {

    /**
     * Filled by the container; subclasses call getBundle() without a null check.
     */
    @EJB
    private NFeWSBundleBean bundle;

    public NFeWSBundleBean getBundle() {
        return bundle;
    }

    public void setBundle(NFeWSBundleBean bundle) {
        this.bundle = bundle;
    }
    
    protected String FALHA_AO_REALIZAR = "msgErroFalha_";
    protected static final String INICIANDO_WEBSERVICE_ = "msgIniciandoWebservice";
    protected static final String PROCESSANDO_RESPOSTA = "msgProcessandoResposta";    
       
}
