/*
 * Sustituto de stubs/: reemplaza el FTPClient del cliente edtFTPj 2.x (Maven Central solo sirve
 * la 1.5.3, sin existsDirectory, existsFile, fileDetails ni executeCommand). Pasa cada llamada
 * al FTPClient de commons-net, en modo pasivo.
 */
package com.enterprisedt.net.ftp;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.util.Arrays;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPReply;

/**
 * Cliente FTP: cuando el servidor rechaza un comando (respuesta 4xx o 5xx) lanza FTPException
 * con la respuesta del servidor.
 */
public class FTPClient {

	private final org.apache.commons.net.ftp.FTPClient cliente = new org.apache.commons.net.ftp.FTPClient();
	private String remoteHost;
	private int remotePort = 21;
	private int timeout;
	private FTPMessageCollector messageListener;

	public void setRemoteHost(String remoteHost) {
		this.remoteHost = remoteHost;
	}

	public String getRemoteHost() {
		return remoteHost;
	}

	public void setRemotePort(int remotePort) {
		this.remotePort = remotePort;
	}

	/**
	 * @param timeout milisegundos; 0 no pone limite
	 */
	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	public void connect() throws IOException, FTPException {
		// The timeout is read only here, so calling setTimeout after connect() does not reach the
		// open connection in this stub, whereas the edtFTPj FTPClient also applies a new timeout
		// to a control socket that is already connected.
		cliente.setConnectTimeout(timeout);
		cliente.setDefaultTimeout(timeout);
		cliente.connect(remoteHost, remotePort);
		verificar(FTPReply.isPositiveCompletion(cliente.getReplyCode()));
		cliente.enterLocalPassiveMode();
	}

	public boolean connected() {
		return cliente.isConnected();
	}

	public void login(String user, String password) throws IOException, FTPException {
		verificar(cliente.login(user, password));
	}

	/**
	 * Envia solo el usuario; acepta que el servidor pida la clave.
	 */
	public void user(String user) throws IOException, FTPException {
		int codigo = cliente.user(user);
		verificar(FTPReply.isPositiveCompletion(codigo) || FTPReply.isPositiveIntermediate(codigo));
	}

	public void setType(FTPTransferType tipo) throws IOException, FTPException {
		verificar(cliente.setFileType(tipo == FTPTransferType.ASCII ? FTP.ASCII_FILE_TYPE : FTP.BINARY_FILE_TYPE));
	}

	public void chdir(String carpeta) throws IOException, FTPException {
		verificar(cliente.changeWorkingDirectory(carpeta));
	}

	public void cdup() throws IOException, FTPException {
		verificar(cliente.changeToParentDirectory());
	}

	public void mkdir(String carpeta) throws IOException, FTPException {
		verificar(cliente.makeDirectory(carpeta));
	}

	public void rmdir(String carpeta) throws IOException, FTPException {
		verificar(cliente.removeDirectory(carpeta));
	}

	public void delete(String archivo) throws IOException, FTPException {
		verificar(cliente.deleteFile(archivo));
	}

	public void rename(String desde, String hacia) throws IOException, FTPException {
		verificar(cliente.rename(desde, hacia));
	}

	public void put(String rutaLocal, String nombreRemoto) throws IOException, FTPException {
		try (InputStream origen = new FileInputStream(rutaLocal)) {
			put(origen, nombreRemoto);
		}
	}

	public void put(InputStream origen, String nombreRemoto) throws IOException, FTPException {
		verificar(cliente.storeFile(nombreRemoto, origen));
	}

	public void get(String rutaLocal, String nombreRemoto) throws IOException, FTPException {
		try (OutputStream destino = new FileOutputStream(rutaLocal)) {
			get(destino, nombreRemoto);
		}
	}

	public void get(OutputStream destino, String nombreRemoto) throws IOException, FTPException {
		verificar(cliente.retrieveFile(nombreRemoto, destino));
	}

	public byte[] get(String nombreRemoto) throws IOException, FTPException {
		ByteArrayOutputStream destino = new ByteArrayOutputStream();
		get(destino, nombreRemoto);
		return destino.toByteArray();
	}

	/**
	 * Nombres de la carpeta actual.
	 */
	public String[] dir() throws IOException, FTPException {
		return dir(null, false);
	}

	/**
	 * @param completo true devuelve las lineas completas del listado, false solo los nombres
	 */
	public String[] dir(String ruta, boolean completo) throws IOException, FTPException {
		if (completo) {
			return Arrays.stream(listar(ruta)).map(org.apache.commons.net.ftp.FTPFile::getRawListing).toArray(String[]::new);
		}
		String[] nombres = cliente.listNames(ruta);
		verificar(nombres != null);
		return nombres;
	}

	public FTPFile[] dirDetails(String ruta) throws IOException, FTPException, ParseException {
		return Arrays.stream(listar(ruta)).map(FTPClient::convertir).toArray(FTPFile[]::new);
	}

	public FTPFile fileDetails(String ruta) throws IOException, FTPException, ParseException {
		org.apache.commons.net.ftp.FTPFile detalle = cliente.mlistFile(ruta);
		verificar(detalle != null);
		return convertir(detalle);
	}

	public boolean existsFile(String ruta) throws IOException, FTPException {
		org.apache.commons.net.ftp.FTPFile detalle = cliente.mlistFile(ruta);
		return detalle != null && detalle.isFile();
	}

	public boolean existsDirectory(String ruta) throws IOException, FTPException {
		org.apache.commons.net.ftp.FTPFile detalle = cliente.mlistFile(ruta);
		return detalle != null && detalle.isDirectory();
	}

	/**
	 * @return si el servidor acepto el comando SITE
	 */
	public boolean site(String comando) throws IOException, FTPException {
		return cliente.sendSiteCommand(comando);
	}

	/**
	 * @param codigosValidos codigos de respuesta aceptados; null acepta cualquiera
	 * @return la respuesta del servidor
	 */
	public String quote(String comando, String[] codigosValidos) throws IOException, FTPException {
		String respuesta = executeCommand(comando);
		if (codigosValidos != null && !Arrays.asList(codigosValidos).contains(String.valueOf(cliente.getReplyCode()))) {
			throw new FTPException(respuesta);
		}
		return respuesta;
	}

	/**
	 * @return la respuesta del servidor
	 */
	public String executeCommand(String comando) throws IOException, FTPException {
		cliente.sendCommand(comando);
		return cliente.getReplyString().trim();
	}

	public void setMessageListener(FTPMessageCollector listener) {
		if (messageListener != null) {
			cliente.removeProtocolCommandListener(messageListener);
		}
		messageListener = listener;
		cliente.addProtocolCommandListener(listener);
	}

	public void quit() throws IOException, FTPException {
		try {
			cliente.logout();
		} finally {
			cliente.disconnect();
		}
	}

	private org.apache.commons.net.ftp.FTPFile[] listar(String ruta) throws IOException, FTPException {
		org.apache.commons.net.ftp.FTPFile[] archivos = cliente.listFiles(ruta);
		verificar(FTPReply.isPositiveCompletion(cliente.getReplyCode()));
		return archivos;
	}

	private static FTPFile convertir(org.apache.commons.net.ftp.FTPFile archivo) {
		return new FTPFile(archivo.getName(), archivo.getSize(), archivo.isDirectory(),
				archivo.getTimestamp() == null ? null : archivo.getTimestamp().getTime());
	}

	private void verificar(boolean exito) throws FTPException {
		if (!exito) {
			throw new FTPException(cliente.getReplyString().trim());
		}
	}
}
