/*
 * Holds a single message bundle per container, loaded at startup, and turns keys into text,
 * filling placeholders through MessageFormat when parameters are given. A missing key is logged
 * using the not-found message, which is itself read from the same bundle, and null is returned.
 */
package br.com.bellevia.nfe.entrada.ws.sefaz;

import br.com.cscorp.commons.i18n.MessageFactory;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.annotation.PostConstruct;
import javax.ejb.Singleton;

import org.apache.log4j.Logger;

@Singleton(name = "nfeWSSefazBundleBean")
public class NFeWSSefazBundleBean {

    private ResourceBundle bundle;

    /**
     * The container calls this before the bean serves callers, so lookups find the bundle already
     * loaded.
     */
    @PostConstruct
    public void init() {
        LOGGER.info("inicializando o bundle do WSSefaz");
        bundle = MessageFactory.getInstance("wsSefazNfeEntrada", "br/com/bellevia/nfe/entrada/ws/sefaz/bundle");
    }

    public String getMensagem(String chave) {
        try {
            return bundle.getString(chave);
        } catch (MissingResourceException e) {
            LOGGER.error(getMensagemComParametro(ERRO_MENSAGEM_NAO_ENCONTRADA, chave), e);
            return null;
        }
    }

    /**
     * A missing key gives null; if the error key itself is missing, its name is logged.
     */
    public String getMensagemComParametro(String chave, Object... parametros) {
        try {
            return MessageFormat.format(bundle.getString(chave), parametros);
        } catch (MissingResourceException e) {
            // Comparing against the error key stops the recursion, because a missing error key
            // would otherwise look itself up again without end.
            LOGGER.error(ERRO_MENSAGEM_NAO_ENCONTRADA.equals(chave) ? chave : getMensagemComParametro(ERRO_MENSAGEM_NAO_ENCONTRADA, chave), e);
            return null;
        }
    }

    private static final Logger LOGGER = Logger.getLogger(NFeWSSefazBundleBean.class);

    /* Mensagens genericas */
    private static final String ERRO_MENSAGEM_NAO_ENCONTRADA = "msgErroChaveNaoEncontrada";

}
