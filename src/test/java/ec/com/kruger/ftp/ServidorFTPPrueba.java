package ec.com.kruger.ftp;

import ec.com.kruger.ftp.common.FTPConstantes;
import ec.com.smx.corpv2.dto.ProcesoConfiguracionDTO;
import ec.com.smx.corpv2.dto.ProcesoServidorDTO;
import ec.com.smx.corpv2.dto.ServidorDTO;
import ec.com.smx.corpv2.dto.id.ProcesoConfiguracionID;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import org.apache.ftpserver.ConnectionConfigFactory;
import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.impl.DefaultFtpServer;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

/**
 * Servidor Apache FtpServer en 127.0.0.1:21 que comparten las pruebas y el ejemplo; se levanta una
 * sola vez con un usuario, su clave y su carpeta de inicio.
 */
public final class ServidorFTPPrueba {

	public static final String HOST = "127.0.0.1";
	public static final int PUERTO = 21;
	public static final String USUARIO = "prueba";
	public static final String CLAVE = "clave";

	private static FtpServer servidor;
	private static File carpetaInicio;

	private ServidorFTPPrueba() {
	}

	/**
	 * Levanta el servidor si aun no corre.
	 *
	 * @return la carpeta de inicio del usuario en el servidor
	 */
	public static synchronized File iniciar() throws Exception {
		if (servidor == null) {
			carpetaInicio = Files.createTempDirectory("ftp-inicio").toFile();
			BaseUser usuario = new BaseUser();
			usuario.setName(USUARIO);
			usuario.setPassword(CLAVE);
			usuario.setHomeDirectory(carpetaInicio.getAbsolutePath());
			usuario.setAuthorities(Collections.singletonList(new WritePermission()));
			FtpServerFactory fabrica = new FtpServerFactory();
			fabrica.setUserManager(new PropertiesUserManagerFactory().createUserManager());
			fabrica.getUserManager().save(usuario);
			// la libreria no cierra las conexiones de cada envio: se admiten mas sesiones que por defecto
			ConnectionConfigFactory conexiones = new ConnectionConfigFactory();
			conexiones.setMaxLogins(500);
			fabrica.setConnectionConfig(conexiones.createConnectionConfig());
			ListenerFactory escucha = new ListenerFactory();
			escucha.setServerAddress(HOST);
			escucha.setPort(PUERTO);
			fabrica.addListener("default", escucha.createListener());
			servidor = fabrica.createServer();
			servidor.start();
		}
		return carpetaInicio;
	}

	/** Sesiones que el servidor tiene abiertas. */
	public static synchronized int conexionesAbiertas() {
		return ((DefaultFtpServer) servidor).getServerContext().getFtpStatistics().getCurrentConnectionNumber();
	}

	public static synchronized void detener() {
		if (servidor != null) {
			servidor.stop();
			servidor = null;
		}
	}

	/**
	 * Configuracion activa de la compania por defecto cuyo origen es una carpeta local y cuyo destino
	 * es una carpeta de este servidor.
	 */
	public static ProcesoConfiguracionDTO configuracion(String rutaLocal, String rutaRemota, String nombreArchivo, String extension) {
		ProcesoConfiguracionDTO configuracion = new ProcesoConfiguracionDTO(new ProcesoConfiguracionID(null, FTPConstantes.getInstancia().DEFAULT_CODIGO_COMPANIA),
				FTPConstantes.getInstancia().ESTADO_ACTIVO_NUMERICO);
		configuracion.setProcesoServidorOrigenDTO(servidor(rutaLocal));
		configuracion.setProcesoServidorDestinoDTO(servidor(rutaRemota));
		configuracion.setNombreArchivo(nombreArchivo);
		configuracion.setExtensionArchivo(extension);
		return configuracion;
	}

	private static ProcesoServidorDTO servidor(String ruta) {
		ServidorDTO servidor = new ServidorDTO();
		servidor.setDireccionIp(HOST);
		servidor.setPuerto(PUERTO);
		servidor.setUsuario(USUARIO);
		servidor.setClave(CLAVE);
		ProcesoServidorDTO procesoServidor = new ProcesoServidorDTO();
		procesoServidor.setServidorDTO(servidor);
		procesoServidor.setRuta(ruta);
		procesoServidor.setCodigoProceso("FTP");
		return procesoServidor;
	}
}
