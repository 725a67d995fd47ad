package ec.com.kruger.utils.ftp;

import com.enterprisedt.net.ftp.FTPClient;
import com.enterprisedt.net.ftp.FTPTransferType;

import ec.com.smx.framework.common.logging.LogFramework;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.lang3.StringUtils;

/**
 * Cliente FTP abstracto con operaciones para subir y bajar archivos
 */
public abstract class ClienteFTP extends FTPClient {
	
	 /**
	     * Genera y obtiene la conexion al FTPClient con los datos proporcionados
	     *
	     * @param servidor que corresponde a la ruta del FTP
	     * @param usuario que corresponde al usuario del FTPClient para autenticacion
	     * @param password que corresponde al password del FTPClient para autenticacion
	     * @return FtpManager conectado y autenticado
	     * @throws Exception si no se pudo conectar al FTP
	     */
	    private FtpManager conexionFTP(final String servidor, final String usuario, final String password) throws Exception {
	    	// Callers assign the result to ClienteFTP, so FtpManager is a subclass of this class.
	    	// Every call opens a new connection.
	    	FtpManager ftp = new FtpManager();
	        /* Se conecta al servidor */
	        try {
	        	ftp.setRemoteHost(servidor);
	        	// The port is fixed at 21, so servidor cannot select another port.
	        	ftp.setRemotePort(21);
	        	// A timeout of 0 puts no time limit on socket reads, so a stalled server blocks
	        	// the caller.
	        	ftp.setTimeout(0);
	        	ftp.connectFTPClient();
	        	// With a null or empty password only USER is sent, with no PASS, for servers that
	        	// accept the user name alone.
	        	if (StringUtils.isEmpty(password)) {
	        		ftp.user(usuario);
	        	} else {
	        		ftp.login(usuario, password);
	        	}
	        	
	            LogFramework.getLogger().info("Conexión establecida al servidor {} ....", servidor);
	            return ftp;
	        } catch (final Exception ex) {
	        	// Any connect or login failure is rethrown as a plain Exception. Its text names
	        	// the server, the user and the cause's message, but not the password; the cause
	        	// travels only as text.
	        	LogFramework.getLogger().error("Error {}", ex);
	        	if (ftp.connected()) {
	        		ftp.quit();
	        	}
	            throw new Exception("No se ha podido conectar al FTP " + servidor
	                    + " con el usuario: " + usuario + ", por el siguiente motivo: " + ex.getMessage());
	        }        
	    }
	    
	    /**
	     * <p>Sube un archivo sin <b>Path</b> al directorio raiz del servidor FTP tomando como formato de transferencia ("ASCII")</p>
	     *
	     * @param servidor el servidor que se va a conectar
	     * @param usuario el usuario para autenticarse en el servidor  
	     * @param password la contrasena para entrar al servidor  
	     * @param archivo el directorio de donde se va a tomar el archivo para enviar
	     * @return boolean, indica si se logro transferir los archivos
	     * @throws IOException incapaz de leer o escribir en el elemento, normalmente relacionado con la conexion del FTP
	     */
	    public boolean subirArchivoASCII(final String servidor, final String usuario, final String password, final File archivo) 
	    		throws Exception {
	    	// The single file is wrapped in a list so that every overload shares
	    	// transferirArchivo. A null directory keeps the transfer in the directory the server
	    	// gives after login.
	    	Collection<File> archivosCol = new ArrayList<>();
	    	archivosCol.add(archivo);
	    	// Flags are (esArchivoBinario, subida): false, true means an ASCII upload.
	    	return transferirArchivo(servidor, usuario, password, null, archivosCol, false, true);
	    }
	    
	    /**
	     * <p>Sube un arhcivo tomando como formato de transferencia ("ASCII"), y especificando un <b>Path</b> </p>
	     *
	     * @param servidor el servidor que se va a conectar
	     * @param usuario el usuario para autenticarse en el servidor  
	     * @param password la contrasena para entrar al servidor  
	     * @param directorioRemoto directorio al cual se van a tomar los archivos y a enviar
	     * @param archivo el directorio de donde se va a tomar el archivo para enviar
	     * @return boolean, indica si se logro transferir los archivos
	     * @throws IOException incapaz de leer o escribir en el elemento, normalmente relacionado con la conexion del FTP
	     */
	    public boolean subirArchivoASCII(final String servidor, final String usuario, final String password, 
	    		final String directorioRemoto, final File archivo) throws Exception {
	    	Collection<File> archivosCol = new ArrayList<>();
	    	archivosCol.add(archivo);
	    	return transferirArchivo(servidor, usuario, password, directorioRemoto, archivosCol, false, true);
	    }
	    
	    /**
	     * <p>Sube un arhcivo sin <b>Path</b> al directorio raiz del servidor FTP tomando como formato de transferencia ("binario")</p>
	     *
	     * @param servidor el servidor que se va a conectar
	     * @param usuario el usuario para autenticarse en el servidor  
	     * @param password la contrasena para entrar al servidor  
	     * @param archivo el archivo a transmitir
	     * @return boolean, indica si se logro transferir los archivos
	     * @throws IOException incapaz de leer o escribir en el elemento, normalmente relacionado con la conexion del FTP
	     */
	    public boolean subirArchivoBinario(final String servidor, final String usuario, final String password, final File archivo) 
	    		throws Exception {
	    	Collection<File> archivosCol = new ArrayList<>();
	    	archivosCol.add(archivo);
	    	// true, true means a binary upload.
	    	return transferirArchivo(servidor, usuario, password, null, archivosCol, true, true);
	    }
	    
	    /**
	     * <p>Sube un arhcivo tomando como formato de transferencia ("binario"), y especificando un <b>Path</b></p>
	     *
	     * @param servidor el servidor que se va a conectar
	     * @param usuario el usuario para autenticarse en el servidor  
	     * @param password la contrasena para entrar al servidor  
	     * @param directorioRemoto directorio al cual se van a tomar los archivos y a enviar
	     * @param archivo el archivo a transmitir
	     * @return boolean, indica si se logro transferir los archivos
	     * @throws IOException incapaz de leer o escribir en el elemento, normalmente relacionado con la conexion del FTP
	     */
	    public boolean subirArchivoBinario(final String servidor, final String usuario,
	    		final String password, final String directorioRemoto, final File archivo) throws Exception {
	    	Collection<File> archivosCol = new ArrayList<>();
	    	archivosCol.add(archivo);
	    	return transferirArchivo(servidor, usuario, password,directorioRemoto, archivosCol, true, true);
	    }
	    
	    /**
	     * <p>Sube un conjunto de arhcivos sin <b>Path</b> al directorio raiz del servidor FTP tomando como formato de transferencia ("ASCII")</p>
	     *
	     * @param servidor el servidor que se va a conectar
	     * @param usuario el usuario para autenticarse en el servidor  
	     * @param password la contrasena para entrar al servidor  
	     * @param archivosCol el listado con los archivos a transmitir
	     * @return boolean, indica si se logro transferir los archivos
	     * @throws IOException incapaz de leer o escribir en el elemento, normalmente relacionado con la conexion del FTP
	     */
	    public boolean subirArchivosASCII(final String servidor, final String usuario,
	    		final String password, final Collection<File> archivosCol) 
	    				throws Exception {
	    	// The collection is used as given. An empty one still connects, sets the type and
	    	// returns true.
	    	return transferirArchivo(servidor, usuario, password, null, archivosCol, false, true);
	    }
	    
	    /**
	     * <p>Sube un conjunto de arhcivos tomando como formato de transferencia ("ASCII"), y especificando un <b>Path</b> </p>
	     *
	     * @param servidor el servidor que se va a conectar
	     * @param usuario el usuario para autenticarse en el servidor  
	     * @param password la contrasena para entrar al servidor  
	     * @param directorioRemoto directorio al cual se van a tomar los archivos y a enviar
	     * @param archivosCol el listado con los archivos a transmitir
	     * @return boolean, indica si se logro transferir los archivos
	     * @throws IOException incapaz de leer o escribir en el elemento, normalmente relacionado con la conexion del FTP
	     */
	    public boolean subirArchivosASCII(final String servidor, final String usuario, final String password, 
	    		final String directorioRemoto, final Collection<File> archivosCol) throws Exception {
	    	return transferirArchivo(servidor, usuario, password, directorioRemoto, archivosCol, false, true);
	    }
	    
	    /**
	     * <p>Sube un conjunto de arhcivos sin <b>Path</b> al directorio raiz del servidor FTP tomando como formato de transferencia ("binario")</p>
	     *
	     * @param servidor el servidor que se va a conectar
	     * @param usuario el usuario para autenticarse en el servidor  
	     * @param password la contrasena para entrar al servidor  
	     * @param archivosCol el listado con los archivos a transmitir
	     * @return boolean, indica si se logro transferir los archivos
	     * @throws IOException incapaz de leer o escribir en el elemento, normalmente relacionado con la conexion del FTP
	     */
	    public boolean subirArchivosBinario(final String servidor, final String usuario,
	    		final String password, final Collection<File> archivosCol) 
	    				throws Exception {
	    	return transferirArchivo(servidor, usuario, password, null, archivosCol, true, true);
	    }
	    
	    /**
	     * <p>Sube un conjunto de arhcivos tomando como formato de transferencia ("binario"), y especificando un <b>Path</b> </p>
	     *
	     * @param servidor el servidor que se va a conectar
	     * @param usuario el usuario para autenticarse en el servidor  
	     * @param password la contrasena para entrar al servidor  
	     * @param directorioRemoto directorio al cual se van a tomar los archivos y a enviar
	     * @param archivosCol el listado con los archivos a transmitir
	     * @return boolean, indica si se logro transferir los archivos
	     * @throws IOException incapaz de leer o escribir en el elemento, normalmente relacionado con la conexion del FTP
	     */
	    public boolean subirArchivosBinario(final String servidor, final String usuario,
	    		final String password, final String directorioRemoto, 
	    		final Collection<File> archivosCol) throws Exception { 
	    	return transferirArchivo(servidor, usuario, password, directorioRemoto, archivosCol, true, true);
	    }
	    
	    /**
	     * <p>Obtiene un arhcivo sin <b>Path</b> al directorio raiz del servidor FTP tomando como formato de transferencia ("ASCII")</p>
	     *
	     * @param servidor el servidor que se va a conectar
	     * @param usuario el usuario para autenticarse en el servidor  
	     * @param password la contrasena para entrar al servidor  
	     * @param archivo el nombre del archivo que se obtendra
	     * @return boolean, indica si se logro transferir los archivos
	     * @throws IOException incapaz de leer o escribir en el elemento, normalmente relacionado con la conexion del FTP
	     */
	    public boolean bajarArchivoASCII(final String servidor, final String usuario,
	    		final String password, final File archivo) 
	    				throws Exception {
	    	Collection<File> archivosCol = new ArrayList<>();
	    	archivosCol.add(archivo);
	    	// false, false means an ASCII download. The remote file is looked up by the bare name
	    	// of archivo, and the local file at archivo is overwritten.
	    	return transferirArchivo(servidor, usuario, password, null, archivosCol, false, false);
	    }
	    
	    /**
	     * <p>Obtiene un arhcivo tomando como formato de transferencia ("ASCII"), y especificando un <b>Path</b> </p>
	     *
	     * @param servidor el servidor que se va a conectar
	     * @param usuario el usuario para autenticarse en el servidor  
	     * @param password la contrasena para entrar al servidor  
	     * @param directorioRemoto directorio al cual se van a tomar los archivos y a enviar
	     * @param archivo el nombre del archivo que se obtendra
	     * @return boolean, indica si se logro transferir los archivos
	     * @throws IOException incapaz de leer o escribir en el elemento, normalmente relacionado con la conexion del FTP
	     */
	    public boolean bajarArchivoASCII(final String servidor, final String usuario,
	    		final String password, final String directorioRemoto, final File archivo) 
	    				throws Exception {
	    	Collection<File> archivosCol = new ArrayList<>();
	    	archivosCol.add(archivo);
	    	return transferirArchivo(servidor, usuario, password, directorioRemoto, archivosCol, false, false);
	    }
	    
	    /**
	     * <p>Obtiene un arhcivo sin <b>Path</b> al directorio raiz del servidor FTP tomando como formato de transferencia ("binario")</p>
	     *
	     * @param servidor el servidor que se va a conectar
	     * @param usuario el usuario para autenticarse en el servidor  
	     * @param password la contrasena para entrar al servidor  
	     * @param archivo el nombre del archivo que se obtendra
	     * @return boolean, indica si se logro transferir los archivos
	     * @throws IOException incapaz de leer o escribir en el elemento, normalmente relacionado con la conexion del FTP
	     */
	    public boolean bajarArchivoBinario(final String servidor, final String usuario,
	    		final String password, final File archivo) 
	    				throws Exception {
	    	Collection<File> archivosCol = new ArrayList<>();
	    	archivosCol.add(archivo);
	    	return transferirArchivo(servidor, usuario, password, null, archivosCol, true, false);
	    }
	    
	    /**
	     * <p>Obtiene un arhcivo tomando como formato de transferencia ("binario"), y especificando un <b>Path</b></p>
	     *
	     * @param servidor el servidor que se va a conectar
	     * @param usuario el usuario para autenticarse en el servidor  
	     * @param password la contrasena para entrar al servidor  
	     * @param directorioRemoto directorio al cual se van a tomar los archivos y a enviar
	     * @param archivo el nombre del archivo que se obtendra
	     * @return boolean, indica si se logro transferir los archivos
	     * @throws IOException incapaz de leer o escribir en el elemento, normalmente relacionado con la conexion del FTP
	     */
	    public boolean bajarArchivoBinario(final String servidor, final String usuario,
	    		final String password, final String directorioRemoto, final File archivo) 
	    				throws Exception {
	    	Collection<File> archivosCol = new ArrayList<>();
	    	archivosCol.add(archivo);
	    	return transferirArchivo(servidor, usuario, password,directorioRemoto, archivosCol, true, false);
	    }
	    
	    /**
	     * <p>Obtiene un conjunto de arhcivos sin <b>Path</b> al directorio raiz del servidor FTP tomando como formato de transferencia ("ASCII")</p>
	     *
	     * @param servidor el servidor que se va a conectar
	     * @param usuario el usuario para autenticarse en el servidor  
	     * @param password la contrasena para entrar al servidor  
	     * @param archivosCol el listado de los archivos que se obtendran
	     * @return boolean, indica si se logro transferir los archivos
	     * @throws IOException incapaz de leer o escribir en el elemento, normalmente relacionado con la conexion del FTP
	     */
	    public boolean bajarArchivosASCII(final String servidor, final String usuario,
	    		final String password, final Collection<File> archivosCol) 
	    				throws Exception {
	    	return transferirArchivo(servidor, usuario, password, null, archivosCol, false, false);
	    }
	    
	    /**
	     * <p>Obtiene un conjunto de arhcivos tomando como formato de transferencia ("ASCII"), y especificando un <b>Path</b> </p>
	     *
	     * @param servidor el servidor que se va a conectar
	     * @param usuario el usuario para autenticarse en el servidor  
	     * @param password la contrasena para entrar al servidor  
	     * @param directorioRemoto directorio al cual se van a tomar los archivos y a enviar
	     * @param archivosCol el listado de los archivos que se obtendran
	     * @return boolean, indica si se logro transferir los archivos
	     * @throws IOException incapaz de leer o escribir en el elemento, normalmente relacionado con la conexion del FTP
	     */
	    public boolean bajarArchivosASCII(final String servidor, final String usuario, 
	    		final String password, final String directorioRemoto, final Collection<File> archivosCol) 
	    				throws Exception {
	    	return transferirArchivo(servidor, usuario, password, directorioRemoto, archivosCol, false, false);
	    }
	    
	    /**
	     * <p>Obtiene un conjunto de arhcivos sin <b>Path</b> al directorio raiz del servidor FTP tomando como formato de transferencia ("binario")</p>
	     *
	     * @param servidor el servidor que se va a conectar
	     * @param usuario el usuario para autenticarse en el servidor  
	     * @param password la contrasena para entrar al servidor  
	     * @param archivosCol el listado de los archivos que se obtendran
	     * @return boolean, indica si se logro transferir los archivos
	     * @throws IOException incapaz de leer o escribir en el elemento, normalmente relacionado con la conexion del FTP
	     */
	    public boolean bajarArchivosBinario(final String servidor, final String usuario,
	    		final String password, final Collection<File> archivosCol) 
	    				throws Exception {
	    	return transferirArchivo(servidor, usuario, password, null, archivosCol, true, false);
	    }
	    
	    /**
	     * <p>Obtiene un conjunto de arhcivos tomando como formato de transferencia ("binario"), y especificando un <b>Path</b> </p>
	     *
	     * @param servidor el servidor que se va a conectar
	     * @param usuario el usuario para autenticarse en el servidor  
	     * @param password la contrasena para entrar al servidor  
	     * @param directorioRemoto directorio al cual se van a tomar los archivos y a enviar
	     * @param archivosCol el listado de los archivos que se obtendran
	     * @return boolean, indica si se logro transferir los archivos
	     * @throws IOException incapaz de leer o escribir en el elemento, normalmente relacionado con la conexion del FTP
	     */
	    public boolean bajarArchivosBinario(final String servidor, final String usuario, 
	    		final String password, final String directorioRemoto, 
	    		final Collection<File> archivosCol) throws Exception {
	    	return transferirArchivo(servidor, usuario, password, directorioRemoto, archivosCol, true, false);
	    }
	    
	    
	    /**
	     * <p>Ejecuta un comando de linea y registra en el log la respuesta</p>
	     * 
	     * <p>Ejemplo de comando: /Path/Directorio/nombre_archivo</p>
	     *
	     * @param servidor el servidor que se va a conectar
	     * @param usuario el usuario para autenticarse en el servidor 
	     * @param password la contrasena para entrar al servidor 
	     * @param comando de configuracion de rutas y nombres de los archivos
	     * @return boolean, siempre false
	     * @throws Exception si no se pudo conectar al FTP o ejecutar el comando
	     */
	    public boolean ejecutarLineaComandos(final String servidor, final String usuario, 
	    		final String password, final String comando) throws Exception {
	    	boolean result = false;
	    	// Connection errors propagate from conexionFTP. The command runs on a new connection,
	    	// which is closed afterwards, and its reply is only logged.
	    	ClienteFTP ftpClient = this.conexionFTP(servidor, usuario, password);
	        if (ftpClient != null) {
	        	try {
	        		String respuesta = ftpClient.executeCommand(comando);
	        		LogFramework.getLogger().info("la respuesta de los comandos ejecutados: {}", respuesta);
	        	} finally {
	        		if (ftpClient.connected()) {
	        			ftpClient.quit();
	        		}
	        	}
	        }
	    	
	    	// result is never assigned, so the return value says nothing about whether the command
	    	// worked.
	    	return result;
	    }
	    
	    /**
	     * Se encarga de realizar el envio/obtencion de los archivos segun los parametros enviados
	     * @param servidor el servidor que se va a conectar
	     * @param usuario el usuario para autenticarse en el servidor  
	     * @param password la contrasena para entrar al servidor  
	     * @param directorioRemoto directorio al cual se van a tomar los archivos y a enviar
	     * @param archivosCol el listado de los archivos que se transfieren
	     * @param esArchivoBinario true para transferencia binaria, false para ASCII
	     * @param subida true para subir los archivos, false para bajarlos
	     * @return boolean, indica si se logro transferir los archivos
	     * @throws IOException incapaz de leer o escribir en el elemento, normalmente relacionado con la conexion del FTP
	     */
	    private boolean transferirArchivo(final String servidor, final String usuario, 
	    		final String password, final String directorioRemoto, 
	    		final Collection<File> archivosCol, boolean esArchivoBinario, 
	    		boolean subida) throws Exception, IOException  {
	    	boolean result = false;
	    	// Called outside the try block: connect or login failures propagate as exceptions,
	    	// while failures after connecting are logged and reported as false.
	    	ClienteFTP ftpClient = this.conexionFTP(servidor, usuario, password);
	        if (ftpClient != null) {
	            try {
	            	if(esArchivoBinario) {
	            		// Set once per connection, so every file in the collection uses the same
	            		// transfer type.
	            		ftpClient.setType(FTPTransferType.BINARY);
	            	} else {
	            		ftpClient.setType(FTPTransferType.ASCII);
	            	}
	            	
	            	if(StringUtils.isNotEmpty(directorioRemoto)) {
	            		// A relative directorioRemoto resolves from the login directory. A failing
	            		// chdir aborts every file and returns false.
	            		ftpClient.chdir(directorioRemoto);
		            }
	            	
	            	// Files go in the collection's iteration order. The first failure ends the
	            	// loop, and files already sent stay on the server even though false is
	            	// returned.
	            	for (File archivo : archivosCol) {
	            		OutputStream out = null;
	            		
	            		if (subida) {
	            			// Reads from the canonical local path and stores under the bare file
	            			// name in the current remote directory, so local folders are not
	            			// reproduced on the server.
	            			ftpClient.put(archivo.getCanonicalPath(), archivo.getName());

	            		} else {
	            			// Opening the stream creates or truncates the local file before the
	            			// download starts, so a failed get can leave an empty or partial file.
	            			out = new FileOutputStream(archivo);
	            			try {
	            				ftpClient.get(out, archivo.getName());
	            			} finally {
	            				out.close();
	            			}
    					}
					}
	            	
	            	// Reached only when every file in the collection was transferred.
	            	result = true;
	            } catch (Exception e) {
	                LogFramework.getLogger().error("Error: {}", e);
	            } finally {
	                // quit is sent only on a live connection, and this runs on success and failure
	                // alike.
	                if (ftpClient.connected()) {
	                    ftpClient.quit();
	                }
	            }
	        }
	        
	        return result;
	    }
}
