/*
 * Implements the FTP service by handing each call to an IFTPGestor, except the map variant, which
 * runs its own FtpUtil. The gestor must be injected through setFtpGestor before any delegating
 * method runs, or the call fails with a NullPointerException.
 */
package ec.com.kruger.ftp.servicio.impl;

import com.enterprisedt.net.ftp.FTPException;

import ec.com.kruger.ftp.gestor.IFTPGestor;
import ec.com.kruger.ftp.servicio.IFTPService;
import ec.com.kruger.utilitario.dao.commons.annotations.NoTransaction;
import ec.com.kruger.utils.ftp.FtpUtil;
import ec.com.smx.corpv2.dto.ProcesoConfiguracionDTO;

import java.util.Map;

public class FTPService implements IFTPService{

	/** Defines the ftpGestor */
	private IFTPGestor ftpGestor;

	/**GETTER public IFTPGestor ftpGestor ftpGestor*/
	public IFTPGestor getFtpGestor() {
		return ftpGestor;
	}

	/**SETTER public IFTPGestor ftpGestor ftpGestor*/
	public void setFtpGestor(IFTPGestor ftpGestor) {
		this.ftpGestor = ftpGestor;
	}
	
	@Override
	public Boolean transEnviarArchivoFTPAndRegistrarBitacora(ProcesoConfiguracionDTO procesoConfiguracionDTO, String pathLocal, String nameFileLocal,
			String pathRemote, String nameFileRemote, String usuarioProceso) throws FTPException {
		return ftpGestor.enviarArchivoFTPAndRegistrarBitacora(procesoConfiguracionDTO, pathLocal, nameFileLocal, pathRemote, nameFileRemote, usuarioProceso);
	}
	
	@Override
	public void transEnviarArchivoFTPAndRegistrarBitacora(ProcesoConfiguracionDTO procesoConfiguracionDTO, String usuarioProceso)
			throws FTPException {
		ftpGestor.enviarArchivoFTPAndRegistrarBitacora(procesoConfiguracionDTO, usuarioProceso);
	}
	
	@Override
	public void transRegistrarBitacora(ProcesoConfiguracionDTO procesoConfiguracionDTO, String pathLocal, String nameFileLocal, String pathRemote, 
			String nameFileRemote, String usuarioProceso, String estadoEnvio) throws FTPException{
		// Only the local path and local name reach the gestor, followed by the state and then the
		// user, so the argument order differs from this method's own parameters.
		ftpGestor.registroBitacoraEnvioArchivos(procesoConfiguracionDTO, pathLocal, nameFileLocal, estadoEnvio, usuarioProceso);
	}
	
	@Override
	@NoTransaction
	public Map<String, Boolean> transEnviarArchivoFTPAndRegistrarBitacoraMap(ProcesoConfiguracionDTO procesoConfiguracionDTO, String pathLocal, String nameFileLocal,
			String pathRemote, String nameFileRemote, String usuarioProceso) throws FTPException {
		return new FtpUtil().enviarArchivoFTPAndRegistrarBitacoraMap(procesoConfiguracionDTO, pathLocal, nameFileLocal, pathRemote, nameFileRemote, usuarioProceso);
	}

}
