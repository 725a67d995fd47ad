package ec.com.kruger.utils.ftp;

import com.enterprisedt.net.ftp.FTPClient;
import com.enterprisedt.net.ftp.FTPException;
import com.enterprisedt.net.ftp.FTPFile;

import ec.com.smx.corpv2.dto.ProcesoConfiguracionDTO;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.util.Collection;

/**
 * Contract for a remote file client. Overloads take explicit paths and names, a
 * ProcesoConfiguracionDTO, or a secuencialConfiguracionProceso Integer. getFile returns void, File
 * or byte[] depending on its parameters, so callers must choose by signature, not by name.
 */
public interface IFTPManager {

	/**
	 * Se conecta al servidor FTP
	 * 
	 * @throws IOException
	 *             incapaz de leer o escribir en el elemento, normalmente
	 *             relacionado con la conexion del FTP
	 * @throws FTPException
	 */
	public void connect() throws IOException, FTPException;

	/**
	 * @throws IOException
	 * @throws FTPException
	 */
	public void connectFTPClient() throws IOException, FTPException;

	/**
	 * @throws IOException
	 * @throws FTPException
	 */
	public void close() throws IOException, FTPException;

	/**
	 * Obtiene un archivo del servidor remoto
	 * 
	 * @param pathRemote
	 *            el directorio al cual se va a mover
	 * @param nameFileRemote
	 *            el nombre de archivo con el cual se va trabajar
	 * @param pathLocal
	 *            el directorio donde se va a guardar el archivo
	 * @param nameFileLocal
	 *            el nombre del archivo a obtener
	 * @throws IOException
	 * @throws FTPException
	 * @throws Exception
	 */
	public void getFile(String pathLocal, String nameFileLocal, String pathRemote, String nameFileRemote)	throws IOException, FTPException,Exception;

	/**
	 * Prepara y realiza la llamada al metodo para borrar el archivo en
	 * modalidad binaria
	 * 
	 * @param nameFileRemote
	 *            el nombre de archivo con el cual se va trabajar
	 * @param pathRemote
	 *            el directorio al cual se va a mover
	 * @throws IOException
	 *             incapaz de leer o escribir en el elemento, normalmente
	 *             relacionado con la conexion del FTP
	 * @throws FTPException
	 */
	public void deleteFile(String nameFileRemote, String pathRemote) throws IOException, FTPException;

	/**
	 * Se cambia al directorio raiz
	 * 
	 * @throws FTPException
	 * @throws IOException
	 */
	public void cambiarDirectorioRaiz() throws FTPException, IOException;

	/**
	 * Obtiene un archivo del servidor remoto
	 * 
	 * @param pathRemote
	 *            el directorio al cual se va a mover
	 * @param nameFileRemote
	 *            el nombre de archivo con el cual se va trabajar
	 * @param pathLocal
	 *            el directorio donde se va a guardar el archivo
	 * @param nameFileLocal
	 *            el nombre del archivo a obtener
	 * @param separator
	 *            el directorio al que se entra antes de pathRemote
	 * @throws IOException
	 * @throws FTPException
	 * @throws Exception
	 */
	public void getFile(String pathLocal, String nameFileLocal, String pathRemote, String nameFileRemote, String separator)
			throws IOException, FTPException,Exception;

	/**
	 * Obtiene una lista de archivos sin filtros del servidor remoto
	 * @param pathRemote el directorio donde se obtendran los archivos
	 * @return los nombres de los archivos encontrados
	 * @throws IOException
	 * @throws FTPException
	 */
	public String[] getFiles(String pathRemote) throws IOException, FTPException;

	/**
	 * Obtiene un listado de archivos de un directorio
	 * 
	 * @param pathRemote
	 *            el path donde obtendran
	 * @param separator
	 *            el directorio al que se entra antes de pathRemote
	 * 
	 */
	public String[] getFiles(String pathRemote, String separator) throws IOException, FTPException;

	/**
	 * Envia un archivo estatico al host remoto 
	 * 
	 * @param pathLocal
	 *            el directorio inicial donde se va a obtener el archivo
	 * @param nameFileLocal
	 *            el nombre del archivo a enviar
	 * @param pathRemote
	 *            el directorio final donde se van a mover los archivos
	 * @param nameFileRemote
	 *            el nombre del archivo a trabajar
	 * @throws IOException
	 *             incapaz de leer o escribir en el elemento, normalmente
	 *             relacionado con la conexion del FTP
	 * @throws FTPException
	 */
	public void sendFile(String pathLocal, String nameFileLocal, String pathRemote, String nameFileRemote) throws IOException, FTPException,Exception;

	/**
	 * Se encarga de enviar un comando de sitio previamente configurado en el servidor<br>
	 * para que lo ejecute
	 * @param comando el comando a enviar
	 * @return true si el comando fue enviado con exito y false en caso contrario
	 * @throws IOException
	 * @throws FTPException
	 */
	public boolean site(String comando) throws IOException, FTPException;

	/**
	 * Se encarga de enviar un comando generico (una cadena de caracteres) al servidor
	 * @param comando el comando a enviar
	 * @return la respuesta del servidor al comando enviado
	 * @throws IOException
	 * @throws FTPException
	 */
	public String quote(String comando) throws IOException, FTPException;

	/**
	 * Crea un directorio en el servidor remoto
	 * 
	 * @param path el path a crear 
	 * @throws IOException
	 *             incapaz de leer o escribir en el elemento, normalmente
	 *             relacionado con la conexion del FTP
	 * @throws FTPException
	 */
	public void createDirectory(String path) throws IOException, FTPException;

	/**
	 *  Borra un directorio en el servidor remoto
	 * 
	 * @param path el path a eliminar 
	 * @throws IOException
	 *             incapaz de leer o escribir en el elemento, normalmente
	 *             relacionado con la conexion del FTP
	 * @throws FTPException
	 */
	public void borrarDirectorio(String path) throws IOException, FTPException;

	/**
	 * Se cambia al directorio padre
	 * 
	 * @throws IOException
	 *             incapaz de leer o escribir en el elemento, normalmente
	 *             relacionado con la conexion del FTP
	 * @throws FTPException
	 */
	public void cambiarDirectorioPadre() throws IOException, FTPException;

	/**
	 * Se cambia al directorio deseado
	 * 
	 * @param path
	 *            el directorio al cual se va a mover
	 * @throws IOException
	 *             incapaz de leer o escribir en el elemento, normalmente
	 *             relacionado con la conexion del FTP
	 * @throws FTPException
	 */
	public void cambiarDirectorio(String path) throws IOException, FTPException;

	/**
	 * Obtiene un archivo de un servidor remoto (ftp, sftp) en formato File
	 * Path Remoto y Local se leeran de la tabla de configuracion del proceso,
	 * el nombre local puede ser null puesto que sera al mismo nombre remoto
	 * o si desea formatearse la fecha del nombre local se coloca como parametro en ese campo
	 * Si la fecha tiene un formato de ultima modificacion, antes de realizar el 
	 * envio de los archivos, si no coincide la fecha con la fecha 
	 * se procedera a revisar el siguiente archivo. 
	 * 
	 * @param procesoConfiguracionDTO objeto que contiene los servidores origen y destino a realizar el envio
	 * @return File archivo que se genera en caso de que exista
	 * @throws IOException incapaz de leer o escribir en el elemento, normalmente relacionado con la conexion del FTP
	 * @throws FTPException No hay firma del patron de archivos buscado.
	 * @throws Exception 
	 */
	public File getFile(ProcesoConfiguracionDTO procesoConfiguracionDTO) throws Exception;

	/**
	 * Obtiene un archivo de un servidor remoto (ftp, sftp) en formato File
	 * Path Remoto y Local se leeran del parametro del metodo o puede ser null si no se enviaran archivos en estas carpetas
	 * adicionalmente los archivos son divididos por un patrón predefinido.  
	 * Si la fecha tiene un formato de ultima modificacion, antes de realizar el 
	 * envio de los archivos, si no coincide la fecha con la fecha 
	 * se procedera a revisar el siguiente archivo. 
	 * 
	 * @param procesoConfiguracionDTO objeto que contiene los servidores origen y destino a realizar el envio
	 * @param pathLocal directorio al cual se van a tomar los archivos y a enviar
	 * @param nameFileLocal el listado con los archivos a transmitir
	 * @param pathRemote directorio al cual se van a tomar los archivos
	 * @param nameFileRemote el listado con los archivos a transmitir
	 * @return File archivo que se genera en caso de que exista
	 * @throws IOException incapaz de leer o escribir en el elemento, normalmente relacionado con la conexion del FTP
	 * @throws FTPException No hay firma del patron de archivos buscado.
	 * @throws Exception si la lista de StreamOutput esta vacia o no se ah apuntado a la direccion de memoria
	 */
	public File getFile(ProcesoConfiguracionDTO procesoConfiguracionDTO, String pathLocal, String nameFileLocal, String pathRemote, String nameFileRemote) throws Exception;

	/**
	 * Obtiene un archivo de un servidor remoto (ftp, sftp) en formato File
	 * Path Remoto y Local se leeran del parametro del metodo o puede ser null si no se enviaran archivos en estas carpetas
	 * adicionalmente los archivos son divididos por un patrón predefinido.  
	 * 
	 * @param secuencialConfiguracionProceso la configuración del proceso donde consta la configuración del servidor origen y destino a realizar el envio
	 * @param pathLocal directorio al cual se van a tomar los archivos y a enviar
	 * @param nameFileLocal el listado con los archivos a transmitir
	 * @param pathRemote directorio al cual se van a tomar los archivos
	 * @param nameFileRemote el listado con los archivos a transmitir
	 * @return File archivo que se genera en caso de que exista
	 * @throws IOException incapaz de leer o escribir en el elemento, normalmente relacionado con la conexion del FTP
	 * @throws FTPException No hay firma del patron de archivos buscado.
	 * @throws Exception si la lista de StreamOutput esta vacia o no se ah apuntado a la direccion de memoria
	 */
	public File getFile(Integer secuencialConfiguracionProceso, String pathLocal, String nameFileLocal, String pathRemote, String nameFileRemote) throws Exception;
	/**
	 * Obtiene un archivo de un servidor remoto (ftp, sftp) en formato File
	 * Path Remoto y Local se leeran de la tabla de configuracion del proceso,
	 * el nombre local puede ser null puesto que sera al mismo nombre remoto
	 * Si la fecha tiene un formato de ultima modificacion, antes de realizar el 
	 * envio de los archivos, si no coincide la fecha con la fecha 
	 * se procedera a revisar el siguiente archivo. 
	 * 
	 * @param secuencialConfiguracionProceso la configuración del proceso donde consta la configuración del servidor origen y destino a realizar el envio 
	 * @return File archivo que se genera en caso de que exista
	 * @throws IOException incapaz de leer o escribir en el elemento, normalmente relacionado con la conexion del FTP
	 * @throws FTPException No hay firma del patron de archivos buscado.
	 * @throws Exception 
	 */
	public File getFile(Integer secuencialConfiguracionProceso) throws Exception;
	
	/**
	 * Envia un archivo/s desde el servidor local hacia un servidor remoto (ftp, sftp).
	 * Path Local y Remoto se leeran del parametro del metodo o puede ser null si no se enviaran archivos en estas carpetas
	 * no necesita parametros adicionales. 
	 * 
	 * Si no se desea configurar si se borran los archivos o no debe dejar el campo en null 
	 * 
	 * @param procesoConfiguracionDTO el objeto de configuración con el path y IP de donde obtener el file
	 * @throws IOException incapaz de leer o escribir en el elemento, normalmente relacionado con la conexion del FTP
	 * @throws FTPException No existe el directorio para cambiarse
	 * @throws Exception si el tamaño del archivo es 0 o no lo logro almacenar en la carpeta
	 */
	public void sendFile(ProcesoConfiguracionDTO procesoConfiguracionDTO) throws IOException, FTPException, Exception;
	
	/**
	 * Envia un archivo/s desde el servidor local hacia un servidor remoto (ftp, sftp).
	 * Path Local y Remoto se leeran del parametro del metodo o puede ser null si no se enviaran archivos en estas carpetas
	 * adicionalmente los archivos son divididos por un patrón predefinido.  
	 * 
	 * @param procesoConfiguracionDTO objeto que contiene los servidores origen y destino a realizar el envio
	 * @param pathLocal directorio al cual se van a tomar los archivos y a enviar
	 * @param nameFileLocal el listado con los archivos a transmitir
	 * @param pathRemote directorio al cual se van a tomar los archivos
	 * @param nameFileRemote el listado con los archivos a transmitir
	 * 
	 * Si no se desea configurar si se borran los archivos o no debe dejar el campo en null 
	 * @throws IOException incapaz de leer o escribir en el elemento, normalmente relacionado con la conexion del FTP
	 * @throws FTPException No existe el directorio para cambiarse
	 * @throws Exception si el tamaño del archivo es 0 o no lo logro almacenar en la carpeta
	 */
	public void sendFile(ProcesoConfiguracionDTO procesoConfiguracionDTO, String pathLocal, String nameFileLocal, String pathRemote,
			String nameFileRemote) throws IOException, FTPException,Exception;

	/**
	 * Envia un archivo/s desde el servidor local hacia un servidor remoto (ftp, sftp).
	 * Path Local y Remoto se leeran del secuencialConfiguracionProceso en el parametro del metodo. 
	 * 
	 * @param secuencialConfiguracionProceso la configuración del proceso con los servidores origen y destino a realizar el envio
	 * @param pathLocal directorio al cual se van a tomar los archivos
	 * @param nameFileLocal el listado con los archivos a transmitir
	 * @param pathRemote directorio al cual se van a tomar los archivos
	 * @param nameFileRemote el listado con los archivos a transmitir 
	 * @throws IOException incapaz de leer o escribir en el elemento, normalmente relacionado con la conexion del FTP
	 * @throws FTPException No existe el directorio para cambiarse
	 * @throws Exception si el tamaño del archivo es 0 o no lo logro almacenar en la carpeta
	 */
	public void sendFile(Integer secuencialConfiguracionProceso, String pathLocal, String nameFileLocal, String pathRemote, String nameFileRemote) throws Exception;
	
	/**
	 * Enviar el archivo de la carpeta temporal al servidor remoto y luego si todo fue exitoso se borra el archivo local
	 * Path Local y Remoto se leeran del parametro secuencialConfiguracionProceso del procesoConf. o puede ser null si no se enviaran archivos en estas carpetas
	 * adicionalmente los archivos son divididos por un patrón predefinido.  
	 * 
	 * @param secuencialConfiguracionProceso la configuración del proceso con los servidores origen y destino a realizar el envio
	 * 
	 * Si no se desea configurar si se borran los archivos o no debe dejar el campo en null 
	 * @throws IOException incapaz de leer o escribir en el elemento, normalmente relacionado con la conexion del FTP
	 * @throws FTPException No existe el directorio para cambiarse
	 * @throws Exception si el tamaño del archivo es 0 o no lo logro almacenar en la carpeta
	 */
	void sendFile(Integer secuencialConfiguracionProceso) throws Exception;

	/**
	 * A call with only the DTO and no names binds to the fixed-arity
	 * getFiles(ProcesoConfiguracionDTO), not to this varargs form, because Java prefers a
	 * fixed-arity match.
	 */
	public Collection<File> getFiles(ProcesoConfiguracionDTO procesoConfiguracionDTO, String... nameFilesRemote) throws Exception;
	/**
	 * Obtiene la lista de los nombres de los archivos que se encuentre en el directorio
	 * del servidor que se pasa por proceso configuracion
	 * @throws IOException incapaz de leer o escribir en el elemento, normalmente relacionado con la conexion del FTP
	 * @throws Exception
	 */
	public String[] getFilesNames(ProcesoConfiguracionDTO procesoConfiguracionDTO) throws Exception;
	/**
	 * Obtiene todos los archivos que se encuentre en el directorio
	 * del servidor que se pasa por proceso configuracion
	 * @throws IOException incapaz de leer o escribir en el elemento, normalmente relacionado con la conexion del FTP
	 * @throws Exception
	 */
	public Collection<File> getFiles(ProcesoConfiguracionDTO procesoConfiguracionDTO) throws Exception;

	/**
	 * Obtiene la lista de los archivos especificados si se hayan en el directorio del servidor que se pasa por proceso configuracion.
	 * @param procesoConfiguracionDTO objeto con la configuración del path y servidor origen a realizar el envio
	 * @param pathLocal el path donde se guardan los archivos
	 * @param pathRemote el path donde se hayan los archivos
	 * @param nameFilesRemote los nombres de los archivos que se quiere obtener
	 * @return un listado de File con los archivos que obtuvo
	 * @throws IOException incapaz de leer o escribir en el elemento, normalmente relacionado con la conexion del FTP
	 * @throws Exception
	 */
	public Collection<File> getFiles(ProcesoConfiguracionDTO procesoConfiguracionDTO, String pathLocal, String pathRemote, String... nameFilesRemote) throws Exception;
	/**
	 * Obtiene los archivos de pathRemote cuyo nombre empieza con prefix y los guarda en pathLocal.
	 */
	public Collection<File> getFilesPrefix(ProcesoConfiguracionDTO procesoConfiguracionDTO, String pathLocal, String pathRemote, String prefix) throws Exception;
	
	/**
	 * Obtiene todos los archivos que se encuentre en el directorio
	 * que se pasa por proceso configuracion
	 * @param procesoConfiguracionDTO objeto con la configuración del path y servidor origen a realizar el envio
	 * @throws Exception
	 */
	public Collection<File> getFilesPrefix(ProcesoConfiguracionDTO procesoConfiguracionDTO) 
		throws Exception;

	/**
	 * Se encarga de validar la conexion, dependiendo del protocol usa la validacion 
	 * pertinente. El default es para el protocolo FTP. 
	 * @param procesoConfiguracionDTO el proceso que se va a validar al conectarse
	 * @throws Exception 'No se ha establecido correctamente la conexion hacia el servidor remoto. No hay valor en el protocolo'
	 */
	public void validatedConnect(ProcesoConfiguracionDTO procesoConfiguracionDTO) throws Exception;
	
	/**
	 * Obtiene un archivo de un servidor remoto (ftp, sftp) en formato File
	 * Path Remoto y Local se leeran del parametro del metodo o puede ser null si no se enviaran archivos en estas carpetas
	 * adicionalmente los archivos son divididos por un patrón predefinido.  
	 * 
	 * @param procesoConfiguracionDTO objeto que contiene los servidores origen y destino a realizar el envio
	 * @throws IOException incapaz de leer o escribir en el elemento, normalmente relacionado con la conexion del FTP
	 * @throws FTPException No hay firma del patron de archivos buscado.
	 * @throws Exception si la lista de StreamOutput esta vacia o no se ah apuntado a la direccion de memoria
	 */
	public void getFileServerToServer(ProcesoConfiguracionDTO procesoConfiguracionDTO) throws Exception;
	
	/**
	 * Obtiene un archivo de un servidor remoto (ftp, sftp) en formato File
	 * Path Remoto y Local se leeran del parametro del metodo o puede ser null si no se enviaran archivos en estas carpetas
	 * adicionalmente los archivos son divididos por un patrón predefinido.  
	 * 
	 * @param procesoConfiguracionDTO objeto que contiene los servidores origen y destino a realizar el envio
	 * @param pathLocal directorio al cual se van a tomar los archivos y a enviar
	 * @param pathRemote directorio al cual se van a tomar los archivos
	 * @throws IOException incapaz de leer o escribir en el elemento, normalmente relacionado con la conexion del FTP
	 * @throws FTPException No hay firma del patron de archivos buscado.
	 * @throws Exception si la lista de StreamOutput esta vacia o no se ah apuntado a la direccion de memoria
	 */
	public void getFileServerToServer(ProcesoConfiguracionDTO procesoConfiguracionDTO, String pathLocal, String nameFileLocal, String pathRemote, String nameFileRemote) throws Exception;

	/**
	 * Crea o se cambia a un directorio ya esistente en base al path enviado
	 * 
	 * @param path el path que se desea crear
	 * @throws IOException
	 */
	public void crearEstructuraCarpetas(FTPClient ftpClient, String path) throws Exception;

	/**
	 * Se cambia a un directorio si existe
	 * 
	 * @param path el path al cual se va a mover
	 * @throws IOException
	 * @throws FTPException
	 */
	public void cambiarseDeDirectorio(FTPClient ftpClient, String path) throws Exception;

	/**
	 * Se cambia al directorio raiz
	 * 
	 * @throws FTPException
	 * @throws IOException
	 */
	public void cambiarDirectorioRaiz(FTPClient ftpClient) throws FTPException, IOException;
	
	/**
	 * Prepara y realiza la llamada al metodo para borrar el archivo
	 * @param procesoConfiguracionDTO 
	 * @param pathRemote
	 * @param nameFileRemote
	 * @throws Exception
	 */
	public void deleteFile(ProcesoConfiguracionDTO procesoConfiguracionDTO, String pathRemote, String nameFileRemote) throws Exception;
	
	/**
	 * Prepara y realiza la llamada al metodo para borrar el archivo
	 * @param secuencialConfiguracionProceso
	 * @param pathRemote
	 * @param nameFileRemote
	 * @throws Exception
	 */
	public void deleteFile(Integer secuencialConfiguracionProceso, String pathRemote, String nameFileRemote) throws Exception;
	
	/**
	 * Prepara y realiza la llamada al metodo para borrar el archivo
	 * @param secuencialConfiguracionProceso 
	 * @throws Exception
	 */
	void deleteFile(Integer secuencialConfiguracionProceso) throws Exception;
	
	/**
	 * Envia un archivo estatico al host remoto 
	 * @param pathLocal el directorio inicial donde se va a obtener el archivo
	 * @param nameFileLocal el nombre del archivo a enviar
	 * @param pathRemote el directorio final donde se van a mover los archivos
	 * @param nameFileRemote el nombre del archivo a trabajar
	 * @param separator el directorio al que se entra antes de pathRemote
	 * @throws IOException incapaz de leer o escribir en el elemento, normalmente relacionado con la conexion del FTP
	 * @throws FTPException
	 */
	public void sendFile(String pathLocal, String nameFileLocal, String pathRemote, String nameFileRemote, String separator) throws IOException, FTPException;

	/**
	 * Stream variant: the content comes from inputStream, and only a remote name is given, with no
	 * path parameter.
	 */
	public void sendFile(InputStream inputStream, String nameFileRemote) throws IOException, FTPException;
	
	/**
	 * Returns FTPFile entries with listing details rather than bare names. ParseException is
	 * declared because those details are parsed from the server's listing.
	 */
	public FTPFile[] getFtpFiles(String pathRemote) throws IOException, FTPException, ParseException;
	
	/**
	 * Single-path counterpart of getFtpFiles, declaring the same ParseException.
	 */
	public FTPFile fileDetails(String path) throws IOException, FTPException, ParseException;
	
	/**
	 * Returns the whole remote file as one byte array, so file size is bounded by available heap.
	 */
	public byte[] getFile(String path) throws FTPException, IOException;
	
	/**
	 * Declares only FTPException, so an implementation cannot throw a checked IOException from
	 * here and must wrap it instead.
	 */
	public void rename(String from, String to) throws FTPException;
}
