package ec.com.kruger.ftp.servicio;

import com.enterprisedt.net.ftp.FTPException;

import ec.com.smx.corpv2.dto.ProcesoConfiguracionDTO;

import java.util.Map;

/**
 * FTPService passes the first three methods to IFTPGestor. The map variant goes to FtpUtil
 * instead.
 */
public interface IFTPService {

	/**
	 * Envia un archivo al Servidor FTP, descrito en la configuración enviadaporparametro como primer paramentro y deja un registro en la bitacora de archivos enviados
	   Pueden haber mas parametros para el path y el nombre, pero tendria que sobreescribir en el proceso los parametros de ser necesario
	 */
	public Boolean transEnviarArchivoFTPAndRegistrarBitacora(ProcesoConfiguracionDTO procesoConfiguracionDTO, String pathLocal, String nameFileLocal, String pathRemote, String nameFileRemote, String usuarioProceso) throws FTPException;
	
	/**
	 * Envia un archivo al Servidor FTP, descrito en la configuración enviadaporparametro y deja un registro en la bitacora de archivos enviados
	   Pueden haber mas parametros para el path y el nombre, pero tendria que sobreescribir en el proceso los parametros de ser necesario
	 */
	//TODO:agregar un codigo que indique si envio o no el archivo al FTP
	public void transEnviarArchivoFTPAndRegistrarBitacora(ProcesoConfiguracionDTO procesoConfiguracionDTO,String usuarioProceso) throws FTPException;
	/**
	 * Registra en la bitacora el envio de un archivo FTP
	 * 
	 * @param procesoConfiguracionDTO
	 * @param pathLocal
	 * @param nameFileLocal
	 * @param pathRemote
	 * @param nameFileRemote
	 * @param usuarioProceso
	 * @param estadoEnvio
	 * @throws FTPException
	 */
	public void transRegistrarBitacora(ProcesoConfiguracionDTO procesoConfiguracionDTO, String pathLocal, String nameFileLocal, String pathRemote, String nameFileRemote, String usuarioProceso, String estadoEnvio) throws FTPException;
	
	/**
	 * Unlike the Boolean variant, the implementation reports through the map rather than throwing
	 * on a failed send. Key exitoSendFile holds the upload result and exitoSaveBitacora the log
	 * entry result.
	 */
	public Map<String, Boolean> transEnviarArchivoFTPAndRegistrarBitacoraMap(ProcesoConfiguracionDTO procesoConfiguracionDTO, String pathLocal, String nameFileLocal, String pathRemote, String nameFileRemote, String usuarioProceso) throws FTPException;

}
