/*
 * Tests the send-and-log service that FTPFactory provides, against the shared local FTP server
 * from ServidorFTPPrueba. A class-level setup creates the remote "servicio" folder inside the
 * server's home and a temporary local folder holding ventas.txt with CONTENIDO. Each test then
 * sends or logs under its own user id, and the helpers look up the log rows by that id. Results
 * are checked in two ways: on disk in the server home, and through the header, file, content and
 * detail log rows.
 */
package ec.com.kruger.ftp.servicio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.enterprisedt.net.ftp.FTPException;

import ec.com.kruger.ftp.ServidorFTPPrueba;
import ec.com.kruger.ftp.common.FTPConstantes;
import ec.com.kruger.ftp.common.factory.FTPFactory;
import ec.com.kruger.utilitario.dao.commons.gestor.DataGestor;
import ec.com.kruger.utils.ftp.FtpUtil;
import ec.com.smx.corpv2.dto.ProcesoBitacoraArchivoDTO;
import ec.com.smx.corpv2.dto.ProcesoBitacoraContenidoArchivoDTO;
import ec.com.smx.corpv2.dto.ProcesoBitacoraDTO;
import ec.com.smx.corpv2.dto.ProcesoBitacoraDetalleDTO;
import ec.com.smx.corpv2.dto.ProcesoConfiguracionDTO;
import ec.com.smx.corpv2.dto.id.ProcesoConfiguracionID;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Envio de archivos con registro en la bitacora, por el servicio de FTPFactory.
 */
public class FTPServiceTest {

	/**
	 * Written into ventas.txt, then compared byte for byte with what lands on the server and with
	 * what the content log row stores.
	 */
	private static final byte[] CONTENIDO = "linea 1\nlinea 2\n".getBytes();
	/**
	 * Expected result codes come from the constants singleton, so the assertions follow whatever
	 * codes FTPConstantes defines.
	 */
	private static final String ENVIADO = FTPConstantes.getInstancia().CODIGO_ESTADO_ENVIADO;
	private static final String NO_ENVIADO = FTPConstantes.getInstancia().CODIGO_ESTADO_NO_ENVIADO;

	/**
	 * The server home is a temp directory on this machine, so the remote "/servicio" folder can be
	 * read here as a plain local directory.
	 */
	private static File remoto;
	private static File local;

	/**
	 * Runs once per class; ServidorFTPPrueba.iniciar only starts the server on its first call, so
	 * other test classes share this server and home folder.
	 */
	@BeforeClass
	public static void iniciar() throws Exception {
		// The FTP path "/servicio" resolves to this folder because remote paths are relative to
		// the user's home directory.
		remoto = new File(ServidorFTPPrueba.iniciar(), "servicio");
		remoto.mkdirs();
		local = Files.createTempDirectory("servicio-local").toFile();
		Files.write(new File(local, "ventas.txt").toPath(), CONTENIDO);
	}

	/**
	 * Origin is the local folder, destination is "/servicio", and the name is "ventas" with
	 * extension "txt", which the configuration-only overload joins into ventas.txt. Each call
	 * builds a fresh instance, so no test sees another test's changes.
	 */
	private static ProcesoConfiguracionDTO configuracion() {
		return ServidorFTPPrueba.configuracion(local.getPath(), "/servicio", "ventas", "txt");
	}

	/** Fila de detalle de la bitacora registrada por el usuario. */
	private static ProcesoBitacoraDetalleDTO detalle(String usuario) throws Exception {
		// Only the user id is set on the template, so the lookup is keyed by the id each test
		// passed to the service.
		ProcesoBitacoraDetalleDTO plantilla = new ProcesoBitacoraDetalleDTO();
		plantilla.setUserId(usuario);
		return FTPFactory.getDataService().findUnique(plantilla);
	}

	/**
	 * Returns null when no file row was saved for that user id; the local-file-missing test relies
	 * on this.
	 */
	private static ProcesoBitacoraArchivoDTO archivo(String usuario) throws Exception {
		ProcesoBitacoraArchivoDTO plantilla = new ProcesoBitacoraArchivoDTO();
		plantilla.setUserId(usuario);
		return FTPFactory.getDataService().findUnique(plantilla);
	}

	@Test
	public void enviaElArchivoYRegistraLaBitacora() throws Exception {
		// Arguments in order are local folder, source name, remote folder, remote target name
		// "copia.txt", and the user id that tags the log rows.
		Boolean enviado = FTPFactory.getFTPService().transEnviarArchivoFTPAndRegistrarBitacora(configuracion(), local.getPath(), "ventas.txt",
				"/servicio", "copia.txt", "envio");

		assertTrue(enviado);
		// Reads straight from the server home on disk, so the check does not go through any FTP
		// client.
		assertArrayEquals(CONTENIDO, Files.readAllBytes(new File(remoto, "copia.txt").toPath()));
		ProcesoBitacoraDTO cabecera = new ProcesoBitacoraDTO();
		cabecera.setUserId("envio");
		cabecera = FTPFactory.getDataService().findUnique(cabecera);
		assertNotNull(cabecera);
		// The file row keeps the source name ventas.txt, not the remote name copia.txt.
		assertEquals("ventas.txt", archivo("envio").getNombreArchivo());
		assertEquals("text/plain", archivo("envio").getMimeType());
		ProcesoBitacoraContenidoArchivoDTO contenido = new ProcesoBitacoraContenidoArchivoDTO();
		contenido.setUserId("envio");
		assertArrayEquals(CONTENIDO, FTPFactory.getDataService().findUnique(contenido).getContenidoArchivo());
		assertEquals(ENVIADO, detalle("envio").getEstadoResultadoCatalogoValor());
		// The detail row points back to its header through the header's sequence number.
		assertEquals(cabecera.getId().getSecuencialProcesoBitacora(), detalle("envio").getSecuencialProcesoBitacora());
	}

	@Test
	public void unEnvioFallidoDevuelveFalseYRegistraNoEnviado() throws Exception {
		// "/no/existe" is never created on the server, so the upload fails. The service is
		// expected to return false rather than throw, and still log the attempt.
		Boolean enviado = FTPFactory.getFTPService().transEnviarArchivoFTPAndRegistrarBitacora(configuracion(), local.getPath(), "ventas.txt",
				"/no/existe", "copia.txt", "fallido");

		assertFalse(enviado);
		assertEquals(NO_ENVIADO, detalle("fallido").getEstadoResultadoCatalogoValor());
	}

	@Test
	public void enviaConLasRutasYElNombreDeLaConfiguracion() throws Exception {
		// Any earlier copy is removed, so the read below succeeds only if this send created the
		// file.
		new File(remoto, "ventas.txt").delete();

		// Only the configuration and user id are passed; the folders and the name ventas.txt all
		// come from the DTO.
		FTPFactory.getFTPService().transEnviarArchivoFTPAndRegistrarBitacora(configuracion(), "configuracion");

		assertArrayEquals(CONTENIDO, Files.readAllBytes(new File(remoto, "ventas.txt").toPath()));
		assertEquals("ventas.txt", archivo("configuracion").getNombreArchivo());
		assertEquals(ENVIADO, detalle("configuracion").getEstadoResultadoCatalogoValor());
	}

	@Test
	public void elMapaInformaElEnvioYLaBitacora() throws Exception {
		Map<String, Boolean> exito = FTPFactory.getFTPService().transEnviarArchivoFTPAndRegistrarBitacoraMap(configuracion(), local.getPath(),
				"ventas.txt", "/servicio", "mapa.txt", "mapa");
		Map<String, Boolean> fallo = FTPFactory.getFTPService().transEnviarArchivoFTPAndRegistrarBitacoraMap(configuracion(), local.getPath(),
				"ventas.txt", "/no/existe", "mapa.txt", "mapa-fallido");

		// The map carries two flags: whether the file was sent and whether the log was saved.
		assertTrue(exito.get("exitoSendFile"));
		assertTrue(exito.get("exitoSaveBitacora"));
		assertTrue(new File(remoto, "mapa.txt").isFile());
		assertEquals(ENVIADO, detalle("mapa").getEstadoResultadoCatalogoValor());
		assertFalse(fallo.get("exitoSendFile"));
		// Logging succeeds even when the send fails, so the failure is recorded with NO_ENVIADO.
		assertTrue(fallo.get("exitoSaveBitacora"));
		assertEquals(NO_ENVIADO, detalle("mapa-fallido").getEstadoResultadoCatalogoValor());
	}

	@Test
	public void registraSoloLaBitacoraYSinArchivoLocalNoGuardaElArchivo() throws Exception {
		// Logs without sending. falta.txt does not exist locally, so a detail row is written with
		// the given state, but no file row.
		FTPFactory.getFTPService().transRegistrarBitacora(configuracion(), local.getPath(), "falta.txt", null, null, "registro", ENVIADO);

		assertEquals(ENVIADO, detalle("registro").getEstadoResultadoCatalogoValor());
		assertNull(archivo("registro"));
		try {
			// A null configuration must throw FTPException before anything is logged, so no detail
			// row exists for "registro-nulo".
			FTPFactory.getFTPService().transRegistrarBitacora(null, local.getPath(), "ventas.txt", null, null, "registro-nulo", ENVIADO);
			fail("una configuracion nula debe lanzar FTPException");
		} catch (FTPException e) {
			assertNull(detalle("registro-nulo"));
		}
	}

	@Test
	public void obtieneLaConfiguracionActivaDeLaCompaniaPorDefecto() throws Exception {
		// Stores an active and an inactive configuration for the default company. create fills in
		// each id's sequence number, which is read back below.
		DataGestor dataGestor = (DataGestor) FTPFactory.getBean("dataGestor");
		ProcesoConfiguracionDTO activa = configuracion();
		dataGestor.create(activa);
		ProcesoConfiguracionDTO inactiva = new ProcesoConfiguracionDTO(
				new ProcesoConfiguracionID(null, FTPConstantes.getInstancia().DEFAULT_CODIGO_COMPANIA), FTPConstantes.getInstancia().ESTADO_INACTIVO_NUMERICO);
		dataGestor.create(inactiva);

		// assertSame checks that the stored instance itself comes back. The inactive one yields
		// null, and a null sequence number throws with the exact message shown.
		assertSame(activa, FtpUtil.getProcesoConfiguracionDTO(activa.getId().getSecuencialConfiguracionProceso()));
		assertNull(FtpUtil.getProcesoConfiguracionDTO(inactiva.getId().getSecuencialConfiguracionProceso()));
		try {
			FtpUtil.getProcesoConfiguracionDTO(null);
			fail("un secuencial nulo debe lanzar Exception");
		} catch (Exception e) {
			assertEquals("El secuencialConfiguracionProceso no debe ser nulo", e.getMessage());
		}
	}
}
