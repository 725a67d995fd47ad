/*
 * Drives the ClienteFTP interface's upload, download and raw-command methods through an
 * FtpManager, against the shared local server. Each overload is called once with host, user and
 * password. Overloads without a folder work in the user's home; those given "/cliente" work in
 * that subfolder. Results are checked by reading the server home and the local temp folder
 * directly on disk. TEXTO and BINARIO supply one text and one binary payload, so both the ASCII
 * and the binary method families are covered.
 */
package ec.com.kruger.utils.ftp;

import static ec.com.kruger.ftp.ServidorFTPPrueba.CLAVE;
import static ec.com.kruger.ftp.ServidorFTPPrueba.HOST;
import static ec.com.kruger.ftp.ServidorFTPPrueba.USUARIO;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import ec.com.kruger.ftp.ServidorFTPPrueba;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Subidas, bajadas y comandos de ClienteFTP, con FtpManager como clase concreta.
 */
public class ClienteFTPTest {

	/**
	 * Lines end in LF only; the ASCII methods are expected to bring them through unchanged between
	 * this client and server.
	 */
	private static final byte[] TEXTO = "uno\ndos\n".getBytes();
	/**
	 * Carriage returns, line feeds and a high byte, which a binary transfer must keep exactly as
	 * they are.
	 */
	private static final byte[] BINARIO = {0, 13, 10, (byte) 255, 13};

	private static File inicio;
	private static File local;
	/**
	 * JUnit 4 creates a new test-class instance for each test, so every test gets its own
	 * FtpManager, used only through the interface.
	 */
	private final ClienteFTP cliente = new FtpManager();

	@BeforeClass
	public static void iniciar() throws Exception {
		// Shares the single server started by ServidorFTPPrueba; "cliente" is the subfolder that
		// the folder-taking overloads target.
		inicio = ServidorFTPPrueba.iniciar();
		new File(inicio, "cliente").mkdirs();
		local = Files.createTempDirectory("cliente-local").toFile();
	}

	/**
	 * Returns the written File, so callers can hand it straight to the upload methods.
	 */
	private static File archivo(File carpeta, String nombre, byte[] contenido) throws Exception {
		return Files.write(new File(carpeta, nombre).toPath(), contenido).toFile();
	}

	private static byte[] leer(File carpeta, String nombre) throws Exception {
		return Files.readAllBytes(new File(carpeta, nombre).toPath());
	}

	@Test
	public void subeArchivos() throws Exception {
		File carpeta = new File(inicio, "cliente");
		File[] texto = new File[4];
		File[] binario = new File[4];
		for (int i = 0; i < 4; i++) {
			texto[i] = archivo(local, "subida" + i + ".txt", TEXTO);
			binario[i] = archivo(local, "subida" + i + ".bin", BINARIO);
		}

		assertTrue(cliente.subirArchivoASCII(HOST, USUARIO, CLAVE, texto[0]));
		assertTrue(cliente.subirArchivoASCII(HOST, USUARIO, CLAVE, "/cliente", texto[1]));
		// The list overloads are called with one-element lists, built with both singletonList and
		// Arrays.asList.
		assertTrue(cliente.subirArchivosASCII(HOST, USUARIO, CLAVE, Collections.singletonList(texto[2])));
		assertTrue(cliente.subirArchivosASCII(HOST, USUARIO, CLAVE, "/cliente", Collections.singletonList(texto[3])));
		assertTrue(cliente.subirArchivoBinario(HOST, USUARIO, CLAVE, binario[0]));
		assertTrue(cliente.subirArchivoBinario(HOST, USUARIO, CLAVE, "/cliente", binario[1]));
		assertTrue(cliente.subirArchivosBinario(HOST, USUARIO, CLAVE, Collections.singletonList(binario[2])));
		assertTrue(cliente.subirArchivosBinario(HOST, USUARIO, CLAVE, "/cliente", Arrays.asList(binario[3])));

		for (int i = 0; i < 4; i++) {
			// Even indexes used the overloads without a remote folder, so those files land in the
			// home; odd indexes used "/cliente". For example, i = 1 reads subida1.txt from the
			// cliente folder.
			File destino = i % 2 == 0 ? inicio : carpeta;
			assertArrayEquals(TEXTO, leer(destino, texto[i].getName()));
			assertArrayEquals(BINARIO, leer(destino, binario[i].getName()));
		}
	}

	@Test
	public void bajaArchivos() throws Exception {
		File carpeta = new File(inicio, "cliente");
		File[] texto = new File[4];
		File[] binario = new File[4];
		for (int i = 0; i < 4; i++) {
			// Each source is placed where its overload reads from: the home for even i, "/cliente"
			// for odd i. The download methods take only the local target File, whose name is also
			// the remote name.
			File origen = i % 2 == 0 ? inicio : carpeta;
			archivo(origen, "bajada" + i + ".txt", TEXTO);
			archivo(origen, "bajada" + i + ".bin", BINARIO);
			texto[i] = new File(local, "bajada" + i + ".txt");
			binario[i] = new File(local, "bajada" + i + ".bin");
		}

		assertTrue(cliente.bajarArchivoASCII(HOST, USUARIO, CLAVE, texto[0]));
		assertTrue(cliente.bajarArchivoASCII(HOST, USUARIO, CLAVE, "/cliente", texto[1]));
		assertTrue(cliente.bajarArchivosASCII(HOST, USUARIO, CLAVE, Collections.singletonList(texto[2])));
		assertTrue(cliente.bajarArchivosASCII(HOST, USUARIO, CLAVE, "/cliente", Collections.singletonList(texto[3])));
		assertTrue(cliente.bajarArchivoBinario(HOST, USUARIO, CLAVE, binario[0]));
		assertTrue(cliente.bajarArchivoBinario(HOST, USUARIO, CLAVE, "/cliente", binario[1]));
		assertTrue(cliente.bajarArchivosBinario(HOST, USUARIO, CLAVE, Collections.singletonList(binario[2])));
		assertTrue(cliente.bajarArchivosBinario(HOST, USUARIO, CLAVE, "/cliente", Arrays.asList(binario[3])));

		for (int i = 0; i < 4; i++) {
			assertArrayEquals(TEXTO, leer(local, texto[i].getName()));
			assertArrayEquals(BINARIO, leer(local, binario[i].getName()));
		}
		// ningun descriptor del proceso queda abierto sobre los archivos bajados
		for (File descriptor : new File("/proc/self/fd").listFiles()) {
			// Each entry under /proc/self/fd links to a file this process holds open.
			// getCanonicalPath follows the link, so a stream left open on a downloaded bajada file
			// would match the prefix.
			String destino = descriptor.getCanonicalPath();
			assertFalse(destino, destino.startsWith(local.getCanonicalPath() + File.separator + "bajada"));
		}
	}

	@Test
	public void fallaSinCarpetaRemotaOConClaveErrada() throws Exception {
		File subida = archivo(local, "falla.bin", BINARIO);

		// "/falta" is never created, so both upload and download return false instead of throwing,
		// and the server folder is still not created.
		assertFalse(cliente.subirArchivoBinario(HOST, USUARIO, CLAVE, "/falta", subida));
		assertFalse(cliente.bajarArchivoBinario(HOST, USUARIO, CLAVE, "/falta", new File(local, "falla.bin")));
		assertFalse(new File(inicio, "falta").exists());
		try {
			// A wrong password, unlike a missing folder, surfaces as an exception whose message
			// starts with the connection text and the host.
			cliente.subirArchivoBinario(HOST, USUARIO, "mala", subida);
			fail("una clave errada debe lanzar la excepcion de conexion");
		} catch (Exception e) {
			assertTrue(e.getMessage(), e.getMessage().startsWith("No se ha podido conectar al FTP " + HOST));
		}
	}

	@Test
	public void ejecutaUnComando() throws Exception {
		// Baseline taken from server statistics, because sessions from other tests may still be
		// open; the count is compared with this value, not with zero.
		int abiertas = ServidorFTPPrueba.conexionesAbiertas();
		cliente.ejecutarLineaComandos(HOST, USUARIO, CLAVE, "MKD /cliente/comando");

		assertTrue(new File(inicio, "cliente/comando").isDirectory());
		// la conexion del comando se cierra; el servidor la suelta poco despues
		for (int intento = 0; intento < 50 && ServidorFTPPrueba.conexionesAbiertas() > abiertas; intento++) {
			// Polls up to 50 times at 100 ms, roughly five seconds, and stops early once the count
			// is back to the baseline.
			Thread.sleep(100);
		}
		assertEquals(abiertas, ServidorFTPPrueba.conexionesAbiertas());
	}
}
