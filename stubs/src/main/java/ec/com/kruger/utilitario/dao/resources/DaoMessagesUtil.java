/*
 * Sustituto de stubs/: reemplaza el acceso a los mensajes del marco de acceso a datos
 * corporativo.
 */
package ec.com.kruger.utilitario.dao.resources;

import java.util.ResourceBundle;

/**
 * Lee las claves del archivo dao.properties.
 */
public final class DaoMessagesUtil {

	private static final ResourceBundle BUNDLE = ResourceBundle.getBundle("ec.com.kruger.utilitario.dao.resources.dao");

	private DaoMessagesUtil() {
	}

	public static String getString(String clave) {
		return BUNDLE.getString(clave);
	}
}
