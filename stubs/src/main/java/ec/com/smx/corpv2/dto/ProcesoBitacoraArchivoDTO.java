/*
 * Sustituto de stubs/: reemplaza una clase del modelo de datos corporativo; solo los miembros
 * que usa la libreria y los que necesita quien llena una configuracion o lee la bitacora.
 */
package ec.com.smx.corpv2.dto;

import ec.com.smx.corpv2.dto.id.ProcesoBitacoraArchivoID;

/**
 * Representa un archivo de la bitacora.
 */
public class ProcesoBitacoraArchivoDTO {

	private ProcesoBitacoraArchivoID id = new ProcesoBitacoraArchivoID();
	private Integer secuencialProcesoBitacora;
	private String nombreArchivo;
	private String mimeType;
	private String extension;
	private String estado;
	private String userId;

	public ProcesoBitacoraArchivoID getId() {
		return id;
	}

	public void setSecuencialProcesoBitacora(Integer secuencialProcesoBitacora) {
		this.secuencialProcesoBitacora = secuencialProcesoBitacora;
	}

	public String getNombreArchivo() {
		return nombreArchivo;
	}

	public void setNombreArchivo(String nombreArchivo) {
		this.nombreArchivo = nombreArchivo;
	}

	public String getMimeType() {
		return mimeType;
	}

	public void setMimeType(String mimeType) {
		this.mimeType = mimeType;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

	public void setEstado(String estado) {
		this.estado = estado;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
