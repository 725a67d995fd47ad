/*
 * Sustituto de stubs/: reemplaza una clase del modelo de datos corporativo; solo los miembros
 * que usa la libreria y los que necesita quien llena una configuracion o lee la bitacora.
 */
package ec.com.smx.corpv2.dto.id;

/**
 * Representa la clave de la configuracion de un proceso.
 */
public class ProcesoConfiguracionID {

	private Integer secuencialConfiguracionProceso;
	private Integer codigoCompania;

	public ProcesoConfiguracionID() {
	}

	public ProcesoConfiguracionID(Integer secuencialConfiguracionProceso, Integer codigoCompania) {
		this.secuencialConfiguracionProceso = secuencialConfiguracionProceso;
		this.codigoCompania = codigoCompania;
	}

	public Integer getSecuencialConfiguracionProceso() {
		return secuencialConfiguracionProceso;
	}

	public Integer getCodigoCompania() {
		return codigoCompania;
	}
}
