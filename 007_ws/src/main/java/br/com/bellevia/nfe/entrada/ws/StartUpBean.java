/*
 * Singleton created at deployment that configures proxy authentication from JVM system properties.
 * init calls setUpTLS right after injection, so the inherited bundle bean is already available for
 * its log texts. Any exception during setup is logged and swallowed, so deployment continues.
 */
package br.com.bellevia.nfe.entrada.ws;

import br.com.cscorp.commons.net.ManagerConnection;

import javax.annotation.PostConstruct;
import javax.ejb.Local;
import javax.ejb.Lock;
import javax.ejb.LockType;
import javax.ejb.Singleton;
import javax.ejb.Startup;

import org.apache.log4j.Logger;

@Startup
@Local(StartUpBeanLocal.class)
@Singleton(name="nfeStartUpBean")
public class StartUpBean extends NFeWSBaseBean implements StartUpBeanLocal {

    private Logger logger = Logger.getLogger(StartUpBean.class);

    // Usado para recuperar o usuario no proxy
    private static final String USER_PROXY = "http.proxyUser";

    // usado para recuperar o password do usuario no proxy
    private static final String PASS_USER_PROXY = "http.proxyPassword";

    private static final String ERRO_CARREGAR_CERTIFICADO = "msgErroCarregarCertificado";
    private static final String INFO_CONFIGURANDO_AUTENTICACAO_PROXY= "msgConfigurandoAutenticacaoProxy";

    @PostConstruct
    public void init() {
        setUpTLS();
    }

    /**
     * The write lock keeps concurrent callers of this singleton from configuring the proxy at the
     * same time.
     */
    @Lock(LockType.WRITE)
    public void setUpTLS() {
        try {
            String usuarioProxy = System.getProperty(USER_PROXY);
            String passProxy = System.getProperty(PASS_USER_PROXY);
            
            // Both the proxy user and the password properties must be set; if either is missing,
            // nothing is configured and nothing is logged.
            if (usuarioProxy != null && passProxy != null) {
                logger.info(getBundle().getMensagem(INFO_CONFIGURANDO_AUTENTICACAO_PROXY));
                ManagerConnection.configureProxyAuthentication(usuarioProxy, passProxy);
            }
        } catch (Exception e) {
            logger.error(getBundle().getMensagem(ERRO_CARREGAR_CERTIFICADO), e);
        }
    }

}
