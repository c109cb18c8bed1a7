/*
 * Singleton that loads the WS message bundle once, after construction, and turns keys into text,
 * logging the error and returning null when a key is missing.
 */
package br.com.bellevia.nfe.entrada.ws;

import br.com.cscorp.commons.i18n.MessageFactory;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.annotation.PostConstruct;
import javax.ejb.Singleton;

import org.apache.log4j.Logger;

@Singleton(name="nfeWSBundleBean")
public class NFeWSBundleBean {

    private ResourceBundle bundle;

    @PostConstruct
    public void init() {
        LOGGER.info("inicializando o bundle do WS");
        // The bundle field stays null until this runs, so both lookups depend on it having run.
        bundle = MessageFactory.getInstance("wsNfeEntrada", "br/com/bellevia/nfe/entrada/ws/bundle");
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
     * Fills the MessageFormat placeholders, so {0} in the bundle text is replaced by the first
     * parameter.
     */
    public String getMensagemComParametro(String chave, Object... parametros) {
        try {
            return MessageFormat.format(bundle.getString(chave), parametros);
        } catch (MissingResourceException e) {
            // When the missing key is the not-found message itself, the raw key is logged instead
            // of recursing, which would otherwise repeat without end.
            LOGGER.error(ERRO_MENSAGEM_NAO_ENCONTRADA.equals(chave) ? chave : getMensagemComParametro(ERRO_MENSAGEM_NAO_ENCONTRADA, chave), e);
            return null;
        }
    }

    private static final Logger LOGGER = Logger.getLogger(NFeWSBundleBean.class);
    private static final String ERRO_MENSAGEM_NAO_ENCONTRADA = "msgErroChaveNaoEncontrada";
}
