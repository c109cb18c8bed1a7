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
	 * Returns the bundle <code>basePath/name</code> (for example "br/com/x/bundle" and "core" read
	 * br/com/x/bundle/core_pt_BR.properties), loaded once and cached by name.
	 *
	 * @throws java.util.MissingResourceException when no such bundle is on the classpath
	 */
	public static ResourceBundle getInstance(String name, String basePath) {
		ResourceBundle bundle = BUNDLES.get(name);
		if (bundle == null) {
			String baseName = basePath.replace('/', '.');
			if (baseName.endsWith(".")) {
				baseName = baseName.substring(0, baseName.length() - 1);
			}
			ClassLoader loader = Thread.currentThread().getContextClassLoader();
			bundle = ResourceBundle.getBundle(baseName + "." + name, PT_BR,
					loader != null ? loader : MessageFactory.class.getClassLoader());
			BUNDLES.put(name, bundle);
		}
		return bundle;
	}
}
