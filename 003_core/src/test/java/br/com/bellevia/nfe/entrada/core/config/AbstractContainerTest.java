package br.com.bellevia.nfe.entrada.core.config;

import br.com.bellevia.nfe.entrada.core.NFeBaseBean;
import br.com.bellevia.nfe.entrada.domain.AbstractEntityManager;
import br.com.bellevia.nfe.entrada.ws.sefaz.evento.WSSefazEventoBean;

import java.io.File;
import java.net.URISyntaxException;
import java.util.Properties;

import javax.ejb.embeddable.EJBContainer;
import javax.naming.NamingException;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;

/**
 * Base dos testes que rodam os beans do core no container EJB embarcado (OpenEJB), com os managers
 * do dominio, os clientes da SEFAZ e o banco H2 em modo Oracle. Cada classe de teste sobe o seu
 * container; o teste recebe os beans por injecao (@EJB), e por isso a classe concreta leva
 * @ManagedBean (as classes de teste sao um dos modulos do container).
 *
 * Configuracao (propriedades do sistema): nfe.teste.jdbc - URL JDBC do banco (padrao: H2 em
 * memoria).
 */
public abstract class AbstractContainerTest {

	protected static EJBContainer container;

	@BeforeClass
	public static void iniciaContainer() throws Exception {
		Properties propriedades = new Properties();
		// Deployment ids become the bean name followed by /local.
		propriedades.put("openejb.deploymentId.format", "{ejbName}/local");
		propriedades.put("tomee.jpa.cdi", "false");
		propriedades.put("jdbc/nfe-entrada", "new://Resource?type=DataSource");
		propriedades.put("jdbc/nfe-entrada.JdbcDriver", "org.h2.Driver");
		// MODE=Oracle lets Oracle-style SQL run on H2. DB_CLOSE_DELAY=-1 keeps the in-memory
		// database until the JVM exits instead of dropping it when the last connection closes.
		propriedades.put("jdbc/nfe-entrada.JdbcUrl",
				System.getProperty("nfe.teste.jdbc", "jdbc:h2:mem:core;MODE=Oracle;DB_CLOSE_DELAY=-1"));
		// Os modulos EJB: os beans do core, os managers do dominio (com a unidade de persistencia),
		// os clientes da SEFAZ e as classes de teste, que recebem os beans por injecao.
		propriedades.put(EJBContainer.MODULES, new File[] { modulo(NFeBaseBean.class),
				modulo(AbstractEntityManager.class), modulo(WSSefazEventoBean.class), modulo(AbstractContainerTest.class) });
		container = EJBContainer.createEJBContainer(propriedades);
	}

	@AfterClass
	public static void paraContainer() {
		// The null check covers a container that failed to start. Clearing the field lets the next
		// test class create a fresh container.
		if (container != null) {
			container.close();
			container = null;
		}
	}

	@Before
	public void injeta() throws NamingException {
		// Binding "inject" makes OpenEJB fill the @EJB and @Resource fields of this instance. It
		// runs before every test because JUnit creates a new instance per test method.
		container.getContext().bind("inject", this);
	}

	/** A pasta ou o jar de onde a classe foi carregada. */
	private static File modulo(Class<?> classe) throws URISyntaxException {
		// The code source location is the classes folder or jar, which is the form
		// EJBContainer.MODULES takes.
		return new File(classe.getProtectionDomain().getCodeSource().getLocation().toURI());
	}
}
