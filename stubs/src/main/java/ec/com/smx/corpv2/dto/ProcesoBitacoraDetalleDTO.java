/*
 * Sustituto de stubs/: reemplaza una clase del modelo de datos corporativo; solo los miembros
 * que usa la libreria y los que necesita quien llena una configuracion o lee la bitacora.
 */
package ec.com.smx.corpv2.dto;

import ec.com.smx.corpv2.dto.id.ProcesoBitacoraDetalleID;

/**
 * Representa el detalle de la bitacora con el resultado del envio.
 */
public class ProcesoBitacoraDetalleDTO {

	private ProcesoBitacoraDetalleID id = new ProcesoBitacoraDetalleID();
	private Integer secuencialProcesoBitacora;
	private Integer secuencialConfiguracionProceso;
	private String estado;
	private Integer estadoResultadoCatalogoTipo;
	private String estadoResultadoCatalogoValor;
	private String userId;

	public ProcesoBitacoraDetalleID getId() {
		return id;
	}

	public Integer getSecuencialProcesoBitacora() {
		return secuencialProcesoBitacora;
	}

	public void setSecuencialProcesoBitacora(Integer secuencialProcesoBitacora) {
		this.secuencialProcesoBitacora = secuencialProcesoBitacora;
	}

	public void setSecuencialConfiguracionProceso(Integer secuencialConfiguracionProceso) {
		this.secuencialConfiguracionProceso = secuencialConfiguracionProceso;
	}

	public void setEstado(String estado) {
		this.estado = estado;
	}

	public void setEstadoResultadoCatalogoTipo(Integer estadoResultadoCatalogoTipo) {
		this.estadoResultadoCatalogoTipo = estadoResultadoCatalogoTipo;
	}

	public String getEstadoResultadoCatalogoValor() {
		return estadoResultadoCatalogoValor;
	}

	public void setEstadoResultadoCatalogoValor(String estadoResultadoCatalogoValor) {
		this.estadoResultadoCatalogoValor = estadoResultadoCatalogoValor;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
