/*
 * Loads process configurations and sends one file over FTP while recording the outcome in the send
 * log. enviarArchivoFTPAndRegistrarBitacoraMap tries the transfer through an FtpManager built from
 * the configuration, then calls saveBitacora in both outcomes. saveBitacora maps the send flag to
 * a sent or not-sent state code and registers it through the service from FTPFactory. Errors from
 * either step are logged and become flags in a shared map instead of being rethrown.
 */
package ec.com.kruger.utils.ftp;

import com.enterprisedt.net.ftp.FTPException;

import ec.com.kruger.ftp.common.FTPConstantes;
import ec.com.kruger.ftp.common.FTPLogger;
import ec.com.kruger.ftp.common.factory.FTPFactory;
import ec.com.smx.corpv2.dto.ProcesoConfiguracionDTO;
import ec.com.smx.corpv2.dto.ProcesoServidorDTO;
import ec.com.smx.corpv2.dto.ServidorDTO;
import ec.com.smx.corpv2.dto.id.ProcesoConfiguracionID;

import java.util.HashMap;
import java.util.Map;

public class FtpUtil {
	
	/**
	 * Genera un objeto ProcesoConfiguracinDTO a partir de un secuencialConfiguracionProceso enviado
	 * @param secuencialConfiguracionProceso
	 * @return
	 * @throws Exception
	 */
	//TODO: validacion primaria, advertir durante la ejecucion, 1. NO SE DEBE SOLICITAR A LA BD POR ESTE METODO, SIEMPRE SE LO DEBE CARGAR ANTERIORMENTE.
	public static ProcesoConfiguracionDTO getProcesoConfiguracionDTO(Integer secuencialConfiguracionProceso) throws Exception {
		// A null sequence is rejected before any query example is built.
		if(secuencialConfiguracionProceso == null) {
			throw new Exception("El secuencialConfiguracionProceso no debe ser nulo");
		}
		
		// Builds the query example: the sequence, the default company code and the active state
		// identify the row, and empty origin and destination server DTOs are attached to the
		// example passed to findUnique.
		ProcesoConfiguracionID procesoConfiguracionID = new ProcesoConfiguracionID(secuencialConfiguracionProceso, FTPConstantes.getInstancia().DEFAULT_CODIGO_COMPANIA);
		ProcesoConfiguracionDTO procesoConfiguracionDTO=new ProcesoConfiguracionDTO(procesoConfiguracionID,FTPConstantes.getInstancia().ESTADO_ACTIVO_NUMERICO);
		ProcesoServidorDTO procesoServidorDestino=new ProcesoServidorDTO();
		procesoServidorDestino.setServidorDTO(new ServidorDTO());
		procesoConfiguracionDTO.setProcesoServidorDestinoDTO(procesoServidorDestino);
		ProcesoServidorDTO procesoServidorOrigen = new ProcesoServidorDTO();
		procesoServidorOrigen.setServidorDTO(new ServidorDTO());
		procesoConfiguracionDTO.setProcesoServidorOrigenDTO(procesoServidorOrigen);
		
		return (ProcesoConfiguracionDTO) FTPFactory.getDataService().findUnique(procesoConfiguracionDTO);
	}
	
	/**
	 * Returns a map keyed exitoSendFile and exitoSaveBitacora. For example, a transfer that
	 * succeeds while the log registration fails yields {exitoSendFile=true,
	 * exitoSaveBitacora=false}, with no exception for the caller.
	 */
	public Map<String, Boolean> enviarArchivoFTPAndRegistrarBitacoraMap(ProcesoConfiguracionDTO procesoConfiguracionDTO, String pathLocal, String nameFileLocal,
			String pathRemote, String nameFileRemote, String usuarioProceso) throws FTPException {
		Map<String, Boolean> resp = new HashMap<>();
		boolean exitoSendFile = false;
		try {
			FtpManager ftpManager = new FtpManager(procesoConfiguracionDTO);
			ftpManager.sendFile(procesoConfiguracionDTO, pathLocal, nameFileLocal, pathRemote, nameFileRemote);
			exitoSendFile = true;
			resp.put("exitoSendFile", true);
			saveBitacora(procesoConfiguracionDTO, pathLocal, nameFileLocal, pathRemote, nameFileRemote, usuarioProceso, exitoSendFile, resp);
		} catch (Exception e) {
			FTPLogger.LOG.error("Error send file", e);
			exitoSendFile = false;
			resp.put("exitoSendFile", false);
			saveBitacora(procesoConfiguracionDTO, pathLocal, nameFileLocal, pathRemote, nameFileRemote, usuarioProceso, exitoSendFile, resp);
		}
		return resp;
	}

	public void saveBitacora(ProcesoConfiguracionDTO procesoConfiguracionDTO, String pathLocal, String nameFileLocal, String pathRemote,
			String nameFileRemote, String usuarioProceso, boolean exitoSendFile, Map<String, Boolean> resp) throws FTPException {
		// Se genera el codigo de bitacora a partir de si se envio o no el archivo al FTP
		String estadoEnviado = FTPConstantes.getInstancia().CODIGO_ESTADO_NO_ENVIADO;
		if (exitoSendFile) {
			estadoEnviado = FTPConstantes.getInstancia().CODIGO_ESTADO_ENVIADO;
		}
		
		// Registration runs inside its own try so a logging failure does not hide the send result
		// already put in resp.
		try {
			// Se registra en la bitacora de envio de archivos el proceso
			FTPFactory.getFTPService().transRegistrarBitacora(procesoConfiguracionDTO, pathLocal, nameFileLocal, pathRemote,
					nameFileRemote, usuarioProceso, estadoEnviado);
			resp.put("exitoSaveBitacora", true);
		} catch (Exception e) {
			FTPLogger.LOG.error("Error registrar bitacora", e);
			resp.put("exitoSaveBitacora", false);
		}
		
	}


}
