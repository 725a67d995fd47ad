package ec.com.kruger.ftp.ejemplo;

import ec.com.kruger.ftp.ServidorFTPPrueba;
import ec.com.kruger.ftp.common.factory.FTPFactory;
import ec.com.kruger.utilitario.dao.commons.gestor.DataGestor;
import ec.com.kruger.utils.ftp.FtpManager;
import ec.com.smx.corpv2.dto.ProcesoBitacoraDetalleDTO;
import ec.com.smx.corpv2.dto.ProcesoConfiguracionDTO;

import java.io.File;
import java.nio.file.Files;

/**
 * Ejemplo de la libreria contra el servidor de pruebas en 127.0.0.1:21: envia un archivo dejando
 * el registro en la bitacora, lista la carpeta remota y trae el archivo de vuelta.
 * <p>
 * Argumentos: [archivo local con extension] [carpeta remota]; por defecto un archivo de ejemplo y
 * /ejemplo. Se trabaja sobre una copia del archivo.
 */
public final class EjemploFTP {

	private EjemploFTP() {
	}

	public static void main(String[] args) throws Exception {
		File inicio = ServidorFTPPrueba.iniciar();
		try {
			File carpetaLocal = Files.createTempDirectory("ejemplo-local").toFile();
			File archivo = new File(carpetaLocal, args.length > 0 ? new File(args[0]).getName() : "ejemplo.txt");
			if (args.length > 0) {
				Files.copy(new File(args[0]).toPath(), archivo.toPath());
			} else {
				Files.write(archivo.toPath(), "Hola FTP\n".getBytes());
			}
			String carpetaRemota = args.length > 1 ? args[1] : "/ejemplo";
			new File(inicio, carpetaRemota).mkdirs();
			int punto = archivo.getName().lastIndexOf('.');
			ProcesoConfiguracionDTO configuracion = ServidorFTPPrueba.configuracion(carpetaLocal.getPath(), carpetaRemota,
					archivo.getName().substring(0, Math.max(punto, 0)), archivo.getName().substring(punto + 1));
			((DataGestor) FTPFactory.getBean("dataGestor")).create(configuracion);

			FTPFactory.getFTPService().transEnviarArchivoFTPAndRegistrarBitacora(configuracion, "ejemplo");
			ProcesoBitacoraDetalleDTO detalle = new ProcesoBitacoraDetalleDTO();
			detalle.setUserId("ejemplo");
			detalle = FTPFactory.getDataService().findUnique(detalle);
			System.out.println("Envio de " + archivo.getName() + " registrado en la bitacora con estado: " + detalle.getEstadoResultadoCatalogoValor());

			FtpManager ftpManager = new FtpManager(configuracion);
			for (String nombre : ftpManager.getFilesNames(configuracion)) {
				System.out.println("En " + carpetaRemota + ": " + nombre);
			}
			File traido = ftpManager.getFile(configuracion.getId().getSecuencialConfiguracionProceso());
			System.out.println("Traido de vuelta: " + traido.getPath() + " (" + traido.length() + " bytes)");
			ftpManager.close();
		} finally {
			ServidorFTPPrueba.detener();
		}
	}
}
