/*
 * Sustituto de stubs/: reemplaza el acceso a los mensajes del marco corporativo.
 */
package ec.com.smx.framework.resources;

import java.util.ResourceBundle;

/**
 * Lee las claves del archivo framework.properties.
 */
public final class FrameworkMessages {

	private static final ResourceBundle BUNDLE = ResourceBundle.getBundle("ec.com.smx.framework.resources.framework");

	private FrameworkMessages() {
	}

	public static String getString(String clave) {
		return BUNDLE.getString(clave);
	}
}
