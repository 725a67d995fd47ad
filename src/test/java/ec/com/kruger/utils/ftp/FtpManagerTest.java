/*
 * Covers FtpManager's connection handling, transfers, listings, deletes, folder moves, renames and
 * raw commands against the shared local server. Tests either connect directly with the test
 * credentials through conectado, or build a ProcesoConfiguracionDTO with
 * ServidorFTPPrueba.configuracion. Where a method takes a sequence number, the configuration is
 * first stored with guardar so FtpManager can look it up. Each test works in its own folder under
 * /gestor and checks results by reading the server home on disk, so tests do not touch each
 * other's files.
 */
package ec.com.kruger.utils.ftp;

import static ec.com.kruger.ftp.ServidorFTPPrueba.CLAVE;
import static ec.com.kruger.ftp.ServidorFTPPrueba.HOST;
import static ec.com.kruger.ftp.ServidorFTPPrueba.PUERTO;
import static ec.com.kruger.ftp.ServidorFTPPrueba.USUARIO;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.enterprisedt.net.ftp.FTPClient;
import com.enterprisedt.net.ftp.FTPException;
import com.enterprisedt.net.ftp.FTPFile;
import com.enterprisedt.net.ftp.FTPTransferType;

import ec.com.kruger.ftp.ServidorFTPPrueba;
import ec.com.kruger.ftp.common.factory.FTPFactory;
import ec.com.kruger.utilitario.dao.commons.gestor.DataGestor;
import ec.com.smx.corpv2.dto.ProcesoConfiguracionDTO;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collection;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Trabajos de FtpManager contra el servidor de pruebas; cada prueba usa su carpeta bajo /gestor.
 */
public class FtpManagerTest {

	/**
	 * Server home directory on disk, shared with every other test class that uses the test server.
	 */
	private static File inicio;
	private static File local;

	@BeforeClass
	public static void iniciar() throws Exception {
		inicio = ServidorFTPPrueba.iniciar();
		local = Files.createTempDirectory("gestor-local").toFile();
	}

	/**
	 * Creates the folder first, so it works for local folders and for server folders that do not
	 * exist yet.
	 */
	private static File escribir(File carpeta, String nombre, String texto) throws Exception {
		carpeta.mkdirs();
		return Files.write(new File(carpeta, nombre).toPath(), texto.getBytes()).toFile();
	}

	private static String leer(File archivo) throws Exception {
		return new String(Files.readAllBytes(archivo.toPath()));
	}

	/**
	 * Maps a path on the FTP server to its location on disk under the home.
	 */
	private static File remoto(String ruta) {
		return new File(inicio, ruta);
	}

	/**
	 * Returns an open session; each caller closes it at the end of its test.
	 */
	private static FtpManager conectado() throws Exception {
		FtpManager ftpManager = new FtpManager(HOST, PUERTO, 0, USUARIO, CLAVE);
		ftpManager.connect();
		return ftpManager;
	}

	/** Guarda la configuracion en la capa de datos y devuelve su secuencial. */
	private static Integer guardar(ProcesoConfiguracionDTO configuracion) throws Exception {
		((DataGestor) FTPFactory.getBean("dataGestor")).create(configuracion);
		return configuracion.getId().getSecuencialConfiguracionProceso();
	}

	/**
	 * Returns the raw server reply; a successful PWD starts with 257 and quotes the current
	 * folder, as later checks rely on.
	 */
	private static String pwd(FtpManager ftpManager) throws Exception {
		return ftpManager.quote("PWD");
	}

	@Test
	public void conectaYCierra() throws Exception {
		// The six-argument constructor also takes the transfer type; here it is ASCII.
		FtpManager ftpManager = new FtpManager(HOST, PUERTO, 0, USUARIO, CLAVE, FTPTransferType.ASCII);
		ftpManager.connect();
		assertTrue(pwd(ftpManager).startsWith("257"));
		ftpManager.close();
		// After close, any command must throw.
		try {
			pwd(ftpManager);
			fail("close debe cerrar la conexion");
		} catch (Exception e) {
			// cerrada
		}
		try {
			new FtpManager(HOST, PUERTO, 0, USUARIO, "mala").connect();
			fail("una clave errada debe lanzar FTPException");
		} catch (FTPException e) {
			// The server answers a failed login with reply 530, which becomes the start of the
			// FTPException message.
			assertTrue(e.getMessage().startsWith("530"));
		}

		ProcesoConfiguracionDTO configuracion = ServidorFTPPrueba.configuracion(local.getPath(), "/", "a", "txt");
		// The configuration constructor opens the connection itself. That is why validatedConnect
		// below can be given an unreachable port without failing.
		ftpManager = new FtpManager(configuracion);
		ProcesoConfiguracionDTO sinServidor = ServidorFTPPrueba.configuracion(local.getPath(), "/", "a", "txt");
		// Nothing listens on port 1, so a real connection attempt to this destination would fail.
		sinServidor.getProcesoServidorDestinoDTO().getServidorDTO().setPuerto(1);
		// conectado: no se vuelve a conectar
		ftpManager.validatedConnect(sinServidor);
		ftpManager.close();
		// After close, validatedConnect opens a new session from the destination server in the
		// configuration.
		ftpManager.validatedConnect(configuracion);
		assertTrue(pwd(ftpManager).startsWith("257"));
		ftpManager.close();
		// sin clave solo se envia el usuario
		configuracion.getProcesoServidorDestinoDTO().getServidorDTO().setClave(null);
		// The test passes as long as constructing and closing with a null password do not throw.
		new FtpManager(configuracion).close();
	}

	@Test
	public void subeArchivos() throws Exception {
		File carpeta = remoto("gestor/subida");
		carpeta.mkdirs();
		escribir(local, "subida.txt", "uno\ndos\n");
		ProcesoConfiguracionDTO configuracion = ServidorFTPPrueba.configuracion(local.getPath(), "/gestor/subida", "subida", "txt");
		Integer secuencial = guardar(configuracion);
		FtpManager ftpManager = conectado();

		// Sends to an absolute remote folder under a new target name.
		ftpManager.sendFile(local.getPath(), "subida.txt", "/gestor/subida", "a.txt");
		// The local folder has a trailing separator, and the remote folder has no leading slash
		// but is followed by "/". The file is expected where the absolute path would put it.
		ftpManager.sendFile(local.getPath() + File.separator, "subida.txt", "gestor/subida", "b.txt", "/");
		// Folders and the name subida.txt come from the configuration, whose destination is
		// "/gestor/subida".
		ftpManager.sendFile(configuracion);
		assertEquals("uno\ndos\n", leer(new File(carpeta, "subida.txt")));
		// Deleted so that the send by sequence number below must recreate it.
		new File(carpeta, "subida.txt").delete();
		ftpManager.sendFile(secuencial);
		// The null arguments fall back to the configuration's values; only the target name is
		// overridden.
		ftpManager.sendFile(configuracion, null, null, null, "c.txt");
		ftpManager.sendFile(secuencial, local.getPath(), "subida.txt", "/gestor/subida", "d.txt");
		// Uploads a stream's bytes to a full remote file path.
		ftpManager.sendFile(new ByteArrayInputStream("flujo".getBytes()), "/gestor/subida/flujo.txt");
		// System.err is swapped to capture output: with the trailing true flag, the file's content
		// is written to standard error, as the "dos" check shows. It is restored in finally, so
		// later tests keep the normal stream even if the send throws.
		PrintStream salidaError = System.err;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		System.setErr(new PrintStream(log, true));
		try {
			ftpManager.sendFile(configuracion, null, null, null, "e.txt", true);
		} finally {
			System.setErr(salidaError);
		}

		for (String nombre : new String[] {"a.txt", "b.txt", "c.txt", "d.txt", "e.txt", "subida.txt"}) {
			assertEquals(nombre, "uno\ndos\n", leer(new File(carpeta, nombre)));
		}
		assertEquals("flujo", leer(new File(carpeta, "flujo.txt")));
		assertTrue(log.toString().contains("dos"));
		try {
			// Unlike the boolean ClienteFTP methods, a missing remote folder makes sendFile throw.
			ftpManager.sendFile(local.getPath(), "subida.txt", "/gestor/falta", "a.txt");
			fail("una carpeta remota que no existe debe lanzar FTPException");
		} catch (FTPException e) {
			// no existe
		}
		ftpManager.close();
	}

	@Test
	public void borraElArchivoLocalSoloSiSeConfiguro() throws Exception {
		remoto("gestor/origen").mkdirs();
		File primero = escribir(local, "origen1.txt", "1");
		File segundo = escribir(local, "origen2.txt", "2");
		// FTPFileProperties(TRUE) turns on deleting the local file after a successful send. The
		// transfer type argument is null.
		FtpManager ftpManager = new FtpManager(HOST, PUERTO, 0, USUARIO, CLAVE, null, new FTPFileProperties(Boolean.TRUE));
		ftpManager.connect();

		try {
			// A failed send must leave the local file in place.
			ftpManager.sendFile(local.getPath(), "origen1.txt", "/gestor/falta", "origen1.txt");
			fail("una carpeta remota que no existe debe lanzar FTPException");
		} catch (FTPException e) {
			assertTrue(primero.exists());
		}
		ftpManager.sendFile(local.getPath(), "origen1.txt", "/gestor/origen", "origen1.txt");
		assertFalse(primero.exists());
		assertTrue(remoto("gestor/origen/origen1.txt").exists());
		// Changing the properties on the same connection turns deletion off for later sends.
		ftpManager.setFtpFileProperties(new FTPFileProperties(Boolean.FALSE));
		ftpManager.sendFile(local.getPath(), "origen2.txt", "/gestor/origen", "origen2.txt");
		assertTrue(segundo.exists());
		ftpManager.close();
	}

	@Test
	public void bajaArchivos() throws Exception {
		escribir(remoto("gestor/bajada"), "bajada.txt", "contenido");
		// The test never creates this local folder, so the downloads below are expected to create
		// it.
		File destino = new File(local, "bajada");
		ProcesoConfiguracionDTO configuracion = ServidorFTPPrueba.configuracion(destino.getPath(), "/gestor/bajada", "bajada", "txt");
		Integer secuencial = guardar(configuracion);
		FtpManager ftpManager = conectado();

		// The argument order is local folder, local name, remote folder, remote name, which
		// differs from sendFile's order.
		ftpManager.getFile(destino.getPath(), "a.txt", "/gestor/bajada", "bajada.txt");
		ftpManager.getFile(destino.getPath(), "b.txt", "gestor/bajada", "bajada.txt", "/");
		// Returns the downloaded File, named from the configuration as bajada.txt.
		assertEquals(new File(destino, "bajada.txt"), ftpManager.getFile(configuracion));
		new File(destino, "bajada.txt").delete();
		assertEquals(new File(destino, "bajada.txt"), ftpManager.getFile(secuencial));
		// The null arguments fall back to the configuration; only the local name becomes c.txt.
		assertEquals(new File(destino, "c.txt"), ftpManager.getFile(configuracion, null, "c.txt", null, null));
		// The local folder is overridden to local, so d.txt is read below as "../d.txt" relative
		// to destino.
		assertEquals(new File(local, "d.txt"), ftpManager.getFile(secuencial, local.getPath(), "d.txt", "/gestor/bajada", "bajada.txt"));
		for (String nombre : new String[] {"a.txt", "b.txt", "bajada.txt", "c.txt", "../d.txt"}) {
			assertEquals(nombre, "contenido", leer(new File(destino, nombre)));
		}
		// The single-path overload returns the bytes instead of writing a file.
		assertArrayEquals("contenido".getBytes(), ftpManager.getFile("/gestor/bajada/bajada.txt"));
		try {
			ftpManager.getFile("/gestor/bajada/falta.txt");
			fail("un archivo que no existe debe lanzar FTPException");
		} catch (FTPException e) {
			// no existe
		}
		ftpManager.close();
	}

	@Test
	public void listaArchivos() throws Exception {
		escribir(remoto("gestor/listado"), "a.txt", "aa");
		remoto("gestor/listado/sub").mkdirs();
		// Name and extension are null because the whole folder is listed.
		ProcesoConfiguracionDTO configuracion = ServidorFTPPrueba.configuracion(local.getPath(), "/gestor/listado", null, null);
		FtpManager ftpManager = conectado();

		// Two entries, a.txt and the sub directory, so listings include folders.
		assertEquals(2, ftpManager.getFiles("gestor/listado").length);
		assertEquals(2, ftpManager.getDir("gestor/listado", "/").length);
		assertEquals(2, ftpManager.getDir("gestor/listado", "/", false).length);
		String[] lineas = ftpManager.getFiles("/gestor/listado");
		// Raw listing lines start with the entry type. '-' sorts before 'd', so the a.txt line
		// comes first after sorting.
		Arrays.sort(lineas);
		assertEquals(2, lineas.length);
		assertTrue(lineas[0], lineas[0].startsWith("-") && lineas[0].endsWith(" a.txt"));
		assertEquals(2, ftpManager.getFiles("/gestor/listado", "/").length);
		assertEquals(2, ftpManager.getDir("/gestor/listado", "/").length);
		// With false, getDir returns bare names instead of full listing lines.
		String[] nombres = ftpManager.getDir("/gestor/listado", "/", false);
		Arrays.sort(nombres);
		assertArrayEquals(new String[] {"a.txt", "sub"}, nombres);
		nombres = ftpManager.getFilesNames(configuracion);
		Arrays.sort(nombres);
		assertArrayEquals(new String[] {"a.txt", "sub"}, nombres);
		FTPFile[] detalles = ftpManager.getFtpFiles("/gestor/listado");
		assertEquals(2, detalles.length);
		FTPFile detalle = ftpManager.fileDetails("/gestor/listado/a.txt");
		assertEquals("a.txt", detalle.getName());
		// "aa" is two bytes.
		assertEquals(2, detalle.size());
		assertFalse(detalle.isDir());
		assertTrue(ftpManager.fileDetails("/gestor/listado/sub").isDir());
		try {
			ftpManager.fileDetails("/gestor/listado/falta");
			fail("una ruta que no existe debe lanzar FTPException");
		} catch (FTPException e) {
			// no existe
		}
		ftpManager.close();
	}

	@Test
	public void bajaVariosArchivos() throws Exception {
		File carpeta = remoto("gestor/varios");
		escribir(carpeta, "a.txt", "a");
		escribir(carpeta, "b.txt", "b");
		escribir(carpeta, "pre_c.txt", "c");
		// This file sits one level above "/gestor/varios"; it shows that "../" names are not
		// fetched.
		escribir(remoto("gestor"), "fuera.txt", "fuera");
		File destino = new File(local, "varios");
		File otro = new File(local, "otro");
		ProcesoConfiguracionDTO configuracion = ServidorFTPPrueba.configuracion(destino.getPath(), "/gestor/varios", null, null);
		configuracion.setPrefijoArchivo("pre_");
		FtpManager ftpManager = conectado();

		// The configuration's prefix does not limit this overload: all three files in the folder
		// are downloaded.
		assertEquals(3, ftpManager.getFiles(configuracion).size());
		assertEquals(Arrays.asList(new File(destino, "a.txt")), ftpManager.getFiles(configuracion, "a.txt"));
		// Only b.txt comes back. "../fuera.txt" would resolve to local/fuera.txt, which must not
		// exist afterwards.
		Collection<File> archivos = ftpManager.getFiles(configuracion, otro.getPath(), "/gestor/varios", new String[] {"b.txt", "../fuera.txt"});
		assertEquals(Arrays.asList(new File(otro, "b.txt")), archivos);
		assertFalse(new File(local, "fuera.txt").exists());
		try {
			// An empty name array throws with the exact message asserted.
			ftpManager.getFiles(configuracion, otro.getPath(), "/gestor/varios", new String[0]);
			fail("una lista de nombres vacia debe lanzar Exception");
		} catch (Exception e) {
			assertEquals("Se deben especificar los nombres de los archivos a obtener", e.getMessage());
		}
		File prefijo = new File(local, "prefijo");
		// Only pre_c.txt matches "pre_" and is written into the given local folder.
		assertEquals(Arrays.asList(new File(prefijo, "pre_c.txt")), ftpManager.getFilesPrefix(configuracion, prefijo.getPath(), "/gestor/varios", "pre_"));
		// The argument-free overload takes the prefix and the destination folder from the
		// configuration.
		assertEquals(Arrays.asList(new File(destino, "pre_c.txt")), ftpManager.getFilesPrefix(configuracion));
		assertEquals("c", leer(new File(prefijo, "pre_c.txt")));
		ftpManager.close();
	}

	@Test
	public void borraArchivos() throws Exception {
		File carpeta = remoto("gestor/borrado");
		for (String nombre : new String[] {"a.txt", "b.txt", "c.txt", "borrado.txt"}) {
			// Each file holds its own name as content.
			escribir(carpeta, nombre, nombre);
		}
		ProcesoConfiguracionDTO configuracion = ServidorFTPPrueba.configuracion(local.getPath(), "/gestor/borrado", "borrado", "txt");
		Integer secuencial = guardar(configuracion);
		FtpManager ftpManager = conectado();

		// Here the name comes before the folder.
		ftpManager.deleteFile("a.txt", "/gestor/borrado");
		assertFalse(new File(carpeta, "a.txt").exists());
		// A null folder falls back to the configuration's destination.
		ftpManager.deleteFile(configuracion, null, "b.txt");
		assertFalse(new File(carpeta, "b.txt").exists());
		ftpManager.deleteFile(secuencial, "/gestor/borrado", "c.txt");
		assertFalse(new File(carpeta, "c.txt").exists());
		// With only the sequence number, the name borrado.txt comes from the stored configuration.
		ftpManager.deleteFile(secuencial);
		assertFalse(new File(carpeta, "borrado.txt").exists());
		ftpManager.close();
	}

	@Test
	public void manejaCarpetas() throws Exception {
		remoto("gestor/carpetas").mkdirs();
		FtpManager ftpManager = conectado();

		ftpManager.cambiarDirectorio("/gestor/carpetas");
		ftpManager.createDirectory("nueva");
		assertTrue(remoto("gestor/carpetas/nueva").isDirectory());
		// Relative to the current folder, so this enters /gestor/carpetas/nueva.
		ftpManager.cambiarDirectorio("nueva");
		assertTrue(pwd(ftpManager).contains("\"/gestor/carpetas/nueva\""));
		ftpManager.cambiarDirectorioPadre();
		assertTrue(pwd(ftpManager).contains("\"/gestor/carpetas\""));
		ftpManager.borrarDirectorio("nueva");
		assertFalse(remoto("gestor/carpetas/nueva").exists());
		// Root of the user's home, which PWD reports as "/".
		ftpManager.cambiarDirectorioRaiz();
		assertTrue(pwd(ftpManager).contains("\"/\""));
		ftpManager.close();

		// The client-taking methods act on the given client only, so they work even though
		// ftpManager is already closed.
		FTPClient cliente = new FTPClient();
		cliente.setRemoteHost(HOST);
		cliente.setRemotePort(PUERTO);
		cliente.connect();
		cliente.login(USUARIO, CLAVE);
		// Creates each missing folder along the path and leaves the client inside the last one, as
		// PWD confirms.
		ftpManager.crearEstructuraCarpetas(cliente, "/gestor/carpetas/x/y");
		assertTrue(remoto("gestor/carpetas/x/y").isDirectory());
		assertTrue(cliente.executeCommand("PWD").contains("\"/gestor/carpetas/x/y\""));
		ftpManager.cambiarDirectorioRaiz(cliente);
		assertTrue(cliente.executeCommand("PWD").contains("\"/\""));
		ftpManager.cambiarseDeDirectorio(cliente, "/gestor/carpetas/x");
		assertTrue(cliente.executeCommand("PWD").contains("\"/gestor/carpetas/x\""));
		try {
			// A missing folder throws and is not created as a side effect.
			ftpManager.cambiarseDeDirectorio(cliente, "/gestor/carpetas/falta");
			fail("una carpeta que no existe debe lanzar Exception");
		} catch (Exception e) {
			assertFalse(remoto("gestor/carpetas/falta").exists());
		}
		cliente.quit();
	}

	@Test
	public void renombraYEnviaComandos() throws Exception {
		escribir(remoto("gestor/renombre"), "a.txt", "a");
		FtpManager ftpManager = conectado();

		ftpManager.rename("/gestor/renombre/a.txt", "/gestor/renombre/b.txt");
		assertTrue(remoto("gestor/renombre/b.txt").exists());
		try {
			// a.txt was already renamed, so this rename must fail without creating c.txt.
			ftpManager.rename("/gestor/renombre/a.txt", "/gestor/renombre/c.txt");
			fail("un origen que no existe debe lanzar FTPException");
		} catch (FTPException e) {
			assertFalse(remoto("gestor/renombre/c.txt").exists());
		}
		// site reports success as a boolean; quote returns the reply text, which starts with 200
		// for NOOP.
		assertTrue(ftpManager.site("HELP"));
		assertTrue(ftpManager.quote("NOOP").startsWith("200"));
		ftpManager.close();
	}

	@Test
	public void copiaDeServidorAServidor() throws Exception {
		escribir(remoto("gestor/s2s"), "origen.txt", "s2s");
		// Origin and destination both point at the test server. origen.txt is read from the
		// destination folder /gestor/s2s and written into the origin folder
		// /gestor/s2s/copia/nueva, which does not exist yet and must be created along with copia.
		ProcesoConfiguracionDTO configuracion = ServidorFTPPrueba.configuracion("/gestor/s2s/copia/nueva", "/gestor/s2s", "origen", "txt");

		// No connect or close here: the method connects from the configuration's server data.
		new FtpManager().getFileServerToServer(configuracion);
		// Overrides give the target folder and new name first, then the source folder and source
		// name.
		new FtpManager().getFileServerToServer(configuracion, "/gestor/s2s/otra", "renombrado.txt", "/gestor/s2s", "origen.txt");

		assertEquals("s2s", leer(remoto("gestor/s2s/copia/nueva/origen.txt")));
		assertEquals("s2s", leer(remoto("gestor/s2s/otra/renombrado.txt")));
	}
}
