package ec.com.kruger.ftp.common;

import ec.com.kruger.utilitario.loggin.KLogFactory;

import org.slf4j.Logger;

/**
 *
 * Interface para el LOG de ftp.
 *
 */
public interface FTPLogger {

	/**
	 * Loggin general de la clase.
	 */
	Logger LOG = KLogFactory.getLog("MBASE");

}
