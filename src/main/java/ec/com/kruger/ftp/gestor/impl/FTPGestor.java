/*
 * Sends a local file by FTP through FtpManager and records the outcome as log rows through the
 * injected DataGestor. The six-argument send method calls registroBitacoraEnvioArchivos after the
 * transfer, passing either the sent or the not-sent catalog code. The two-argument form passes
 * nulls, so the path and file name fall back to the configuration. Registration creates a header
 * row, then an archive row and a content row with the file bytes only when the local file exists,
 * and finally a detail row carrying the result code. dataGestor must be set before any call.
 */
package ec.com.kruger.ftp.gestor.impl;

import com.enterprisedt.net.ftp.FTPException;

import ec.com.kruger.ftp.common.FTPConstantes;
import ec.com.kruger.ftp.common.FTPLogger;
import ec.com.kruger.ftp.gestor.IFTPGestor;
import ec.com.kruger.utilitario.dao.commons.gestor.DataGestor;
import ec.com.kruger.utils.ftp.FtpManager;
import ec.com.smx.corpv2.dto.ProcesoBitacoraArchivoDTO;
import ec.com.smx.corpv2.dto.ProcesoBitacoraContenidoArchivoDTO;
import ec.com.smx.corpv2.dto.ProcesoBitacoraDTO;
import ec.com.smx.corpv2.dto.ProcesoBitacoraDetalleDTO;
import ec.com.smx.corpv2.dto.ProcesoConfiguracionDTO;
import ec.com.smx.corpv2.dto.id.ProcesoBitacoraArchivoID;
import ec.com.smx.corpv2.dto.id.ProcesoBitacoraContenidoArchivoID;
import ec.com.smx.corpv2.dto.id.ProcesoBitacoraDetalleID;
import ec.com.smx.corpv2.dto.id.ProcesoBitacoraID;
import ec.com.smx.corpv2.dto.id.ProcesoConfiguracionID;
import ec.com.smx.framework.common.util.ConverterUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import javax.activation.MimetypesFileTypeMap;

import org.apache.commons.lang3.StringUtils;

/**
 * Gestor para el envío de archivos por FTP y registro de la bitácora.
 */
public class FTPGestor implements IFTPGestor {

	/**
	 * <b>Descripción: </b>
	 * <br/>Servicio para el acceso de información
	 */
	private DataGestor dataGestor;

	public DataGestor getDataGestor() {
		return dataGestor;
	}

	/**
	 * This is the injection point for the DataGestor; every create call in
	 * registroBitacoraEnvioArchivos dereferences it, so it must be set first.
	 */
	public void setDataGestor(DataGestor dataGestor) {
		this.dataGestor = dataGestor;
	}

    @Override
    public Boolean enviarArchivoFTPAndRegistrarBitacora(ProcesoConfiguracionDTO procesoConfiguracionDTO, String pathLocal,String nameFileLocal, String pathRemote, String nameFileRemote, String usuarioProceso) throws FTPException {
		// The file is sent first and logged as ENVIADO only if sendFile returns normally; any
		// exception below is logged, the send is recorded as NO_ENVIADO and FALSE is returned, so
		// the result is never null.
		try {
			FtpManager ftpManager = new FtpManager(procesoConfiguracionDTO);
			ftpManager.sendFile(procesoConfiguracionDTO, pathLocal, nameFileLocal, pathRemote, nameFileRemote);
			// If logging the success throws FTPException, the FTPException branch below runs, and
			// logging is attempted again with the not-sent code.
			registroBitacoraEnvioArchivos(procesoConfiguracionDTO, pathLocal, nameFileLocal, FTPConstantes.getInstancia().CODIGO_ESTADO_ENVIADO, usuarioProceso);
			return Boolean.TRUE;
		}catch (IOException e) { 
            FTPLogger.LOG.error("Error al enviar el archivo por FTP", e);
            // When logging fails inside a catch branch, its FTPException propagates to the caller
            // instead of FALSE being returned.
            registroBitacoraEnvioArchivos(procesoConfiguracionDTO, pathLocal, nameFileLocal, FTPConstantes.getInstancia().CODIGO_ESTADO_NO_ENVIADO, usuarioProceso);
            return Boolean.FALSE;
        }catch (FTPException e) { 
            FTPLogger.LOG.error("Error al enviar el archivo por FTP", e);
            registroBitacoraEnvioArchivos(procesoConfiguracionDTO, pathLocal, nameFileLocal, FTPConstantes.getInstancia().CODIGO_ESTADO_NO_ENVIADO, usuarioProceso);
            return Boolean.FALSE;
        }catch (Exception e) { 
            FTPLogger.LOG.error("Error al enviar el archivo por FTP", e);
            registroBitacoraEnvioArchivos(procesoConfiguracionDTO, pathLocal, nameFileLocal, FTPConstantes.getInstancia().CODIGO_ESTADO_NO_ENVIADO, usuarioProceso);
            return Boolean.FALSE;
        }
		
	}

    @Override
    public void enviarArchivoFTPAndRegistrarBitacora(ProcesoConfiguracionDTO procesoConfiguracionDTO, String usuarioProceso) throws FTPException {
        // With all four paths null, registration falls back to the origin server route and to the
        // name built by getNombreArchivo; the Boolean result is discarded.
        enviarArchivoFTPAndRegistrarBitacora(procesoConfiguracionDTO, null, null, null, null, usuarioProceso);
    }
	


	@Override
	public void registroBitacoraEnvioArchivos(ProcesoConfiguracionDTO procesoConfiguracionDTO, String pathLocal, String nameFileLocal, String estadoEnvio, String usuarioProceso) throws FTPException {
		try {
			FTPLogger.LOG.info(":.registroBitacoraEnvioArchivos...");
			// This FTPException is caught by the generic catch below and rethrown with the generic
			// log message.
			if (procesoConfiguracionDTO==null) {
				throw new FTPException("El objeto proceso configuracion debe ser valido para registrar la bit\ufffdcora");
			}
			// A null or empty pathLocal falls back to the origin server route; for example "" with
			// route /data gives /data.
			String rutaLocal = StringUtils.isEmpty(pathLocal) ? procesoConfiguracionDTO.getProcesoServidorOrigenDTO().getRuta() : pathLocal;
			String nombreArcLocal = StringUtils.isEmpty(nameFileLocal) ? getNombreArchivo(procesoConfiguracionDTO) : nameFileLocal;
			// An estado equal to the active numeric code becomes the active literal, and any other
			// value becomes the inactive literal. A null estado throws NullPointerException, which
			// the generic catch turns into FTPException.
			String estado = procesoConfiguracionDTO.getEstado().equalsIgnoreCase(FTPConstantes.getInstancia().ESTADO_ACTIVO_NUMERICO) ? FTPConstantes.getInstancia().ESTADO_ACTIVO_LITERAL:FTPConstantes.getInstancia().ESTADO_INACTIVO_LITERAL;
			// For example, /data and ventas.txt give /data/ventas.txt on a system whose separator
			// is "/".
			File archivoEnvio = new File(rutaLocal+File.separator+nombreArcLocal);
			// The MIME type is derived from the file name, so it is computed even when the file
			// does not exist.
			String mimeType = new MimetypesFileTypeMap().getContentType(archivoEnvio);
			byte[] bytesArchivo=null;
			Boolean guardaInformacionArchivos = Boolean.FALSE; 
			// When the file is missing, only the header and detail rows are written, and no
			// archive or content rows.
			if(archivoEnvio.exists()){
				bytesArchivo = obtenerBytesArchivo(archivoEnvio);
				guardaInformacionArchivos=Boolean.TRUE;
			}
			ProcesoBitacoraDTO procesoBitacora =  new ProcesoBitacoraDTO();
			procesoBitacora.getId().setCodigoCompania(procesoConfiguracionDTO.getId().getCodigoCompania());
			procesoBitacora.setCodigoProceso(procesoConfiguracionDTO.getProcesoServidorOrigenDTO().getCodigoProceso());
			procesoBitacora.setEstado(estado);
			procesoBitacora.setUserId(usuarioProceso);
			procesoBitacora.setFechaProceso(ConverterUtil.getCurrentTruncDate());
			// The archive and detail rows read secuencialProcesoBitacora from this id after
			// create, so this create must come first.
			dataGestor.create(procesoBitacora);
			if(guardaInformacionArchivos){
				ProcesoBitacoraArchivoDTO procesoBitacoraArchivo = new ProcesoBitacoraArchivoDTO();	
				procesoBitacoraArchivo.getId().setCodigoCompania(procesoBitacora.getId().getCodigoCompania());
				procesoBitacoraArchivo.setSecuencialProcesoBitacora(procesoBitacora.getId().getSecuencialProcesoBitacora());
				procesoBitacoraArchivo.setNombreArchivo(nombreArcLocal);
				procesoBitacoraArchivo.setMimeType(mimeType);
				procesoBitacoraArchivo.setExtension(procesoConfiguracionDTO.getExtensionArchivo());
				procesoBitacoraArchivo.setEstado(estado);
				procesoBitacoraArchivo.setUserId(usuarioProceso);
				// The content row takes secuencialProcesoBitacoraArchivo from this row's id, so
				// this create must precede it.
				dataGestor.create(procesoBitacoraArchivo);
				
				ProcesoBitacoraContenidoArchivoDTO procesoBitacoraContenidoArchivo = new ProcesoBitacoraContenidoArchivoDTO();
				procesoBitacoraContenidoArchivo.getId().setCodigoCompania(procesoConfiguracionDTO.getId().getCodigoCompania());
				procesoBitacoraContenidoArchivo.getId().setSecuencialProcesoBitacoraArchivo(procesoBitacoraArchivo.getId().getSecuencialProcesoBitacoraArchivo());
				procesoBitacoraContenidoArchivo.setContenidoArchivo(bytesArchivo);
				procesoBitacoraContenidoArchivo.setProcesoBitacoraArchivoDTO(procesoBitacoraArchivo);	
				procesoBitacoraContenidoArchivo.setUserId(usuarioProceso);
				procesoBitacoraContenidoArchivo.setEstado(estado);
				dataGestor.create(procesoBitacoraContenidoArchivo);
			}

			ProcesoBitacoraDetalleDTO procesoBitacoraDetalle = new ProcesoBitacoraDetalleDTO();
			procesoBitacoraDetalle.getId().setCodigoCompania(procesoConfiguracionDTO.getId().getCodigoCompania());
			procesoBitacoraDetalle.setSecuencialProcesoBitacora(procesoBitacora.getId().getSecuencialProcesoBitacora());
			procesoBitacoraDetalle.setSecuencialConfiguracionProceso(procesoConfiguracionDTO.getId().getSecuencialConfiguracionProceso());
			procesoBitacoraDetalle.setEstado(estado);
			// The detail row records the result as a catalog pair: the configured type plus
			// estadoEnvio as the value.
			procesoBitacoraDetalle.setEstadoResultadoCatalogoTipo(FTPConstantes.getInstancia().CODIGO_CATALOGO_TIPO);
			procesoBitacoraDetalle.setEstadoResultadoCatalogoValor(estadoEnvio);
			procesoBitacoraDetalle.setUserId(usuarioProceso);
			dataGestor.create(procesoBitacoraDetalle);
			
		} catch (IOException e) {
			// An IOException here comes from reading the file bytes; the cause is only logged and
			// is not attached to the new FTPException.
			FTPLogger.LOG.error("Error al obtener bytes de archivo",e);
			throw new FTPException("Error al obtener bytes de archivo");
		}catch (Exception e) {
			e.printStackTrace();
			// Every other failure, including the null-configuration FTPException, is rethrown with
			// this single generic message.
			FTPLogger.LOG.error("Error al registrar la Bit\ufffdcora",e);
			throw new FTPException("Error al registrar la Bit\ufffdcora");
		}
	}

	public byte[] obtenerBytesArchivo(File archivoEnvio) throws IOException{
		try (FileInputStream fis  = new FileInputStream(archivoEnvio)) {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			// un buffer vacio haria que read devuelva 0 indefinidamente
			byte[] buf = new byte[Math.max((int) archivoEnvio.length(), 1)];
			int readNum;
			while((readNum=fis.read(buf))!=-1){
				bos.write(buf,0,readNum);
			}
			return bos.toByteArray();
		}
	}

	/**
	 * <b> Descripción:</b> Arma el nombre del archivo con el nombre y la
	 * extensión de la configuración.
	 *
	 * @param procesoConfiguracionDTO
	 * @return
	 */
	private String getNombreArchivo(ProcesoConfiguracionDTO procesoConfiguracionDTO) {
		StringBuilder resp = new StringBuilder();
		// A null or empty name becomes "", and the dot is always appended. For example, "ventas"
		// and "txt" give "ventas.txt", while both empty give ".".
		resp.append(StringUtils.isEmpty(procesoConfiguracionDTO.getNombreArchivo())?"":procesoConfiguracionDTO.getNombreArchivo());
		resp.append(".");
		resp.append(StringUtils.isEmpty(procesoConfiguracionDTO.getExtensionArchivo())?"":procesoConfiguracionDTO.getExtensionArchivo());
		return resp.toString();
	}


}
