package ec.com.kruger.ftp.gestor;

import com.enterprisedt.net.ftp.FTPException;

import ec.com.smx.corpv2.dto.ProcesoConfiguracionDTO;

/**
 * <b>Descripción:</b> Gestor para el envío de archivos por FTP y registro de la bitácora.
 */
public interface IFTPGestor {

    /**
     * <b> Descripción:</b> Envía el archivo por FTP y registra la bitácora.
     */
    Boolean enviarArchivoFTPAndRegistrarBitacora(ProcesoConfiguracionDTO procesoConfiguracionDTO, String pathLocal, String nameFileLocal, String pathRemote, String nameFileRemote, String usuarioProceso) throws FTPException;

    /**
     * <b> Descripción:</b> Envía el archivo por FTP con las rutas de la configuración y registra la bitácora.
     */
    void enviarArchivoFTPAndRegistrarBitacora(ProcesoConfiguracionDTO procesoConfiguracionDTO, String usuarioProceso) throws FTPException;

    /**
     * <b> Descripción:</b> Registra la bitácora del envío de archivos.
     */
    void registroBitacoraEnvioArchivos(ProcesoConfiguracionDTO procesoConfiguracionDTO, String pathLocal, String nameFileLocal, String estadoEnvio, String usuarioProceso) throws FTPException;

}
