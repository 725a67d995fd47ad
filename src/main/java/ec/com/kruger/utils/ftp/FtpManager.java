/*
 * Downloads, uploads, lists, renames and deletes files on FTP servers through one shared FTPClient
 * held in ftpClient. Connection settings come either from constructor arguments followed by
 * connect(), or lazily from a ProcesoConfiguracionDTO through validatedConnect, which reads the
 * destination server and reconnects only when there is no live client. The DTO-based overloads
 * fill any missing argument before calling the path-based getFile and sendFile: local path from
 * the origin server route, remote path from the destination route, and file name from
 * getNombreArchivo. Most calls change the client's remote working directory, and that state
 * carries over to the next relative chdir, dir, mkdir or delete. getFileServerToServer uses two
 * short-lived clients of its own and buffers the file in memory between them.
 */
package ec.com.kruger.utils.ftp;

import com.enterprisedt.net.ftp.FTPClient;
import com.enterprisedt.net.ftp.FTPException;
import com.enterprisedt.net.ftp.FTPFile;
import com.enterprisedt.net.ftp.FTPMessageCollector;
import com.enterprisedt.net.ftp.FTPTransferType;

import ec.com.smx.corpv2.dto.ProcesoConfiguracionDTO;
import ec.com.smx.corpv2.dto.ServidorDTO;
import ec.com.smx.framework.common.logging.LogFramework;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.Predicate;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * An instance holds one session: its settings, its client and the remote directory that client is
 * in. Methods that touch ftpClient directly, such as close, site or getFiles(String), need
 * connect() or validatedConnect to have run first, because ftpClient stays null until then.
 */
public class FtpManager extends ClienteFTP implements IFTPManager
{
	/**
	 * Connection settings read only by connect(); validatedConnect overwrites all of them from the
	 * DTO's destination server before it reconnects.
	 */
	private String host;
    private int port;
    private int timeout;
    private String user;
    /**
     * The six-argument constructor and validatedConnect store "" in place of null, so connect can
     * call equals on it directly.
     */
    private String password;

    /**
     * Applied with setType just before each get in the path-based getFile and each put in the
     * path-based sendFile, so changing it affects only later transfers.
     */
    private FTPTransferType ftpTransferType;
    /**
     * Created anew by each connect(); validatedConnect treats null or disconnected as the signal
     * to reconnect.
     */
    private FTPClient ftpClient;
    
    /**
     * Read only by the path-based sendFile, to decide whether the local file is deleted after a
     * successful upload.
     */
    private FTPFileProperties ftpFileProperties;
    
    /**
     * Compared case-insensitively with getTipoTransferencia in getFTPTransferType; any value other
     * than ASCII_CHAR, including BINARY_CHAR, empty or null, yields binary mode.
     */
    public static final String ASCII_CHAR = "A";
    public static final String BINARY_CHAR = "I";
    
    /**
     * Leaves every field unset; a DTO-based method must then call validatedConnect, which fills
     * them in, before any transfer.
     */
    public FtpManager()
    {

    }
    
    /**
     * Connects and logs in straight away with the DTO's destination server, so a bad host or
     * credentials fail at construction time.
     */
    public FtpManager(ProcesoConfiguracionDTO procesoConfiguracionDTO) throws Exception 
    {
    	validatedConnect(procesoConfiguracionDTO);
    }
    
    /**
     * Uses binary mode as the transfer type.
     */
    public FtpManager(String host, int port, int timeout, String user, String password)
    {
        this(host, port, timeout, user, password, FTPTransferType.BINARY);
    }

    /**
     * A null transfer type falls back to BINARY and a null password becomes "", so new
     * FtpManager(h, 21, 0, "u", null, null) connects in binary mode and sends only USER.
     */
    public FtpManager(String host, int port, int timeout, String user, String password, FTPTransferType ftpTransferTypePar)
    {
        if (ftpTransferTypePar != null)
        {
            this.ftpTransferType = ftpTransferTypePar;
        }
        else
        {
            this.ftpTransferType = FTPTransferType.BINARY;
        }

        this.host = host;
        this.port = port;
        this.timeout = timeout;
        this.user = user;

        if (password != null)
        {
            this.password = password;
        }
        else
        {
            this.password = "";
        }
    }
    
    /**
     * The extra properties allow sendFile to delete the local source after upload when
     * getDeleteSourceFiles is TRUE.
     */
    public FtpManager(String host, int port, int timeout, String user, String password, FTPTransferType ftpTransferTypePar, FTPFileProperties ftpFileProperties)
    {
    	this(host, port, timeout, user, password,ftpTransferTypePar);
    	this.ftpFileProperties = ftpFileProperties;
    }

    /**
     * Builds a fresh client from the current fields on every call, so settings written by
     * validatedConnect or the constructors take effect here.
     */
    @Override
	public void connect() throws IOException, FTPException
    {
        ftpClient = new FTPClient();
        ftpClient.setRemoteHost(host);
        ftpClient.setRemotePort(port);
        ftpClient.setTimeout(timeout);
        ftpClient.connect();

        // With an empty password only USER is sent, for servers that do not ask for PASS. The
        // constructor and validatedConnect turn a null password into "".
        if (!password.equals(""))
        {
            ftpClient.login(user, password);
        }
        else
        {
            ftpClient.user(user);
        }
    }
    
    /**
     * Runs the superclass's connect, not the override above, so it does not create or replace this
     * class's ftpClient.
     */
    @Override
	public void connectFTPClient() throws IOException, FTPException
	{
		super.connect();
	}
    
    /**
     * Sends QUIT on the shared client but keeps the object; validatedConnect later sees
     * connected() false and reconnects.
     */
    @Override
	public void close() throws IOException, FTPException
	{
		ftpClient.quit();
	}
    
    /**
     * Passes a null separator, so no initial chdir happens; the remote path alone decides the
     * directory.
     */
    @Override
	public void getFile(String pathLocal, String nameFileLocal, String pathRemote, String nameFileRemote) throws IOException, FTPException, Exception
    {
    	getFile(pathLocal, nameFileLocal, pathRemote, nameFileRemote, null);
    }
    
    /**
     * The chdir is relative to the current remote directory and the client stays in pathRemote
     * afterwards.
     */
    @Override
	public void deleteFile(String nameFileRemote, String pathRemote) throws IOException, FTPException
    {
        ftpClient.chdir(pathRemote);
        ftpClient.delete(nameFileRemote);
    }
    
    @Override
	public void cambiarDirectorioRaiz() throws FTPException, IOException {
    	cambiarDirectorioRaiz(ftpClient);
	}

    /**
     * When pathRemote is set, cambiarseDeDirectorio restarts at "/" and walks each segment, so the
     * separator chdir matters only when pathRemote is empty. A missing remote folder fails before
     * anything is written locally.
     */
    @Override
	public void getFile(String pathLocal, String nameFileLocal, String pathRemote, String nameFileRemote, String separator) throws IOException, FTPException, Exception
    {	
    	LogFramework.getLogger().info(".:Inicio Get File");
    	LogFramework.getLogger().info("Path local: {}", pathLocal);
    	LogFramework.getLogger().info("Nombre archivo local: {}", nameFileLocal);
    	LogFramework.getLogger().info("Path remoto: {}", pathRemote);
    	LogFramework.getLogger().info("Nombre archivo remoto: {}", nameFileRemote);
    	LogFramework.getLogger().info("Separator: {}", separator);
    	if(StringUtils.isNotEmpty(separator)){
    		ftpClient.chdir(separator);
    	}
    	if(StringUtils.isNotEmpty(pathRemote)){
    		this.cambiarseDeDirectorio(ftpClient, pathRemote);
    	}
    	ftpClient.setType(ftpTransferType);
    	// Always inserts the platform separator, e.g. pathLocal "/data/in" and "a.txt" give
    	// "/data/in/a.txt" on Unix; a trailing separator in pathLocal is not stripped here, unlike
    	// in sendFile.
    	String pathNameFileLocal = pathLocal + File.separator+nameFileLocal;
    	File localFile = new File(pathNameFileLocal);
    	
    	// Creates missing local folders so get can write the file; the path always contains a
    	// separator, so getParentFile is not null.
    	localFile.getParentFile().mkdirs();
    	
    	LogFramework.getLogger().info("Parametros del metodo get:");
    	LogFramework.getLogger().info("pathNameFileLocal: {}", pathNameFileLocal);
    	LogFramework.getLogger().info("nameFileRemote: {}", nameFileRemote);
    	ftpClient.get(pathNameFileLocal, nameFileRemote);
    	
    	LogFramework.getLogger().info(".:Fin Get File");
    }
    
    /**
     * "." keeps the current remote directory as the starting point, so pathRemote is resolved
     * relative to it.
     */
    @Override
	public String[] getFiles(String pathRemote) throws IOException, FTPException {
    	return getFiles(pathRemote, ".");
    }

    /**
     * pathRemote must not be null; an empty value lists the separator directory itself. The
     * listing is in full (long) format, and a fresh message collector replaces any earlier
     * listener on the shared client.
     */
    @Override
	public String[] getFiles(String pathRemote, String separator) throws IOException, FTPException {
        ftpClient.chdir(separator);

        if (!pathRemote.equals(""))
        {
            ftpClient.chdir(pathRemote);
        }

        FTPMessageCollector listener = new FTPMessageCollector();
        ftpClient.setMessageListener(listener);
        return ftpClient.dir(null, true);
    }

    /**
     * A null separator skips the initial chdir; the call ends in the six-argument version with
     * printLog false.
     */
    @Override
	public void sendFile(String pathLocal, String nameFileLocal, String pathRemote, String nameFileRemote) throws IOException, FTPException, Exception
    {	
    	sendFile(pathLocal, nameFileLocal, pathRemote,
    			nameFileRemote, null);
    }
    
    
    /**
     * Unlike getFiles, pathRemote is passed to chdir without an empty check, and the result is
     * always the full listing.
     */
    public String[] getDir(String pathRemote, String separator) throws IOException, FTPException {
        ftpClient.chdir(separator);
        ftpClient.chdir(pathRemote);
        
        return ftpClient.dir(null, true);
    }
    
    /**
     * With detail false the server returns names only, as getFilesNames does.
     */
    public String[] getDir(String pathRemote, String separator, boolean detail) throws IOException, FTPException {
        ftpClient.chdir(separator);
        ftpClient.chdir(pathRemote);
        
        return ftpClient.dir(null, detail);
    }

    /**
     * Takes effect on the next path-based get or put, since those call setType just before
     * transferring.
     */
    public void setFtpTransferType(FTPTransferType ftpTransferType)
    {
        this.ftpTransferType = ftpTransferType;
    }

    public FTPTransferType getFtpTransferType()
    {
        return ftpTransferType;
    }
    
    public String getHost()
    {
        return host;
    }
    
    /**
     * Forwards the SITE command on the shared client and returns the library's boolean result.
     */
    @Override
	public boolean site(String command) throws IOException, FTPException {
    	return ftpClient.site(command);
    }

    @Override
	public String quote(String command) throws IOException, FTPException {
    	// Sends a raw command and returns the server's reply text.
    	return ftpClient.quote(command, null);
    }

	public FTPFileProperties getFtpFileProperties()
	{
		return ftpFileProperties;
	}

	public void setFtpFileProperties(FTPFileProperties ftpFileProperties)
	{
		this.ftpFileProperties = ftpFileProperties;
	}

	/**
	 * A relative pathRemote is created under the current remote directory.
	 */
	@Override
	public void createDirectory(String pathRemote) throws IOException, FTPException {
		ftpClient.mkdir(pathRemote);
	}
	
	@Override
	public void borrarDirectorio(String pathRemote) throws IOException, FTPException{
		ftpClient.rmdir(pathRemote);
	}
	
	/**
	 * Moves one level up from the current remote directory; later relative calls start from there.
	 */
	@Override
	public void cambiarDirectorioPadre() throws IOException, FTPException{
		ftpClient.cdup();
	}
	
	@Override
	public void cambiarDirectorio(String pathRemote) throws IOException, FTPException{
		ftpClient.chdir(pathRemote);
	}
	
	/*** INICIO METODOS OBJETOS DE DTO (PROCESO CONFIGURACION)***/
	@Override
	public File getFile(ProcesoConfiguracionDTO procesoConfiguracionDTO) throws Exception 
	{
		// With every argument null, all paths and names come from the DTO, e.g. nombreArchivo
		// "ventas" and extension "csv" download ventas.csv from the destination route into the
		// origin route.
		return getFile(procesoConfiguracionDTO, null, null, null, null);
	}
	
	@Override
	public File getFile(ProcesoConfiguracionDTO procesoConfiguracionDTO, String pathLocal, String nombreArchivoLocal, String pathRemote, String nombreArchivoRemoto) throws Exception
	{	
		// Reuses the open connection if there is one; otherwise it connects with the DTO's
		// destination server.
		validatedConnect(procesoConfiguracionDTO);
		
		String rutaLocal = StringUtils.isEmpty(pathLocal)?procesoConfiguracionDTO.getProcesoServidorOrigenDTO().getRuta():pathLocal;
		String rutaRemoto = StringUtils.isEmpty(pathRemote)?procesoConfiguracionDTO.getProcesoServidorDestinoDTO().getRuta():pathRemote;
		
		// The remote name is derived first and the local name defaults to it; sendFile derives
		// them in the opposite order.
		String nameFileBuscar = (StringUtils.isEmpty(nombreArchivoRemoto))?getNombreArchivo(procesoConfiguracionDTO):nombreArchivoRemoto;
		String nombreArcLocal = (StringUtils.isEmpty(nombreArchivoLocal))?nameFileBuscar:nombreArchivoLocal;
		
		getFile(rutaLocal, nombreArcLocal, rutaRemoto, nameFileBuscar);
    	
    	LogFramework.getLogger().info("Archivo: {}, obtenido con exito.", nombreArcLocal);
    	
    	// Names the same file the path-based getFile wrote, because File(parent, child) joins with
    	// the platform separator as that method does.
    	return new File(rutaLocal, nombreArcLocal);
	}
	
	@Override
	public File getFile(Integer secuencialConfiguracionProceso, String pathLocal, String nombreArchivoLocal, String pathRemote, String nombreArchivoRemoto) throws Exception 
	{
		// Looks up the DTO by its sequence number through FtpUtil, then follows the DTO path
		// above.
		return this.getFile(FtpUtil.getProcesoConfiguracionDTO(secuencialConfiguracionProceso),pathLocal,nombreArchivoLocal,pathRemote,nombreArchivoRemoto);
	}
	
	@Override
	public File getFile(Integer secuencialConfiguracionProceso) throws Exception 
	{
		return this.getFile(FtpUtil.getProcesoConfiguracionDTO(secuencialConfiguracionProceso), null, null, null, null);
	}
	
	@Override
	public void sendFile(ProcesoConfiguracionDTO procesoConfiguracionDTO) throws IOException, FTPException, Exception {
		
		sendFile(procesoConfiguracionDTO, null, null, null, null);
		
	}
	
	@Override
	public void sendFile(ProcesoConfiguracionDTO procesoConfiguracionDTO,
			String pathLocal, String nameFileLocal, String pathRemote,
			String nameFileRemote) throws IOException, FTPException, Exception 
	{
		// Passes printLog false, so the local file's content is not logged.
		sendFile(procesoConfiguracionDTO, pathLocal, nameFileLocal, pathRemote, nameFileRemote, false);
	}
	
	public void sendFile(ProcesoConfiguracionDTO procesoConfiguracionDTO, boolean printLog) throws IOException, FTPException, Exception
	{
		sendFile(procesoConfiguracionDTO, null, null, null, null, printLog);
	}
	
	/**
	 * The local name is derived and the remote name defaults to it. The separator "." leaves the
	 * directory unchanged, and cambiarseDeDirectorio then walks the remote route from "/".
	 */
	public void sendFile(ProcesoConfiguracionDTO procesoConfiguracionDTO, String pathLocal, String nameFileLocal, String pathRemote,
			String nameFileRemote, boolean printLog) throws IOException, FTPException, Exception
	{
		validatedConnect(procesoConfiguracionDTO);
		
		String rutaLocal = StringUtils.isEmpty(pathLocal)?procesoConfiguracionDTO.getProcesoServidorOrigenDTO().getRuta():pathLocal;
		String rutaRemoto = StringUtils.isEmpty(pathRemote)?procesoConfiguracionDTO.getProcesoServidorDestinoDTO().getRuta():pathRemote;
		
		String nombreArcLocal = (StringUtils.isEmpty(nameFileLocal))?getNombreArchivo(procesoConfiguracionDTO):nameFileLocal;
		String nombreArcRemoto = (StringUtils.isEmpty(nameFileRemote))?nombreArcLocal:nameFileRemote;
		
		// Failures here arrive as FTPException, because the six-argument path-based sendFile wraps
		// every exception.
		sendFile(rutaLocal, nombreArcLocal, rutaRemoto, nombreArcRemoto, ".", printLog);
		
		LogFramework.getLogger().info("Archivo: {}, enviado con exito a la ruta {}", nombreArcRemoto, rutaRemoto);
	}
	
	@Override
	public void sendFile(Integer secuencialConfiguracionProceso, String pathLocal, String nameFileLocal, String pathRemote,
			String nameFileRemote) throws Exception
	{
		this.sendFile(FtpUtil.getProcesoConfiguracionDTO(secuencialConfiguracionProceso), pathLocal, nameFileLocal, pathRemote, nameFileRemote);
	}
	
	@Override
	public void sendFile(Integer secuencialConfiguracionProceso) throws Exception 
	{
		this.sendFile(FtpUtil.getProcesoConfiguracionDTO(secuencialConfiguracionProceso),null,null,null,null);
	}
	
	/**
	 * Canonical paths resolve "." and ".." and links, and the prefix ends with a separator, so
	 * base "/data/in" rejects "../etc/x" (giving "/data/etc/x") and would not accept
	 * "/data/inbox/x". An empty name resolves to the base itself and is rejected too.
	 */
	private boolean estaDentroDeRuta(String rutaBase, String nombreArchivo) throws IOException
	{
		String base = new File(rutaBase + File.separator).getCanonicalPath();
		String destino = new File(rutaBase + File.separator + nombreArchivo).getCanonicalPath();
		String prefijo = base.endsWith(File.separator) ? base : base + File.separator;
		return destino.startsWith(prefijo);
	}
	
	/**
	 * The dot is always added, so extension null gives "ventas." and both parts empty give ".".
	 */
	private String getNombreArchivo(ProcesoConfiguracionDTO procesoConfiguracionDTO)
	{
		StringBuilder resp = new StringBuilder(); 
		resp.append((StringUtils.isEmpty(procesoConfiguracionDTO.getNombreArchivo()))?"":procesoConfiguracionDTO.getNombreArchivo());
		resp.append(".");
		resp.append((StringUtils.isEmpty(procesoConfiguracionDTO.getExtensionArchivo()))?"":procesoConfiguracionDTO.getExtensionArchivo());
		return resp.toString();
	}
	
	@Override
	public Collection<File> getFiles(ProcesoConfiguracionDTO procesoConfiguracionDTO, String... nameFilesRemote) throws Exception{
		
		// Null paths make the callee use the DTO's origin and destination routes.
		return getFiles(procesoConfiguracionDTO, null, null, nameFilesRemote);
	}
	
	@Override
	public String[] getFilesNames(ProcesoConfiguracionDTO procesoConfiguracionDTO) throws Exception{
		
		validatedConnect(procesoConfiguracionDTO);
		
		// Returns bare names of the destination route; a relative route is resolved against the
		// current remote directory.
		return ftpClient.dir(procesoConfiguracionDTO.getProcesoServidorDestinoDTO().getRuta(), false);
	}
	
	@Override
	public Collection<File> getFiles(ProcesoConfiguracionDTO procesoConfiguracionDTO) throws Exception {
		
		validatedConnect(procesoConfiguracionDTO);
		
		// Downloads every listed name; an empty listing reaches the callee as an empty array and
		// makes it throw.
		String[] namesFiles = ftpClient.dir(procesoConfiguracionDTO.getProcesoServidorDestinoDTO().getRuta(), false);
		
		return getFiles(procesoConfiguracionDTO, null, null, namesFiles);
	}
	
	@Override
	public Collection<File> getFiles(ProcesoConfiguracionDTO procesoConfiguracionDTO, String pathLocal, String pathRemote, String... nameFilesRemote) throws Exception
	{
		
		// Only a null or empty name array throws. Each file that fails is logged and skipped, so
		// the result can be shorter than the input while keeping input order.
		validatedConnect(procesoConfiguracionDTO);
		
		Collection<File> colResp = new ArrayList<File>();
		
		if(ArrayUtils.isEmpty(nameFilesRemote))
		{
			throw new Exception("Se deben especificar los nombres de los archivos a obtener");
		}
		
		String rutaLocal = StringUtils.isEmpty(pathLocal)?procesoConfiguracionDTO.getProcesoServidorOrigenDTO().getRuta():pathLocal;
		String rutaRemoto = StringUtils.isEmpty(pathRemote)?procesoConfiguracionDTO.getProcesoServidorDestinoDTO().getRuta():pathRemote;
		
		for (String fileRemote : nameFilesRemote)
		{
			try {
				// The check runs before any transfer; its IOException is caught below and turns
				// into a logged skip like any other per-file failure.
				if (!estaDentroDeRuta(rutaLocal, fileRemote)) {
					throw new IOException("El nombre de archivo sale de la ruta local: " + fileRemote);
				}
				// The local name equals the remote name, and each call walks the remote route
				// again from "/".
				this.getFile(rutaLocal, fileRemote, rutaRemoto, fileRemote);
				colResp.add(new File(rutaLocal, fileRemote));
			} catch (Exception e) {
				LogFramework.getLogger().error("Error al obtener archivo: {}, {}",fileRemote,e);
			}
		}
		
		return colResp;
	}
	
	@Override
	public Collection<File> getFilesPrefix(ProcesoConfiguracionDTO procesoConfiguracionDTO, String pathLocal, String pathRemote, final String prefix) throws Exception{
		
		validatedConnect(procesoConfiguracionDTO);
		
		// The prefix match is case sensitive, and an empty or null prefix matches every name.
		String rutaRemoto = StringUtils.isEmpty(pathRemote)?procesoConfiguracionDTO.getProcesoServidorDestinoDTO().getRuta():pathRemote;
		
		// Listing names only means matching is on bare names, e.g. prefix "VEN" keeps
		// "VENTAS1.txt" and drops "ven2.txt".
		Collection<String> nameFiles =  Arrays.asList(ftpClient.dir(rutaRemoto, false));
		
		Collection<String> nameFilesResf = CollectionUtils.select(nameFiles, new Predicate() {
			@Override
			public boolean evaluate(Object object) {
				String res = (String)object;
				return res.startsWith(StringUtils.defaultString(prefix));
			}
		});
		
		// When nothing matches, the empty array makes getFiles throw instead of returning an empty
		// collection.
		String[] archivos = nameFilesResf.toArray(new String[0]);
		
		return this.getFiles(procesoConfiguracionDTO, pathLocal, rutaRemoto, archivos);
	}
	
	@Override
	public Collection<File> getFilesPrefix(ProcesoConfiguracionDTO procesoConfiguracionDTO) throws Exception{
		
		// The prefix comes from the DTO's getPrefijoArchivo, so null or empty selects every listed
		// file.
		return this.getFilesPrefix(procesoConfiguracionDTO, null, null, procesoConfiguracionDTO.getPrefijoArchivo());
	}
	
	@Override
	public void validatedConnect(ProcesoConfiguracionDTO procesoConfiguracionDTO) throws Exception{
		
		// While a connection is live, the DTO is ignored, so a later call with a DTO for another
		// server still uses the current session.
		if(ftpClient==null || !ftpClient.connected())
		{
			this.host = getHost(procesoConfiguracionDTO.getProcesoServidorDestinoDTO().getServidorDTO());
			this.port = procesoConfiguracionDTO.getProcesoServidorDestinoDTO().getServidorDTO().getPuerto();
			// The timeout is set to 0, whatever value a constructor supplied earlier.
			this.timeout = 0;
			this.user = procesoConfiguracionDTO.getProcesoServidorDestinoDTO().getServidorDTO().getUsuario();
			this.password = StringUtils.defaultString(procesoConfiguracionDTO.getProcesoServidorDestinoDTO().getServidorDTO().getClave());
			this.ftpTransferType = getFTPTransferType(procesoConfiguracionDTO);
			this.connect();
		}
	}
	
	@Override
	public void getFileServerToServer(ProcesoConfiguracionDTO procesoConfiguracionDTO) throws Exception{
		
		getFileServerToServer(procesoConfiguracionDTO,null, null, null,null);
	}
	
	/**
	 * The file moves from the destination server to the origin server, despite the parameter
	 * names. It is read from rutaRemota into memory, and then crearEstructuraCarpetas creates
	 * rutaLocal on the origin server before the upload. The shared ftpClient and validatedConnect
	 * are not used.
	 */
	@Override
	public void getFileServerToServer(ProcesoConfiguracionDTO procesoConfiguracionDTO,String pathLocal,String nameFileLocal, String pathRemote,String nameFileRemote) throws Exception{
		
		// Both clients exist before the try, so the finally block can test connected() even when
		// an early step fails.
		FTPClient clientDestino = new FTPClient();
		FTPClient clientOrigen = new FTPClient();
		
		try 
		{
			String rutaLocal = StringUtils.isEmpty(pathLocal)?procesoConfiguracionDTO.getProcesoServidorOrigenDTO().getRuta():pathLocal;
			String rutaRemota = StringUtils.isEmpty(pathRemote)?procesoConfiguracionDTO.getProcesoServidorDestinoDTO().getRuta():pathRemote;
			
			clientDestino.setRemoteHost(getHost(procesoConfiguracionDTO.getProcesoServidorDestinoDTO().getServidorDTO()));
			clientDestino.setRemotePort(procesoConfiguracionDTO.getProcesoServidorDestinoDTO().getServidorDTO().getPuerto());
			clientDestino.setTimeout(0);
			clientDestino.connect();
			
			// Like connect(), sends only USER when the stored password is empty or null.
			if (StringUtils.isNotEmpty(procesoConfiguracionDTO.getProcesoServidorDestinoDTO().getServidorDTO().getClave()))
			{
				clientDestino.login(procesoConfiguracionDTO.getProcesoServidorDestinoDTO().getServidorDTO().getUsuario(), procesoConfiguracionDTO.getProcesoServidorDestinoDTO().getServidorDTO().getClave());
		    }
		    else
		    {
		    	clientDestino.user(procesoConfiguracionDTO.getProcesoServidorDestinoDTO().getServidorDTO().getUsuario());
		    }
			
			clientDestino.setType(getFTPTransferType(procesoConfiguracionDTO));
		
			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
			
			this.cambiarseDeDirectorio(clientDestino, rutaRemota);
			
			System.out.println(clientDestino.dir().length);
			
			String nombreArchivoDestino = StringUtils.isEmpty(nameFileRemote)?getNombreArchivo(procesoConfiguracionDTO):nameFileRemote;
			
			// The whole remote file is held in outputStream; toByteArray below copies it, so
			// memory use grows with file size.
			clientDestino.get(outputStream, nombreArchivoDestino);
			
			clientOrigen.setRemoteHost(getHost(procesoConfiguracionDTO.getProcesoServidorOrigenDTO().getServidorDTO()));
			clientOrigen.setRemotePort(procesoConfiguracionDTO.getProcesoServidorOrigenDTO().getServidorDTO().getPuerto());
			clientOrigen.setTimeout(0);
			clientOrigen.connect();
			
			if (StringUtils.isNotEmpty(procesoConfiguracionDTO.getProcesoServidorOrigenDTO().getServidorDTO().getClave()))
			{
				clientOrigen.login(procesoConfiguracionDTO.getProcesoServidorOrigenDTO().getServidorDTO().getUsuario(), procesoConfiguracionDTO.getProcesoServidorOrigenDTO().getServidorDTO().getClave());
		    }
		    else
		    {
		    	clientOrigen.user(procesoConfiguracionDTO.getProcesoServidorOrigenDTO().getServidorDTO().getUsuario());
		    }
			
			clientOrigen.setType(getFTPTransferType(procesoConfiguracionDTO));
			
			// Leaves clientOrigen inside rutaLocal, so put below writes the file there under a
			// plain name.
			this.crearEstructuraCarpetas(clientOrigen, rutaLocal);
			
			String nombreArchivoOrigen = StringUtils.isEmpty(nameFileLocal)?getNombreArchivo(procesoConfiguracionDTO):nameFileLocal;
			
			InputStream  inputStream = new ByteArrayInputStream(outputStream.toByteArray());
			
			clientOrigen.put(inputStream, nombreArchivoOrigen);
		} 
		catch (Exception e) {
			// Any failure is rethrown wrapped in a plain Exception with the original as its cause.
			throw new Exception(e);
		} finally{
			// The nested finally quits the origin client even if quitting the destination client
			// throws.
			try {
				if (clientDestino.connected()) {
					clientDestino.quit();
				}
			} finally {
				if (clientOrigen.connected()) {
					clientOrigen.quit();
				}
			}
		}
	}
	
	/**
	 * Starts at "/" and handles each "/"-separated segment, entering it or creating and entering
	 * it. For example "/out/diario/" gives the segments out and diario and ends in /out/diario.
	 * Empty segments and any segment containing ":" (such as "C:") are skipped; backslashes are
	 * not treated as separators. An empty ruta leaves the directory unchanged.
	 */
	@Override
	public void crearEstructuraCarpetas(FTPClient client, String ruta) throws Exception {
		
		try {
			
			if(StringUtils.isNotEmpty(ruta)){
				
				cambiarDirectorioRaiz(client);
				
				String[] carpetas = ruta.split("/");
				
				for (String carpeta : carpetas) {
					
					if(StringUtils.isNotEmpty(carpeta) && !carpeta.contains(":")){
						
						if(client.existsDirectory(carpeta))
						{
							client.chdir(carpeta);
							
							LogFramework.getLogger().info("Se ingreso a la carperta: {}", carpeta);
						}else{
							client.mkdir(carpeta);
							client.chdir(carpeta);
							
							LogFramework.getLogger().info("Se crea y se ingresa a la carperta: {}", carpeta);
						}
					}
					
				}
			}
		} catch (Exception e) {
			
			LogFramework.getLogger().info("Error  al crear la estructura  de carpetas en el servidor FTP {}: {}", client.getRemoteHost(), e);
			// The original failure is kept as the cause; the "{}" in the message is passed as
			// literal text.
			throw new Exception("Error  al crear la estructura  de carpetas en el servidor FTP, {}", e);
		}
		
	}
	
	/**
	 * Same walk as crearEstructuraCarpetas but read-only: a missing segment throws, leaving the
	 * client in the last folder it entered. An empty ruta only logs and keeps the current
	 * directory.
	 */
	@Override
	public void cambiarseDeDirectorio(FTPClient client, String ruta) throws Exception {
		
		try {
			
			if(StringUtils.isNotEmpty(ruta)){
				
				cambiarDirectorioRaiz(client);
				
				String[] carpetas = ruta.split("/");
				
				for (String carpeta : carpetas) {
					
					if(StringUtils.isNotEmpty(carpeta) && !carpeta.contains(":")){
						
						if(!client.existsDirectory(carpeta))
						{
							LogFramework.getLogger().error("No existe la carpeta: {}", carpeta);
							throw new Exception("No existe la carpeta "+carpeta+" en la ruta "+ruta);
						}
						
						client.chdir(carpeta);
			
						LogFramework.getLogger().info("Se ingreso a la carperta: {}", carpeta);
					}
					
				}
			}else{
				LogFramework.getLogger().info("Cambiarse de directorio: Debe especificar la ruta a la que quiere cambiarse");
			}
		} catch (Exception e) {
			LogFramework.getLogger().error("Error al cambiarse de directorio en el servidor FTP: {}", e);
			// Also wraps the method's own missing-folder exception, so callers always receive this
			// outer message with the real cause nested.
			throw new Exception("Error al cambiarse de directorio en el servidor FTP: {}", e);
		}
		
	}
	
	/**
	 * Prefers the server name over the IP address; returns null when both are empty.
	 */
	private String getHost(ServidorDTO servidorDTO) throws Exception {
		
		String respuesta = null;
	    
	    if(StringUtils.isNotEmpty(servidorDTO.getNombreServidor()))
		{
	       respuesta = servidorDTO.getNombreServidor();
		}else if(StringUtils.isNotEmpty(servidorDTO.getDireccionIp())){
		   respuesta = servidorDTO.getDireccionIp();
		}
		
		return respuesta;
	}

	/**
	 * Throws on a null DTO before reading it; "a" or "A" select ASCII and anything else selects
	 * binary.
	 */
	private FTPTransferType getFTPTransferType(ProcesoConfiguracionDTO procesoConfiguracionDTO) throws Exception {
		
		FTPTransferType respuesta = FTPTransferType.BINARY;
		
		if(procesoConfiguracionDTO == null){
			throw new Exception("El proceso configuracion no debe ser nulo");
		}
		
		if(StringUtils.isNotEmpty(procesoConfiguracionDTO.getTipoTransferencia()) && procesoConfiguracionDTO.getTipoTransferencia().equalsIgnoreCase(ASCII_CHAR)){
			respuesta = FTPTransferType.ASCII;
		}
		
		return respuesta;
	}	
	
	@Override
	public void cambiarDirectorioRaiz(FTPClient client) throws FTPException,
			IOException {
		// "/" is absolute, so this works from any current directory.
		client.chdir("/");
	}
	
	@Override
	public void deleteFile(ProcesoConfiguracionDTO procesoConfiguracionDTO,
			String pathRemote, String nameFileRemote) throws Exception {
		
		validatedConnect(procesoConfiguracionDTO);
		
		// The same name derivation as the DTO getFile, so with no arguments it deletes the file
		// that getFile(dto) would download.
		String fileNameDelete = StringUtils.isEmpty(nameFileRemote) ? getNombreArchivo(procesoConfiguracionDTO) : nameFileRemote;
		String pathDelete = StringUtils.isEmpty(pathRemote)?procesoConfiguracionDTO.getProcesoServidorDestinoDTO().getRuta():pathRemote;
		
		// If both the argument and the DTO route are empty, the delete runs in whatever remote
		// directory the client is already in.
		if(StringUtils.isNotEmpty(pathDelete))
		{
			this.cambiarseDeDirectorio(ftpClient, pathDelete);
		}
		
        ftpClient.delete(fileNameDelete);
        
        LogFramework.getLogger().info("Archivo: {}, eliminado con exito de la ruta {}", fileNameDelete, pathDelete);
	}

	@Override
	public void deleteFile(Integer secuencialConfiguracionProceso,
			String pathRemote, String nameFileRemote) throws Exception 
	{	
		// Looks up the DTO by sequence number through FtpUtil before deleting.
		deleteFile(FtpUtil.getProcesoConfiguracionDTO(secuencialConfiguracionProceso), pathRemote, nameFileRemote);
	}

	@Override
	public void deleteFile(Integer secuencialConfiguracionProceso)throws Exception 
	{
		deleteFile(FtpUtil.getProcesoConfiguracionDTO(secuencialConfiguracionProceso), null, null);
	}
	
	/**
	 * Declared without static, so the JVM does not use it as an entry point; it runs only when
	 * called on an instance, and it builds a separate manager of its own.
	 */
	public void main(String[] args)	
	{
		 try
		 {
                  FtpManager ftpManager =  new FtpManager("203.0.113.21", 21, 0, "ftpuser", "<PASSWORD>", null);
                   
                  ftpManager.connect();
                  
                  ftpManager.sendFile("c:\\borrar", "prueba.html", "/QIBM/SmxLibrerias", "prueba.html", "/");
                  
		 }
		 catch (Exception e) 
		 {
                LogFramework.getLogger().info("Error {}",e);
		 }
	}

	@Override 
	public void sendFile(String pathLocal, String nameFileLocal, String pathRemote, String nameFileRemote, String separator) throws IOException, FTPException
    {
		// Passes printLog false, so only paths and names are logged.
		sendFile(pathLocal, nameFileLocal, pathRemote, nameFileRemote, separator, false);
    }
	
	/**
	 * The transfer type is set before moving, then the optional separator chdir runs, then
	 * cambiarseDeDirectorio walks pathRemote from "/". A missing remote folder fails before any
	 * upload.
	 */
	public void sendFile(String pathLocal, String nameFileLocal, String pathRemote, String nameFileRemote, String separator, boolean printLog) throws IOException, FTPException
    {	
		BufferedReader br = null;
		
    	try
    	{
    	
	    	LogFramework.getLogger().info(".:Inicio Send File");
	    	
	    	LogFramework.getLogger().info("Path local: {}", pathLocal);
	    	LogFramework.getLogger().info("Nombre archivo local: {}", nameFileLocal);
	    	LogFramework.getLogger().info("Path remoto: {}", pathRemote);
	    	LogFramework.getLogger().info("Nombre archivo remoto: {}", nameFileRemote);
	    	LogFramework.getLogger().info("Separator: {}", separator);
	    	
	    	ftpClient.setType(ftpTransferType);
	        
	       
	        FTPMessageCollector listener = new FTPMessageCollector();
	        ftpClient.setMessageListener(listener);  
	        
	        if(StringUtils.isNotEmpty(separator)){		    
	        	ftpClient.chdir(separator);       
	        }
	                
	        if(StringUtils.isNotEmpty(pathRemote)) {		         
	            this.cambiarseDeDirectorio(ftpClient, pathRemote);        
	        }
	        
	        String pathNameFileLocal = null;
	        
	        //validamos si la ruta termina en separador o no 
	        String caraterFinal = pathLocal.substring(pathLocal.length() - 1, pathLocal.length());
	        // "C:\\borrar\\" gets the name appended directly, while "/data/out" gets
	        // File.separator first. An empty pathLocal makes substring throw, which comes out of
	        // the method as an FTPException.
	        if(!caraterFinal.equals("/") && !caraterFinal.equals("\\")) {		         
	        	pathNameFileLocal = pathLocal + File.separator+nameFileLocal;
	        } else {
	        	pathNameFileLocal = pathLocal + nameFileLocal;
	        }
		    	    
	    	LogFramework.getLogger().info("Parametros del metodo put:");
	    	LogFramework.getLogger().info("pathNameFileLocal: {}", pathNameFileLocal);
	    	LogFramework.getLogger().info("nameFileRemote: {}", nameFileRemote);
	    	
	    	// Reads the local file with FileReader, which uses the platform default charset, and
	    	// logs it line by line before the upload; the reader is closed in finally.
	    	if(printLog) {
	    		File file = new File(pathNameFileLocal);
	    		br = new BufferedReader(new FileReader(file));
	    		String linea;
	    		LogFramework.getLogger().info("Contenido archivo: ");
	    		while((linea = br.readLine()) != null) {
	    			LogFramework.getLogger().info(linea);
	    		}
	    	}
	    	
	    	ftpClient.put(pathNameFileLocal, nameFileRemote);
	    	
	    	// si todo fue exitoso se borra el archivo local cuando asi se configuro
	    	if(ftpFileProperties != null && Boolean.TRUE.equals(ftpFileProperties.getDeleteSourceFiles())) {
	    		// Runs only after put returned normally; the boolean result of delete is not
	    		// checked.
	    		new File(pathNameFileLocal).delete();
	    	}
	    	
	    	LogFramework.getLogger().info(".:Fin Send File");
    	
    	} catch (Exception e) {
    		// Every failure, including an IOException, is rethrown as FTPException carrying only
    		// the message text, without the original as its cause.
    		throw new FTPException(e.getMessage());
    	} finally {
    		if(br != null)
    			br.close();
    	}
    	
    }

	/**
	 * Metodo para enviar el archivo en un inputstream al servidor remoto
	 * 
	 */
	@Override
	public void sendFile(InputStream fileStream, String pathRemote) throws IOException, FTPException {
		// Switches the shared client to binary for good, which also affects getFile(String) below,
		// since that method does not set a type. A relative pathRemote is resolved against the
		// current remote directory.
		ftpClient.setType(FTPTransferType.BINARY);
		FTPMessageCollector listener = new FTPMessageCollector();
		if(fileStream != null && pathRemote != null){
			ftpClient.setMessageListener(listener);
	    	 // The stream is closed here after a successful put; a null stream or path is only
	    	 // logged and no exception reaches the caller.
	    	 ftpClient.put(fileStream, pathRemote);
	    	 LogFramework.getLogger().info(".: Send File "+pathRemote);
	    	 fileStream.close();
		} else {
			LogFramework.getLogger().info(".:Send File Error "+pathRemote);
		}
	}  


	/**
	 * Metodo para obtener los detalles de los archivos en el servidor remoto
	 * 
	 */
	@Override
	public FTPFile[] getFtpFiles(String pathRemote) throws IOException, FTPException, ParseException {
		// Checks that the path exists as a directory or a file before listing, so a missing path
		// gives this FTPException instead of an empty array.
		FTPFile[] remoteFiles = null;
		FTPMessageCollector listener = new FTPMessageCollector();
        ftpClient.setMessageListener(listener);
        if(ftpClient.existsDirectory(pathRemote) || ftpClient.existsFile(pathRemote)){
        	// dirDetails parses the listing into FTPFile objects; a line it cannot parse surfaces
        	// as ParseException.
        	remoteFiles = ftpClient.dirDetails(pathRemote);
        } else {
        	LogFramework.getLogger().info(".: Error el directorio o archivo no existe en el servidor ftp "+pathRemote);
        	throw new FTPException("Error el directorio o archivo no existe en el servidor ftp");
        }
        
        return remoteFiles;
	}
	
	/**
	 * Metodo para obtener los detalles de un archivo en el servidor remoto
	 * 
	 */
	@Override
	public FTPFile fileDetails(String pathRemote) throws IOException, FTPException, ParseException {
		// Accepts either a directory or a file, using the same existence check as getFtpFiles.
		FTPFile remoteFile = null;
		FTPMessageCollector listener = new FTPMessageCollector();
        ftpClient.setMessageListener(listener);
        if(ftpClient.existsDirectory(pathRemote) || ftpClient.existsFile(pathRemote)){
        	remoteFile = ftpClient.fileDetails(pathRemote);
        } else {
        	LogFramework.getLogger().info(".: Error el directorio o archivo no existe en el servidor ftp "+pathRemote);
        	throw new FTPException("Error el directorio o archivo no existe en el servidor ftp");
        }
        
        return remoteFile;
	}

	/**
	 * Metodo para obtener un archivo en el servidor remoto
	 * 
	 */
	@Override
	public byte[] getFile(String pathRemote) throws FTPException, IOException {
		// Accepts only files, and transfers in whatever type was last set on the shared client.
		// The content is returned whole in memory.
		byte[] file = null;
		FTPMessageCollector listener = new FTPMessageCollector();
        ftpClient.setMessageListener(listener);
        if(ftpClient.existsFile(pathRemote)){
        	file = ftpClient.get(pathRemote);
		} else 	{
			LogFramework.getLogger().info(".: Error el archivo no existe en el servidor ftp "+pathRemote);
        	throw new FTPException("Error el archivo no existe en el servidor ftp");
		}
        return  file;
	}

	/**
	 * Metodo para renombrar un archivo en el servidor remoto
	 * 
	 */
	@Override
	public void rename(String namePathRemote, String newName) throws FTPException
	{
		// The source must exist as a file or a directory. An FTPException from rename propagates
		// unchanged, and only an IOException is wrapped, with its text added to the new message.
		try 
		{
			if(ftpClient.existsFile(namePathRemote) || ftpClient.existsDirectory(namePathRemote))
			{
		        ftpClient.rename(namePathRemote, newName);
			} else 	{
				LogFramework.getLogger().info(".: Error el archivo o directorio no existe en el servidor ftp "+namePathRemote);
				throw new FTPException("Error el archivo o directorio no existe en el servidor ftp");
			}
		} catch (IOException e) {
			LogFramework.getLogger().info(".: Error no se pudo cambiar el nombre del archivo o directorio en el servidor ftp"+namePathRemote);
			throw new FTPException("Error no se pudo cambiar el nombre del archivo o directorio en el servidor ftp"+e);
		}
	}
}
