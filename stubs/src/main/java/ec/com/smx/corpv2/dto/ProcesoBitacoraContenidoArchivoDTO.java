/*
 * Sustituto de stubs/: reemplaza una clase del modelo de datos corporativo; solo los miembros
 * que usa la libreria y los que necesita quien llena una configuracion o lee la bitacora.
 */
package ec.com.smx.corpv2.dto;

import ec.com.smx.corpv2.dto.id.ProcesoBitacoraContenidoArchivoID;

/**
 * Representa el contenido de un archivo de la bitacora.
 */
public class ProcesoBitacoraContenidoArchivoDTO {

	private ProcesoBitacoraContenidoArchivoID id = new ProcesoBitacoraContenidoArchivoID();
	private byte[] contenidoArchivo;
	private ProcesoBitacoraArchivoDTO procesoBitacoraArchivoDTO;
	private String estado;
	private String userId;

	public ProcesoBitacoraContenidoArchivoID getId() {
		return id;
	}

	public byte[] getContenidoArchivo() {
		return contenidoArchivo;
	}

	public void setContenidoArchivo(byte[] contenidoArchivo) {
		this.contenidoArchivo = contenidoArchivo;
	}

	public void setProcesoBitacoraArchivoDTO(ProcesoBitacoraArchivoDTO procesoBitacoraArchivoDTO) {
		this.procesoBitacoraArchivoDTO = procesoBitacoraArchivoDTO;
	}

	public void setEstado(String estado) {
		this.estado = estado;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
