/*
 * Sustituto de stubs/: reemplaza una clase del modelo de datos corporativo; solo los miembros
 * que usa la libreria y los que necesita quien llena una configuracion o lee la bitacora.
 */
package ec.com.smx.corpv2.dto.id;

/**
 * Representa la clave de un archivo de la bitacora.
 */
public class ProcesoBitacoraArchivoID {

	private Integer codigoCompania;
	private Integer secuencialProcesoBitacoraArchivo;

	public Integer getCodigoCompania() {
		return codigoCompania;
	}

	public void setCodigoCompania(Integer codigoCompania) {
		this.codigoCompania = codigoCompania;
	}

	public Integer getSecuencialProcesoBitacoraArchivo() {
		return secuencialProcesoBitacoraArchivo;
	}
}
