/*
 * Sustituto de stubs/: reemplaza la utilidad de entorno del marco corporativo.
 */
package ec.com.smx.framework.common.util;

/**
 * Entorno de ejecucion actual.
 */
public final class EnvironmentUtil {

	private EnvironmentUtil() {
	}

	/**
	 * @return la propiedad del sistema entorno (CONSOLA, DESARROLLO, PRUEBAS o PRODUCCION), o ""
	 *         cuando no esta puesta
	 */
	public static String getCurrentEnvironment() {
		return System.getProperty("entorno", "");
	}
}
