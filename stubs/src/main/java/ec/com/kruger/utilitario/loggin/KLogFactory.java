/*
 * Sustituto de stubs/: reemplaza la factoria de logs corporativa; entrega los loggers de slf4j.
 */
package ec.com.kruger.utilitario.loggin;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Factoria de loggers.
 */
public final class KLogFactory {

	private KLogFactory() {
	}

	public static Logger getLog(String nombre) {
		return LoggerFactory.getLogger(nombre);
	}
}
