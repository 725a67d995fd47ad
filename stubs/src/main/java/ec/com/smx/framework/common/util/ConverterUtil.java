/*
 * Sustituto de stubs/: reemplaza la utilidad de conversiones del marco corporativo.
 */
package ec.com.smx.framework.common.util;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;

/**
 * Conversiones de fechas.
 */
public final class ConverterUtil {

	private ConverterUtil() {
	}

	/**
	 * @return la fecha de hoy a las 00:00
	 */
	public static Date getCurrentTruncDate() {
		return Date.from(LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant());
	}
}
