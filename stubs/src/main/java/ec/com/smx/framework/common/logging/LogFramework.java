/*
 * Sustituto de stubs/: reemplaza el logger del marco corporativo; entrega un logger de slf4j.
 */
package ec.com.smx.framework.common.logging;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Logger del marco.
 */
public final class LogFramework {

	private static final Logger LOGGER = LoggerFactory.getLogger(LogFramework.class);

	private LogFramework() {
	}

	public static Logger getLogger() {
		return LOGGER;
	}
}
