/*
 * Sustituto de stubs/: reemplaza una clase del modelo de datos corporativo; solo los miembros
 * que usa la libreria y los que necesita quien llena una configuracion o lee la bitacora.
 */
package ec.com.smx.corpv2.dto;

import ec.com.smx.corpv2.dto.id.ProcesoBitacoraID;

/**
 * Representa la cabecera de la bitacora de un proceso.
 */
public class ProcesoBitacoraDTO {

	private ProcesoBitacoraID id = new ProcesoBitacoraID();
	private String codigoProceso;
	private String estado;
	private String userId;
	private java.util.Date fechaProceso;

	public ProcesoBitacoraID getId() {
		return id;
	}

	public void setCodigoProceso(String codigoProceso) {
		this.codigoProceso = codigoProceso;
	}

	public void setEstado(String estado) {
		this.estado = estado;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setFechaProceso(java.util.Date fechaProceso) {
		this.fechaProceso = fechaProceso;
	}
}
