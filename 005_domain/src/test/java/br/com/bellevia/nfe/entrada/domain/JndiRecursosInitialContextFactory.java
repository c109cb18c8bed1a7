package br.com.bellevia.nfe.entrada.domain;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.spi.InitialContextFactory;

import org.apache.openejb.core.LocalInitialContextFactory;

/**
 * Contexto JNDI padrão dos testes (java.naming.factory.initial em container.properties): o do
 * OpenEJB embutido, onde os recursos "jdbc/..." também respondem pelo nome global que o servidor de
 * aplicação original lhes dava (AbstractManagerTest procura "jdbc/nfe-entrada" num new
 * InitialContext()). No OpenEJB eles ficam em java:openejb/Resource/.
 */
public class JndiRecursosInitialContextFactory implements InitialContextFactory {

	/**
	 * Only names under this prefix are redirected.
	 */
	private static final String PREFIXO_RECURSO = "jdbc/";

	private static final String RECURSOS_OPENEJB = "java:openejb/Resource/";

	@Override
	public Context getInitialContext(Hashtable<?, ?> ambiente) throws NamingException {
		final Context contexto = new LocalInitialContextFactory().getInitialContext(ambiente);
		return (Context) Proxy.newProxyInstance(Context.class.getClassLoader(), new Class<?>[] { Context.class }, (proxy, metodo, args) -> {
			// Only String lookups are rewritten. For example, jdbc/nfe-entrada becomes
			// java:openejb/Resource/jdbc/nfe-entrada, while Name lookups pass through.
			if ("lookup".equals(metodo.getName()) && args[0] instanceof String && ((String) args[0]).startsWith(PREFIXO_RECURSO)) {
				return contexto.lookup(RECURSOS_OPENEJB + args[0]);
			}
			try {
				return metodo.invoke(contexto, args);
			} catch (InvocationTargetException e) {
				// Rethrowing the cause keeps NamingException visible instead of an
				// UndeclaredThrowableException.
				throw e.getCause();
			}
		});
	}
}
