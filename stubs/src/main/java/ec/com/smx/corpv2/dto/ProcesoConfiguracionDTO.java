/*
 * Sustituto de stubs/: reemplaza una clase del modelo de datos corporativo; solo los miembros
 * que usa la libreria y los que necesita quien llena una configuracion o lee la bitacora.
 */
package ec.com.smx.corpv2.dto;

import ec.com.smx.corpv2.dto.id.ProcesoConfiguracionID;

/**
 * Representa la configuracion de un proceso de envio de archivos.
 */
public class ProcesoConfiguracionDTO {

	private ProcesoConfiguracionID id = new ProcesoConfiguracionID();
	private String estado;
	private ProcesoServidorDTO procesoServidorOrigenDTO;
	private ProcesoServidorDTO procesoServidorDestinoDTO;
	private String nombreArchivo;
	private String extensionArchivo;
	private String tipoTransferencia;
	private String prefijoArchivo;

	public ProcesoConfiguracionDTO() {
	}

	public ProcesoConfiguracionDTO(ProcesoConfiguracionID id, String estado) {
		this.id = id;
		this.estado = estado;
	}

	public ProcesoConfiguracionID getId() {
		return id;
	}

	public String getEstado() {
		return estado;
	}

	public ProcesoServidorDTO getProcesoServidorOrigenDTO() {
		return procesoServidorOrigenDTO;
	}

	public void setProcesoServidorOrigenDTO(ProcesoServidorDTO procesoServidorOrigenDTO) {
		this.procesoServidorOrigenDTO = procesoServidorOrigenDTO;
	}

	public ProcesoServidorDTO getProcesoServidorDestinoDTO() {
		return procesoServidorDestinoDTO;
	}

	public void setProcesoServidorDestinoDTO(ProcesoServidorDTO procesoServidorDestinoDTO) {
		this.procesoServidorDestinoDTO = procesoServidorDestinoDTO;
	}

	public String getNombreArchivo() {
		return nombreArchivo;
	}

	public void setNombreArchivo(String nombreArchivo) {
		this.nombreArchivo = nombreArchivo;
	}

	public String getExtensionArchivo() {
		return extensionArchivo;
	}

	public void setExtensionArchivo(String extensionArchivo) {
		this.extensionArchivo = extensionArchivo;
	}

	public String getTipoTransferencia() {
		return tipoTransferencia;
	}

	public void setTipoTransferencia(String tipoTransferencia) {
		this.tipoTransferencia = tipoTransferencia;
	}

	public String getPrefijoArchivo() {
		return prefijoArchivo;
	}

	public void setPrefijoArchivo(String prefijoArchivo) {
		this.prefijoArchivo = prefijoArchivo;
	}
}
