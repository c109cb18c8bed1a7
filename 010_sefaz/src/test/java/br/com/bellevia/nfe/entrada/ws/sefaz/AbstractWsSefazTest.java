package br.com.bellevia.nfe.entrada.ws.sefaz;

import br.com.cscorp.commons.net.ManagerConnection;
import br.com.cscorp.commons.net.SSLConnectionException;

import java.util.Calendar;
import java.util.Properties;

import org.junit.After;
import org.junit.Rule;
import org.junit.rules.MethodRule;
import org.junit.rules.TestWatchman;
import org.junit.runners.model.FrameworkMethod;

/**
 * Classe base para execução dos testes.
 *
 */
public abstract class AbstractWsSefazTest {

    /**
     * Runs on every test instance, so the JVM-wide proxy and SSL settings are applied again before
     * each test method.
     */
    public AbstractWsSefazTest() {
        proxyConfig();
    }

    @Rule
    public MethodRule watchman = new TestWatchman() {

        // Per-instance field holding the start time; finished reports the elapsed milliseconds
        // since starting set it.
        long inicio = 0;

        @Override
        public void starting(FrameworkMethod method) {
            inicio = Calendar.getInstance().getTimeInMillis();
            System.out.println(new StringBuilder(" ======== Executando teste: ").append(method.getName()).append(" ======== ").toString());
        }

        @Override
        public void finished(FrameworkMethod method) {
            System
                    .out
                    .println(new StringBuilder(" ======== Teste: ")
                            .append(method.getName())
                            .append(" - Terminou em: ")
                            .append(Calendar.getInstance().getTimeInMillis() - inicio)
                            .append(" milisegundos ========\n")
                            .toString());
        }

    };

    /**
     * Prints a separator after each test so the console output of consecutive tests stays apart.
     */
    @After
    public void aposTeste() {
        System.out.println("===========================================");
    }

    protected static NFeWSSefazBundleBean bundle;

    /**
     * Sets JVM-wide system properties, so every later connection in the same JVM uses this proxy
     * and SSL setup.
     */
    private static void proxyConfig() {
        Properties propertiesSSL = new Properties();

        propertiesSSL.setProperty("PATH_CHAVE", "src/test/resources/tfl.jks");
        propertiesSSL.setProperty("ALIAS_CERT", "tfl2012");
        propertiesSSL.setProperty("SENHA_CERT", "SENHA_CERTIFICADO");
        propertiesSSL.setProperty("PROP_TP_TO_CX_SSL", "60");

        System.setProperty("java.net.useSystemProxies", "true");

        System.setProperty("http.proxyUser", "usuario.teste");
        System.setProperty("http.proxyPassword", "SENHA_PROXY");

        System.setProperty("https.proxyHost", "192.168.3.161");
        System.setProperty("https.proxyPort", "3128");
        System.setProperty("https.proxySet", "true");

        // Reads the credentials back from the system properties just set, so these two values
        // match what was set above.
        String usuarioProxy = System.getProperty("http.proxyUser");
        String passProxy = System.getProperty("http.proxyPassword");

        ManagerConnection.configureProxyAuthentication(usuarioProxy, passProxy);

        System.setProperty("sun.security.ssl.allowUnsafeRenegotiation", "false");

        // An SSLConnectionException is swallowed here, so tests still run when the HTTPS setup
        // fails.
        try {
            ManagerConnection.configureHttpsConnection(propertiesSSL);
        } catch (SSLConnectionException e) {

        }
    }
}
