package ec.com.kruger.ftp.resources;

import ec.com.smx.framework.common.util.EnvironmentUtil;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.regex.Matcher;

/**
 * Define el acceso a los mensajes de usuario, segun el entorno de ejecucion.
 *
 */
public final class FTPMessages {
	/** Defines the BUNDLE_NAME. */
	private static final String BUNDLE_NAME = "ec.com.kruger.ftp.resources.ftp"; //$NON-NLS-1$
	/** Defines the resourceBundle. */
	private static ResourceBundle resourceBundle = ResourceBundle.getBundle(BUNDLE_NAME);
	/**
	 * Root locale until the static block runs. It stays the root locale when the environment name
	 * matches none of the four values checked below.
	 */
	private static Locale locale = new Locale("");
	
	/**
	 * Selecciona el recurso segun el entorno de ejecucion actual
	 */
	static {
		// This block runs after the field initializer, so the environment-specific bundle replaces
		// the base bundle that was loaded first.
		String env=EnvironmentUtil.getCurrentEnvironment();
		if (env.equals("CONSOLA")) {
			// The environment code is passed as the language. getBundle then tries candidates such
			// as ftp_con.properties before falling back to ftp.properties.
			locale = new Locale("con");
		} else if (env.equals("DESARROLLO")) {
			locale = new Locale("des");
		} else if (env.equals("PRUEBAS")) {
			locale = new Locale("pru");
		} else if (env.equals("PRODUCCION")) {
			locale = new Locale("pro");
		}
		resourceBundle = ResourceBundle.getBundle(BUNDLE_NAME, locale);
	}

	private FTPMessages() {
	}

	/**
	 * Devuelve un mensaje de usuario cuya clave se encuentra en el archivo propiedades
	 * @param key
	 * @return String
	 * @throws MissingResourceException
	 */
	public static String getString(final String key) throws MissingResourceException {
		// An unknown key throws MissingResourceException; it never yields null.
		return resourceBundle.getString(key);
	}
	
	public static Integer getInteger(final String key) throws MissingResourceException {
		// Integer.valueOf does not trim: a value of "30" gives 30, but " 30" throws
		// NumberFormatException.
		return Integer.valueOf(FTPMessages.getString(key));
	}

	/** Obtiene un mensaje con sus parametros sustituidos, formato:  TABLAS.INVALIDO = Esta tabla es inválida // el nombre de la tabla es: {0}
	 * @param clave - clave con la cual se obtiene la fila del properties
	 * @param valoresParametros - los parametros a sustituir en la label
	 * @return El mensaje con los parametros sustituidos */
	public static String getString(String clave, String... valoresParametros) throws MissingResourceException {
		String mensaje = resourceBundle.getString(clave);
		for (int i = 0; i < valoresParametros.length; i++) {
			// Matches {0} and { 0 } alike. {1} cannot match inside {10}, because only spaces may
			// stand between the digit and the brace.
			String expresionRegular = "\\{(\\s)*" + i + "(\\s)*}";
			// Indexes are replaced in order, so a value containing {1} is replaced again on the
			// next pass. A $ or \ in a value is kept as written. Placeholders without
			// an argument stay as written. For example, "Tabla {0} en { 1 }" with "A", "B" gives
			// "Tabla A en B".
			mensaje = mensaje.replaceAll(expresionRegular, Matcher.quoteReplacement(valoresParametros[i]));
		}
		return mensaje;
	}
}
