/*
 * Stand-in for the company's shared library br.com.cscorp.commons (i18n.MessageFactory), which is
 * not available: written from its callers in this repository.
 */
package br.com.cscorp.commons.i18n;

import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Loads the pt_BR message bundles of the application from the classpath, one per name.
 */
public final class MessageFactory {

	private static final Locale PT_BR = new Locale("pt", "BR");

	private static final Map<String, ResourceBundle> BUNDLES = new ConcurrentHashMap<String, ResourceBundle>();

	private MessageFactory() {
	}

	/**
	 * Returns the bundle whose base name is <code>basePath</code> (for example
	 * "br/com/x/bundle" reads br/com/x/bundle_pt_BR.properties), loaded once and cached by name.
	 *
	 * @throws java.util.MissingResourceException when no such bundle is on the classpath
	 */
	public static ResourceBundle getInstance(String name, String basePath) {
		ResourceBundle bundle = BUNDLES.get(name);
		if (bundle == null) {
			ClassLoader loader = Thread.currentThread().getContextClassLoader();
			bundle = ResourceBundle.getBundle(basePath.replace('/', '.'), PT_BR,
					loader != null ? loader : MessageFactory.class.getClassLoader());
			BUNDLES.put(name, bundle);
		}
		return bundle;
	}
}
