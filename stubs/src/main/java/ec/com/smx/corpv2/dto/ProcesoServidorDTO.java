/*
 * Sustituto de stubs/: reemplaza una clase del modelo de datos corporativo; solo los miembros
 * que usa la libreria y los que necesita quien llena una configuracion o lee la bitacora.
 */
package ec.com.smx.corpv2.dto;

/**
 * Representa el servidor y la carpeta de un proceso.
 */
public class ProcesoServidorDTO {

	private ServidorDTO servidorDTO;
	private String ruta;
	private String codigoProceso;

	public ServidorDTO getServidorDTO() {
		return servidorDTO;
	}

	public void setServidorDTO(ServidorDTO servidorDTO) {
		this.servidorDTO = servidorDTO;
	}

	public String getRuta() {
		return ruta;
	}

	public void setRuta(String ruta) {
		this.ruta = ruta;
	}

	public String getCodigoProceso() {
		return codigoProceso;
	}

	public void setCodigoProceso(String codigoProceso) {
		this.codigoProceso = codigoProceso;
	}
}
